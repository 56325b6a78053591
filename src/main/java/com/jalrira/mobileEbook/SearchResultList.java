/*
 * Shows the search hits held in CommonVariable.common.arSearchResult as a list, one row per hit
 * with its ordinal, page number and match count. onCreate takes the four analysed search strings
 * from the intent. initialActivity then copies each hit's "pageNumber" and "searchCountInPage"
 * into two parallel arrays that back the row adapter. Tapping a row maps its page to a content
 * file through the ranges in Common.pageInfo and opens ContextViewer with the search strings. The
 * back key, or a tap in the right third of the footer band, finishes the activity.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CommonVariable;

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

public class SearchResultList extends ListActivity {
	
	ListView list;
	GestureDetector gestureDetector;

	int screenWidth = 0;
	int screenHeight = 0;

	/**
	 * The four analysed search strings are only forwarded unchanged to ContextViewer when a row is
	 * tapped.
	 */
	String searchText_Analysed1;
	String searchText_Analysed2;
	String searchText_Analysed3;
	String searchText_Analysed4;
	
	/**
	 * Parallel to searchCountInPage: index i of both arrays describes result i, and list position
	 * i.
	 */
	String[] pageNumbers;
	String[] searchCountInPage;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchresultlist);
        
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final Bundle extras = getIntent().getExtras(); 
		// All setup, including creating gestureDetector, runs only when the intent carries extras.
		if (extras != null) {
			searchText_Analysed1 = extras.getString("searchText_Analysed1");
			searchText_Analysed2 = extras.getString("searchText_Analysed2");
			searchText_Analysed3 = extras.getString("searchText_Analysed3");
			searchText_Analysed4 = extras.getString("searchText_Analysed4");
        	
	        list = getListView();

	        initialActivity();
		}
	}
	
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	listItemClickAction(position);
        super.onListItemClick(l, v, position, id);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	return gestureDetector.onTouchEvent(event);
    }
    @Override
    public void onBackPressed() {
    	btnBackAction();
    }

    
    /**
     * The screen size is read first because the frame drawing and the footer tap test both depend
     * on it. Both arrays are sized and filled before the adapter is built, because RowAdapter
     * reads them by position.
     */
    private void initialActivity(){
    	Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		pageNumbers = new String[CommonVariable.common.arSearchResult.size()];
		searchCountInPage = new String[CommonVariable.common.arSearchResult.size()];
		for (int i = 0; i < CommonVariable.common.arSearchResult.size(); i++) {
			pageNumbers[i] = CommonVariable.common.arSearchResult.get(i).get("pageNumber");
			searchCountInPage[i] = CommonVariable.common.arSearchResult.get(i).get("searchCountInPage");
		}
		
		initializeActivitiesLayout();
        
        setColor();
        
        setListAdapter(new RowAdapter());
        
        gestureDetector = new GestureDetector(this, new GestureListener());
    }
    private void initializeActivitiesLayout() {
		Common.drawBorders(
				(RelativeLayout) findViewById(R.id.header_rtlBorderTop1),
				(RelativeLayout) findViewById(R.id.header_rtlBorderTop2),
				(RelativeLayout) findViewById(R.id.footer_rtlBorderBottom1),
				(RelativeLayout) findViewById(R.id.footer_rtlBorderBottom2),
				(RelativeLayout) findViewById(R.id.leftVerticalBorder_rtlBackGround),
				(RelativeLayout) findViewById(R.id.rightVerticalBorder_rtlBackGround));
		Common.drawTopEdge(
				(ImageView) findViewById(R.id.header_imgTopEdgeLeft),
				(ImageView) findViewById(R.id.header_imgTopEdgeRight));
		Common.drawTopBackground(
				(RelativeLayout) findViewById(R.id.header_rtlTopBgTexture), screenWidth);
		Common.drawBottomEdge(
				(ImageView) findViewById(R.id.footer_imgBottomEdgeLeft),
				(ImageView) findViewById(R.id.footer_imgBottomEdgeRight), screenWidth);
		Common.drawBottomBackground(
				(RelativeLayout) findViewById(R.id.footer_rtlBottomBgTexture), screenWidth);
		Common.drawBottomRightString(
				(TextView) findViewById(R.id.footer_lblBottomRightString), R.string.btnBackText, -4);
		Common.drawTopString(
				(TextView) findViewById(R.id.header_lblTopString), R.string.btnSearchText, -4);
		// The content background fills the screen minus one border on each side. For example, a
		// 480-pixel width with a 20-pixel side border gives 440.
		Common.drawBackground(
				(RelativeLayout) findViewById(R.id.searchresultlist_rtlBackGround),
				screenWidth - Common.leftRightBorder * 2, screenHeight - Common.topBottomBorder * 2);
	}
    private void setColor(){
        Common.setColor(list);
    }

    /**
     * The scan runs over Common.pageInfo rows of [file name, first page, last page] with inclusive
     * bounds, and the first match wins. For example, page "37" against a row {"f", "30", "45"}
     * selects "f". If no range holds the page, fileName stays "". Any non-numeric page text makes
     * parseInt throw.
     */
    private void listItemClickAction(int position){
		String fileName = "";
		for (int i = 0; i < Common.pageInfo.length; i++) {
			if (Integer.parseInt(pageNumbers[position]) >= Integer.parseInt(Common.pageInfo[i][1]) && Integer.parseInt(pageNumbers[position]) <= Integer.parseInt(Common.pageInfo[i][2])) {
				fileName = Common.pageInfo[i][0];
				break;
			}
		}

        Intent contextViewer = new Intent(this, ContextViewer.class);
        contextViewer.putExtra("fileName", fileName);
        contextViewer.putExtra("index", "");
        contextViewer.putExtra("text", "");
        contextViewer.putExtra("pageNumber", pageNumbers[position]);
        contextViewer.putExtra("isComeHereFromStudy", "");
        contextViewer.putExtra("isComeHereFromSearch", "true");
		contextViewer.putExtra("searchText_Analysed1", searchText_Analysed1);
		contextViewer.putExtra("searchText_Analysed2", searchText_Analysed2);
		contextViewer.putExtra("searchText_Analysed3", searchText_Analysed3);
		contextViewer.putExtra("searchText_Analysed4", searchText_Analysed4);
		contextViewer.putExtra("searchResultListSelectedIndex", position);
		// Sets a shared flag in Common just before the viewer starts.
		Common.contextViewer_isComeFromMainListORSearchORStudy = true;
        startActivity(contextViewer);
    }
    private void btnBackAction(){
    	finish();
    }
    
    
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
	    @Override
		public boolean onDown(MotionEvent ev) { return true; }
	    @Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return true; }
	    @Override
		public void onLongPress(MotionEvent ev) {}
	    @Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return true; }
	    @Override
		public void onShowPress(MotionEvent ev) {}
	    @Override
		public boolean onSingleTapUp(MotionEvent ev) {
	    	// The tap must lie in the bottom border band, screenHeight - topBottomBorder < y <=
	    	// screenHeight, and in the right third of the width. Integer math applies: a 480-pixel
	    	// width gives x > 320.
	    	if (ev.getY() > screenHeight - Common.topBottomBorder && ev.getY() <= screenHeight && ev.getX() > (screenWidth * 2 / 3)) {
	    		btnBackAction();
	    	}
	        return (true);
	    }
	}
	
	
	/**
	 * Passing pageNumbers to the superclass makes the row count equal the number of results. The
	 * text itself comes from the arrays in getView.
	 */
	private class RowAdapter extends ArrayAdapter<String> {
		public RowAdapter() {
			super(SearchResultList.this, R.layout.searchresultlist_row, pageNumbers);
		}

		/**
		 * Reuses convertView when the list recycles a row and inflates a new row only otherwise.
		 * Colour and font are reapplied on every call so recycled rows match.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.searchresultlist_row, parent, false);
			}
			
			Common.setColor(row);
			
			TextView label = (TextView) row.findViewById(R.id.searchresultlist_row_lblItem1);
			// The row number is 1-based, so position 0 shows " 1".
			label.setText((" " + String.valueOf(position + 1)));
			Common.setFont(label);

			label = (TextView) row.findViewById(R.id.searchresultlist_row_lblItem2);
			label.setText(" - ");
			Common.setFont(label);

			label = (TextView) row.findViewById(R.id.searchresultlist_row_lblItem3);
			label.setText(" \ufebb\ufed4\ufea4\ufeea ");
			Common.setFont(label);

			label = (TextView) row.findViewById(R.id.searchresultlist_row_lblItem4);
			label.setText(" " + pageNumbers[position]);
			Common.setFont(label);

			label = (TextView) row.findViewById(R.id.searchresultlist_row_lblItem5);
			label.setText(" - ");
			Common.setFont(label);

			label = (TextView) row.findViewById(R.id.searchresultlist_row_lblItem6);
			label.setText(" " + searchCountInPage[position]);
			Common.setFont(label);

			label = (TextView) row.findViewById(R.id.searchresultlist_row_lblItem7);
			label.setText(" \ufee3\ufeee\ufead\ufea9 ");
			Common.setFont(label);
			
			return(row);
		}
	}
}
