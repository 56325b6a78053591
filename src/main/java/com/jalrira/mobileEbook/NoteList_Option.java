/*
 * Shows a title passed as "itemText" with Show and Delete buttons, and returns the choice to the
 * caller as a "Result" extra with RESULT_OK. onCreate reads the extra and, only when extras exist,
 * wires the buttons, applies colors and fonts, and schedules a check that scrolls the title when
 * it is wider than its label. Back finishes without setting a result, so the caller receives no
 * action.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CustomTextView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

public class NoteList_Option extends Activity {
	Button btnShow, btnDelete;
	CustomTextView lblItemText;

	String itemText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notelist_option);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			itemText = extras.getString("itemText");
			initialActivity();
		} else
			return;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private void initialActivity() {

		lblItemText = (CustomTextView) findViewById(R.id.notelist_option_lblTitle);
		btnShow = (Button) findViewById(R.id.notelist_option_btnShow);
		btnShow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent data = new Intent();
				// The "Result" key and its "show" and "delete" values are the strings
				// NoteList.onActivityResult compares.
				data.putExtra("Result", "show"); // here show is string
				setResult(RESULT_OK, data);
				finish();
			}
		});

		btnDelete = (Button) findViewById(R.id.notelist_option_btnDelete);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("Result", "delete"); // here delete is string
				setResult(RESULT_OK, data);
				finish();
			}
		});

		initializeActivitiesLayout();
		setColor();
		setFont();

		lblItemText.setText(itemText);
		// Measures the whole title with the label's own paint, for comparison with the label
		// width.
		Paint textPaint = lblItemText.getPaint();
		final float measureTextWidth = textPaint.measureText(String
				.valueOf(lblItemText.getText()));
		lblItemText.setGravity(Gravity.RIGHT);

		// scroll the title once it is laid out, if it does not fit
		Handler handlerScrollTitle = new Handler();
		// Runs after a 1000 ms delay so the label is laid out by then; before layout getWidth
		// returns 0.
		Runnable runnableScrollTitle = new Runnable() {
			public void run() {
				if (measureTextWidth > lblItemText.getWidth()) {
					// Moves the text right by its own measured width over 10 seconds and restarts
					// forever; a 600 px title on a 400 px label animates, while a 300 px title
					// stays still.
					final TranslateAnimation translateAnimation = new TranslateAnimation(
							0, measureTextWidth, 0, 0);
					translateAnimation.setDuration(10000);
					translateAnimation.setRepeatMode(Animation.RESTART);
					translateAnimation.setRepeatCount(Animation.INFINITE);
					lblItemText.startAnimation(translateAnimation);
				}
			}
		};
		handlerScrollTitle.postDelayed(runnableScrollTitle, 1000);

	}

	private void initializeActivitiesLayout() {

	}

	private void setColor() {
		Common.setColor(
				(RelativeLayout) findViewById(R.id.notelist_option_rtlBackGround),
				false);
		Common.setColor(btnShow);
		Common.setColor(btnDelete);
		// The label is made transparent so the color set on its surrounding layout below shows
		// through.
		lblItemText.setBackgroundColor(Color.TRANSPARENT);

		Common.setColor(
				(RelativeLayout) findViewById(R.id.notelist_option_rtllblItemTextBackGround),
				true);
	}

	private void setFont() {
		// for button
		Common.setFont(btnShow);
		Common.setFont(btnDelete);
		// for label
		Common.setFont(lblItemText);
	}
}
