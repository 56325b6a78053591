/*
 * Shows one help page at a time in a WebView, out of help text files in which each page is stored
 * as a delimiter, a page number, another delimiter, and then the page content. onCreate reads the
 * file named in the intent extras. initialActivity draws the frame, configures the WebView and
 * picks the starting offset. initialPreviousPage and initialNextPage share text, fileName,
 * startPageIndex and endPageIndex, and they move into the previous or next numbered file when a
 * page lies past the current file's edge. Taps in the header's left or right third turn pages, and
 * a tap in the footer's right third closes the screen.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CommonVariable;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HelpContextViewer extends Activity {
boolean isScrollable=false;
	GestureDetector gestureDetector;
	/**
	 * fileName is the number of the help file currently loaded into text, and particularIndex is a
	 * character offset into that text.
	 */
	int fileName,particularIndex;
	
	WebView wvMain;

	int screenWidth=0;
	int screenHeight=0;
	String currentPageNumber = "1";
	/**
	 * Page numbers are compared as strings, so next-page navigation stops when the displayed
	 * number equals this value, and previous-page navigation stops at "1".
	 */
	final String totalPages="7";

	TextView footer_lblBottomRightString;

	String ContextMenu_ActionName="";

	/**
	 * Touches that no view consumes reach here and are passed to the detector built at the end of
	 * initialActivity.
	 */
	public boolean onTouchEvent(MotionEvent event){
		return gestureDetector.onTouchEvent(event);
	}
	@Override
	public void onBackPressed() {
		btnBackAction();
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpcontextviewer);

		// For nonTitle Mode

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		Bundle extras = getIntent().getExtras();
		if(extras != null){
			// The file name arrives as a String extra, as HelpList puts it, and is parsed as an
			// int file number.
			fileName = Integer.parseInt(extras.getString("fileName"));
			particularIndex = extras.getInt("index");

			text = CommonVariable.common.readUnicodeFile(fileName,this);

			initialActivity();
		}

	}

	/**
	 * startPageIndex is the first content character of the shown page, and endPageIndex is the
	 * delimiter after it or the text length.
	 */
	int startPageIndex,endPageIndex;
	String text;

	@Override
	protected void onResume() {
		super.onResume();


	}

	private void initialActivity(){

		Display display=getWindowManager().getDefaultDisplay(); 
		screenWidth=display.getWidth();
		screenHeight=display.getHeight(); 

		wvMain=(WebView) findViewById(R.id.helpcontextviewer_wvMain);

		//Set global variables
		
		GenerateHeadContent();
		
		initializeActivitiesLayout();

		setColor();

		// Set Actions

		wvMain.getSettings().setJavaScriptEnabled(true); 
		wvMain.getSettings().setBuiltInZoomControls(true);
		wvMain.getSettings().setSupportZoom(true);
		wvMain.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		wvMain.setWebChromeClient(new WebChromeClient());
		
		// Consuming every long press stops the WebView's own long-press handling.
		wvMain.setOnLongClickListener(new View.OnLongClickListener() {
			
			public boolean onLongClick(View arg0) {
				return true;
			}
		});


		// Set Parameters

		if(!Common.helpContextViewer_isComeFromHelpList && (Common.helpContextViewer_strPageNumber != null) && !(Common.helpContextViewer_strPageNumber.equals("")) ) {

			// Returnig to this Activity from other Activity
			text = CommonVariable.common.readUnicodeFile(fileName,this);
			// This runs when the screen was not opened from the list and a page number was saved
			// earlier. For saved page "2" in "#1#abc#2#de", indexOf("#2#") is 6, and 6+1+3 gives
			// 10, an offset inside page 2's content.
			particularIndex=text.indexOf(Common.pageDelimiter+Common.helpContextViewer_strPageNumber+Common.pageDelimiter,0)+Common.helpContextViewer_strPageNumber.length()+3;
		}

		// initialPreviousPage is also used for the first display, because it locates the page that
		// contains the given offset.
		initialPreviousPage(particularIndex);

		// The flag is cleared so that a later re-creation resumes from the saved page number
		// instead of the list's offset.
		Common.helpContextViewer_isComeFromHelpList=false;

		//Gesture Detection
		gestureDetector=new GestureDetector(this,new GestureListener());

	}

	private void initializeActivitiesLayout(){

		// Set Borders ******************

		Common.drawBorders(
				(RelativeLayout) findViewById(R.id.header_rtlBorderTop1),
				(RelativeLayout) findViewById(R.id.header_rtlBorderTop2),
				(RelativeLayout) findViewById(R.id.footer_rtlBorderBottom1),
				(RelativeLayout) findViewById(R.id.footer_rtlBorderBottom2),
				(RelativeLayout) findViewById(R.id.leftVerticalBorder_rtlBackGround),
				(RelativeLayout) findViewById(R.id.rightVerticalBorder_rtlBackGround)
				);

		// Set Edges of Activity ******************

		Common.drawTopEdge((ImageView) findViewById(R.id.header_imgTopEdgeLeft),(ImageView) findViewById(R.id.header_imgTopEdgeRight));

		// Set Background of Activity ******************

		Common.drawTopBackground((RelativeLayout) findViewById(R.id.header_rtlTopBgTexture), screenWidth);

		Common.drawBottomEdge((ImageView) findViewById(R.id.footer_imgBottomEdgeLeft),(ImageView) findViewById(R.id.footer_imgBottomEdgeRight),screenWidth);

		Common.drawBottomBackground((RelativeLayout) findViewById(R.id.footer_rtlBottomBgTexture),screenWidth);

		Common.drawBottomRightString((TextView) findViewById(R.id.footer_lblBottomRightString), R.string.btnBackText, -4);

		Common.drawTopString((TextView) findViewById(R.id.header_lblTopString), R.string.btnHelpText, -4);

		Common.drawBackground((RelativeLayout) findViewById(R.id.helpcontextviewer_rtlBackGround), screenWidth-Common.leftRightBorder*2, screenHeight-Common.topBottomBorder*2);

	}

	private void setColor(){

		wvMain.setBackgroundColor(Color.TRANSPARENT);
	}


	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			isScrollable=true;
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

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			// The header band is the top topBottomBorder pixels. With a width of 480, x>320 turns
			// to the next page and x<160 turns to the previous page.
			int defPos=Common.topBottomBorder;

			if(e.getY()>screenHeight-Common.topBottomBorder && e.getY()<=screenHeight && e.getX() > 2*screenWidth/3){
				
				// Back button in the bottom-right corner
				btnBackAction();
			}
			else if(e.getY()>screenHeight-Common.topBottomBorder && e.getY()<=screenHeight && e.getX() < 1*screenWidth/3){				
				// Bottom-left corner
				//Nothing to do
			}

			// Next page
			else if(e.getY() <= defPos && e.getX() > 2*screenWidth/3){

				if(! currentPageNumber.equals(totalPages) ){
					// endPageIndex sits on the delimiter that opens the next page's number, so
					// searching from +2 finds the closing delimiter of that number. If none is
					// found, -1+1 passes 0, which makes initialNextPage load the next file.
					int seperatorIndex=text.indexOf(Common.pageDelimiter,endPageIndex+2);
					initialNextPage(seperatorIndex+1);
				}
			}
			// Previous page
			else if(e.getY() <= defPos && e.getX() < 1*screenWidth/3){

				if(! currentPageNumber.equals("1") ){
					// Searching from startPageIndex-2 skips the current number's closing delimiter
					// and finds its opening one, and the -1 then lands inside the previous page's
					// content.
					int seperatorIndex=text.lastIndexOf(Common.pageDelimiter,startPageIndex-2);

					initialPreviousPage(seperatorIndex-1);
				}
			}

			return true;
		}

	}

	private void btnBackAction(){
		finish();
	}

	private void initialPreviousPage(int index){
		// tempIndex>0 excludes the delimiter at position 0, so an offset before the file's first
		// page number falls through to the previous file.
		int tempIndex=text.lastIndexOf(Common.pageDelimiter, index);

		if(tempIndex>0)
			startPageIndex=tempIndex+1;
		else if(fileName>1){
			// first part of page in under seperateFile
			fileName--;
			text=CommonVariable.common.readUnicodeFile(fileName,this);
			// The last delimiter in the previous file closes the number of its final page, so
			// startPageIndex starts that page's content.
			tempIndex=text.lastIndexOf(Common.pageDelimiter);

			startPageIndex=tempIndex+1;
		}

		if(tempIndex>0){
			// The page number is the text between the delimiter before tempIndex and tempIndex
			// itself. For "#1#abc" with tempIndex 2, this gives substring(1,2), which is "1".
			currentPageNumber= text.substring(text.lastIndexOf(Common.pageDelimiter,tempIndex-1)+1, tempIndex);
			Common.helpContextViewer_strPageNumber=currentPageNumber;

			endPageIndex=text.indexOf(Common.pageDelimiter, startPageIndex);

			// The last page in a file has no following delimiter, so it runs to the end of the
			// text.
			if(endPageIndex<0) endPageIndex=text.length();
		}

		// The asset base URL lets relative URLs in the head, such as the font source, resolve
		// against the app's assets.
		wvMain.loadDataWithBaseURL("file:///android_asset/", "<html>" +headContent+ text.substring(startPageIndex, endPageIndex) + "</html>", "text/html", "UTF-8", null);

		Common.drawTopString((TextView) findViewById(R.id.header_lblTopString), currentPageNumber, -4);

	}

	private void initialNextPage(int index){
		// An index of 0 comes from a failed delimiter search (-1+1). When this happens, the next
		// numbered file is read, and its content starts after the delimiter that closes its first
		// page number.
		if(index==0 || index>text.length()){

			fileName++;
			String tempText=CommonVariable.common.readUnicodeFile(fileName,this);
			if(tempText!=null){
				text=tempText;
				startPageIndex = text.indexOf(Common.pageDelimiter, 2) ;
				startPageIndex++;
			}		

		}
		else
			startPageIndex=text.lastIndexOf(Common.pageDelimiter,index)+1;

		endPageIndex=text.indexOf(Common.pageDelimiter, startPageIndex);

		if(endPageIndex<0) endPageIndex=text.length();

		wvMain.loadDataWithBaseURL("file:///android_asset/", "<html>" + "<head>"+headContent+"</head>"+ text.substring(startPageIndex, endPageIndex) + "</html>", "text/html", "UTF-8", null);


		// Get current page number
		Common.helpContextViewer_strPageNumber=currentPageNumber= text.substring(text.lastIndexOf(Common.pageDelimiter,startPageIndex-2)+1, text.lastIndexOf(Common.pageDelimiter,startPageIndex));

		Common.drawTopString((TextView) findViewById(R.id.header_lblTopString), currentPageNumber, -4);
	}

	String headContent="";

	private void GenerateHeadContent() {
		// Builds the style block prepended to every page: paragraphs use the font from
		// Common.fontsystemName and are justified with double line height.
		headContent ="<head><style type=\"text/css\">"
				+ "@font-face {font-family: normalFont;src: url(\""
				+ Common.fontsystemName
				+ "\")}";
		headContent +="p {font-family: normalFont; text-align: justify;line-height : 200%;}</style></head>";


	}
}
