/*
 * Lists the notes stored for one section. It reads them from the database into a string table that
 * the row adapter and the click handlers both index by list position. onCreate reads the section
 * number from the intent, then initialActivity loads the rows, draws the frame and attaches the
 * adapter. A tap opens the note's content in NoteContextViewer. A long press opens
 * NoteList_Option, whose "show" or "delete" result comes back through onActivityResult; delete
 * removes the note, reloads the table and rebuilds the adapter, or closes the list when nothing
 * remains.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CommonVariable;
import CustomClass.CustomDataBase;
import CustomClass.CustomTextView;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NoteList extends ListActivity {
	// properties
	int screenWidth = 0, screenHeight = 0;

	// Note System properties
	// [i][j] i...note index j...field (id, section, title1, title2, content)
	String[][] noteFehrestInfo;
	/**
	 * Holds only the second title of each note, in the same order as noteFehrestInfo; it backs the
	 * adapter, so its length sets the row count.
	 */
	String[] noteFehrestInfoPaintable;

	/**
	 * Stays -1 until onCreate parses the "sectionNumber" extra; loadNoteFehrestInfo queries notes
	 * for this value.
	 */
	int sectionNumber = -1;
	/**
	 * Row count from the last load, 0 when the query returned null or nothing; in that case both
	 * arrays keep their previous contents, or stay null on the first load.
	 */
	int noteRecordCount = 0;

	ListView list;

	// definitions and actionListeners
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notelist);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The extra arrives as a string and is parsed here; without extras onCreate returns
			// before initialActivity, so no notes are loaded.
			sectionNumber = Integer.valueOf(extras.getString("sectionNumber"));
		} else
			return;
		list = getListView();
		initialActivity();

	}

	// position of the list item chosen through the context menu
	int longListItemClickedPosition = -1;

	/**
	 * Receives the NoteList_Option choice for request code 1; longListItemClickedPosition, set in
	 * onCreateContextMenu, names the row it applies to.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		isLongListItemClick = false;
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			if (data.hasExtra("Result")) {
				String Result = data.getExtras().getString("Result");
				// do something with the extra
				if (Result.equals("show"))
					listItemClickAction(longListItemClickedPosition);
				else if (Result.equals("delete")) {
					// The shared database handle is opened for each use and closed right after;
					// the delete takes the note id from column 0 of the chosen row.
					CommonVariable.db = new CustomDataBase(this);
					CommonVariable.db
							.note_DeleteRow(Integer
									.parseInt(noteFehrestInfo[longListItemClickedPosition][0]));
					CommonVariable.db.close();
					// Reloading makes positions match the database again, and a new adapter is
					// needed because the old one still wraps the previous array.
					loadNoteFehrestInfo();
					// Deleting the last note leaves the count at 0, so the activity finishes
					// instead of showing an empty list; deleting the only note of a section closes
					// this screen.
					if (noteRecordCount > 0)
						setListAdapter(new RowAdapter());
					else
						btnBackAction();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	boolean isLongListItemClick = false;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// A long press can be followed by a click on the same row. This flag makes onListItemClick
		// skip that click once and reset itself; onActivityResult clears it when none came.
		isLongListItemClick = true;
		// The cast holds because the menu is registered on the ListView in initialActivity, which
		// supplies AdapterContextMenuInfo.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		RelativeLayout rtlContent = (RelativeLayout) info.targetView;
		// Reads the row's third child view as a CustomTextView; its text is the title
		// NoteList_Option shows.
		CustomTextView row_lblItem = (CustomTextView) rtlContent.getChildAt(2);

		longListItemClickedPosition = info.position;

		Intent noteList_Option = new Intent(NoteList.this,
				NoteList_Option.class);
		noteList_Option.putExtra("itemText", row_lblItem.getText());
		// Request code 1 must match the check in onActivityResult, or the chosen action is
		// ignored.
		startActivityForResult(noteList_Option, 1);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (isLongListItemClick)
			isLongListItemClick = false;
		else {
			listItemClickAction(position);
			super.onListItemClick(l, v, position, id);
		}
	}

	// ******************************************************************************************
	// screen gesture
	GestureDetector gestureDetector;

	/**
	 * Sends every touch to the detector built in initialActivity; GestureListener.onDown returns
	 * true, so down events count as handled.
	 */
	public boolean onTouchEvent(MotionEvent me) {
		if (gestureDetector.onTouchEvent(me))
			return true;
		else
			return false;
	}

	@Override
	public void onBackPressed() {
		btnBackAction();
	}

	// ******************************************************************************************
	// action methods

	private void initialActivity() {
		// Full screen size, used for the frame drawing and for the tap areas in GestureListener.
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// Loading must come before the RowAdapter is built below, because its constructor takes
		// noteFehrestInfoPaintable.
		loadNoteFehrestInfo();

		initializeActivitiesLayout();
		setColor();
		setListAdapter(new RowAdapter());
		// Without this registration a long press would not reach onCreateContextMenu.
		registerForContextMenu(list);

		gestureDetector = new GestureDetector(this, new GestureListener());
	}

	private void initializeActivitiesLayout() {
		Common.drawBorders(
				(RelativeLayout) (findViewById(R.id.header_rtlBorderTop1)),
				(RelativeLayout) (findViewById(R.id.header_rtlBorderTop2)),
				(RelativeLayout) (findViewById(R.id.footer_rtlBorderBottom1)),
				(RelativeLayout) (findViewById(R.id.footer_rtlBorderBottom2)),
				(RelativeLayout) (findViewById(R.id.leftVerticalBorder_rtlBackGround)),
				(RelativeLayout) (findViewById(R.id.rightVerticalBorder_rtlBackGround)));

		Common.drawTopEdge((ImageView) (findViewById(R.id.header_imgTopEdgeLeft)),
				(ImageView) (findViewById(R.id.header_imgTopEdgeRight)));

		Common.drawTopBackground(
				(RelativeLayout) (findViewById(R.id.header_rtlTopBgTexture)),
				screenWidth);

		Common.drawBottomEdge(
				(ImageView) (findViewById(R.id.footer_imgBottomEdgeLeft)),
				(ImageView) (findViewById(R.id.footer_imgBottomEdgeRight)),
				screenWidth);

		Common.drawBottomBackground(
				(RelativeLayout) (findViewById(R.id.footer_rtlBottomBgTexture)),
				screenWidth);

		Common.drawBottomRightString(
				(TextView) (findViewById(R.id.footer_lblBottomRightString)),
				R.string.btnBackText, -4);

		Common.drawTopString(
				(TextView) (findViewById(R.id.header_lblTopString)),
				R.string.notesText, -4);

		// The background fills the area inside the borders: screen width minus twice
		// Common.leftRightBorder, and height minus twice Common.topBottomBorder.
		Common.drawBackground(
				(RelativeLayout) (findViewById(R.id.notelist_rtlBackGround)),
				screenWidth - Common.leftRightBorder * 2, screenHeight
						- Common.topBottomBorder * 2);

	}

	private void setColor() {
		Common.setColor(list);
	}

	private void listItemLongClickAction() {

	}

	private void listItemClickAction(int position) {
		// display note context
		Intent noteContextViewer = new Intent(NoteList.this,
				NoteContextViewer.class);
		// Column 4 holds the note content, and position follows the same order as the table rows.
		noteContextViewer.putExtra("content", noteFehrestInfo[position][4]);
		startActivity(noteContextViewer);
	}

	private void btnBackAction() {
		finish();
	}

	// ******************************************************************************************
	// other methods

	private void loadNoteFehrestInfo() {
		CommonVariable.db = new CustomDataBase(this);
		CustomDataBase.Note_Row[] note_rows = CommonVariable.db
				.note_SelectRows(sectionNumber);
		CommonVariable.db.close();
		noteRecordCount = 0;

		// A null result and an empty result both leave the count at 0.
		if (note_rows != null && note_rows.length > 0)
			noteRecordCount = note_rows.length;

		if (noteRecordCount > 0) {
			noteFehrestInfo = new String[note_rows.length][5];
			noteFehrestInfoPaintable = new String[note_rows.length];

			int index = 0;

			for (CustomDataBase.Note_Row row : note_rows) {
				// Column order is id, section, first title, second title, content; every value is
				// stored as text.
				noteFehrestInfo[index][0] = String.valueOf(row.noteID);
				noteFehrestInfo[index][1] = String.valueOf(row.sectionNumber);
				noteFehrestInfo[index][2] = String.valueOf(row.title1);
				noteFehrestInfo[index][3] = String.valueOf(row.title2);
				noteFehrestInfo[index][4] = String.valueOf(row.content);
				// The second title is copied again so the adapter has a one-dimensional array.
				noteFehrestInfoPaintable[index] = String.valueOf(row.title2);
				index++;
			}
		} else {
			return;
		}
	}

	// ******************************************************************************************
	// inner classes

	private class RowAdapter extends ArrayAdapter<String> {
		public RowAdapter() {
			// The adapter's count comes from noteFehrestInfoPaintable, so getView positions index
			// both arrays.
			super(NoteList.this, R.layout.list_row, noteFehrestInfoPaintable);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// Reuses the recycled row when one is given; otherwise it inflates notelist_row.
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.notelist_row, parent, false);
			}

			Common.setColor(row);

			TextView notelist_row_lblItem1 = (TextView) row
					.findViewById(R.id.notelist_row_lblItem1);
			// Numbers rows from one, so position 0 shows "1".
			notelist_row_lblItem1.setText(String.valueOf((position + 1)));
			Common.setFont(notelist_row_lblItem1);

			TextView notelist_row_lblItem2 = (TextView) row
					.findViewById(R.id.notelist_row_lblItem2);
			// The second label shows the first title, column 2 of the table.
			notelist_row_lblItem2.setText(noteFehrestInfo[position][2]);
			Common.setFont(notelist_row_lblItem2);

			CustomTextView notelist_row_lblItem3 = (CustomTextView) row
					.findViewById(R.id.notelist_row_lblItem3);
			notelist_row_lblItem3.setText(noteFehrestInfoPaintable[position]);

			return row;
		}
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// The bottom strip is the last Common.topBottomBorder pixels of the screen height, and
			// only its right third closes the list; with a width of 480 that means x above 320.
			if (e.getY() > (screenHeight - Common.topBottomBorder)
					&& e.getY() <= screenHeight
					&& e.getX() > (screenWidth * 2 / 3))
				btnBackAction();
			else if (e.getY() > (screenHeight - Common.topBottomBorder)
					&& e.getY() <= screenHeight
					&& e.getX() <= (screenWidth * 1 / 3))
				;// bottom left area: no action

			// Returns true for every tap, whether or not it hit an area.
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}
	}

}
