/*
 * Shows the finish picture full screen on Common's background colour, then closes itself two
 * seconds later. The close runs through a Runnable posted to a Handler.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CommonVariable;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The exit screen: shows the finish picture (asset "38") on the theme background, then closes,
 * which ends the application.
 */
public class Finish extends Activity {

	/**
	 * The Handler is created with the activity on the main thread, so the delayed finish runs on
	 * that thread.
	 */
	final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finish);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		((RelativeLayout) findViewById(R.id.finish_rtlBackGround)).setBackgroundColor(Common.backGroundColor);
		((ImageView) findViewById(R.id.finish_imgFinish)).setImageBitmap(CommonVariable.common.createImage("38", this));
		// 2000 ms after onCreate, whether or not the user has touched the screen.
		handler.postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 2000);
	}
}
