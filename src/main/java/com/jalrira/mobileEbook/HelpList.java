/*
 * Lists the help topics and opens HelpContextViewer at the chosen topic. fehrestInfo holds each
 * topic's title, help file name and starting character offset. The titles are copied into
 * fehrestInfoPaintable for RowAdapter, which draws each row with Common's colour and font. A row
 * click raises Common's from-list flag and passes the file name and offset as extras, and a tap in
 * the footer's right third finishes the activity.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HelpList extends ListActivity{

	String[] fehrestInfoPaintable;

	int screenWidth=0;
	int screenHeight=0;

	ListView list;

	GestureDetector gestureDetector;

	/**
	 * Each row holds a title, a file name and an offset. The offset must be a decimal string,
	 * because it is parsed with Integer.parseInt when its row is clicked.
	 */
	String[][] fehrestInfo={
			{"\ufebb\ufed4\ufea4\ufeea \ufe8d\ufebb\ufee0\ufbfd",									Common.helpListFileName,	"108"},
			{"\ufed3\ufeec\ufeae\ufeb3\ufe96",											Common.helpListFileName,	"478"},
			{"\ufe97\ufecc\ufe8e\ufee3\ufede \ufe91\ufe8e \ufee3\ufe98\ufee6",						Common.helpListFileName,	"1083"},
			{"\ufee3\ufee8\ufeee\ufbfc \ufe8d\ufee3\ufb91\ufe8e\ufee7\ufe8e\ufe95",						Common.helpListFileName,	"2389"},
			{"\ufe8d\ufea9\ufe8d\ufee3\ufeea \ufee3\ufec4\ufe8e\ufedf\ufecc\ufeea",										Common.helpListFileName,	"4577"},
			{"\ufbfe\ufe8e\ufea9\ufea9\ufe8d\ufeb7\ufe96 \ufeeb\ufe8e",							Common.helpListFileName,	"5081"},
			{"\ufe9f\ufeb4\ufe98\ufea0\ufeee",	Common.helpListFileName,	"5739"}
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Only touches that no view consumes, not list row taps, reach the gesture detector.
		return gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public void onBackPressed() {
		btnBackAction();
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helplist);

		// For nonTitle Mode

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		list=getListView();
		
		initialActivity();
	}

	private void initialActivity(){

		Display display=getWindowManager().getDefaultDisplay(); 
		screenWidth=display.getWidth();
		screenHeight=display.getHeight(); 
		
		fehrestInfoPaintable=new String[fehrestInfo.length];
		
		// Row positions in the adapter match fehrestInfo indices, which lets listItemClickAction
		// map a position back to its file and offset.
		for (int i = 0; i < fehrestInfo.length; i++) {
			fehrestInfoPaintable[i]=fehrestInfo[i][0];
		}
		
		initializeActivitiesLayout();

		setColor();

		setListAdapter(new RowAdapter());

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

		Common.drawBackground((RelativeLayout) findViewById(R.id.helplist_rtlBackGround), screenWidth-Common.leftRightBorder*2, screenHeight-Common.topBottomBorder*2);
		
	}

	private void setColor(){

		Common.setColor(list);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		listItemClickAction(position);
		
		super.onListItemClick(l, v, position, id);
	}
	
	private void listItemClickAction(int position){
		
		// This flag is set before the viewer starts, so the viewer opens at the passed offset
		// instead of the page number saved by an earlier visit.
		Common.helpContextViewer_isComeFromHelpList=true;
		
		Intent helpContextViewer = new Intent(this, HelpContextViewer.class);
		helpContextViewer.putExtra("fileName", fehrestInfo[position][1]);
		// HelpContextViewer reads this value as particularIndex and shows the page whose content
		// contains that offset.
		helpContextViewer.putExtra("index", Integer.parseInt(fehrestInfo[position][2]));
		
		startActivity(helpContextViewer);
	}
	
	private void btnBackAction(){	
		finish();
	}

	
	private class RowAdapter extends ArrayAdapter<String>{

		public RowAdapter() {
			super(HelpList.this, R.layout.list_row, fehrestInfoPaintable);
		}

		/**
		 * Recycled rows are reused and only newly created rows are inflated, but the colour and
		 * font are applied to every row on each call.
		 */
		public View getView(int position, View convertView, ViewGroup parent){

			View row=convertView;

			if (row==null){
				LayoutInflater inflater = getLayoutInflater();
				row=inflater.inflate(R.layout.list_row, parent,false);
			}
			
			Common.setColor(row);
			
			TextView row_lblItem=(TextView) row.findViewById(R.id.row_lblItem);
			row_lblItem.setText(fehrestInfoPaintable[position]);
			
			Common.setFont(row_lblItem);

			return row;
		}

	}
	
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Returning true from onDown is required for the detector to report the later
		 * onSingleTapUp.
		 */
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

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			// The footer band is the bottom topBottomBorder pixels. With a width of 480, a tap at
			// x>320 in that band closes the list, and a tap at x<160 is ignored.
			if(e.getY()>screenHeight-Common.topBottomBorder && e.getY()<=screenHeight && e.getX() > 2*screenWidth/3){
				
				// Back button in the bottom-right corner
				btnBackAction();
			}
			else if(e.getY()>screenHeight-Common.topBottomBorder && e.getY()<=screenHeight && e.getX() < 1*screenWidth/3){
				
				// Bottom-left corner
				//nothing to do
			}
			
			
			return true; 
		}


	}
}
