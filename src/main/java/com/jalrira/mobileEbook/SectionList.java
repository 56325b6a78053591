/*
 * Lists the book's sections and, on a tap, sends the user to one of three destinations chosen by
 * the "destinationForm" extra: the section's notes, a search within it, or its study page. The
 * titles come from column 0 of Common.sectionInfo, leaving out the last Common.extraSectionCount
 * sections. Before routing, the section's page-info file is parsed into Common.pageInfo, and the
 * shared current section, start page and total pages are set. goToStudyPage depends on those
 * ranges to find the file holding the page. A long press sets a flag that makes the next item
 * click do nothing except clear it.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CommonVariable;
import CustomClass.CustomDataBase;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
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

public class SectionList extends ListActivity {
	
	ListView list;
	GestureDetector gestureDetector;

	int screenWidth = 0;
	int screenHeight = 0;
	/**
	 * Selects both the header title and the branch taken in startDestinationForm. It stays "" when
	 * the intent has no extras.
	 */
	String destinationForm = "";

	String[] fehrestInfo;
	int[] levelItemCounts;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sectionlist);
        
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final Bundle extras = getIntent().getExtras(); 
		if (extras != null) {
			destinationForm = extras.getString("destinationForm");
        	
	        list = getListView();
	        
			initialActivity();
		}
	}
	
	
	/**
	 * Set when a context menu is created for a long press. The next onListItemClick consumes it
	 * and ignores that one click.
	 */
	boolean isLongListItemClick = false;
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		isLongListItemClick = true;
	}
	
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		if(isLongListItemClick){
			isLongListItemClick = false;
		}else{
			listItemClickAction(position);
	        super.onListItemClick(l, v, position, id);
		}
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	return gestureDetector.onTouchEvent(event);
    }
    @Override
    public void onBackPressed() {
    	btnBackAction();
    }

    
    private void initialActivity(){
    	Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
        
		initialFehrestInfo();
		
		initializeActivitiesLayout();
        
        setColors();
        
        // The adapter is attached only when at least one section title exists, so an empty table
        // leaves the list without an adapter.
        if (fehrestInfo != null && fehrestInfo.length > 0) {
            setListAdapter(new RowAdapter());
		}
        
        // Registering the list routes long presses to onCreateContextMenu, which raises
        // isLongListItemClick.
        registerForContextMenu(list);
        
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
		// Only these three values set a title, and "Search" uses offset -6 where the others use
		// -4. Any other value leaves the header text as laid out.
		if (destinationForm.equals("GoToStudyPage")) {
			Common.drawTopString(
					(TextView) findViewById(R.id.header_lblTopString), R.string.studyPageText, -4);
		}else if (destinationForm.equals("NotList")) {
			Common.drawTopString(
					(TextView) findViewById(R.id.header_lblTopString), R.string.notesText, -4);
		}else if (destinationForm.equals("Search")) {
			Common.drawTopString(
					(TextView) findViewById(R.id.header_lblTopString), R.string.btnSearchText, -6);
		}
		Common.drawBackground(
				(RelativeLayout) findViewById(R.id.sectionList_rtlBackGround),
				screenWidth - Common.leftRightBorder * 2, screenHeight - Common.topBottomBorder * 2);
	}
	private void setColors(){
		Common.setColor(list);
	}

    private void listItemLongClickAction(){
    }
    private void listItemClickAction(int position){
        startDestinationForm(position);
    }
    private void btnBackAction(){
    	finish();
    }

    private void initialFehrestInfo(){
		// Row i of the adapter is sectionInfo row i, so list positions line up with section
		// indexes used later.
		fehrestInfo = new String[Common.sectionCount - Common.extraSectionCount];
		for (int i = 0; i < Common.sectionCount - Common.extraSectionCount; i++) {
			fehrestInfo[i] = Common.sectionInfo[i][0];
		}
	}
    /**
     * Parses "count", then for each file three delimited fields (name, first page, last page).
     * Each advance of +1 steps past a one-character delimiter, and the final +2 also skips the
     * character after the third field's delimiter. For example, with delimiter '|', "1|a|3|8|"
     * gives count 1 and the row {"a","3","8"}. If the file reads as null, Common.pageInfo keeps
     * its previous contents.
     */
    private void InitialPageInfo(String pageInfoFileName) {
    	String pageInfoFileContent = CommonVariable.common.readUnicodeFile(pageInfoFileName, SectionList.this);
    	if (pageInfoFileContent != null) {
			int index = pageInfoFileContent.indexOf(Common.pageInfoDelimiter);
    		int fileCount = Integer.parseInt(pageInfoFileContent.substring(0, index));
        	Common.pageInfo = new String[fileCount][3];
        	index++;
        	for (int i = 0; i < fileCount; i++) {
				int index2 = pageInfoFileContent.indexOf(Common.pageInfoDelimiter, index + 1);
				Common.pageInfo[i][0] = pageInfoFileContent.substring(index, index2);
				index = pageInfoFileContent.indexOf(Common.pageInfoDelimiter, index + 1) + 1;
				
				index2 = pageInfoFileContent.indexOf(Common.pageInfoDelimiter, index);
				Common.pageInfo[i][1] = pageInfoFileContent.substring(index, index2);
				index = pageInfoFileContent.indexOf(Common.pageInfoDelimiter, index) + 1;
				
				index2 = pageInfoFileContent.indexOf(Common.pageInfoDelimiter, index);
				Common.pageInfo[i][2] = pageInfoFileContent.substring(index, index2);
				
				index = pageInfoFileContent.indexOf(Common.pageInfoDelimiter, index) + 2;
			}
		}
    }
	private void startDestinationForm(int position){
		// An empty column 2 means the section is not routed and a message is shown instead.
		// Otherwise column 6 names its page-info file, column 4 its total pages and column 5 its
		// default study page.
		if (!Common.sectionInfo[position][2].equals("")) {
			InitialPageInfo(Common.sectionInfo[position][6]);
			// The destination works on this section: its notes and study page are filed under it,
			// and the reader pages between its first page and its total pages.
			Common.currentSectionNumber = position + 1;
			// The start page is the first page of the first file range just parsed, so
			// InitialPageInfo must run before this line.
			Common.startPage = Common.pageInfo[0][1];
			Common.totalPages = Common.sectionInfo[position][4];
			
			if (destinationForm.equals("NotList")) {
				CommonVariable.db = new CustomDataBase(this);
				// Section numbers are 1-based (position + 1). The database is closed right after
				// the query, before any activity starts.
				CustomDataBase.Note_Row[] note_rows = CommonVariable.db.note_SelectRows(position + 1);
				CommonVariable.db.close();
				
				if (note_rows != null && note_rows.length > 0) {
					Intent noteList = new Intent(this, NoteList.class);
					noteList.putExtra("sectionNumber", String.valueOf(position + 1));
					startActivity(noteList);
				}else {
					Intent showMessage = new Intent(this, ShowMessage.class);
					showMessage.putExtra("message", "\ufbfe\ufe8e\ufea9\ufea9\ufe8d\ufeb7\ufe98\ufbfd \ufeed\ufe9f\ufeee\ufea9 \ufee7\ufeaa\ufe8d\ufead\ufea9");
					startActivity(showMessage);
				}
			}else if (destinationForm.equals("Search")) {
				Intent search = new Intent(this, Search.class);
				// The section number is sent as an int here but as a String to NoteList, so each
				// receiver must read the matching type.
				search.putExtra("sectionNumber", position + 1);
				startActivity(search);
			}else if (destinationForm.equals("GoToStudyPage")) {
				goToStudyPage(position);
			}
		}else {
			Intent showMessage = new Intent(this, ShowMessage.class);
			showMessage.putExtra("message", "\ufe8d\ufbfe\ufee6 \ufe91\ufea8\ufeb6 \ufed3\ufe8e\ufed7\ufeaa \ufee3\ufea4\ufe98\ufeee\ufe8d \ufee3\ufbfd \ufe91\ufe8e\ufeb7\ufeaa");
			startActivity(showMessage);
		}
	}
    /**
     * The page is the section's default from column 5 unless the database holds a saved study page
     * for the section, which overrides it. The page is looked up in the pageInfo ranges, and that
     * file is read whole. The viewer starts only if the text holds the page wrapped in
     * pageDelimiter on both sides, otherwise nothing opens. The loop stops at the first range that
     * contains the page, whether or not the marker was found.
     */
    private void goToStudyPage(int position){
		String pageNumber;
		pageNumber = Common.sectionInfo[position][5];
		CommonVariable.db = new CustomDataBase(this);
		CustomDataBase.StudyPage_Row studyPage_Row = CommonVariable.db.studyPage_SelectRow(position + 1);
		if (studyPage_Row != null) {
			pageNumber = String.valueOf(studyPage_Row.pageNumber);
		}
		CommonVariable.db.close();
		
		if (pageNumber != null) {
			for (int i = 0; i < Common.pageInfo.length; i++) {
				if (Integer.parseInt(pageNumber) >= Integer.parseInt(Common.pageInfo[i][1]) && Integer.parseInt(pageNumber) <= Integer.parseInt(Common.pageInfo[i][2])) {
					String fileName = Common.pageInfo[i][0];
					String text = CommonVariable.common.readUnicodeFile(fileName, SectionList.this);
					
					if (text.indexOf(Common.pageDelimiter + pageNumber + Common.pageDelimiter, 0) >= 0) {
						Intent contextViewer = new Intent(this, ContextViewer.class);
						contextViewer.putExtra("fileName", fileName);
						contextViewer.putExtra("Index", "");
						contextViewer.putExtra("text", text);
						contextViewer.putExtra("pageNumber", pageNumber);
						contextViewer.putExtra("isComeHereFromStudy", "true");
						contextViewer.putExtra("isComeHereFromSearch", "");
						Common.contextViewer_isComeFromMainListORSearchORStudy = true;
						startActivity(contextViewer);
					}

					break;
				}
			}
		}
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
	    	// Same footer hit test as the search result list: bottom border band and right third
	    	// of the screen.
	    	if (ev.getY() > screenHeight - Common.topBottomBorder && ev.getY() <= screenHeight && ev.getX() > (screenWidth * 2 / 3)) {
	    		btnBackAction();
	    	}
	        return (true);
	    }
	}
	
	
	private class RowAdapter extends ArrayAdapter<String> {
		public RowAdapter() {
			super(SectionList.this, R.layout.list_row, fehrestInfo);
		}

		/**
		 * Recycles convertView when possible and reapplies colour and font on each call, because
		 * recycled rows may come from any position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.list_row, parent, false);
			}
			
			Common.setColor(row);
			
			TextView label = (TextView) row.findViewById(R.id.row_lblItem);
			label.setText(fehrestInfo[position]);
			Common.setFont(label);
			
			return(row);
		}
	}
}
