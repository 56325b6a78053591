/*
 * Shows one map image, named by the "mapFileName" extra, full screen in a WebView whose base URL
 * is the app's asset folder, inside the shared header, footer and border frame drawn by Common.
 * onCreate reads the extra and only then runs initialActivity. initialActivity records the screen
 * size, builds the CSS head, loads the page, draws the frame and creates the gesture detector, in
 * that order. A tap in the right third of the footer strip closes the activity, and one in the
 * left third reloads the image with single-column layout. The stored screen size is shared by the
 * frame drawing and the tap hit test.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MapViewer extends Activity {

	WebView webView;
	GestureDetector gestureDetector;
	int screenWidth = 0;
	int screenHeight = 0;
	String headContent = "";
	String mapFileName;
			
	//------------------------------------------------------------------
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);   
        setContentView(R.layout.mapviewer); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);    
        Bundle extras = getIntent().getExtras(); 
        // initialActivity runs only when extras exist, and it is the only place gestureDetector
        // and webView are created.
        if (extras != null) 
        {         		
        	mapFileName = extras.getString("mapFileName");
        	initialActivity();              
        }              
    }
    
	//------------------------------------------------------------------
    
	@Override
    protected void onResume() 
    {				
		super.onResume();
	}
			
	//------------------------------------------------------------------
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Touches that reach the activity go to GestureListener, which maps footer taps to
		// buttons.
		return gestureDetector.onTouchEvent(event);
	}
	
	//------------------------------------------------------------------
	
	@Override
	public void onBackPressed()
	{	
		// The Back key does the same as the footer Back label: it finishes the activity.
		btnBackAction();	
	}
	
	//------------------------------------------------------------------
	
	private void initialActivity()     
	{ 
		// Full display size in pixels; onSingleTapUp compares raw tap coordinates against these
		// values to find the footer strip.
		Display display = getWindowManager().getDefaultDisplay();  
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();  
		
		// headContent must be built before the page string below is assembled, because it is
		// concatenated into that string.
		GenerateHeadContent();
		webView = (WebView) findViewById((R.id.mapviewer_webview));  
		webView.getSettings().setJavaScriptEnabled(true);            
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		// Returning true marks the long click as consumed, so the WebView's default long-press
		// handling does not run.
		webView.setOnLongClickListener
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
		
		webView.loadDataWithBaseURL
		(
			"file:///android_asset/", 
			"<html>" +
				headContent +
				"<img src=\"" +
				mapFileName + 
				"\"></img>",
			"text/html", 
			"UTF-8",
			null
		);
	
	    initializeActivitiesLayout();
	    setColor();
	    setFont();
		// Created last, after the page and frame are set up; onTouchEvent forwards to this
		// detector.
		gestureDetector = new GestureDetector(this,new GestureListener());        
	}
	
	//------------------------------------------------------------------
	
	private void initializeActivitiesLayout()
	{   		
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
		
		Common.drawTopString
		(
			(TextView) findViewById(R.id.header_lblTopString), 
			R.string.mapViewer_MapText,
			-4
		);
	      					
		// The content area is the screen minus both side borders and both top and bottom borders;
		// e.g. 480x800 with leftRightBorder 20 and topBottomBorder 60 gives 440x680.
		Common.drawBackground
		(
			(RelativeLayout) findViewById(R.id.mapviewer_rtlBackGround), 
			screenWidth - Common.leftRightBorder * 2 , 
			screenHeight - Common.topBottomBorder * 2 	
		);		
	}
	
	//------------------------------------------------------------------
	
	private void setColor()
	{		
		// Transparent, so the background drawn behind the WebView shows through.
		webView.setBackgroundColor(Color.TRANSPARENT);		    	
	}
	
	//------------------------------------------------------------------
	
	private void setFont()
	{				
	}
	
	//------------------------------------------------------------------
	
	public void btnBackAction() 
	{
		finish();	
	}
	
	//------------------------------------------------------------------
	
	private void btnBottomLeftAction() 
	{		
		// SINGLE_COLUMN lays content out to the view width; the same page is then loaded again so
		// the new layout is applied to it.
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.loadDataWithBaseURL
		(
			"file:///android_asset/", 
			"<html>" + 
				headContent +
				"<img src=\"" + mapFileName + "\"></img>", 
				"text/html",
				"UTF-8",
				null
		);	
	}
	
	//------------------------------------------------------------------

	private void GenerateHeadContent()
	{			
		// Auto left and right margins on a block img center it horizontally; in normal block flow
		// the auto top and bottom margins compute to zero.
		headContent = 
				"<head>" +
				"<style type=\"text/css\">" +						
				"img" + 
				"{" + 
					"display: block;" +
					"margin-left: auto;" +
					"margin-right: auto;" + 									
					"margin-top: auto;" +
					"margin-bottom: auto;" +						
				"}" +
				"</style>" +
				"</head>";				
	}
		
	//------------------------------------------------------------------
	
	class GestureListener extends GestureDetector.SimpleOnGestureListener
	{
		
		/**
		 * Returning true claims the gesture at touch-down, so the detector goes on to deliver the
		 * later callbacks such as onSingleTapUp.
		 */
		@Override
		public boolean onDown(MotionEvent ev) 
		{
			return true;
		} 
		
		//------------------------------------------------------------------
		
		@Override
		public boolean onScroll
		(
			MotionEvent e1,
			MotionEvent e2,
			float distanceX, 
			float distanceY
		) 
		{
			
		    // Scroll and fling gestures are consumed with no action.
		    return true;
		}
		
		//------------------------------------------------------------------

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
		
		//------------------------------------------------------------------
		
		@Override
		public void onLongPress(MotionEvent ev) 
		{
		}
		
		//------------------------------------------------------------------
		
		@Override
		public void onShowPress(MotionEvent ev) 
		{
		}
		
		//------------------------------------------------------------------
		
		@Override
		public boolean onSingleTapUp(MotionEvent ev) 
		{			
			// The tap must fall in the bottom strip of height topBottomBorder, then in the right
			// third for Back or the left third for the left button. With width 480, height 800 and
			// border 60, (400, 780) finishes, (100, 780) reloads, and (240, 780) does nothing.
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
						
			// Every tap is reported as handled, including taps outside both footer zones.
			return true;			
		}
		//------------------------------------------------------------------
	}
	//--------------------------------------------------------------------
}
