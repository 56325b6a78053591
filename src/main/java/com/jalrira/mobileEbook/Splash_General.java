/*
 * Startup screen: it loads shared fonts, hash data and theme into Common, then reads a splash info
 * file naming optional audio, a canvas count and one image plus transition number per canvas. A
 * handler runnable shows each canvas for 5 seconds with its animation and then finishes.
 * Splash_Progress is started from onPause whenever canStartSplash_Progress is set, so finishing
 * after the last canvas or after a touch leads there, while back exits without it. With no
 * canvases Splash_Progress is started directly.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CommonVariable;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Splash_General extends Activity {

	ImageView splashImage;
	int[] canvasesTransitionNumber;
	String[] canvasesImageName;
	boolean isFirstRandom = true;
	/**
	 * Read by onPause: when true, leaving this screen opens Splash_Progress; touches and the last
	 * canvas set it, back clears it.
	 */
	boolean canStartSplash_Progress = false;
	Activity thisActivity;
	MediaPlayer mediaPlayer;
	final Handler handler = new Handler();
	Runnable runnable;
	public int splashCanvasCount = 0;
	/**
	 * Index of the next canvas to show; kept across pauses, so onResume continues where it
	 * stopped.
	 */
	int currentSplashCanvas = 0;
	String splashAudio = "";

	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and the layout so Common's fonts and theme exist before
		// anything is drawn.
		initializeAppInfo();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_general);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initialActivity();
	}

	public boolean onTouchEvent(MotionEvent event) {

		// Any touch skips the rest: the flag is set first so the pause caused by finishing starts
		// Splash_Progress.
		canStartSplash_Progress = true;
		ActivityFinishAction();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {

		if (canStartSplash_Progress) {
			Intent splash_Progress = new Intent(this, Splash_Progress.class);
			startActivity(splash_Progress);
		}
		// Any other pause halts the canvases until onResume.
		else handler.removeMessages(0);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (runnable != null) {
			// Clears any pending step and restarts after 50 ms from currentSplashCanvas.
			handler.removeMessages(0);
			handler.postDelayed(runnable, 50);
		}
	}

	@Override
	protected void onDestroy() {

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		
		canStartSplash_Progress = false;
		finish();
	}

	private void initialActivity() {
		
		thisActivity = this;
		mediaPlayer = new MediaPlayer();
		splashImage = (ImageView) findViewById(R.id.splash_General_splashScreenImage);
		CommonVariable.common.loadBackGroundImage(this);
		InitialSplashInfo(Common.splashInfoFileName);

		// With zero canvases Splash_Progress starts here; the flag stays false, so onPause does
		// not start it a second time.
		if (splashCanvasCount == 0) {
			Intent splash_Progress = new Intent(this, Splash_Progress.class);
			startActivity(splash_Progress);
			ActivityFinishAction();
		} else {
			
			// اجرای صوت
			if (!splashAudio.equals("")) {
				// Any failure opening or playing the audio is ignored and the canvases run silent.
				try {
					AssetFileDescriptor afd = getAssets().openFd(splashAudio);
					mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (Exception e) {
				}
			}

			setColors();

			runnable = new Runnable() {
				@Override
				public void run() {
					// Each run shows one canvas and reschedules in 5000 ms; with 3 canvases they
					// appear at 50 ms, 5.05 s and 10.05 s, and the run at 15.05 s finishes.
					if (currentSplashCanvas < splashCanvasCount) {

						splashImage.setImageBitmap(CommonVariable.common.createImage(canvasesImageName[currentSplashCanvas], thisActivity));
						// Reset per canvas so transition 6 may pick at random again.
						isFirstRandom = true;
						splashImage.setAnimation(GetTransition(canvasesTransitionNumber[currentSplashCanvas]));
						currentSplashCanvas++;
						handler.postDelayed(this, 5000);
					} else {
						canStartSplash_Progress = true;
						ActivityFinishAction();
					}
				}
			};
			handler.postDelayed(runnable, 50);
		}
	}

	private void setColors() {

		((RelativeLayout) findViewById(R.id.splash_General_rtlBackGround)).setBackgroundColor(Common.backGroundColor);

	}

	private Animation GetTransition(int transitionNumber) {

		// لیست انتقال هارا بترتیب در آرایه ذخیره کرده که در حلقه درخواست انجام آنها ارسال می شود
		Animation resultAnimation = null;
		// Inside a random pick, 6 becomes 7 so the recursion stops after one level.
		if (!isFirstRandom && transitionNumber == 6)
			transitionNumber = 7;
		switch (transitionNumber) {
		case 1:

			resultAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_open_enter);
			break;
		case 2:

			resultAnimation = AnimationUtils.loadAnimation(this, R.anim.lock_screen_behind_enter);
			break;
		case 3:

			resultAnimation = AnimationUtils.loadAnimation(this, R.anim.recent_enter);
			break;
		case 4:

			resultAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			break;
		case 5:

			resultAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
			break;
		case 6:

			isFirstRandom = false;
			// The clock-seeded pick is 1 to 8, one of the cases.
			resultAnimation = GetTransition(new Random(System.currentTimeMillis()).nextInt(8) + 1);
			break;
		case 7:

			resultAnimation = AnimationUtils.loadAnimation(this, R.anim.task_open_enter);
			break;
		case 8:

			resultAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
			break;
		}
		// Numbers outside 1 to 8 give null, leaving the canvas without an animation.
		return resultAnimation;
	}

	private void initializeAppInfo() {
		
		Common.assetManager = getAssets();
		Common.fontSystem = Typeface.createFromAsset(Common.assetManager, Common.fontsystemName);
		try {
			// The symbol font is loaded only if its file exists at the asset root; otherwise
			// Common.fontSymbol is left unchanged.
			List<String> list = Arrays.asList(Common.assetManager.list(""));
			if (list.contains(Common.fontsymbolName))
				Common.fontSymbol = Typeface.createFromAsset(Common.assetManager, Common.fontsymbolName);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		CommonVariable.common.readHash();

		CommonVariable.common.loadThemeInfo(this);
	}

	private void InitialSplashInfo(String splashInfoFileName) {

		int i = 0;
		String splashInfoFileContent = CommonVariable.common.readUnicodeFile(splashInfoFileName, this);

		if (splashInfoFileContent != null) {
			// Writing the one-character delimiter as D, a file "s.mp3DD2Dimg1D4Dimg2D6D" yields
			// audio s.mp3, count 2, then image/transition pairs; a file starting with the count,
			// "2Dimg1D4D...", has no double delimiter and takes the else branch.
			int splashBackGroundIndex = splashInfoFileContent.indexOf(Common.splashInfoDelimiter + Common.splashInfoDelimiter);

			if (splashBackGroundIndex > 0) {
				splashAudio = splashInfoFileContent.substring(0, splashBackGroundIndex);
				// Steps onto the second delimiter so the count is read from the character after
				// it.
				splashBackGroundIndex++;
				splashCanvasCount = Integer.parseInt(splashInfoFileContent.substring(splashBackGroundIndex + 1, splashInfoFileContent.indexOf(Common.splashInfoDelimiter, splashBackGroundIndex + 1)));
				splashBackGroundIndex = splashInfoFileContent.indexOf(Common.splashInfoDelimiter, splashBackGroundIndex + 1);
			} else {
				splashBackGroundIndex = splashInfoFileContent.indexOf(Common.splashInfoDelimiter);
				splashCanvasCount = Integer.parseInt(splashInfoFileContent.substring(0, splashBackGroundIndex));
			}

			canvasesImageName = new String[splashCanvasCount];
			canvasesTransitionNumber = new int[splashCanvasCount];

			// Reads image/transition pairs while another delimiter follows, each pair ending with
			// a delimiter after its transition number; in the example the index moves 8, 13, 15,
			// 20, 22 and then stops.
			while (splashInfoFileContent.indexOf(Common.splashInfoDelimiter, splashBackGroundIndex + 1) > 0) {

				canvasesImageName[i] = splashInfoFileContent.substring(splashBackGroundIndex + 1, splashInfoFileContent.indexOf(Common.splashInfoDelimiter, splashBackGroundIndex + 1));
				splashBackGroundIndex = splashInfoFileContent.indexOf(Common.splashInfoDelimiter, splashBackGroundIndex + 1);

				canvasesTransitionNumber[i] = Integer.parseInt(splashInfoFileContent.substring(splashBackGroundIndex + 1, splashInfoFileContent.indexOf(Common.splashInfoDelimiter, splashBackGroundIndex + 1)));
				splashBackGroundIndex = splashInfoFileContent.indexOf(Common.splashInfoDelimiter, splashBackGroundIndex + 1);
				i++;

			}
		}
	}

	private void ActivityFinishAction() {

		// Cancels pending canvas steps and stops the audio before finishing, so nothing runs after
		// the screen closes.
		handler.removeMessages(0);
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		finish();
	}
}
