/*
 * Lists the reader's options in Common's colours and font and turns a tap into a result for the
 * viewer that opened it. Most positions return at once. Position 3 first writes the study page,
 * and position 4 opens GotoPage and returns only after that screen closes. Before finishing,
 * returnResult sets Common.ContextViewer_State for the viewer to read. NoteContextViewer_Option
 * reuses this flow by replacing the fields below in its constructor, which runs before onCreate
 * reads them.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CustomDataBase;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Options of the reader, in the order ContextViewer's switch reads them: copy, note, change font,
 * save this page as the section's study page, go to page. Returns RESULT_OK with the option's
 * zero-based position in "Result"; Back returns no result.
 */
public class ContextViewer_Option extends ListActivity {

	/**
	 * Not final, so a subclass constructor can swap the list; RowAdapter and onCreate read it only
	 * after construction.
	 */
	String[] options = { "\ufb90\ufb59\ufbfd", "\ufbfe\ufe8e\ufea9\ufea9\ufe8d\ufeb7\ufe96",
			"\ufe97\ufed0\ufbff\ufbff\ufeae \ufed3\ufeee\ufee7\ufe96",
			"\ufeab\ufea7\ufbff\ufeae\ufee9 \ufebb\ufed4\ufea4\ufeea \ufee3\ufec4\ufe8e\ufedf\ufecc\ufeea",
			"\ufead\ufed3\ufe98\ufee6 \ufe91\ufeea \ufebb\ufed4\ufea4\ufeea" };
	// options before this position select text in the viewer's edit view
	int selectionOptionCount = 2;
	/**
	 * The layout and background ids are also fields, so the subclass can supply its own screen.
	 */
	int layoutID = R.layout.contextviewer_option;
	int backGroundID = R.id.contextviewer_Option_rtlBackGround;
	/**
	 * Stays null when the caller passes no extras.
	 */
	String currentPageNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(layoutID);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			currentPageNumber = extras.getString("currentPageNumber");
		Common.setColor((RelativeLayout) findViewById(backGroundID), false);
		Common.setColor(getListView());
		setListAdapter(new RowAdapter());
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		optionAction(position);
		super.onListItemClick(l, v, position, id);
	}

	@Override
	public void onBackPressed() {
		// Back finishes without setResult, so the caller receives RESULT_CANCELED and no "Result"
		// extra.
		Common.ContextViewer_State = Common.NORMALSTATE;
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// GotoPage has closed: the viewer reads the page it stored in Common.
		if (requestCode == 1)
			returnResult(4);
		super.onActivityResult(requestCode, resultCode, data);
	}

	void optionAction(int position) {
		// After saving, position 3 falls through to returnResult(3). currentPageNumber must hold a
		// number here, or parseInt throws.
		if (position == 3) {
			CustomDataBase db = new CustomDataBase(this);
			db.studyPage_InsertRow(Common.currentSectionNumber, Integer.parseInt(currentPageNumber));
			db.close();
		}
		if (position == 4) {
			startActivityForResult(new Intent(this, GotoPage.class), 1);
			return;
		}
		returnResult(position);
	}

	void returnResult(int position) {
		// With selectionOptionCount 2, positions 0 and 1 set SELECTIONTEXTSTATE and 2 to 4 set
		// NORMALSTATE; in the note subclass, only position 0 does.
		Common.ContextViewer_State = (position < selectionOptionCount) ? Common.SELECTIONTEXTSTATE : Common.NORMALSTATE;
		Intent data = new Intent();
		data.putExtra("Result", position);
		setResult(RESULT_OK, data);
		finish();
	}

	private class RowAdapter extends ArrayAdapter<String> {
		public RowAdapter() {
			super(ContextViewer_Option.this, R.layout.list_row, options);
		}

		/**
		 * Colour and font are applied on every call, to new and reused rows alike.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.list_row, parent, false);
			}
			Common.setColor(row);
			TextView label = (TextView) row.findViewById(R.id.row_lblItem);
			label.setText(options[position]);
			Common.setFont(label);
			return row;
		}
	}
}
