/*
 * Shows the hit count passed in "searchResultCount". On OK it passes the four analysed search
 * strings to SearchResultList and closes, so Back from the list skips this message. Without
 * extras, the screen gets no text, colours or OK handler.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows how many hits the search found; OK opens SearchResultList with the analysed search forms.
 */
public class SearchResultCountMessage extends Activity {

	Button btnOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchresultcountmessage);
		// Final so the click listener can read it when OK is pressed.
		final Bundle extras = getIntent().getExtras();
		if (extras == null)
			return;
		TextView lblCount = (TextView) findViewById(R.id.searchresultcountmessage_lblMessage1);
		lblCount.setText(extras.getString("searchResultCount"));
		btnOk = (Button) findViewById(R.id.searchresultcountmessage_btnOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent searchResultList = new Intent(SearchResultCountMessage.this, SearchResultList.class);
				// Copies keys searchText_Analysed1 to 4 unchanged; a key that is missing is passed
				// on as null.
				for (int i = 1; i <= 4; i++)
					searchResultList.putExtra("searchText_Analysed" + i, extras.getString("searchText_Analysed" + i));
				startActivity(searchResultList);
				// Finishing after the start leaves the list directly above the screen that opened
				// this message.
				finish();
			}
		});
		Common.setColor((RelativeLayout) findViewById(R.id.searchresultcountmessage_rtlBackGround), false);
		Common.setColor(btnOk);
		Common.setFont(btnOk);
		Common.setFont(lblCount);
		Common.setFont((TextView) findViewById(R.id.searchresultcountmessage_lblMessage2));
	}
}
