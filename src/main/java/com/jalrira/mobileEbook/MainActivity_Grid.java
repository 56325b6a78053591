/*
 * Shows the ebook's main menu as a full-screen grid, with one cell for each of Common.sectionCount
 * entries, framed by borders and textures drawn through Common. On creation it reads the display
 * size and draws the frame. It then picks a column count and equal side margins so the grid is
 * centred, and binds MenuAdapter, which fills each cell from Common.sectionIcons and
 * Common.sectionInfo. A tap on a cell goes to showSelectedItemForm, which maps the position to an
 * ebook section or to one of the fixed entries after the sections. Touches that reach the activity
 * go to a gesture detector, where a tap in the footer's right third, like the back key, opens
 * Finish and closes this screen.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CommonVariable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainActivity_Grid extends Activity {
    /**
     * Created at the end of initialActivity; onTouchEvent relies on it being set by then.
     */
    GestureDetector gestureDetector;
    private GridView gridView;
    /**
     * Stays zero until initialActivity reads the display; both the layout math and the exit tap
     * test use these.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    int itemsDistance=10;//Distance between grid view items.
    /**
     * Fixed cell width used with itemsDistance to work out how many columns fit and how wide the
     * side margins are.
     */
    int gridViewItemWidth=110;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity_grid);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        initialActivity();//Initial Activity.
        //If the application must exit, then exit from this form.
        if (Common.mustApplicationExit)
        	this.finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev){
        // Every touch that reaches the activity goes to the detector; only onSingleTapUp acts on
        // it.
        return gestureDetector.onTouchEvent(ev);
    }
    /**
     * Claims every gesture but acts only on a single tap.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent ev){
            // Returning true claims the down event, so the detector goes on to report the tap that
            // follows it.
            return true;
        }
        @Override
        public void onShowPress(MotionEvent ev){
        }
        /**
         * The hit area is the bottom border band, the last Common.topBottomBorder pixels of
         * height, within the right third of the width. With a width of 480, x must exceed 320.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent ev){
            //If user tap on the "خروج" item.
            if (ev.getY() > (screenHeight - Common.topBottomBorder) && ev.getY() <= screenHeight
                      && ev.getX() > (screenWidth*2/3))
            	btnExitAction();//Call "btnExitAction" method.
            return true;
        }
        @Override
        public void onLongPress(MotionEvent ev){
        }
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY){
           return true;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
        	return true;
        }
    }
    @Override
    public void onBackPressed(){
    	// Back behaves like the exit item, so it leads to the Finish screen instead of only
    	// closing this one.
    	btnExitAction();
    }
    //***********************************PRIVATE SUBS******************************************************
    private void initialActivity(){
        // This must come first, because initializeActivitiesLayout and the grid sizing below both
        // read screenWidth and screenHeight.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        initializeActivitiesLayout();//Initialize this activity layout.
        
        //Setting gridView width and height.
        gridView = (GridView)findViewById(R.id.mainActivity_gridview);
        // Each column takes a cell width plus the gap, out of the screen width less both side
        // borders and 2 more pixels. With a width of 480 and a leftRightBorder of 20:
        // (480-40-2)/120 = 3 columns.
        int viewableWidthItemCount=(screenWidth - (Common.leftRightBorder * 2)-2)/(gridViewItemWidth+itemsDistance);
        // Rows are counted the same way, each row being the icon height plus fixed label and gap
        // allowances.
        int viewableHeightItemCount=(screenHeight - (Common.topBottomBorder * 2)-2)/(Common.iconHeight +30+10+itemsDistance);
        int embedWidthItemCount;
        // If the screen cannot show more cells than there are entries, every visible column is
        // used. Otherwise a near-square layout keeps a few entries from stretching into one wide
        // row.
        if (viewableWidthItemCount * viewableHeightItemCount <= Common.sectionCount)
        	embedWidthItemCount=viewableWidthItemCount;
        else{   
    	    // For 5 sections: sqrt 2.236, ceil 3.0, so 3 columns.
    	    embedWidthItemCount=(int) Math.ceil(Math.sqrt(Common.sectionCount));
    	    // No more columns than fit the screen.
    	    if (embedWidthItemCount > viewableWidthItemCount)
    	    	embedWidthItemCount=viewableWidthItemCount;
        }
        // The width of n cells is n*(cell+gap) less the trailing gap, and the rest is split
        // evenly. For 3 columns on a width of 480: (480-(120*3-10))/2 = 65 on each side.
        int gridView_MarginLeftRight=(screenWidth-((gridViewItemWidth+itemsDistance)*embedWidthItemCount-itemsDistance))/2;
        gridView.setNumColumns(embedWidthItemCount);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)gridView.getLayoutParams();
        params.setMargins(gridView_MarginLeftRight, 10, gridView_MarginLeftRight, 10);
        
        //This code for setting same selector for all gridView items.
        StateListDrawable states = new StateListDrawable();
        Bitmap bitmap= CommonVariable.common.createImage("23",this);
        // Pressed and focused states both show the one bitmap from createImage; other states get
        // no drawable.
        states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(bitmap));
        states.addState(new int[] {android.R.attr.state_focused}, new BitmapDrawable(bitmap));
        gridView.setSelector(states);
                
        //Initial main menu form.
        gridView.setAdapter(new MenuAdapter(this));
        // The position is passed on unchanged; showSelectedItemForm does the mapping.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id){
	        	showSelectedItemForm(position);
            }
        });
        
        //Use this code for activity gesture control.
        gestureDetector=new GestureDetector(this, new GestureListener());  
    } 
    /**
     * Draws the frame around the grid: borders, top and bottom edges and textures, the exit text
     * in the footer, and a background sized to the screen less a border on each side. It reads
     * screenWidth and screenHeight, so it runs only after initialActivity has set them.
     */
    private void initializeActivitiesLayout(){
    	Common.drawBorders((RelativeLayout)findViewById(R.id.header_rtlBorderTop1), 
                (RelativeLayout)findViewById(R.id.header_rtlBorderTop2), 
                (RelativeLayout)findViewById(R.id.footer_rtlBorderBottom1), 
                (RelativeLayout)findViewById(R.id.footer_rtlBorderBottom2),
                (RelativeLayout)findViewById(R.id.leftVerticalBorder_rtlBackGround), 
                (RelativeLayout)findViewById(R.id.rightVerticalBorder_rtlBackGround));
    
    	Common.drawTopEdge(((ImageView)findViewById(R.id.header_imgTopEdgeLeft)), 
                ((ImageView)findViewById(R.id.header_imgTopEdgeRight)));
    
    	Common.drawTopBackground(((RelativeLayout)findViewById(R.id.header_rtlTopBgTexture)), screenWidth);
    	Common.drawBottomEdge(((ImageView)findViewById(R.id.footer_imgBottomEdgeLeft)), ((ImageView)findViewById(
                R.id.footer_imgBottomEdgeRight)), screenWidth);
    
    	Common.drawBottomBackground(((RelativeLayout)findViewById(R.id.footer_rtlBottomBgTexture)), screenWidth);
    	Common.drawBottomRightString(((TextView)findViewById(R.id.footer_lblBottomRightString)), R.string.btnExitText, -7);
    	Common.drawBackground(((RelativeLayout)findViewById(R.id.mainActivity_rtlBackGround)), screenWidth - (
                Common.leftRightBorder *2), screenHeight - (Common.topBottomBorder *2));
    }
    /**
     * Starts Finish and then finishes this activity, so leaving Finish does not land back on this
     * menu.
     */
    private void btnExitAction(){
        Intent finish = new Intent(MainActivity_Grid.this, Finish.class);
        startActivity(finish);
        MainActivity_Grid.this.finish();        
    }  
    /**
     * Positions count from 0 and sections from 1. The first sectionCount-extraSectionCount
     * positions are ebook sections, and the next four are fixed entries. With sectionCount 9 and
     * extraSectionCount 4, positions 0-4 open sections, 5, 6 and 7 open SectionList with
     * GoToStudyPage, NotList and Search, and 8 opens HelpList.
     */
    private void showSelectedItemForm(int position){
    	 // Set before any branch, so it changes even when no activity is opened.
    	 Common.currentSectionNumber=position+1;
		 if (position+1 <= Common.sectionCount-Common.extraSectionCount){//If one of the sections of ebook pressed.
			 // A section whose column 2 is empty opens nothing; otherwise columns 2 and 6 go to
			 // MainList as the two file name extras.
			 if (!Common.sectionInfo[position][2].equals("")){
				 Intent mainList = new Intent(MainActivity_Grid.this, MainList.class);
				 mainList.putExtra("fehrestInfoFileName",Common.sectionInfo[position][2]);
				 mainList.putExtra("pageInfoFileName",Common.sectionInfo[position][6]);
				 startActivity(mainList);
			 }
		 }
		 else if (Common.sectionCount>0 && position+1 == Common.sectionCount-Common.extraSectionCount+1){//شروع به مطالعه.
			 Intent sectionList = new Intent(MainActivity_Grid.this, SectionList.class);
			 sectionList.putExtra("destinationForm", "GoToStudyPage");
			 startActivity(sectionList);
		 }
		 else if (Common.sectionCount>0 && position+1 == Common.sectionCount-Common.extraSectionCount+2){//یادداشت ها.
			 Intent sectionList = new Intent(MainActivity_Grid.this, SectionList.class);
			 sectionList.putExtra("destinationForm", "NotList");
			 startActivity(sectionList);
		 }
		 else if (Common.sectionCount>0 && position+1 == Common.sectionCount-Common.extraSectionCount+3){//جستجو.
			 Intent sectionList = new Intent(MainActivity_Grid.this, SectionList.class);
			 sectionList.putExtra("destinationForm", "Search");
			 startActivity(sectionList);
		 }
		 else if (position+1 == Common.sectionCount-Common.extraSectionCount+4){//راهنما.
			 Intent helpList = new Intent(MainActivity_Grid.this, HelpList.class);
			 startActivity(helpList);
		 }
    }
    /**
     * Backs the grid with one cell per Common.sectionCount; each item and its id is just the
     * position.
     */
    public class MenuAdapter extends BaseAdapter{
        private LayoutInflater layoutInflater;
        public MenuAdapter(Context context){
            layoutInflater = LayoutInflater.from(context);
        }
       @Override
       public int getCount(){
    	   //Return the count of SectionCount.
           return Common.sectionCount;
       }
       @Override
       public Object getItem(int position){
           return position;
       }
       @Override
       public long getItemId(int position){
           return position;
       }
       @Override
       public View getView(int position, View convertView, ViewGroup parent) {
           ViewHolder holder;
           if (convertView == null) {
               convertView = layoutInflater.inflate(
                		   R.layout.mainactivity_grid_griditem, null);
               holder = new ViewHolder();
               holder.gridViewItemIcon = (ImageView) convertView
                       .findViewById(R.id.mainactivity_grid_griditem_icon);
               holder.gridViewItemLabel = (TextView) convertView
                       .findViewById(R.id.mainactivity_grid_griditem_label);
               convertView.setTag(holder);
           } else {
               holder = (ViewHolder) convertView.getTag();
           }
		   // Common.sectionIcons and Common.sectionInfo need at least sectionCount entries, or
		   // this throws ArrayIndexOutOfBoundsException.
		   holder.gridViewItemIcon.setImageBitmap(Common.sectionIcons[position]);
           holder.gridViewItemLabel.setText(Common.sectionInfo[position][0]);
           Common.setFont(holder.gridViewItemLabel);
           return convertView;
       }
   }
   /**
    * Holds a cell's icon and label so getView skips findViewById on recycled cells.
    */
   static class ViewHolder{
       ImageView gridViewItemIcon;
       TextView gridViewItemLabel;
   }
}
