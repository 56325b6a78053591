/*
 * Shows one page at a time of a book whose text files mark each page with a delimiter, page
 * number, delimiter marker, rendering that page's slice of the file in a WebView with a generated
 * head of scripts, selection colour and fonts. onCreate picks the starting file and index from the
 * intent (main list, study or search), initialActivity builds the views and calls
 * initialPreviousPage, and tap zones in GestureListener turn pages through initialPreviousPage and
 * initialNextPage, which also step into the previous or next numbered file. The options screen
 * returns a choice to onActivityResult, which switches to the selectable BTWebView for sending or
 * saving a note, changes the font, or jumps to a page. Page, file and view state are shared with
 * other screens through static fields of Common.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CommonVariable;
import CustomClass.CustomDataBase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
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

import com.brandontate.androidwebviewselection.BTWebView;

import java.io.IOException;
import java.util.Arrays;

public class ContextViewer extends Activity {

    Activity thisActivity;
    
    /**
     * wvMain shows the page for reading; wvEdit shows the same page with images removed so text
     * can be selected, and the code keeps only one of them visible at a time.
     */
    WebView wvMain;
    BTWebView wvEdit;

    TextView footer_lblBottomLeftString,
            footer_lblBottomRightString;

    /**
     * Read once in initialActivity and used both for the tap zones and for sizing the drawn
     * background.
     */
    int screenWidth = 0;
    int screenHeight = 0;

    /**
     * These two fields drive the zoom runnable: isPageLoaded is set by wvMain's onBodyLoad, and
     * zoomStep 0 means the next step is a zoom-in.
     */
    int zoomStep = 0;
    boolean isPageLoaded = false;
    final Handler handlerZoom = new Handler();

    /**
     * text holds the whole current numbered file, and headContent the generated head that goes in
     * front of every page slice.
     */
    String text;
    String headContent = "";

    /**
     * fileName is the number of the file held in text; startPageIndex (inclusive) and endPageIndex
     * (exclusive) bound the shown page inside it, and particularIndex is the index a page is
     * opened from.
     */
    int fileName = 0;
    int particularIndex, startPageIndex, endPageIndex;

    /**
     * The shown page number as a string, mirrored into Common.contextViewer_strPageNumber whenever
     * a page is loaded.
     */
    String currentPageNumber = "1";
    /**
     * Lowercased title of the wvEdit context menu item that the menu listener triggers
     * automatically.
     */
    String ContextMenu_ActionName = "";
    GestureDetector gestureDetector;

    /**
     * fehrestElementID is scrolled to after a load from the main list; onCreate sets at most one
     * of the three route flags.
     */
    int fehrestElementID;
    boolean isComeHereFromMainList = false;
    boolean isComeHereFromStudy = false;
    boolean isComeHereFromSearch = false;
    boolean isScrollable = false;

    /**
     * selectedItemNumber is the 1-based choice from the options screen, -1 when none is active;
     * searchResultListSelectedIndex points into arSearchResult, and the four analysed terms are
     * highlighted after each load.
     */
    int selectedItemNumber = -1;
    int searchResultListSelectedIndex = -1;
    String searchText_Analysed1,
            searchText_Analysed2,
            searchText_Analysed3,
            searchText_Analysed4;

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Every touch on the activity goes to the detector built at the end of initialActivity,
        // whose listener maps taps to actions.
        return gestureDetector.onTouchEvent( event );
    }

    @Override
    public void onBackPressed() {
        // The back key behaves exactly like a tap on the bottom-right zone.
        btnBackAction();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contextviewer);
        
        this.getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The file number arrives as a string extra and is parsed here.
            fileName = Integer.parseInt(extras.getString("fileName"));

            // Both route extras empty means the main list: the file is read from storage and the
            // start index and element id come directly as int extras.
            if (extras.getString("isComeHereFromStudy").equals("") &&
                    extras.getString("isComeHereFromSearch").equals("")) {
                //Has come from MainList
                isComeHereFromMainList = true;
                text = CommonVariable.common.readUnicodeFile(fileName,this);
                particularIndex = extras.getInt("index");
                fehrestElementID = extras.getInt("fehrestElementID");
            }
            else {
                if (extras.getString("isComeHereFromStudy").equals("true")) {
                    //Has come from Study
                    text = extras.getString("text");
                    // The index lands past the page marker: a marker found at 100 for page "12"
                    // gives 100 + 2 + 3 = 105, and initialPreviousPage then looks back from there
                    // for the delimiter that opens the page.
                    particularIndex = text.indexOf(Common.pageDelimiter + extras.getString("pageNumber") + Common.pageDelimiter, 0) +
                            extras.getString("pageNumber").length() + 3;
                    isComeHereFromStudy = true;
                }
                if (extras.getString("isComeHereFromSearch").equals("true")) {
                    //Has come from Search
                    text = CommonVariable.common.readUnicodeFile(fileName,this);
                    // The search route reads the file like the main list but locates the page like
                    // the study route, and keeps the terms and the result position for
                    // highlighting and for stepping between results.
                    particularIndex = text.indexOf(Common.pageDelimiter + extras.getString("pageNumber") + Common.pageDelimiter, 0) +
                            extras.getString("pageNumber").length() + 3;
                    isComeHereFromSearch = true;
                    searchText_Analysed1 = extras.getString("searchText_Analysed1");
                    searchText_Analysed2 = extras.getString("searchText_Analysed2");
                    searchText_Analysed3 = extras.getString("searchText_Analysed3");
                    searchText_Analysed4 = extras.getString("searchText_Analysed4");
                    searchResultListSelectedIndex = extras.getInt("searchResultListSelectedIndex");
                }
            }
            // The views are only set up when extras are present.
            initialActivity();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting zoom runnable; without this it would keep posting itself after
        // the activity is gone.
        handlerZoom.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the one btnBottomLeftAction uses when opening the options screen.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data.hasExtra("Result")) {
                // The returned "Result" is zero-based, so 0 maps to case 1 and 2 maps to case 3;
                // there is no branch for 4, so that choice does nothing here.
                selectedItemNumber = data.getExtras().getInt("Result") + 1;
                switch (selectedItemNumber) {
                    // The lazy pattern stops at the first '>', so "<img src=a.png> text" loses
                    // only the tag; two calls are needed because the patterns are case-sensitive.
                    // The footer is relabelled for sending the selection.
                    case 1:
                        //کپی
                        wvEdit.loadDataWithBaseURL( "file:///android_asset/", "<html><head>" + headContent + text.substring(startPageIndex, endPageIndex)
                                        .replaceAll("<img.+?>", "")
                                        .replaceAll("<IMG.+?>", "") + "</html>", "text/html",
                                "UTF-8", null);
                        wvMain.setVisibility(View.INVISIBLE);
                        wvEdit.setVisibility(View.VISIBLE);
                        footer_lblBottomLeftString.setText(R.string.btnSendText);
                        footer_lblBottomRightString.setText(R.string.btnCancelText);
                        
                        break;
                    // Same image-free load into wvEdit as case 1, but with footer labels for
                    // saving; selectedItemNumber 2 makes btnBottomLeftAction store the selection
                    // as a note.
                    case 2:
                    	//یادداشت
                        wvEdit.loadDataWithBaseURL( "file:///android_asset/", "<html><head>" + headContent + text.substring(startPageIndex, endPageIndex)
                                        .replaceAll("<img.+?>", "")
                                        .replaceAll("<IMG.+?>", "") + "</html>", "text/html",
                                "UTF-8", null);
                        wvMain.setVisibility(View.INVISIBLE);
                        wvEdit.setVisibility(View.VISIBLE);
                        footer_lblBottomLeftString.setText(R.string.btnSaveText);
                        footer_lblBottomRightString.setText(R.string.btnCancelText);
                        
                        break;
                    case 3:
                    	//تغییر فونت
                        Common.changeFont();
                        
                        // The font only lives in headContent, so it is rebuilt before the same
                        // page slice is reloaded into wvMain.
                        GenerateHeadContent();
                        wvMain.loadDataWithBaseURL("file:///android_asset/", "<html><head>" +
                                headContent + text.substring(startPageIndex, endPageIndex) + "</html>",
                                "text/html", "UTF-8", null);
                        
                        break;
                    case 5:
                    	//صفحه مورد نظر
                        if (currentPageNumber != Common.contextViewer_strPageNumber &&
                                Common.contextViewer_strPageNumber != "") {
                            if (Common.contextViewer_strPageNumber.length() > 0) {

                                // Each pageInfo row holds a file name, first page and last page as
                                // strings: a row {"3","101","150"} matches page "120" and file 3
                                // is read. If the marker is not in that file, the loop moves on to
                                // later rows.
                                for (int i=0; i < Common.pageInfo.length; i++) {
                                    if (Integer.parseInt(Common.contextViewer_strPageNumber) >= Integer.parseInt(Common.pageInfo[i][1]) &&
                                            Integer.parseInt(Common.contextViewer_strPageNumber) <= Integer.parseInt(Common.pageInfo[i][2])) {
                                        String fileName = Common.pageInfo[i][0];
                                        text = CommonVariable.common.readUnicodeFile(fileName,this);

                                        if (text.indexOf(Common.pageDelimiter + Common.contextViewer_strPageNumber + Common.pageDelimiter, 0) >= 0) {
                                            this.fileName = Integer.parseInt(fileName);
                                            particularIndex = text.indexOf(Common.pageDelimiter + Common.contextViewer_strPageNumber + Common.pageDelimiter, 0) +
                                                    Common.contextViewer_strPageNumber.length() + 3;
                                            // Opening from the index just past the marker shows
                                            // the page that marker introduces, and updates
                                            // currentPageNumber and the header.
                                            initialPreviousPage(particularIndex);

                                            currentPageNumber = Common.contextViewer_strPageNumber;
                                            break;
                                        }
                                    }
                                }
                                // After the loop the shared number is reset to currentPageNumber:
                                // on success it already equals the new page, and when no row
                                // matched it goes back to the page still shown.
                                Common.contextViewer_strPageNumber = currentPageNumber;
                            }
                            else {
                                Common.contextViewer_strPageNumber = currentPageNumber;
                            }
                        }
                        
                        break;
                }
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void initialActivity() {
        // Kept so the gesture listener can hand the activity to readUnicodeFile.
        thisActivity = this;

        //Get screen dimensions
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        wvMain = (WebView)findViewById(R.id.contextviewer_wvMain);
        wvEdit = (BTWebView)findViewById(R.id.contextviewer_wvEdit);
        wvEdit.parentName = "contextviewer";
        
        //Call GenerateHeadContent function to generate headContent variable that contain font details
        GenerateHeadContent();
                
        //Adjust activity layout
        initializeActivitiesLayout();

        //Set color
        setColor();
        
        //ساخت و اعمال تنظیمات وب ویو
        wvMain.getSettings().setJavaScriptEnabled(true);
        // Zoom support is needed because the zoom runnable calls zoomIn and zoomOut after each
        // load.
        wvMain.getSettings().setBuiltInZoomControls(true);
        wvMain.getSettings().setSupportZoom(true); //Set whether the WebView supports zoom
        wvMain.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wvMain.setWebChromeClient(new WebChromeClient());
        
        // Returning true consumes long clicks on wvMain, so selection is only possible in wvEdit.
        wvMain.setOnLongClickListener(new View.OnLongClickListener() {
		    @Override
		    public boolean onLongClick(View v) {
		    	return true;
		    }
		});
        
        // Both views expose their interface under the name "jsInterface" for the page scripts to
        // call onBodyLoad and the media methods.
        wvMain.addJavascriptInterface(new wvMain_JavaScriptInterface(), "jsInterface");
        wvEdit.addJavascriptInterface(new wvEdit_JavaScriptInterface(), "jsInterface");
        
        // When the Common flag is not set, the page number saved in Common is reopened from the
        // current file number instead of the index worked out in onCreate.
        if (!Common.contextViewer_isComeFromMainListORSearchORStudy) {
        	if (Common.contextViewer_strPageNumber != null && !Common.contextViewer_strPageNumber.equals("")) {
        		text  = CommonVariable.common.readUnicodeFile(fileName,this);
                particularIndex = text.indexOf(Common.pageDelimiter + Common.contextViewer_strPageNumber + Common.pageDelimiter, 0) +
                		Common.contextViewer_strPageNumber.length() + 3;
        	}
        }
        
        // Loads the page containing particularIndex; the flag is then cleared, so a later creation
        // takes the branch above unless another screen sets it again.
        initialPreviousPage(particularIndex);
        Common.contextViewer_isComeFromMainListORSearchORStudy = false;
        
        //After each page load, zoom in once and then back out again

        zoomStep = 0;
        
        // The runnable reposts itself every 500 ms until onDestroy. isPageLoaded is set by
        // wvMain's onBodyLoad; the zoom-out 500 ms after the zoom-in clears it, so each load gets
        // one in/out pair.
        final Runnable runnableHandlerZoom = new Runnable() {

            public final void run() {
                if (isPageLoaded) {
                    if (zoomStep == 0) {
                        wvMain.zoomIn();
                        zoomStep++;
                        handlerZoom.postDelayed(this, 500);
                    }
                    else {
                        wvMain.zoomOut();
                        isPageLoaded = false;
                        zoomStep = 0;
                        handlerZoom.postDelayed(this, 500);
                    }
                }
                else
                    handlerZoom.postDelayed(this, 500);
            }
        };
        // The first run comes after 500 ms; from then on each run posts the next one.
        handlerZoom.postDelayed(runnableHandlerZoom, 500);
        
        // The footer labels are looked up here and relabelled by onActivityResult, btnBackAction
        // and btnBottomLeftAction.
        footer_lblBottomRightString = (TextView) findViewById(R.id.footer_lblBottomRightString);
        footer_lblBottomLeftString = (TextView) findViewById(R.id.footer_lblBottomLeftString);

        wvEdit.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

               // Each item whose lowercased title equals ContextMenu_ActionName is performed, and
               // the menu is then cleared so it never appears on screen.
               for (int i=0; i<menu.size(); i++) {
                   if (menu.getItem(i).getTitle().toString().toLowerCase().equals(ContextMenu_ActionName)) {
                       menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                   }
               }

               menu.clear();
            }
        });
        
        // Created last; onTouchEvent relies on this detector being set.
        gestureDetector = new GestureDetector(this, new GestureListener() );
    }

    /**
     * Maps single taps to four zones; other gestures are consumed without action.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent ev) {
            // Returning true from onDown lets the detector follow the gesture through to
            // onSingleTapUp.
            isScrollable = true;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }
        
        @Override
        public void onLongPress(MotionEvent ev) {
            
        }
        
        @Override
        public void onShowPress(MotionEvent ev) {
            
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent ev) {

            // The screen has four tap zones. The bottom strip of height topBottomBorder is split
            // into a right third (back) and a left third (options or send). The top strip, used
            // only in NORMALSTATE, is split into a right third (forward) and a left third
            // (backward). With screenWidth 720, right means x > 480 and left means x < 240.
            // Multiplying before dividing keeps 2 / 3 from truncating to 0.
            if (ev.getY() > screenHeight - Common.topBottomBorder &&
                    ev.getY() <= screenHeight &&
                    ev.getX() > screenWidth * 2 / 3) {
                btnBackAction();
            }
            else if (ev.getY() > (screenHeight - Common.topBottomBorder) &&
                    ev.getY() <= screenHeight &&
                    ev.getX() < (screenWidth * 1 / 3)) {
                btnBottomLeftAction();
            }
            else if (Common.ContextViewer_State == Common.NORMALSTATE) {
                if (ev.getY() <= Common.topBottomBorder &&
                        ev.getX() > screenWidth * 2 / 3) {
                    // On the search route, unless the last result is shown, a forward tap jumps to
                    // the page of the next search result, found through pageInfo as in case 5 of
                    // onActivityResult.
                    if (isComeHereFromSearch && (searchResultListSelectedIndex < CommonVariable.common.arSearchResult.size() - 1)) {
                        searchResultListSelectedIndex++;

                        Common.contextViewer_strPageNumber = CommonVariable.common.arSearchResult.get(searchResultListSelectedIndex).get("pageNumber");
                        if (Common.contextViewer_strPageNumber.length() > 0) {

                            for (int i=0; i < Common.pageInfo.length; i++) {
                                if (Integer.parseInt(Common.contextViewer_strPageNumber) >= Integer.parseInt(Common.pageInfo[i][1]) &&
                                        Integer.parseInt(Common.contextViewer_strPageNumber) <= Integer.parseInt(Common.pageInfo[i][2])) {
                                    String fileName = Common.pageInfo[i][0];
                                    text = CommonVariable.common.readUnicodeFile(fileName,thisActivity);

                                    if (text.indexOf(Common.pageDelimiter + Common.contextViewer_strPageNumber + Common.pageDelimiter, 0) >= 0) {
                                        ContextViewer.this.fileName = Integer.parseInt(fileName);
                                        particularIndex = text.indexOf(Common.pageDelimiter + Common.contextViewer_strPageNumber + Common.pageDelimiter, 0) +
                                                Common.contextViewer_strPageNumber.length() + 3;
                                        initialPreviousPage(particularIndex);

                                        currentPageNumber = Common.contextViewer_strPageNumber;
                                        break;
                                    }
                                }
                            }
                            Common.contextViewer_strPageNumber = currentPageNumber;
                        }
                        else {
                            Common.contextViewer_strPageNumber = currentPageNumber;
                        }
                    }
                    else if (!currentPageNumber.equals(String.valueOf(Integer.parseInt(Common.totalPages) +
                            Integer.parseInt(Common.startPage) - 1))) {
                        // endPageIndex is the delimiter opening the next marker; searching from
                        // two past it finds the closing delimiter, and +1 is the first character
                        // of the next page. With no later delimiter, -1 + 1 = 0 tells
                        // initialNextPage to open the next file.
                        initialNextPage(text.indexOf(Common.pageDelimiter, endPageIndex + 2) + 1);
                    }
                }
                else if (ev.getY() <= Common.topBottomBorder &&
                        ev.getX() < (screenWidth * 1 / 3)) {
                    // On the search route, unless the first result is shown, a backward tap jumps
                    // to the previous result's page.
                    if (isComeHereFromSearch && searchResultListSelectedIndex > 0) {
                        searchResultListSelectedIndex--;
                        
                        Common.contextViewer_strPageNumber = CommonVariable.common.arSearchResult.get(searchResultListSelectedIndex).get("pageNumber");
                        if (Common.contextViewer_strPageNumber.length() > 0) {

                            for (int i=0; i < Common.pageInfo.length; i++) {
                                if (Integer.parseInt(Common.contextViewer_strPageNumber) >= Integer.parseInt(Common.pageInfo[i][1]) &&
                                        Integer.parseInt(Common.contextViewer_strPageNumber) <= Integer.parseInt(Common.pageInfo[i][2])) {
                                    String fileName = Common.pageInfo[i][0];
                                    text = CommonVariable.common.readUnicodeFile(fileName,thisActivity);

                                    if (text.indexOf(Common.pageDelimiter + Common.contextViewer_strPageNumber + Common.pageDelimiter, 0) >= 0) {
                                        ContextViewer.this.fileName = Integer.parseInt(fileName);
                                        particularIndex = text.indexOf(Common.pageDelimiter + Common.contextViewer_strPageNumber + Common.pageDelimiter, 0) +
                                                Common.contextViewer_strPageNumber.length() + 3;
                                        initialPreviousPage(particularIndex);

                                        currentPageNumber = Common.contextViewer_strPageNumber;
                                        break;
                                    }
                                }
                            }
                            Common.contextViewer_strPageNumber = currentPageNumber;
                        }
                        else {
                            Common.contextViewer_strPageNumber = currentPageNumber;
                        }
                    }
                    else if (!currentPageNumber.equals(Common.startPage)) {
                        // startPageIndex - 2 lies inside the current marker, so lastIndexOf finds
                        // its opening delimiter and -1 steps into the previous page's text. If
                        // that delimiter is at 0, the result is -1 and initialPreviousPage moves
                        // to the previous file.
                        initialPreviousPage(text.lastIndexOf(Common.pageDelimiter, startPageIndex - 2) - 1);
                    }
                }
            }

            return true;
        }
    }
    
    private void initializeActivitiesLayout() {
        // Laying out resets the view state to NORMALSTATE, so each opening starts outside edit mode.
        Common.ContextViewer_State = Common.NORMALSTATE;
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
        Common.drawTopBackground((RelativeLayout) findViewById(R.id.
                header_rtlTopBgTexture), screenWidth);
        Common.drawBottomEdge(
                (ImageView) findViewById(R.id.footer_imgBottomEdgeLeft),
                (ImageView) findViewById(R.id.footer_imgBottomEdgeRight), screenWidth);
        Common.drawBottomBackground((RelativeLayout) findViewById(R.id.
                footer_rtlBottomBgTexture), screenWidth);
        // The footer starts as back on the right and options on the left; the action methods swap
        // these labels when entering or leaving edit mode.
        Common.drawBottomRightString(
                (TextView) findViewById(R.id.footer_lblBottomRightString),
                R.string.btnBackText, -4);
        Common.drawBottomLeftString(
                (TextView) findViewById(R.id.footer_lblBottomLeftString),
                R.string.btnOptionText, -4);
       	((TextView) findViewById(R.id.footer_lblBottomRightString)).
       				getPaint().
       				setAntiAlias(true);
        // The background fills the area inside the borders: a 720-pixel width with leftRightBorder
        // 20 leaves 680.
        Common.drawBackground((RelativeLayout) findViewById(
                R.id.contextviewer_rtlBackGround),
                screenWidth - Common.leftRightBorder * 2,
                screenHeight - Common.topBottomBorder * 2);
    }
    
    private void setColor() {
        // A transparent colour lets the drawn background show through both views.
        wvMain.setBackgroundColor(Color.TRANSPARENT);
        wvEdit.setBackgroundColor(Color.TRANSPARENT);
    }
    
    private void btnBackAction() {
        // Back acts only in NORMALSTATE and SELECTIONTEXTSTATE (edit mode).
        switch (Common.ContextViewer_State) {
            case Common.NORMALSTATE:
                finish();
                break;
            case Common.SELECTIONTEXTSTATE:
                // Setting this title makes the wvEdit context menu listener perform the item of
                // that name the next time the menu is built.
                ContextMenu_ActionName = "stop selecting text";
                wvMain.setVisibility(View.VISIBLE);
                wvEdit.setVisibility(View.INVISIBLE);
                footer_lblBottomRightString.setText(R.string.btnBackText);
                footer_lblBottomLeftString.setText(R.string.btnOptionText);
                Common.ContextViewer_State = Common.NORMALSTATE;
                // Clearing the choice keeps later bottom-left taps from sending or saving.
                selectedItemNumber = -1;
                break;
        }
    }
    
    private void btnBottomLeftAction() {
        switch (Common.ContextViewer_State) {
            case Common.NORMALSTATE:
                // The options screen gets the current page and reports its choice to
                // onActivityResult under request code 1.
                Intent contextViewer_Option = new Intent(this, ContextViewer_Option.class);
                contextViewer_Option.putExtra("currentPageNumber", currentPageNumber);
                startActivityForResult(contextViewer_Option, 1);
                // OPTIONSTATE marks the options screen as open. Page turning in the top strip works
                // only in NORMALSTATE.
                Common.ContextViewer_State = Common.OPTIONSTATE;
                break;
            case Common.SELECTIONTEXTSTATE:
                // Sending needs a non-empty selection and keeps edit mode, so more text can be
                // sent before pressing back.
                if (selectedItemNumber == 1 && wvEdit.selectedText.length() > 0) {
                    Intent contextViewer_Send = new Intent(this, Send.class);
                    contextViewer_Send.putExtra("msgToSend", wvEdit.selectedText);
                    startActivity(contextViewer_Send);
                    return;
                }
                else if (selectedItemNumber == 2 && wvEdit.selectedText.length() > 0) {
                    // The note body wraps the selection in a right-to-left paragraph, and title1
                    // joins a fixed label with the current page number.
                    String content = "<p dir=rtl align=right>" + wvEdit.selectedText + "</p>";
                    String title1 = " - " + "\ufebb\ufed4\ufea4\ufeea" + " " + currentPageNumber + " - ";
                    String title2;
                    // The short title is the selection itself up to 30 characters; a 45-character
                    // selection gives its first 30 characters plus "...", 33 in total.
                    if (wvEdit.selectedText.length() <= 30) {
                        title2 = wvEdit.selectedText;
                    }
                    else {
                        title2 = wvEdit.selectedText.substring(0, 30) + "...";
                    }
                    
                    // A new database helper is opened for each save and closed right after the
                    // insert; the note is filed under Common.currentSectionNumber.
                    CommonVariable.db = new CustomDataBase(this);
                    CommonVariable.db.note_InsertRow(Common.currentSectionNumber, title1, title2, content);
                    CommonVariable.db.close();
                    
                    // After saving, the view returns to normal reading exactly as the back action
                    // does.
                    ContextMenu_ActionName = "stop selecting text";
                    wvMain.setVisibility(View.VISIBLE);
                    wvEdit.setVisibility(View.INVISIBLE);
                    footer_lblBottomRightString.setText(R.string.btnBackText);
                    footer_lblBottomLeftString.setText(R.string.btnOptionText);
                    Common.ContextViewer_State = Common.NORMALSTATE;
                    selectedItemNumber = -1;
                }
                break;
        }
    }
    
    /**
     * Shows the page whose text lies after the last delimiter at or before index, moving to the
     * previous file when there is none.
     */
    private void initialPreviousPage(int index) {
        // lastIndexOf gives -1 when no delimiter precedes index and 0 when it is the file's
        // opening delimiter; both are treated as being before the first page of this file.
        int tempIndex = text.lastIndexOf(Common.pageDelimiter, index);
        
        //اگر ایندکس بدست آمده کوچکتر از صفر بود
        //یعنی شروع صفحه را از فایل متنی قبلی می خواهیم یا آخر فایل قبل
        if (tempIndex > 0) {
            startPageIndex = tempIndex;
            startPageIndex++;
        }
        else {
            // The previous file's last page starts after its final delimiter; with fileName 1
            // there is no earlier file and the indices are left as they were.
            if(fileName > 1) {
                fileName--;
                text = CommonVariable.common.readUnicodeFile(fileName,this);
                tempIndex = text.lastIndexOf(Common.pageDelimiter);
                startPageIndex = tempIndex;
                startPageIndex++;
            }
        }

        if (tempIndex > 0) {
            // The page number is the text between the delimiter before tempIndex and the delimiter
            // at tempIndex, that is, the marker just before the page.
            Common.contextViewer_strPageNumber = text.substring(text.lastIndexOf(Common.pageDelimiter, tempIndex - 1) + 1, tempIndex);
            currentPageNumber = Common.contextViewer_strPageNumber;
            Common.contextViewer_FileName = fileName;

            // The page ends at the next delimiter, which opens the next marker, or at the end of
            // the file for its last page.
            endPageIndex = text.indexOf(Common.pageDelimiter, startPageIndex);
            if (endPageIndex < 0)
                endPageIndex = text.length();
        }

        wvMain.loadDataWithBaseURL( "file:///android_asset/", "<html><head>" + headContent + "</head>" +
                text.substring(startPageIndex, endPageIndex) + "</html>", "text/html",
                "UTF-8", null);

        // The header shows the page number of the page just loaded.
        Common.drawTopString(
                (TextView) findViewById(R.id.header_lblTopString),
                currentPageNumber, -4);
    }
    
    /**
     * Shows the page starting just past index, or the first page of the next file when index is 0
     * or beyond the text.
     */
    private void initialNextPage(int index) {
        // An index of 0 comes from -1 + 1 when no delimiter lies ahead of the current page.
        if (index == 0 || index > text.length()) {
            //اگر ایندکس بدست آمده خارج از محدوده متن بود
            //یعنی شروع صفحه را از فایل متنی بعدی می خواهیم
            fileName++;
            
            String tempText = CommonVariable.common.readUnicodeFile(fileName,this);
            
            // When readUnicodeFile returns null the current text is kept.
            if (tempText != null) {
                text = tempText;
                // A file begins with its first marker, so searching from 2 skips the opening
                // delimiter and finds the closing one; +1 is the first character of that page.
                startPageIndex = text.indexOf(Common.pageDelimiter, 2);
                startPageIndex++;
            }
        }
        else
            startPageIndex = text.lastIndexOf(Common.pageDelimiter, index) + 1;

        endPageIndex = text.indexOf(Common.pageDelimiter, startPageIndex);
        if (endPageIndex < 0)
            endPageIndex = text.length();

        wvMain.loadDataWithBaseURL( "file:///android_asset/", "<html><head>" + headContent + "</head>" +
                text.substring(startPageIndex, endPageIndex) + "</html>", "text/html",
                "UTF-8", null);

        // The number sits between the marker's opening delimiter, found searching back from
        // startPageIndex - 2, and its closing delimiter just before startPageIndex.
        int tempIndex = text.lastIndexOf(Common.pageDelimiter, startPageIndex - 2) + 1;
        Common.contextViewer_strPageNumber = text.substring(tempIndex, text.lastIndexOf(Common.pageDelimiter, startPageIndex));
        currentPageNumber = Common.contextViewer_strPageNumber;
        Common.contextViewer_FileName = fileName;

        Common.drawTopString(
                (TextView) findViewById(R.id.header_lblTopString),
                currentPageNumber, -4);
    }
    
    /**
     * Builds headContent from the selection scripts, search highlighting on the search route, the
     * selection colour and the current fonts.
     */
    private void GenerateHeadContent() {
        //For checking if the bold font exists or not
        boolean isBoldFontExists = false;
        try {
            // A bold font is used only when the asset root lists the font name followed by "b"; an
            // IOException leaves it off, so only the regular font is declared.
            if (Arrays.asList(Common.assetManager.list(""))
                    .contains(Common.fontName + "b")) {
                isBoldFontExists = true;
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        
        headContent = "<head>" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                "<script src='jquery.js'></script>" +
                "<script src='rangy-core.js'></script>" +
                "<script src='rangy-serializer.js'></script>" +
                "<script src='android.selection.js'></script>";

        // On the search route, doHighlight wraps case-insensitive matches in the body HTML but
        // skips matches inside a tag or a script block, and searchPrompt builds background-colour
        // font tags and calls highlightSearchTerms; treatAsPhrase true keeps each term whole.
        if (isComeHereFromSearch) {
            headContent += "<script language=\"javascript\">" +
            "function doHighlight(bodyText, searchTerm, highlightStartTag, highlightEndTag)" + 
            "{" + 
                "var newText = \"\";" + 
                "var i = -1;" + 
                "var lcSearchTerm = searchTerm.toLowerCase();" + 
                "var lcBodyText = bodyText.toLowerCase();" + 
                "while (bodyText.length > 0) {" + 
                    "i = lcBodyText.indexOf(lcSearchTerm, i+1);" + 
                    "if (i < 0) {" + 
                        "newText += bodyText;" + 
                        "bodyText = \"\";" + 
                    "} " + 
                    "else {" + 
                        "if (bodyText.lastIndexOf(\">\", i) >= bodyText.lastIndexOf(\"<\", i)) " + 
                        "{" + 
                            "if (lcBodyText.lastIndexOf(\"/script>\", i) >= lcBodyText.lastIndexOf(\"<script\", i)) " + 
                            "{" + 
                            "newText += bodyText.substring(0, i) + highlightStartTag + bodyText.substr(i, searchTerm.length) + highlightEndTag;" + 
                            "bodyText = bodyText.substr(i + searchTerm.length);" + 
                            "lcBodyText = bodyText.toLowerCase();" + 
                            "i = -1;" + 
                        "}" + 
                    "}" + 
                "}" + 
            "}" + 
            "return newText;" + 
            "}" + 
            "function highlightSearchTerms(searchText, treatAsPhrase, warnOnFailure, highlightStartTag, highlightEndTag)" + 
            "{" + 
                "if (treatAsPhrase) {" + 
                    "searchArray = [searchText];" + 
                "} " + 
                "else {" + 
                    "searchArray = searchText.split(\" \");" + 
                "}" + 
                "if (!document.body || typeof(document.body.innerHTML) == \"undefined\") {" + 
                    "if (warnOnFailure) {" + 
                        "alert(\"Sorry, for some reason the text of this page is unavailable. Searching will not work.\");" + 
                    "}" + 
                    "return false;" + 
                "}" + 
                "var bodyText = document.body.innerHTML;" + 
                "for (var i = 0; i < searchArray.length; i++) {" + 
                    "bodyText = doHighlight(bodyText, searchArray[i], highlightStartTag, highlightEndTag);" + 
                "}" + 
                "document.body.innerHTML = bodyText;" + 
                "return true;" + 
            "}" + 
            "function searchPrompt(defaultText, treatAsPhrase, bgColor)" + 
            "{" + 
                "if (!defaultText) {" + 
                    "defaultText = \"\";" + 
                "}" + 
                "if (!bgColor) {" + 
                    "highlightStartTag = \"\";" + 
                    "highlightEndTag = \"\";" + 
                "} " + 
                "else {" + 
                    "highlightStartTag = \"<font style='background-color:\" + bgColor + \";'>\";" + 
                    "highlightEndTag = \"</font>\";" + 
                "}" + 
                "if (treatAsPhrase) {" + 
                    "promptText = \"Please enter the phrase you'd like to search for:\";" + 
                "} " + 
                "else {" + 
                    "promptText = \"Please enter the words you'd like to search for, separated by spaces:\";" + 
                "}" + 
                "return highlightSearchTerms(defaultText, treatAsPhrase, true, highlightStartTag, highlightEndTag);" + 
            "}" +
            "</script>";
        }
        
        //Center images, set the selection color and declare the fonts
        headContent += "<style type=\"text/css\">" +
                "img" + "{" +
                        "display: block;" +
                        "margin-left: auto;" +
                        "margin-right: auto;" +
                    "}" +
                "::-moz-selection" + "{background:#" + Integer.toHexString(Color.rgb(Color.red(Common.cursorColor), Color.green(Common.cursorColor), Color.blue(Common.cursorColor))).substring(2) + ";" + "}" +
                "::selection" + "{" + "background:#" + Integer.toHexString(Color.rgb(Color.red(Common.cursorColor), Color.green(Common.cursorColor), Color.blue(Common.cursorColor))).substring(2) + ";" + "}" +
                "@font-face " + "{" + "font-family: normalFont;" + "src: url(\"" + Common.fontName + "\")" + "}";
        // When the bold font exists, b and strong elements are drawn with it.
        if (isBoldFontExists) {
            headContent += "@font-face " + "{" +
                    "font-family: boldFont;" + "src: url(\"" + Common.fontName + "b\")" + "}" +
                    "b " + "{" +
                    "font-family: boldFont;" + "}" +
                    "strong " + "{" +
                    "font-family: boldFont;" + "}";
        }
        // symbol elements get the symbol font, and paragraphs are justified in the normal font
        // with double line height.
        headContent += "@font-face " + "{" +
                "font-family: symbolFont;" + "src: url(\"" + Common.fontsymbolName + "\")" + "}" +
                "symbol " + "{" +
                "font-family: symbolFont;" + "}" +
                "p " + "{" +
                "font-family: normalFont; text-align: justify;line-height : 200%;" + "}" +
                "</style></head>";
    }

    /**
     * Returns to the normal state, as btnBackAction does for SELECTIONTEXTSTATE, and then shows a
     * fixed message.
     */
    public void ResetWebViewEdit() {
        wvMain.setVisibility(View.VISIBLE);
        wvEdit.setVisibility(View.INVISIBLE);
        // The edit view is looked up again and given the same parentName that initialActivity
        // sets.
        wvEdit = (BTWebView)findViewById(R.id.contextviewer_wvEdit);
        wvEdit.parentName = "contextviewer";
        footer_lblBottomRightString.setText(R.string.btnBackText);
        footer_lblBottomLeftString.setText(R.string.btnOptionText);
        Common.ContextViewer_State = Common.NORMALSTATE;
        selectedItemNumber = -1;
        // The message text is passed unchanged to ShowMessage.
        Intent showMessage = new Intent(this, ShowMessage.class);
        showMessage.putExtra("message", "\ufee3\ufea4\ufeaa\ufeed\ufea9\ufee9 \ufee3\ufea0\ufe8e\ufeaf \ufead\ufe8d \ufe8d\ufee7\ufe98\ufea8\ufe8e\ufe8f \ufee7\ufee4\ufe8e\ufbfe\ufbff\ufeaa");
        startActivity(showMessage);
    }

    //Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeForJs(String value) {
        // A null term becomes the word null, which is then placed inside the quotes of the script
        // call.
        if (value == null)
            return "null";
        // Backslashes are escaped first so the ones added before quotes are not doubled: it's
        // becomes it\'s and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * The edit view only needs highlighting after load; it does not touch isPageLoaded, so loads
     * in wvEdit never trigger zooming.
     */
    final class wvEdit_JavaScriptInterface {
        @SuppressWarnings("unused")
        public void onBodyLoad() {
            // JavaScript interface calls arrive off the UI thread, so the WebView work is posted
            // to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    // One searchPrompt call per analysed term, each wrapping its matches in the
                    // selection colour.
                    if (isComeHereFromSearch) {
                        wvEdit.loadUrl("javascript:searchPrompt('" + escapeForJs(searchText_Analysed1) + "', true, '#" +
                            Integer.toHexString(Color.rgb(Color.red(Common.cursorColor), Color.green(Common.cursorColor), Color.blue(Common.cursorColor))).substring(2) + "')");
                        
                        wvEdit.loadUrl("javascript:searchPrompt('" + escapeForJs(searchText_Analysed2) + "', true, '#" +
                                Integer.toHexString(Color.rgb(Color.red(Common.cursorColor), Color.green(Common.cursorColor), Color.blue(Common.cursorColor))).substring(2) + "')");
                     
                        wvEdit.loadUrl("javascript:searchPrompt('" + escapeForJs(searchText_Analysed3) + "', true, '#" +
                                Integer.toHexString(Color.rgb(Color.red(Common.cursorColor), Color.green(Common.cursorColor), Color.blue(Common.cursorColor))).substring(2) + "')");
                       
                        wvEdit.loadUrl("javascript:searchPrompt('" + escapeForJs(searchText_Analysed4) + "', true, '#" +
                                Integer.toHexString(Color.rgb(Color.red(Common.cursorColor), Color.green(Common.cursorColor), Color.blue(Common.cursorColor))).substring(2) + "')");
                    }
                }
            });
        }
    }
    
    final class wvMain_JavaScriptInterface {
        @SuppressWarnings("unused")
        public void onBodyLoad() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    // From the main list, the page scrolls to the element whose id was passed in
                    // as fehrestElementID.
                    if (isComeHereFromMainList) { 
                        wvMain.loadUrl("javascript: android.selection.scrollToElement('" + fehrestElementID + "')");
                    }
                    else if (isComeHereFromSearch) {
                        // Color.rgb sets alpha to FF, so toHexString always gives eight digits and
                        // substring(2) drops the alpha: red 0x33, green 0x66, blue 0x99 give
                        // "ff336699" and then "336699".
                        wvMain.loadUrl("javascript:searchPrompt('" + escapeForJs(searchText_Analysed1) + "', true, '#" +
                                Integer.toHexString(Color.rgb(Color.red(Common.cursorColor), Color.green(Common.cursorColor), Color.blue(Common.cursorColor))).substring(2) + "')");
                        
                        wvMain.loadUrl("javascript:searchPrompt('" + escapeForJs(searchText_Analysed2) + "', true, '#" +
                                Integer.toHexString(Color.rgb(Color.red(Common.cursorColor), Color.green(Common.cursorColor), Color.blue(Common.cursorColor))).substring(2) + "')");
                     
                        wvMain.loadUrl("javascript:searchPrompt('" + escapeForJs(searchText_Analysed3) + "', true, '#" +
                                Integer.toHexString(Color.rgb(Color.red(Common.cursorColor), Color.green(Common.cursorColor), Color.blue(Common.cursorColor))).substring(2) + "')");
                       
                        wvMain.loadUrl("javascript:searchPrompt('" + escapeForJs(searchText_Analysed4) + "', true, '#" +
                                Integer.toHexString(Color.rgb(Color.red(Common.cursorColor), Color.green(Common.cursorColor), Color.blue(Common.cursorColor))).substring(2) + "')");
                    }
                    
                    // Marking the load lets the zoom runnable do its single zoom-in and zoom-out
                    // pair for this page.
                    isPageLoaded = true;
                }
            });
        }
        
        @SuppressWarnings("unused")
        public void playAudio(final String fileName) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    Intent player = new Intent(ContextViewer.this, Player.class);
                    player.putExtra("videoAudioFileName", fileName);
                    player.putExtra("isVideo", false);
                    startActivity(player);
                }
            });
        }
        
        @SuppressWarnings("unused")
        public void playVideo(final String fileName) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    Intent player = new Intent(ContextViewer.this, Player.class);
                    player.putExtra("videoAudioFileName", fileName);
                    player.putExtra("isVideo", true);
                    startActivity(player);
                }
            });
        }
        
        @SuppressWarnings("unused")
        public void showMap(final String fileName) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    Intent mapViewer = new Intent(ContextViewer.this, MapViewer.class);
                    mapViewer.putExtra("mapFileName", fileName);
                    startActivity(mapViewer);
                }
            });
        }
    }
}
