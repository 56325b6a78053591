/*
 * Shows a splash screen while the book's shared data is prepared, then opens the grid screen.
 * Creation reads the section list into static arrays on Common, scales the border sizes once per
 * process, and starts a Handler chain that every 50 ms loads one image into Common and moves a
 * highlight across five labels. When every fixed image and section icon is loaded, the chain calls
 * finish(). onPause then sees the activity finishing with the flag still set and starts
 * MainActivity_Grid, while the back key clears that flag first so the app closes without opening
 * the grid.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CommonVariable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Splash_Progress extends Activity {
	
	/**
	 * Read in onPause: true means a finishing activity hands over to the grid screen; only
	 * onBackPressed sets it false.
	 */
	boolean canStartMainActivity_Grid = true;
	
	final Handler handlerLoadImage = new Handler();
	/**
	 * A single task that reposts itself; onPause and onResume cancel and restart it so only one
	 * chain runs at a time.
	 */
	Runnable runnableLoadImage;
	
	int screenWidth = 0;
	int screenHeight = 0;
	TextView lblProgressStep01, lblProgressStep02, lblProgressStep03, lblProgressStep04, lblProgressStep05;
	boolean isIncreaseStep = true;
	/**
	 * Index, 0 to 4, of the highlighted label; isIncreaseStep gives the direction it moves next.
	 */
	int progressStep = 0;
	/**
	 * Count of load ticks done: 0 to 12 are the fixed images, and each step from 13 onward loads
	 * one section icon.
	 */
	int step = 0;
	int[] progressBackGroundColor = new int[2];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_progress);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initialActivity();
	}

	@Override
	protected void onPause() {
		// This also runs after the loader's own finish(), which is how the grid screen gets
		// opened; only the back key clears the flag. Any other pause halts the loading until
		// onResume.
		if(canStartMainActivity_Grid && isFinishing()){
			Intent mainActivity = new Intent(Splash_Progress.this, MainActivity_Grid.class);
			startActivity(mainActivity);								
		}
		else handlerLoadImage.removeCallbacks(runnableLoadImage);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removing first keeps a single chain: on first launch onCreate has already posted the
		// task, so without this two chains would each advance step on every tick.
		handlerLoadImage.removeCallbacks(runnableLoadImage);
		handlerLoadImage.postDelayed(runnableLoadImage, 50);
	}
	
	@Override
	public void onBackPressed() {
		handlerLoadImage.removeMessages(0);
		// With the flag cleared, the onPause that follows finish() stops the chain instead of
		// opening the grid.
		canStartMainActivity_Grid = false;
		finish();
	}
	
	private void initialActivity() {
		// getting device screen dimentions
		Display display = getWindowManager().getDefaultDisplay(); 
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Scales the static borders in place, rounding to the nearest pixel: 5 at density 1.5
		// gives 7.5 + 0.5 = 8. Only the first creation in a process scales them, while density
		// is unset.
		if (Common.density == 0) {
			Common.topBottomBorder = (int) ((Common.topBottomBorder * metrics.density) + 0.5);
			Common.leftRightBorder = (int) ((Common.leftRightBorder * metrics.density) + 0.5);
		}
		
		Common.density = metrics.density;
		
		// initial screen controls
		lblProgressStep01 = (TextView) findViewById(R.id.splash_Progress_lblProgressStep01);
		lblProgressStep02 = (TextView) findViewById(R.id.splash_Progress_lblProgressStep02);
		lblProgressStep03 = (TextView) findViewById(R.id.splash_Progress_lblProgressStep03);
		lblProgressStep04 = (TextView) findViewById(R.id.splash_Progress_lblProgressStep04);
		lblProgressStep05 = (TextView) findViewById(R.id.splash_Progress_lblProgressStep05);
		
		InitialSectionInfo();
		
		// try to load back ground image progresively 
		runnableLoadImage = new Runnable() {
			public void run() {
				// Runs 13 fixed-image ticks plus one per section, and sectionCount already
				// includes the extra rows, so their icons load too. With a sectionCount of 14,
				// steps 0 to 26 load and the 28th tick, about 1.4 s in, calls finish().
				if(step<13 + Common.sectionCount){
					loadImages();
					// set progress main
					if(isIncreaseStep){
						 progressStep++;
						 if(progressStep == 4) isIncreaseStep = false;						 
					}
					else{
						progressStep--;
						if(progressStep == 0) isIncreaseStep = true;						
					}
					GradientDrawable backGroundColor;
					for(int i=0; i<=4; i++){
						// set colors of progress bars
						if(i == progressStep % 5){
							progressBackGroundColor[0] = Common.progressBackGroundColor1;
							progressBackGroundColor[1] = Common.progressBackGroundColor2;
							// The lit label's gradient runs in the direction the highlight is
							// moving.
							if(isIncreaseStep) backGroundColor = new GradientDrawable(Orientation.LEFT_RIGHT, progressBackGroundColor);
							else backGroundColor = new GradientDrawable(Orientation.RIGHT_LEFT, progressBackGroundColor);
						}
						else backGroundColor = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {Common.progressBackGround,Common.progressBackGround});
						backGroundColor.setStroke(1, Common.borderColor);
						// set color in screen
						switch (i) {
						case 0:
							lblProgressStep01.setBackgroundDrawable(backGroundColor);
							break;
						case 1:
							lblProgressStep02.setBackgroundDrawable(backGroundColor);
							break;
						case 2:
							lblProgressStep03.setBackgroundDrawable(backGroundColor);
							break;
						case 3:
							lblProgressStep04.setBackgroundDrawable(backGroundColor);
							break;
						case 4:
							lblProgressStep05.setBackgroundDrawable(backGroundColor);
							break;
						default:
							break;
						}							
					}
				    // Reposting only while work remains is what ends the chain; the finish() in
				    // the other branch reaches onPause, which opens the grid.
				    handlerLoadImage.postDelayed(this, 50);
				}
				else finish();
			}
		};
		handlerLoadImage.postDelayed(runnableLoadImage, 50);
		
		// initialize activity layout
		initializeActivitiesLayout();
		// set screen colors
		setColors();
		// set screen fonts
		setFonts();
	}
	
	private void initializeActivitiesLayout() {
		// set activity background--------
		RelativeLayout  rtlForm = (RelativeLayout) findViewById(R.id.splash_Progress_rtlBackGround);
		Common.drawBackground(rtlForm, screenWidth, screenHeight);
	}
	
	private void setColors() {
		RelativeLayout rtlMessageRect = (RelativeLayout) findViewById(R.id.splash_Progress_rtlMessageRect);
		Common.setColor(rtlMessageRect, true);
	}
	
	private void setFonts() {
		// progress messages
		Common.setFont((TextView) findViewById(R.id.splash_Progress_lblMessage1));
		Common.setFont((TextView) findViewById(R.id.splash_Progress_lblMessage2));
	}
	
	private void InitialSectionInfo() {
		// section Info
		String section = "1";
		String sectionInfo = CommonVariable.common.readUnicodeFile(section, this);
		if(sectionInfo != null){
			// The text starts with the section count, ending at the first delimiter. Each field is
			// the text between two delimiters, and one extra character is skipped after the
			// count's delimiter and after each record's last delimiter (the index++ here and the +
			// 1 at the loop's end).
			int index = sectionInfo.indexOf(Common.sectionInfoDelimiter);
			Common.sectionCount = Integer.parseInt(sectionInfo.substring(0, index));
			index++;
			// Rows hold the sections read from the file followed by extraSectionCount extra rows;
			// the fixed block below writes four of them, so it needs an extraSectionCount of at
			// least four.
			Common.sectionInfo = new String[Common.sectionCount + Common.extraSectionCount][7];
			Common.sectionIcons = new Bitmap[Common.sectionCount + Common.extraSectionCount];
			for(int i=0; i<Common.sectionCount; i++){
				// Within a record the file gives the columns in the order 0, 1, 6, 2, 3, 4, 5,
				// each ending at a delimiter; if one is missing, indexOf returns -1 and substring
				// throws.
				Common.sectionInfo[i][0] = sectionInfo.substring(index + 1, sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1));
				index = sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1);
				Common.sectionInfo[i][1] = sectionInfo.substring(index + 1, sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1));
				index = sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1);
				Common.sectionInfo[i][6] = sectionInfo.substring(index + 1, sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1));	

				index = sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1);
				Common.sectionInfo[i][2] = sectionInfo.substring(index + 1, sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1));
				index = sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1);
				Common.sectionInfo[i][3] = sectionInfo.substring(index + 1, sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1));
				index = sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1);
				Common.sectionInfo[i][4] = sectionInfo.substring(index + 1, sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1));
				
				index = sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1);
				Common.sectionInfo[i][5] = sectionInfo.substring(index + 1, sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1));						
				index = sectionInfo.indexOf(Common.sectionInfoDelimiter, index + 1) + 1;
			}
			
			Common.sectionInfo[Common.sectionCount][0] = "\ufe8d\ufea9\ufe8d\ufee3\ufeea \ufee3\ufec4\ufe8e\ufedf\ufecc\ufeea";
			// Column 1 holds an image file name, which loadImages later passes to createImage to
			// build this row's icon.
			Common.sectionInfo[Common.sectionCount][1] = Common.lastPageImageFileName;
			Common.sectionInfo[Common.sectionCount + 1][0] = "\ufbfe\ufe8e\ufea9\ufea9\ufe8d\ufeb7\ufe96 \ufeeb\ufe8e";
			Common.sectionInfo[Common.sectionCount + 1][1] = Common.noteImageFileName;
			Common.sectionInfo[Common.sectionCount + 2][0] = "\ufe9f\ufeb4\ufe98\ufea0\ufeee";
			Common.sectionInfo[Common.sectionCount + 2][1] = Common.searchImageFileName;
			Common.sectionInfo[Common.sectionCount + 3][0] = "\ufead\ufe8d\ufeeb\ufee8\ufee4\ufe8e";
			Common.sectionInfo[Common.sectionCount + 3][1] = Common.helpImageFileName;
			
			// From here on sectionCount also counts the extra rows, and the load loop's bound
			// depends on that.
			Common.sectionCount = Common.sectionCount + Common.extraSectionCount;
		}
	}
	
	private void loadImages() {
		// Loads one image per call, so each 50 ms tick stays short and the progress labels keep
		// moving between loads.
		switch (step) {
		case 0:
			Common.imgTopBgTexture = CommonVariable.common.createImage("11", this);
			break;
		case 1:
			Common.imgTopEdgeLeft = CommonVariable.common.createImage("12", this);
			break;
		case 2:
			Common.imgTopEdgeRight = CommonVariable.common.createImage("13", this);
			break;
		case 3:
			Common.imgBottomBgTexture = CommonVariable.common.createImage("14", this);
			break;
		case 4:
			Common.imgBottomEdgeLeft = CommonVariable.common.createImage("15", this);
			break;
		case 5:
			Common.imgBottomEdgeRight = CommonVariable.common.createImage("16", this);
			break;
		case 6:
			Common.imgBorderTop1 = CommonVariable.common.createImage("17", this);
			break;
		case 7:
			Common.imgBorderTop2 = CommonVariable.common.createImage("18", this);
			break;
		case 8:
			Common.imgBorderBottom1 = CommonVariable.common.createImage("19", this);
			break;
		case 9:
			Common.imgBorderBottom2 = CommonVariable.common.createImage("20", this);
			break;
		case 10:
			Common.imgBorderRight = CommonVariable.common.createImage("21", this);
			break;
		case 11:
			Common.imgBorderLeft = CommonVariable.common.createImage("22", this);
			break;
		case 12:
			Common.imgSelRec = CommonVariable.common.createImage("23", this);
			break;
		default:
			// Steps from 13 map to section row step - 13, loading that row's column-1 file into
			// the matching icon slot.
			Common.sectionIcons[step - 13] = CommonVariable.common.createImage(Common.sectionInfo[step - 13][1], this);
			break;
		}
		// Advanced after the load. The runnable checks step before calling, so step - 13 stays
		// below sectionCount, the length of both section arrays.
		step++;
	}

}
