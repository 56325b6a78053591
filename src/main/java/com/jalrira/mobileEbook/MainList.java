/*
 * Shows a book's multi-level table of contents as a list, lets the reader step down into
 * sub-entries and back up, and opens an entry's text in ContextViewer. onCreate parses a page-info
 * file into Common.pageInfo and a contents file into fehrestInfo, which holds one array of
 * seven-field rows per level, then builds the screen. The rows now on screen are kept in
 * fehrestInfoPaintable and their labels in fehrestInfoPaintable_ForList. Every move between levels
 * rebuilds both and installs a new RowAdapter over them. A long press opens MainList_Option, whose
 * answer returns through onActivityResult and takes the same open or step-down paths as a tap.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CommonVariable;
import CustomClass.CustomTextView;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainList extends ListActivity{
	
	ListView list;
	String headContent ="";
	int screenWidth = 0;
	int screenHeight = 0;
	
	/**
	 * Rows indexed by level, then by position within that level. Fields 0 to 6 hold label, file
	 * name, index, parent position, own position, child marker and element id.
	 */
	String[][][] fehrestInfo;
	int levelCount = 0;
	/**
	 * Level whose rows are on screen. 0 is the top level, and pressing back at 0 closes the
	 * activity.
	 */
	int currentlevelIndex = 0;
	int[] levelItemCounts;
	/**
	 * For each level, the first visible list position and that row's top offset in pixels. They
	 * are saved when descending so that going back can restore the scroll.
	 */
	int[][] levelFirstVisiblePosition;
	/**
	 * Rows of fehrestInfo now shown; they reference the same row arrays rather than copies, and
	 * adapter positions index into this array.
	 */
	String[][] fehrestInfoPaintable;
	/**
	 * Labels backing the current RowAdapter, kept parallel to fehrestInfoPaintable.
	 */
	String[] fehrestInfoPaintable_ForList;
	GestureDetector gestureDetector;
	boolean isLongListItemClick = false;
	/**
	 * Position in fehrestInfoPaintable of the last long-pressed row, read when the option screen
	 * answers.
	 */
	int longListItemClickedPosition = -1;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainlist);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Bundle extras = getIntent().getExtras(); 
		if(extras !=null){
			// Both files are parsed before initialActivity, because the adapter it installs reads
			// fehrestInfoPaintable_ForList.
			InitialPageInfo(extras.getString("pageInfoFileName"));
			InitialFehrestInfo(extras.getString("fehrestInfoFileName"));
			list = getListView();
			initialActivity();
		}
	}
	
	/**
	 * Touches that no view consumes go to the gesture detector, which is what drives the footer
	 * tap handling in GestureListener.
	 */
	public boolean onTouchEvent(MotionEvent event) {
	    return gestureDetector.onTouchEvent(event);
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The flag makes onListItemClick ignore the next click once, so a long press is not also
		// handled as a tap. No click follows when the option screen takes the touch, so its
		// return clears the flag too.
		isLongListItemClick = true;
	    // The casts assume the list_row root is a RelativeLayout whose first child is the label
	    // filled by RowAdapter, so text and alignment tag come straight from the row view.
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    RelativeLayout targetParentView = (RelativeLayout) info.targetView;
	    CustomTextView row_lblItem = (CustomTextView) targetParentView.getChildAt(0);
	    longListItemClickedPosition = info.position;
	    
	    // Request code 1 is what onActivityResult checks for.
	    Intent mainList_Option = new Intent(MainList.this, MainList_Option.class);
		mainList_Option.putExtra("itemText", row_lblItem.getText().toString());
		mainList_Option.putExtra("itemTextTag", row_lblItem.getTag().toString());
		startActivityForResult(mainList_Option, 1);
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if(isLongListItemClick){
			isLongListItemClick = false;
		}else{
			listItemClickAction(position);
			super.onListItemClick(l, v, position, id);
		}
	}
	
	public void onBackPressed(){
		btnBackAction();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		isLongListItemClick = false;
		// Only an OK result that carries Result for request 1 acts, so backing out of the option
		// screen leaves the list unchanged.
		if (resultCode == RESULT_OK &&
			requestCode == 1 &&
			data.hasExtra("Result")) { 
			String Result = data.getExtras().getString("Result");
			if(Result.equals("text")){
				Common.contextViewer_isComeFromMainListORSearchORStudy = true;
				Intent contextViewer = new Intent(MainList.this, ContextViewer.class);
				// Same extras as a tap on a leaf row in listItemClickAction, but built from the
				// long-pressed row, so an entry that has sub-entries can still open its own text.
				contextViewer.putExtra("fileName", this.fehrestInfoPaintable[this.longListItemClickedPosition][1]);
				contextViewer.putExtra("index", Integer.parseInt(this.fehrestInfoPaintable[this.longListItemClickedPosition][2]));
				contextViewer.putExtra("fehrestElementID", Integer.parseInt(this.fehrestInfoPaintable[this.longListItemClickedPosition][6]));
				contextViewer.putExtra("text", "");
				contextViewer.putExtra("pageNumber", "");
				contextViewer.putExtra("isComeHereFromStudy", "");
				contextViewer.putExtra("isComeHereFromSearch", "");
				startActivity(contextViewer);
			}else if(Result.equals("subFehrest")){
				// Acts as a tap on that row: it descends if the row has sub-entries and otherwise
				// opens its text.
				listItemClickAction(longListItemClickedPosition);
			}
		} 
		super.onActivityResult(requestCode, resultCode, data); 
	} 
	
	private void initialActivity() {
		// Screen size is read first because the border drawing and the footer tap areas in
		// GestureListener use it.
		Display display = getWindowManager().getDefaultDisplay(); 
		screenWidth = display.getWidth(); 
		screenHeight = display.getHeight();

		GenerateHeadContent();
		
		initializeActivitiesLayout();
		setListAdapter(new RowAdapter());
		setColor();
		// Registering the list is what routes long presses to onCreateContextMenu.
		registerForContextMenu(list);
		gestureDetector = new GestureDetector(this, new GestureListener());
	}
	
	private void initializeActivitiesLayout() {
		Common.drawBorders((RelativeLayout)findViewById(R.id.header_rtlBorderTop1),
							(RelativeLayout)findViewById(R.id.header_rtlBorderTop2),
							(RelativeLayout)findViewById(R.id.footer_rtlBorderBottom1),
							(RelativeLayout)findViewById(R.id.footer_rtlBorderBottom2),
							(RelativeLayout)findViewById(R.id.leftVerticalBorder_rtlBackGround),
							(RelativeLayout)findViewById(R.id.rightVerticalBorder_rtlBackGround));
    	Common.drawTopEdge((ImageView)findViewById(R.id.header_imgTopEdgeLeft), (ImageView)findViewById(R.id.header_imgTopEdgeRight));
    	Common.drawTopBackground((RelativeLayout)findViewById(R.id.header_rtlTopBgTexture), screenWidth);
    	Common.drawBottomEdge((ImageView)findViewById(R.id.footer_imgBottomEdgeLeft),(ImageView)findViewById(R.id.footer_imgBottomEdgeRight), screenWidth);
    	Common.drawBottomBackground((RelativeLayout)findViewById(R.id.footer_rtlBottomBgTexture), screenWidth);
    	Common.drawBottomRightString((TextView)findViewById(R.id.footer_lblBottomRightString), R.string.btnBackText, -4);
    	Common.drawTopString((TextView)findViewById(R.id.header_lblTopString), R.string.mainList_btnFehrestText, -4);
    	// The background fills the area inside the borders, which is the full size less one border
    	// on each side.
    	Common.drawBackground((RelativeLayout)findViewById(R.id.mainlist_rtlBackGround),(screenWidth - Common.leftRightBorder * 2), (screenHeight - Common.topBottomBorder * 2));
	}
	
	private void setColor() {
		Common.setColor(list);
	}
	
	/**
	 * Reads delimited text: start page, total pages, level count, one item count per level, then
	 * the rows level by level with six stored fields each. For a header 5D120D2D3D4D with D as a
	 * one-character delimiter, startPage is "5", totalPages "120", levelCount 2 and the counts 3
	 * and 4, leaving index on the last D. If the file can't be read, nothing is parsed.
	 */
	private void InitialFehrestInfo(String fehrestInfoFileName){
		String fehrestInfoFileContent = CommonVariable.common.readUnicodeFile(fehrestInfoFileName, MainList.this);
		if(fehrestInfoFileContent != null){
			int index = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter);
			Common.startPage = fehrestInfoFileContent.substring(0, index);
			Common.totalPages = fehrestInfoFileContent.substring(index + 1, fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index + 1));
			index = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index + 1);
			levelCount = Integer.parseInt(fehrestInfoFileContent.substring(index + 1, fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index + 1)));
			index = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index + 1);
			fehrestInfo = new String[levelCount][][];
			levelItemCounts = new int[levelCount];
			
			for(int i =0;i<levelCount;i++){
				levelItemCounts[i] = Integer.parseInt(fehrestInfoFileContent.substring(index + 1, fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index + 1)));
				index = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index + 1);
			}
			// Skips the last count's delimiter plus one more character, so index lands on the
			// first row's label.
			index += 2;
			for(int i = 0; i<levelCount;i++){
				fehrestInfo[i] = new String[levelItemCounts[i]][7];
				for(int j = 0; j<levelItemCounts[i]; j++){
					// The label search starts one past index, so a delimiter at index itself is
					// not taken as the label's end. Each later field is cut from index to the next
					// delimiter, and then index jumps past that delimiter.
					int delimiterIndex = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index + 1);
					fehrestInfo[i][j][0] = fehrestInfoFileContent.substring(index, delimiterIndex);
					index = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index + 1) + 1;
					delimiterIndex = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index);
					fehrestInfo[i][j][1] = fehrestInfoFileContent.substring(index, delimiterIndex);
					index = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index) + 1;
					delimiterIndex = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index);
					fehrestInfo[i][j][2] = fehrestInfoFileContent.substring(index, delimiterIndex);
					index = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index) + 1;
					delimiterIndex = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index);
					fehrestInfo[i][j][3] = fehrestInfoFileContent.substring(index, delimiterIndex);
					index = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index) + 1;
					// Field 4 is not read from the file. It is the row's position in its level,
					// which child rows name in their field 3 to point at their parent.
					fehrestInfo[i][j][4] = String.valueOf(j);
					delimiterIndex = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index);
					fehrestInfo[i][j][5] = fehrestInfoFileContent.substring(index, delimiterIndex);
					index = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index) + 1;
					delimiterIndex = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index);
					fehrestInfo[i][j][6] = fehrestInfoFileContent.substring(index, delimiterIndex);
					index = fehrestInfoFileContent.indexOf(Common.fehrestInfoDelimiter, index) + 1;
				}
				// One extra character separates one level's rows from the next level's.
				index++;
			}
			
			levelFirstVisiblePosition = new int[levelCount][2];
			
			// Starts with every level-0 row on screen, since currentlevelIndex is still 0 here.
			fehrestInfoPaintable = new String[levelItemCounts[currentlevelIndex]][];
			fehrestInfoPaintable_ForList = new String[levelItemCounts[currentlevelIndex]];
			for(int i = 0;i<levelItemCounts[currentlevelIndex];i++){
				fehrestInfoPaintable[i] = fehrestInfo[currentlevelIndex][i];
				fehrestInfoPaintable_ForList[i] = fehrestInfo[currentlevelIndex][i][0];
			}
		}
	}
	
	/**
	 * Reads a count, then that many three-field records into Common.pageInfo. After each record,
	 * index skips the delimiter and one more character. An unreadable file leaves Common.pageInfo
	 * as it was.
	 */
	private void InitialPageInfo(String pageInfoFileName){
		String pageInfoFileContent = CommonVariable.common.readUnicodeFile(pageInfoFileName, MainList.this);
		if(pageInfoFileContent != null){
			int index = pageInfoFileContent.indexOf(Common.pageInfoDelimiter);
			int fileCount = Integer.parseInt(pageInfoFileContent.substring(0, index));
			Common.pageInfo = new String[fileCount][3];
			index++;
			for(int i = 0; i < fileCount; i++){
				int delimiterIndex = pageInfoFileContent.indexOf(Common.pageInfoDelimiter, index + 1);
				Common.pageInfo[i][0] = pageInfoFileContent.substring(index, delimiterIndex);
				index = pageInfoFileContent.indexOf(Common.pageInfoDelimiter, index + 1) + 1;
				delimiterIndex = pageInfoFileContent.indexOf(Common.pageInfoDelimiter, index);
				Common.pageInfo[i][1] = pageInfoFileContent.substring(index, delimiterIndex);
				index = pageInfoFileContent.indexOf(Common.pageInfoDelimiter, index) + 1;
				delimiterIndex = pageInfoFileContent.indexOf(Common.pageInfoDelimiter, index);
				Common.pageInfo[i][2] = pageInfoFileContent.substring(index, delimiterIndex);
				index = pageInfoFileContent.indexOf(Common.pageInfoDelimiter, index) + 2;
			}
		}
	}
	
	private void listItemLongClickAction(){
	}
	
	private void listItemClickAction(int position){
			// Scroll state is saved before the list changes, so btnBackAction can return the
			// reader to the same place.
			levelFirstVisiblePosition[currentlevelIndex][0] = list.getFirstVisiblePosition();
			View v = list.getChildAt(0);
			levelFirstVisiblePosition[currentlevelIndex][1] = (v == null) ? 0 : v.getTop();
			
			// A field 5 other than "0" means the entry has a sub-list at the next level.
			if(!fehrestInfoPaintable[position][5].equals("0")){
				currentlevelIndex++;
				int index = 0;
				String parentIndex = fehrestInfoPaintable[position][4];
				// Children are the next-level rows whose field 3 equals the tapped row's field 4.
				// One pass counts them to size the arrays and a second fills them, so for a tapped
				// row at position 2, every next-level row with parent "2" is shown in file order.
				for(int i =0;i < levelItemCounts[currentlevelIndex]; i++){
					if(fehrestInfo[currentlevelIndex][i][3].equals(parentIndex)){
						index++;
					}
				}
				fehrestInfoPaintable = new String[index][];
				fehrestInfoPaintable_ForList = new String[index];
				index = 0;
				for(int i =0;i < levelItemCounts[currentlevelIndex]; i++){
					if(fehrestInfo[currentlevelIndex][i][3].equals(parentIndex)){
						fehrestInfoPaintable[index] = fehrestInfo[currentlevelIndex][i];
						fehrestInfoPaintable_ForList[index] = fehrestInfo[currentlevelIndex][i][0];
						index++;
					}
				}
				// The adapter is replaced only when at least one child matched.
				if (fehrestInfoPaintable_ForList != null && fehrestInfoPaintable_ForList.length > 0) {
					setListAdapter(new RowAdapter());
					setColor();
				}
			}else{
				// For a leaf entry, the static flag is set before ContextViewer starts, and text,
				// page number and both origin extras are sent empty.
				Common.contextViewer_isComeFromMainListORSearchORStudy = true;
				Intent contextViewer = new Intent(MainList.this, ContextViewer.class);
				contextViewer.putExtra("fileName", this.fehrestInfoPaintable[position][1]);
				contextViewer.putExtra("index", Integer.parseInt(this.fehrestInfoPaintable[position][2]));
				contextViewer.putExtra("fehrestElementID", Integer.parseInt(this.fehrestInfoPaintable[position][6]));
				contextViewer.putExtra("text", "");
				contextViewer.putExtra("pageNumber", "");
				contextViewer.putExtra("isComeHereFromStudy", "");
				contextViewer.putExtra("isComeHereFromSearch", "");
				startActivity(contextViewer);
			}
	}
	
	private void btnBackAction(){
		// Going up, the first shown row's field 3 is the position of their parent in the level
		// above, and that parent's own field 3 then selects its siblings as the new list. Rows
		// under level-0 entry 2 carry "2", so the list becomes every level-0 row whose field 3
		// equals that of entry 2. This step needs the current list to hold at least one row.
		if(currentlevelIndex != 0){
			int index = 0;
			String parentIndex = fehrestInfoPaintable[0][3];
			currentlevelIndex--;
			parentIndex = fehrestInfo[currentlevelIndex][Integer.parseInt(parentIndex)][3];
			for(int i =0;i < levelItemCounts[currentlevelIndex]; i++){
				if(fehrestInfo[currentlevelIndex][i][3].equals(parentIndex)){
					index++;
				}
			}
			fehrestInfoPaintable = new String[index][];
			fehrestInfoPaintable_ForList = new String[index];
			index = 0;
			for(int i =0;i < levelItemCounts[currentlevelIndex]; i++){
				if(fehrestInfo[currentlevelIndex][i][3].equals(parentIndex)){
					fehrestInfoPaintable[index] = fehrestInfo[currentlevelIndex][i];
					fehrestInfoPaintable_ForList[index] = fehrestInfo[currentlevelIndex][i][0];
					index++;
				}
			}
			if(fehrestInfoPaintable_ForList != null && fehrestInfoPaintable_ForList.length > 0){
				setListAdapter(new RowAdapter());
				setColor();
			}
			// Restores the scroll saved when this level was left, once the new adapter is in
			// place.
			list.setSelectionFromTop(levelFirstVisiblePosition[currentlevelIndex][0], levelFirstVisiblePosition[currentlevelIndex][1]);
		}else{
			finish();
		}
	}
	
	private void GenerateHeadContent(){
		headContent = "<head><style type=\"text/css\">@font-face {font-family: normalFont;src: url(\"" + Common.fontsystemName + "\")}";
		headContent += "p {font-family: normalFont;}</style></html>";
	}
	
	/**
	 * Each label's first character is an alignment marker. It becomes the view's tag, right when
	 * it matches Common.paragraphAlign_RIGHTDelimiter and left otherwise, and the text is shown
	 * without it; onCreateContextMenu reads this tag back.
	 */
	private class RowAdapter extends ArrayAdapter<String> {
		public RowAdapter() {
			super(MainList.this, R.layout.list_row, fehrestInfoPaintable_ForList);
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.list_row, parent, false);
			}
			// Reused rows are recolored on every bind, just as new rows are.
			Common.setColor(row);
			CustomTextView row_lblItem = (CustomTextView) row.findViewById(R.id.row_lblItem);
			if(fehrestInfoPaintable[position][0].substring(0, 1).equals(Common.paragraphAlign_RIGHTDelimiter)){
				row_lblItem.setTag(Common.paragraphAlign_RIGHTDelimiter);
			}else{
				row_lblItem.setTag(Common.paragraphAlign_LEFTDelimiter);
			}
			row_lblItem.setText(fehrestInfoPaintable[position][0].substring(1));
			return (row);
		}
	}
	
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override 
		public boolean onSingleTapUp(MotionEvent ev) {
			// Only taps in the footer strip, the last topBottomBorder pixels of the screen height,
			// are checked, and the right third acts as a Back button. On a 480 by 800 screen with
			// a 40-pixel border, a tap at (400, 780) goes back, while one at (400, 700) lies above
			// the strip and is ignored.
			if(ev.getY() > screenHeight - Common.topBottomBorder && ev.getY() <= screenHeight && ev.getX() > screenWidth * 2 / 3){
				btnBackAction();
			}else if(ev.getY() > screenHeight - Common.topBottomBorder && ev.getY() <= screenHeight && ev.getX() > screenWidth * 1 / 3){
			}
			return true;
		}
	    @Override
	    public boolean onDown(MotionEvent ev) { 
	        return true;
	    }
	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	    	// Scrolls and flings that reach the activity are reported as handled and take no
	    	// action.
	    	return true;
	    }
	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	    	return true;
	    }
	    @Override
	    public void onLongPress(MotionEvent e) {}
	    @Override
	    public void onShowPress(MotionEvent e) {
	    }
	}

	
}
