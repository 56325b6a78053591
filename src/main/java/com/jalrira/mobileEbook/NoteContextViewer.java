package com.jalrira.mobileEbook;

import CustomClass.Common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brandontate.androidwebviewselection.BTWebView;

import java.io.IOException;
import java.util.Arrays;

public class NoteContextViewer extends Activity 
{
	WebView wvMain;
	/**
	 * Selection-capable view; btnBottomLeftAction reads its selectedText, and parentName is set on
	 * it after each lookup.
	 */
	BTWebView wvEdit;		
	GestureDetector gestureDetector;		    				
	int screenWidth = 0;
	int screenHeight = 0;
    String headContent = "";
	String ContextMenu_ActionName = "" ;
	TextView footer_lblBottomRightString;
	TextView footer_lblBottomLeftString;
	String noteContent;
	/**
	 * One-based number of the option picked on the options screen; -1 means none, and only 1
	 * allows sending a selection.
	 */
	int selectedItemNumber = -1; 
	 					
	boolean isScrollable = false;	
		
	//------------------------------------------------------------------
	
	 @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.notecontextviewer); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        Bundle extras = getIntent().getExtras(); 
        if (extras != null) 
        {         		
        	// The note arrives as HTML; without extras initialActivity is skipped, and with it the
        	// creation of the views and of gestureDetector.
        	noteContent = extras.getString("content");        	
        	initialActivity();
        }
    }
			
	//------------------------------------------------------------------
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		return gestureDetector.onTouchEvent(event);
	}
	
	//------------------------------------------------------------------
	
	@Override
	public void onBackPressed()
	{	
		btnBackAction();	
	}
	
	//------------------------------------------------------------------
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only a RESULT_OK reply to request code 1 that carries a "Result" extra is acted on;
		// super is called for every result.
		if (resultCode == RESULT_OK)
		{	
			if (requestCode == 1 )
			{				
				if (data.hasExtra("Result"))
				{
					Bundle extras = data.getExtras(); 
					// The options screen returns a zero-based index, so "Result" 0 becomes case 1,
					// and a value outside 0 to 2 matches no case and changes nothing.
					selectedItemNumber = extras.getInt("Result") + 1;					
					switch (selectedItemNumber)
					{
						case 1:
							// Case 1: the edit view gets the note with img tags removed; the lazy
							// pattern ends each match at the first '>', so in "a<img src='x'>b"
							// only the tag goes and "ab" remains. The footer labels then switch to
							// Send and Cancel.
							wvEdit.loadDataWithBaseURL
							(
								"file:///android_asset/", 
								"<html>" +								
								headContent +
								noteContent.replaceAll("<img.+?>", "") +
								"</html>", 						
								"text/html",
								"UTF-8",								
								null
							);							
										
							wvMain.setVisibility(View.INVISIBLE);
							wvEdit.setVisibility(View.VISIBLE);							
							footer_lblBottomLeftString.setText(R.string.btnSendText);
							footer_lblBottomRightString.setText(R.string.btnCancelText);																	
							break;
					
						case 2:
							// Case 2: the head is rebuilt after Common.changeFont, and the viewing
							// page is reloaded so the rebuilt head takes effect.
							Common.changeFont();
							GenerateHeadContent();
							wvMain.loadDataWithBaseURL
							(
								"file:///android_asset/", 
								"<html>" + headContent +
								noteContent +								
								"</html>", 						
								"text/html",
								"UTF-8",
								null
							);							
							break;
						
						case 3:
							Intent fileBrowser = new Intent(this, FileBrowser.class);
							// Case 3: Html.fromHtml drops the markup, and the resulting plain text
							// is passed to FileBrowser as "textToSave".
							fileBrowser.putExtra("textToSave", Html.fromHtml(noteContent).toString());
							startActivity(fileBrowser);
							break;										
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	//------------------------------------------------------------------
	
	private void initialActivity()     
	{ 
		Display display = getWindowManager().getDefaultDisplay();  
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();  
		
		wvMain = (WebView) findViewById(R.id.notecontextviewer_wvMain);	
		wvEdit = (BTWebView) findViewById(R.id.notecontextviewer_wvEdit);
		// parentName is set on the view found here; ResetWebViewEdit looks an edit view up again
		// and sets parentName once more.
		wvEdit.parentName = "notecontextviewer";   
		// The head is built before any page load, since each page embeds it, and before
		// initializeActivitiesLayout resets the shared state.
		GenerateHeadContent();		
		initializeActivitiesLayout();
		setColor();		
				
		wvMain.getSettings().setJavaScriptEnabled(true);          
		wvMain.getSettings().setBuiltInZoomControls(true);
		wvMain.getSettings().setSupportZoom(true);
		wvMain.setWebChromeClient(new WebChromeClient());
		wvMain.setOnLongClickListener
				(
					new View.OnLongClickListener() 
					{			
									
						@Override
						public boolean onLongClick(View arg0) 
						{
							return true;
						}
					}
				);
		// Kept in fields because mode changes rewrite these two labels' text.
		footer_lblBottomRightString = (TextView) findViewById(R.id.footer_lblBottomRightString);
		footer_lblBottomLeftString = (TextView) findViewById(R.id.footer_lblBottomLeftString);
		wvMain.loadDataWithBaseURL
		(
			"file:///android_asset/", 
			"<html>" +
				headContent +				
				noteContent +
				"</html>", 
			"text/html",
			"UTF-8",
			null
		);	
	
	    // Created last; onTouchEvent forwards every touch to this detector.
	    gestureDetector = new GestureDetector(this, new GestureListener());        
	}
	
	//------------------------------------------------------------------
	
	private void initializeActivitiesLayout()
	{   		
		// The state is static and shared, so it is reset to NORMALSTATE (viewing) on each start.
		Common.ContextViewer_State = Common.NORMALSTATE;
		Common.drawBorders
		(
			(RelativeLayout) findViewById(R.id.header_rtlBorderTop1), 
			(RelativeLayout) findViewById(R.id.header_rtlBorderTop2),
			(RelativeLayout) findViewById(R.id.footer_rtlBorderBottom1),
			(RelativeLayout) findViewById(R.id.footer_rtlBorderBottom2),
			(RelativeLayout) findViewById(R.id.leftVerticalBorder_rtlBackGround),
			(RelativeLayout) findViewById(R.id.rightVerticalBorder_rtlBackGround)
		);
		
		Common.drawTopEdge
		(
			(ImageView) findViewById(R.id.header_imgTopEdgeLeft),
			(ImageView) findViewById(R.id.header_imgTopEdgeRight)
		);
		
		Common.drawTopBackground
		(
			(RelativeLayout) findViewById(R.id.header_rtlTopBgTexture),
			screenWidth
		);
		
		Common.drawBottomEdge
		(
			(ImageView) findViewById(R.id.footer_imgBottomEdgeLeft),
			(ImageView) findViewById(R.id.footer_imgBottomEdgeRight),
			screenWidth
		);
		
		Common.drawBottomBackground
		(
			(RelativeLayout) findViewById(R.id.footer_rtlBottomBgTexture), 
			screenWidth
		);				
								
		Common.drawBottomRightString
		(
			(TextView) findViewById(R.id.footer_lblBottomRightString), 
			R.string.btnBackText,
			-4
		); 
		
		// The left label starts as Options, which matches NORMALSTATE, the mode set just above.
		Common.drawBottomLeftString
		(
			(TextView) findViewById(R.id.footer_lblBottomLeftString), 
			R.string.btnOptionText,
			-6
		);
		
		Common.drawTopString
		(
			(TextView) findViewById(R.id.header_lblTopString), 
			R.string.notesText,
			-4
		);
	      					
		// The background fills the screen minus the borders on all four sides, each border counted
		// twice per axis.
		Common.drawBackground
		(
			(RelativeLayout) findViewById(R.id.notecontextviewer_rtlBackGround), 
			screenWidth - Common.leftRightBorder * 2 , 
			screenHeight - Common.topBottomBorder * 2 	
		);		
	}
	
	//------------------------------------------------------------------
	
	private void setColor()
	{		
		wvMain.setBackgroundColor(Color.TRANSPARENT);	    	
		wvEdit.setBackgroundColor(Color.TRANSPARENT);
	}
	
	//------------------------------------------------------------------
			
	private void btnBackAction() 
	{
		// Only NORMALSTATE, which closes the viewer, and SELECTIONTEXTSTATE are handled. The latter
		// leaves edit mode and restores the viewing labels and selection index.
		switch (Common.ContextViewer_State)		
		{
			case Common.NORMALSTATE:
				finish();
				break;
						
			case Common.SELECTIONTEXTSTATE:
				wvMain.setVisibility(View.VISIBLE);
				wvEdit.setVisibility(View.INVISIBLE);															
		    	footer_lblBottomRightString.setText(R.string.btnBackText);
		    	footer_lblBottomLeftString.setText(R.string.btnOptionText);
		    	Common.ContextViewer_State = Common.NORMALSTATE;
		    	selectedItemNumber = -1;
				break;						
		}
	}
	
	//------------------------------------------------------------------
	
	private void btnBottomLeftAction() 
	{
		switch (Common.ContextViewer_State)
		{
			case Common.NORMALSTATE:
						
				// OPTIONSTATE marks the options screen as open. Neither footer button acts in that
				// state, so a second tap cannot start another options screen.
				Intent noteContextViewer_Option = new Intent(this, NoteContextViewer_Option.class);	        		    
				// Request code 1 is the only one onActivityResult handles.
				startActivityForResult(noteContextViewer_Option, 1);
				Common.ContextViewer_State = Common.OPTIONSTATE;					
				break;
					
			case Common.SELECTIONTEXTSTATE:
				// Sending needs option 1 and a non-empty selection; otherwise the tap does
				// nothing.
				if 
				(
					selectedItemNumber == 1 &&
					wvEdit.selectedText.length() > 0
				)
				{
					// The selected text goes to Send as "msgToSend", and this viewer stays open
					// underneath.
					Intent noteContextViewer_Send = new Intent(this, Send.class);
					noteContextViewer_Send.putExtra("msgToSend", wvEdit.selectedText);
					startActivity(noteContextViewer_Send);
				}
				break;
		}
	}
	
	//------------------------------------------------------------------
	
	private void GenerateHeadContent()
	{			
		// The bold font is optional: if the asset root lists a file named fontName plus "b" (for
		// fontName "f1", a file "f1b"), b and strong text use it. If the listing throws, the flag
		// stays false and only the normal and symbol fonts are declared.
		boolean isBoldFontExists = false;	
		try 
		{				
			isBoldFontExists = 
					(Arrays.asList(Common.assetManager.list(""))).
					contains(Common.fontName + "b");
		} catch (IOException ex) 
		{				
			ex.printStackTrace();
		}						
		
		// Color.rgb rebuilds the cursor color with alpha 255, so toHexString always gives eight
		// digits starting "ff" and substring(2) keeps the RGB part; e.g. 0x80336699 becomes
		// ff336699 and then #336699. Both selection selectors get the same color.
		headContent = 
				"<head>" +
				"<script src='jquery.js'></script>" +
				"<script src='rangy-core.js'></script>" +
				"<script src='rangy-serializer.js'></script>" +
				"<script src='android.selection.js'></script>" +
				"<style type=\"text/css\">" +		
				"img" + 
				"{" + 
					"display: block;" +
					"margin-left: auto;" +
					"margin-right: auto;" +
				"}" + 
				"::-moz-selection" + 
				"{" + 
				"background:" +
				"#" + 
				Integer.toHexString(Color.rgb(Color.red(Common.cursorColor), Color.green(Common.cursorColor), Color.blue(Common.cursorColor))).substring(2) +
				";}" +
				"::selection" +
				"{" +
				"background:" + 
				"#" + 
				Integer.toHexString(Color.rgb(Color.red(Common.cursorColor), Color.green(Common.cursorColor), Color.blue(Common.cursorColor))).substring(2) + 
				";}" + 				
				"@font-face " +
				"{" +
					"font-family: normalFont;" +
					"src: url(\"" +  Common.fontName + "\")" +
				"}"; 

		if(isBoldFontExists)
				headContent +=

				"@font-face " +
				"{" +
					"font-family: boldFont;" +
					"src: url(\"" +  Common.fontName + "b\")" +
				"}" +
				"b " +
				"{" +
					"font-family: boldFont;" +
				"}" +
				"strong " +
				"{" +
					"font-family: boldFont;" +
				"}";				
					
			// Appended after the optional bold block: the symbol font, paragraph style
			// (normalFont, justified, double line height) and the closing style and head tags.
			headContent +=			
				"@font-face " +
				"{" +
					"font-family: symbolFont;" +
					"src: url(\"" + Common.fontsymbolName + "\")" +
				"}" +			
				"symbol " +
				"{" +
					"font-family: symbolFont;" +
				"}" +				
				"p " +
				"{" +
					"font-family: normalFont; " +
					"text-align: justify;" +			
					"line-height : 200%;" +			
				"}" +							
				"</style>" +
				"</head>";	
	}
	
	//------------------------------------------------------------------
	
	public void ResetWebViewEdit()
	{		
		// Returns to viewing mode like Back in SELECTIONTEXTSTATE, then opens ShowMessage with a
		// fixed message.
		wvMain.setVisibility(View.VISIBLE);
		wvEdit.setVisibility(View.INVISIBLE);
		// The edit view is looked up again by id before the labels, state and selection number are
		// reset.
		wvEdit = (BTWebView) findViewById(R.id.contextviewer_wvEdit);
		wvEdit.parentName = "notecontextviewer";
    	footer_lblBottomRightString.setText(R.string.btnBackText);
    	footer_lblBottomLeftString.setText(R.string.btnOptionText);
    	Common.ContextViewer_State = Common.NORMALSTATE;
    	selectedItemNumber = -1;
    	Intent showMessage = new Intent(this, ShowMessage.class);
    	showMessage.putExtra("message", "\ufee3\ufea4\ufeaa\ufeed\ufea9\ufee9 \ufee3\ufea0\ufe8e\ufeaf \ufead\ufe8d \ufe8d\ufee7\ufe98\ufea8\ufe8e\ufe8f \ufee7\ufee4\ufe8e\ufbfe\ufbff\ufeaa");
    	startActivity(showMessage);
	}
	
	//------------------------------------------------------------------
	
	class GestureListener extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onDown(MotionEvent ev) 
		{
			return true;
		}
		
		//---------------------------------------------------------------
		
		@Override
		public boolean onScroll
		(
			MotionEvent e1,
			MotionEvent e2,
			float distanceX, 
			float distanceY
		) 
		{
			
		    return true;
		}
		
		//---------------------------------------------------------------

		@Override
	   public boolean onFling 
		(
			MotionEvent e1, 
			MotionEvent e2, 
			float velocityX, 
			float velocityY
		) 
		{
			 
				return true;
		}
		
		//---------------------------------------------------------------
		
		@Override
		public void onLongPress(MotionEvent ev) 
		{
		}
		
		//---------------------------------------------------------------
		
		@Override
		public void onShowPress(MotionEvent ev) 
		{
		}
		
		//---------------------------------------------------------------
		
		@Override
		public boolean onSingleTapUp(MotionEvent ev) 
		{			
			
			// Same footer strip test as above with thirds of the width; with width 720, x above
			// 480 runs btnBackAction and x below 240 runs btnBottomLeftAction, and each then acts
			// according to the current ContextViewer_State.
			if 
			(
				ev.getY() > screenHeight - Common.topBottomBorder && 
				ev.getY() <= screenHeight &&
				ev.getX() > (screenWidth * 2 )/ 3
			)
				
				btnBackAction();
			else if 
			(
				ev.getY() > screenHeight - Common.topBottomBorder && 
				ev.getY() <= screenHeight &&
				ev.getX() < (screenWidth * 1 )/ 3
			)
				btnBottomLeftAction();	
			// Every tap is reported as handled, whether or not it hit a footer zone.
			return true;			
		}
		//---------------------------------------------------------------
	}
	
	//---------------------------------------------------------------------
}
