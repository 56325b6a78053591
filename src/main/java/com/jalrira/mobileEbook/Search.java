package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CommonVariable;
import CustomClass.CustomKeyboardView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class Search extends Activity {
	
	int screenWidth = 0;
	int screenHeight = 0;
	
	String attributDirection = "dir=rtl align=right";
    
	private String fileContent;
	int findCount = 0;
	String headContent = "";
	
	private String currentPageNumber;
	int pageNumber = 0;
	int searchTextIndex1 = -1;
	int searchTextIndex2 = -1;
	int searchTextIndex3 = -1;
	int searchTextIndex4 = -1;
	String pageContent = "";
	int startPageIndex = -1;
	int endPageIndex = -1;
	
	String searchText_Raw = "";
	String paintSearchText = "";
	String searchText_Analysed1 = "";
	String searchText_Analysed2 = "";
	String searchText_Analysed3 = "";
	String searchText_Analysed4 = "";
	
	int currentCursorIndex = 0;
	final int ISOLATED = 0;
	final int FINAL = 1;
	final int INITIAL = 2;
	final int MEDIAL = 3;
	Hashtable htCharMap = new Hashtable();
	
	GestureDetector gestureDetector;
	
	private Keyboard mKeyboard_english;
	private Keyboard mKeyboard_Farsi;
	private CustomKeyboardView mKeyboardView;
	
	enum KeyboardState{EN, EN_Shift, EN_Number, FA, FA_Shift, FA_Number};
	KeyboardState keyboardState = KeyboardState.EN;
	
	String[] keysData_FA = {"\ufebd", "\ufeb9", "\ufed5", "\ufed1", "\ufecd", "\ufec9", "\ufee9", "\ufea5", "\ufea1", "\ufe9d", "\ufeb5", "\ufeb1", "\ufbfc", "\ufe8f", "\ufedd", "\ufe8d", "\ufe95", "\ufee5", "\ufee1", "\ufb8e", "", "\ufec5", "\ufec1", "\ufeaf", "\ufead", "\ufeab", "\ufea9", "\ufeed", "", "EN", " ", ".", "123"};
	String[] keysData_FA_Shift = {"\u064b", "\u064c", "\u064d", "\ufefe", "\ufefd", "\ufb56", "\ufb7a", "\ufe93", "\ufb8a", "\ufb92", "\u064e", "\u064f", "\u0650", "\u0651", "\u0652", "\ufe81", "/", "\ufeff", "\u00ab", "\u00bb", "", ")", "(", "\ufe89", "\ufe87", "\ufe83", "\uff00", "\ufe85", "", "EN", "\u200c", ".", "123"};
	String[] keysData_FA_Number = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "-", "+", "=", "!", "@", "#", "$", "%", "^", "&", "", "*", ":", "/", "[", "]", "{", "}", "", "EN", "\u200c", ".", "\ufe8f\ufe8d"};
	
	String[] keysData_EN = {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "", "a", "s", "d", "f", "g", "h", "j", "k", "l", "", "z", "x", "c", "v", "b", "n", "m", "", "FA", " ", ".", "123"};
	String[] keysData_EN_Shift = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "", "A", "S", "D", "F", "G", "H", "J", "K", "L", "", "Z", "X", "C", "V", "B", "N", "M", "", "FA", " ", "?", "123"};
	String[] keysData_EN_Number = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "", "-", "+", "=", "!", ",", ";", "'", "%", "^", "", "*", ":", "/", "<", ">", "{", "}", "", "FA", "\u200c", ".", "abc"};
	
	int totalPages = 0;
	
	int fileName = -1;
	int sectionNumber = -1;
	
	Activity thisActivity;
	
	WebView wvSearch;
	ProgressBar progressBarSearch;
	RelativeLayout rtlwvsearchBackground;
	RelativeLayout rtlprogressbarsearchBackground;
	TextView footer_lblBottomLeftString;
	TextView footer_lblBottomRightString;
	ImageButton btnDirection;
	final Handler handlerSearch = new Handler();
	boolean isFirstwvSearchsetOnTouch = true;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.search);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // full screen
	    
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	totalPages = Integer.parseInt(Common.sectionInfo[extras.getInt("sectionNumber") - 1][4]);
        	sectionNumber = extras.getInt("sectionNumber");
        	fileName = Integer.parseInt(Common.sectionInfo[sectionNumber - 1][3]);
        	initialActivity();
        }
	}

	@Override 
	protected void onResume() {
		wvSearch.loadData("", "text/html", "UTF-8");
		
		searchText_Raw = "";
		paintSearchText = "";
		currentCursorIndex = 0;
		pageNumber = 0;
		findCount = 0;
		
		fileName = Integer.parseInt(Common.sectionInfo[sectionNumber - 1][3]);
		
		mKeyboardView.setVisibility(CustomKeyboardView.VISIBLE);
    	btnDirection.setVisibility(ImageButton.VISIBLE);
    	rtlwvsearchBackground.setVisibility(RelativeLayout.VISIBLE);
    	rtlprogressbarsearchBackground.setVisibility(RelativeLayout.INVISIBLE);
    	Common.enableRotation(this);
    	
    	footer_lblBottomLeftString.setVisibility(TextView.VISIBLE);
		
		super.onResume();
	}
	
	@Override
   	public boolean onTouchEvent(MotionEvent me) {
   		return gestureDetector.onTouchEvent(me);
   	}
	
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
        	if ((event.getY() > (screenHeight - Common.topBottomBorder)) && ((event.getY() <= screenHeight))){
        		if ((event.getX() > ((screenWidth * 2 / 3)))){ 
            		btnBackAction();
            	}
            	else if (event.getX() < ((screenWidth * 1 / 3))){
            		// Search
            		btnBottomLeftAction();
            	}
        	}
        	return true;
        }
        
        @Override
        public void onShowPress(MotionEvent event) {
        }
        
        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            return true;
        }
        
        @Override
        public void onLongPress(MotionEvent event) {
        }
        
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2,
                float velocityX, float velocityY) {
            return true;
        }
        
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }
	}
	
	@Override
	public void onBackPressed(){
		btnBackAction();
	}
	
	@SuppressWarnings("static-access")
	private void initialActivity(){

		thisActivity = this;

        Display display = getWindowManager().getDefaultDisplay(); 
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        
        InitialUnicodeCharData();
		
		GenerateHeadContent();
        mKeyboard_english = new Keyboard(this, R.xml.keyboard_english);
        mKeyboard_Farsi = new Keyboard(this, R.xml.keyboard_farsi);
        progressBarSearch = (ProgressBar)findViewById(R.id.search_progressbarsearch);
        wvSearch = (WebView)findViewById(R.id.search_lblsearch);
		rtlwvsearchBackground = (RelativeLayout)findViewById(R.id.search_rtlwvsearchBackground);
		rtlprogressbarsearchBackground = (RelativeLayout)findViewById(R.id.search_rtlprogressbarsearchBackground);
		btnDirection = (ImageButton) findViewById(R.id.search_btnDirection);

		initializeActivitiesLayout();
		
        // Create our Keyboard View
        mKeyboardView = (CustomKeyboardView)this.findViewById(R.id.search_keyboardView);
        
        // Create our listener
        mKeyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(this));

        // Disable the default "Preview" mode
        mKeyboardView.setPreviewEnabled(false);
        
        // Initialize our keyboard state
        // (set modifier keys off)
        goToKeyboardState(KeyboardState.FA);
        
        setColor();
        setFont();
        
        footer_lblBottomLeftString = (TextView) findViewById(R.id.footer_lblBottomLeftString);
        footer_lblBottomRightString = (TextView) findViewById(R.id.footer_lblBottomRightString);
        
        btnDirection.setImageResource(R.drawable.rtldirection);
        
        btnDirection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (attributDirection.contains("rtl")) {
					attributDirection = "dir=ltr align=left";
					btnDirection.setImageResource(R.drawable.ltrdirection);
				}
				else {
					attributDirection = "dir=rtl align=right";
					btnDirection.setImageResource(R.drawable.rtldirection);
				}
				wvSearch.loadDataWithBaseURL("file:///android_asset/", "<html>" + headContent + "<p " + attributDirection + ">" + ContextualAnalysis(paintSearchText) + "</p>", "text/html", "UTF-8", null);
			}
		});
        
        wvSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isFirstwvSearchsetOnTouch){
					ScrollView scrollView = (ScrollView)findViewById(R.id.search_ScrollView);
					int diffHeight = ((RelativeLayout)findViewById(R.id.search_rtlBackGround)).getHeight() - rtlwvsearchBackground.getHeight() - Common.topBottomBorder;
					if (diffHeight < mKeyboardView.getHeight())
						scrollView.getLayoutParams().height = diffHeight;
					else
						scrollView.getLayoutParams().height = mKeyboardView.getHeight();
					goToKeyboardState(KeyboardState.FA);
					isFirstwvSearchsetOnTouch = false;
				}
				return true;
			}
		});
        
        // Initialize gesture detector.
        gestureDetector = new GestureDetector(this, new GestureListener());
	}
	
	private void initializeActivitiesLayout(){
		Common.drawBorders((RelativeLayout)findViewById(R.id.header_rtlBorderTop1),
        		(RelativeLayout)findViewById(R.id.header_rtlBorderTop2),
        		(RelativeLayout)findViewById(R.id.footer_rtlBorderBottom1),
        		(RelativeLayout)findViewById(R.id.footer_rtlBorderBottom2),
        		(RelativeLayout)findViewById(R.id.leftVerticalBorder_rtlBackGround),
        		(RelativeLayout)findViewById(R.id.rightVerticalBorder_rtlBackGround));
        Common.drawTopEdge ((ImageView)findViewById(R.id.header_imgTopEdgeLeft),
        		(ImageView)findViewById(R.id.header_imgTopEdgeRight));
        Common.drawTopBackground((RelativeLayout)findViewById(R.id.header_rtlTopBgTexture), screenWidth);
        Common.drawBottomEdge ((ImageView)findViewById(R.id.footer_imgBottomEdgeLeft),
        		(ImageView)findViewById(R.id.footer_imgBottomEdgeRight), screenWidth);
        Common.drawBottomBackground((RelativeLayout)findViewById(R.id.footer_rtlBottomBgTexture), screenWidth);
        Common.drawBottomRightString((TextView)findViewById(R.id.footer_lblBottomRightString), R.string.btnBackText, -4);
        Common.drawBottomLeftString((TextView)findViewById(R.id.footer_lblBottomLeftString), R.string.btnSearchText, -6);
        Common.drawTopString((TextView)findViewById(R.id.header_lblTopString), R.string.btnSearchText, -6);
        Common.drawBackground((RelativeLayout)findViewById(R.id.search_rtlBackGround), screenWidth - Common.leftRightBorder * 2, screenHeight - Common.topBottomBorder * 2);
	}

	private void setColor(){
		Common.setColor(rtlwvsearchBackground,true);
    	Common.setColor(rtlprogressbarsearchBackground,true);
    	Common.setColor(progressBarSearch,false);
    	Common.setColor(btnDirection);
		wvSearch.setBackgroundColor(Color.TRANSPARENT);
	}
	
	private void setFont(){
		((TextView)findViewById(R.id.search_lblMessage1)).setTypeface(Common.fontSystem);
		((TextView)findViewById(R.id.search_lblMessage2)).setTypeface(Common.fontSystem);
	}

	public void btnBackAction() {
		handlerSearch.removeMessages(0);
		finish();
	}
	
	public void btnBottomLeftAction() {
		// IF SEARCH
		
		if (footer_lblBottomLeftString.getVisibility() == TextView.VISIBLE && !searchText_Raw.trim().equals("")) {
			Common.disableRotation(this);
			
			footer_lblBottomLeftString.setVisibility(TextView.INVISIBLE);
			
			progressBarSearch.setMax(totalPages);
			progressBarSearch.setProgress(0);
			
			mKeyboardView.setVisibility(CustomKeyboardView.INVISIBLE);
    		btnDirection.setVisibility(ImageButton.INVISIBLE);
	    	rtlwvsearchBackground.setVisibility(RelativeLayout.INVISIBLE);
	    	rtlprogressbarsearchBackground.setVisibility(RelativeLayout.VISIBLE);
	    	
			Runnable runnableSearch=new Runnable() {
				public void run() {
					if (pageNumber == 0){
						InitialSearch();
						progressBarSearch.setProgress(pageNumber);
					}
					int currentPageFindCount = 0;
					int i;
					
					for (i = pageContent.indexOf(searchText_Analysed1); i >= 0; i = pageContent.indexOf(searchText_Analysed1, i + 1))
					    currentPageFindCount++;
					for (i = pageContent.indexOf(searchText_Analysed2); i >= 0; i = pageContent.indexOf(searchText_Analysed2, i + 1))
						currentPageFindCount++;
					for (i = pageContent.indexOf(searchText_Analysed3); i >= 0; i = pageContent.indexOf(searchText_Analysed3, i + 1))
						currentPageFindCount++;
					for (i = pageContent.indexOf(searchText_Analysed4); i >= 0; i = pageContent.indexOf(searchText_Analysed4, i + 1))
						currentPageFindCount++;
					
					if (currentPageFindCount > 0){
						HashMap<String, String> mapSearchResult = new HashMap<String, String>();
						mapSearchResult.put("pageNumber",Integer.toString(pageNumber));
						mapSearchResult.put("searchCountInPage",Integer.toString(currentPageFindCount));
						CommonVariable.common.arSearchResult.add(mapSearchResult);
						findCount = findCount + currentPageFindCount;
					}
					
					progressBarSearch.setProgress(pageNumber);
					if (pageNumber < totalPages){
						fileContent = CommonVariable.common.readUnicodeFile(fileName, thisActivity);
						
						initialNextPage(fileContent.indexOf(Common.pageDelimiter, endPageIndex + 2) + 1);
						pageNumber = Integer.parseInt(currentPageNumber);
			            handlerSearch.postDelayed(this, 100);
					}
					else{
						if (CommonVariable.common.arSearchResult.size() == 0){
							Intent message = new Intent(Search.this, ShowMessage.class);
							message.putExtra("message", "\ufee3\ufeee\ufead\ufea9\ufbfc \ufbfe\ufe8e\ufed3\ufe96 \ufee7\ufeb8\ufeaa");
					        startActivity(message);
						}
						else{
							Intent search_SearchResultCountMessage = new Intent(Search.this, SearchResultCountMessage.class);
							search_SearchResultCountMessage.putExtra("searchResultCount", String.valueOf(findCount));
							search_SearchResultCountMessage.putExtra("searchText_Analysed1", searchText_Analysed1);
							search_SearchResultCountMessage.putExtra("searchText_Analysed2", searchText_Analysed2);
							search_SearchResultCountMessage.putExtra("searchText_Analysed3", searchText_Analysed3);
							search_SearchResultCountMessage.putExtra("searchText_Analysed4", searchText_Analysed4);
					        startActivity(search_SearchResultCountMessage);
						}
					}
				}
			};

			handlerSearch.postDelayed(runnableSearch, 100);
		}
	} 
	
	private void goToKeyboardState(KeyboardState state){
		int i = 0;
		this.keyboardState = state; // set our state first
		
		switch(state){
			case EN:
				this.mKeyboardView.setKeyboard(mKeyboard_english);
				
				List<Keyboard.Key> keysEN = this.mKeyboardView.getKeyboard().getKeys();
				
				for(Keyboard.Key key:keysEN){
					// Modify button icon for shift keys (up arrow)
					if(key.codes[0] == 21){
						key.icon = getResources().getDrawable(R.drawable.keyboard_shift);
					}
					
					key.label = keysData_EN[i];
					if (++i == 10)
						i++;
				}
				
				break;
			case EN_Shift:
				this.mKeyboardView.setKeyboard(mKeyboard_english);
				
				List<Keyboard.Key> keysENShift = this.mKeyboardView.getKeyboard().getKeys();
				
				for(Keyboard.Key key:keysENShift){
					if(key.codes[0] == 21){
						key.icon = getResources().getDrawable(R.drawable.keyboard_shift_press);
					}
					
					key.label = keysData_EN_Shift[i];
					if (++i == 10)
						i++;
				}
				
				break;
			case EN_Number:
				this.mKeyboardView.setKeyboard(mKeyboard_english);
				
				List<Keyboard.Key> keysENNumber = this.mKeyboardView.getKeyboard().getKeys();
				
				for(Keyboard.Key key:keysENNumber){
					if(key.codes[0] == 21){
						key.icon = null;
					}
					
					key.label = keysData_EN_Number[i];
					if (++i == 10)
						i++;
				}
				
				break;
			case FA:
				this.mKeyboardView.setKeyboard(mKeyboard_Farsi);
				
				List<Keyboard.Key> keysFA = this.mKeyboardView.getKeyboard().getKeys();
				
				for(Keyboard.Key key:keysFA){
					if(key.codes[0] == 21){
						key.icon = getResources().getDrawable(R.drawable.keyboard_shift);
					}
					key.label = keysData_FA[i];
					i++;
				}
				
				break;
			case FA_Shift:
				this.mKeyboardView.setKeyboard(mKeyboard_Farsi);
				
				List<Keyboard.Key> keysFAShift = this.mKeyboardView.getKeyboard().getKeys();
				
				for(Keyboard.Key key:keysFAShift){
					if(key.codes[0] == 21){
						key.icon = getResources().getDrawable(R.drawable.keyboard_shift_press);
					}
					key.label = keysData_FA_Shift[i];
					i++;
				}
				
				break;
				
			case FA_Number:
				this.mKeyboardView.setKeyboard(mKeyboard_Farsi);
				
				List<Keyboard.Key> keysFANumber = this.mKeyboardView.getKeyboard().getKeys();
				
				for(Keyboard.Key key:keysFANumber){
					if(key.codes[0] == 21){
						key.icon = null;
					}
					key.label = keysData_FA_Number[i];
					i++;
				}
				
				break;
		}
	}
	
	private void InitialSearch(){
		CommonVariable.common.arSearchResult.clear();
		
		fileContent = CommonVariable.common.readUnicodeFile(fileName, this);
		
		initialPreviousPage(fileContent.indexOf(Common.pageDelimiter, 2) + 1);
		
		searchTextIndex1 = -1;
		searchTextIndex2 = -1;
		searchTextIndex3 = -1;
		searchTextIndex4 = -1;
		searchText_Analysed2 = "\u0000";
		searchText_Analysed3 = "\u0000";
		searchText_Analysed4 = "\u0000";
		
		String specialLAM = "\ufedd\ufe81 \ufedd\ufe83 \ufedd\ufe87 \ufedd\ufe8d";
		
		if (paintSearchText.length() == 1) {
			String key = String.valueOf(paintSearchText.charAt(0));
			Object alArabic = htCharMap.get(key);
			
			if (alArabic != null){
			    char[] charShapes = (char[]) alArabic;
			    
			    searchText_Analysed1 = String.valueOf(charShapes[INITIAL]);
			    
			    searchText_Analysed2 = String.valueOf(charShapes[MEDIAL]);
			    
			    searchText_Analysed3 = String.valueOf(charShapes[FINAL]);
			    
			    // Single
			    searchText_Analysed4 = String.valueOf(charShapes[ISOLATED]);
			}
		}
		else if (paintSearchText.length() == 2 && specialLAM.indexOf(paintSearchText) >= 0){
			String key = paintSearchText;
			Object alArabic = htCharMap.get(key);
			
			if (alArabic != null){
			    char[] charShapes = (char[]) alArabic;
			    
			    searchText_Analysed1 = String.valueOf(charShapes[INITIAL]);
			    
			    searchText_Analysed2 = String.valueOf(charShapes[MEDIAL]);
			    
			    searchText_Analysed3 = String.valueOf(charShapes[FINAL]);
			    
			    // Single
			    searchText_Analysed4 = String.valueOf(charShapes[ISOLATED]);
			}
		}
		else if (specialLAM.indexOf(paintSearchText.substring(0, 2)) >= 0){
			String key = paintSearchText.substring(0, 2);
			Object alArabic = htCharMap.get(key);
			char[] charShapesA = null;
			
			if (alArabic != null){
				charShapesA = (char[]) alArabic;
			    
			    // Start
				if (charShapesA[FINAL] != '\u0000'){
					searchText_Analysed2 = String.valueOf(charShapesA[FINAL]) + searchText_Analysed1.substring(1);
				}
			}
			
			if (specialLAM.indexOf(paintSearchText.substring(paintSearchText.length() - 2)) < 0){
				String keyA = String.valueOf(paintSearchText.charAt(paintSearchText.length() - 2));
				Object alArabicA = htCharMap.get(keyA);
				char[] charShapesA2 = null;
				
				if (alArabicA != null){
					charShapesA2 = (char[]) alArabicA;
				}
				
				String keyB = String.valueOf(paintSearchText.charAt(paintSearchText.length() - 1));
				Object alArabicB = htCharMap.get(keyB);
				
				if (alArabicB != null){
					char[] charShapesB = (char[]) alArabicB;
					
					if (charShapesA2 != null && charShapesA2[INITIAL] != '\u0000' && charShapesB[MEDIAL] != '\u0000')
						searchText_Analysed3 = searchText_Analysed1.substring(0, searchText_Analysed1.length() - 1) + String.valueOf(charShapesB[MEDIAL]);
					else if ((charShapesA2 == null || charShapesA2[INITIAL] == '\u0000') && charShapesB[INITIAL] != '\u0000')
						searchText_Analysed3 = searchText_Analysed1.substring(0, searchText_Analysed1.length() - 1) + String.valueOf(charShapesB[INITIAL]);
					
					if (!searchText_Analysed2.equals("\u0000")){
						if (charShapesA2 != null && charShapesA2[INITIAL] != '\u0000' && charShapesB[MEDIAL] != '\u0000')
							searchText_Analysed4 = searchText_Analysed2.charAt(0) + searchText_Analysed1.substring(1, searchText_Analysed1.length() - 1) + String.valueOf(charShapesB[MEDIAL]);			
						else if ((charShapesA2 == null || charShapesA2[INITIAL] == '\u0000') && charShapesB[INITIAL] != '\u0000')
							searchText_Analysed4 = searchText_Analysed2.charAt(0) + searchText_Analysed1.substring(1, searchText_Analysed1.length() - 1) + String.valueOf(charShapesB[INITIAL]);			
					}
				}
			}
		}
		else if (specialLAM.indexOf(paintSearchText.substring(paintSearchText.length() - 2)) >= 0){
			String key = String.valueOf(paintSearchText.charAt(0));
			Object alArabic = htCharMap.get(key);
			
			if (alArabic != null){
				char[] charShapesA = (char[]) alArabic;
			    
			    // Start
				if (charShapesA[MEDIAL] != '\u0000')
					searchText_Analysed2 = String.valueOf(charShapesA[MEDIAL]) + searchText_Analysed1.substring(1);
				else if (charShapesA[FINAL] != '\u0000')
					searchText_Analysed2 = String.valueOf(charShapesA[FINAL]) + searchText_Analysed1.substring(1);
			}
		}
		else {
			String key = String.valueOf(paintSearchText.charAt(0));
			Object alArabic = htCharMap.get(key);
			char[] charShapesA = null;
			
			if (alArabic != null){
				charShapesA = (char[]) alArabic;
			    
			    // Start
				if (charShapesA[MEDIAL] != '\u0000')
					searchText_Analysed2 = String.valueOf(charShapesA[MEDIAL]) + searchText_Analysed1.substring(1);
				else if (charShapesA[FINAL] != '\u0000')
					searchText_Analysed2 = String.valueOf(charShapesA[FINAL]) + searchText_Analysed1.substring(1);
			}
			
			String keyA = String.valueOf(paintSearchText.charAt(paintSearchText.length() - 2));
			Object alArabicA = htCharMap.get(keyA);
			char[] charShapesA2 = null;
			
			if (alArabicA != null){
				charShapesA2 = (char[]) alArabicA;
			}
			
			String keyB = String.valueOf(paintSearchText.charAt(paintSearchText.length() - 1));
			Object alArabicB = htCharMap.get(keyB);
			
			if (alArabicB != null){
				char[] charShapesB = (char[]) alArabicB;
				
				if (charShapesA2 != null && charShapesA2[INITIAL] != '\u0000' && charShapesB[MEDIAL] != '\u0000')
					searchText_Analysed3 = searchText_Analysed1.substring(0, searchText_Analysed1.length() - 1) + String.valueOf(charShapesB[MEDIAL]);
				else if ((charShapesA2 == null || charShapesA2[INITIAL] == '\u0000') && charShapesB[INITIAL] != '\u0000')
					searchText_Analysed3 = searchText_Analysed1.substring(0, searchText_Analysed1.length() - 1) + String.valueOf(charShapesB[INITIAL]);
				
				if (!searchText_Analysed2.equals("\u0000")){
					if (charShapesA2 != null && charShapesA2[INITIAL] != '\u0000' && charShapesB[MEDIAL] != '\u0000')
						searchText_Analysed4 = searchText_Analysed2.charAt(0) + searchText_Analysed1.substring(1, searchText_Analysed1.length() - 1) + String.valueOf(charShapesB[MEDIAL]);
					else if ((charShapesA2 == null || charShapesA2[INITIAL] == '\u0000') && charShapesB[INITIAL] != '\u0000')
						searchText_Analysed4 = searchText_Analysed2.charAt(0) + searchText_Analysed1.substring(1, searchText_Analysed1.length() - 1) + String.valueOf(charShapesB[INITIAL]);
				}
			}
		}
		
		pageNumber = Integer.parseInt(currentPageNumber);
	}
	
	public void ExecuteSearch(){
		
	}
	
	private void initialPreviousPage(int startIndex){
		int startPageIndexTemp = fileContent.lastIndexOf(Common.pageDelimiter, startIndex);
		
		if (startPageIndexTemp > 0){
			startPageIndex = startPageIndexTemp + 1;
			int negativePageIndex = fileContent.lastIndexOf(Common.pageDelimiter, startPageIndexTemp - 1);
			currentPageNumber = fileContent.substring(negativePageIndex + 1, startPageIndexTemp);
			
			endPageIndex = fileContent.indexOf(Common.pageDelimiter, startPageIndex);
	    	if (endPageIndex < 0)
	    		endPageIndex = fileContent.length();
		}
		pageContent = Html.fromHtml((fileContent.substring(startPageIndex, endPageIndex))).toString();  
	}
	
	private void initialNextPage(int startIndex){
		if (startIndex == 0 || startIndex > fileContent.length()){
			fileName++;
			String tempText  = CommonVariable.common.readUnicodeFile(fileName, this);
			if (tempText != null){
				fileContent = tempText;
				
				startPageIndex = fileContent.indexOf(Common.pageDelimiter, 2); 
				startPageIndex++;
			}
			
			searchTextIndex1 = -1;
			searchTextIndex2 = -1;
			searchTextIndex3 = -1;
			searchTextIndex4 = -1;
		}
		else {
			startPageIndex = fileContent.lastIndexOf(Common.pageDelimiter, startIndex);
			startPageIndex++;
		}
		
    	endPageIndex = fileContent.indexOf(Common.pageDelimiter, startPageIndex);
    	if (endPageIndex < 0)
    		endPageIndex = fileContent.length();
    	
    	pageContent = Html.fromHtml((fileContent.substring(startPageIndex, endPageIndex))).toString();
    	currentPageNumber = fileContent.substring(fileContent.lastIndexOf(Common.pageDelimiter, startPageIndex - 2) + 1, fileContent.lastIndexOf(Common.pageDelimiter, startPageIndex));
	}
	
	private void DeleteText(){
		currentCursorIndex--;
		paintSearchText = searchText_Raw = searchText_Raw.substring(0, currentCursorIndex);
		searchText_Analysed1 = ContextualAnalysis(searchText_Raw);
	}
	
	private void UpdateText(String selectedKeyText){
		paintSearchText = paintSearchText + selectedKeyText;
		searchText_Raw = searchText_Raw + selectedKeyText;
		searchText_Analysed1 = ContextualAnalysis(searchText_Raw);
		currentCursorIndex++;
	}
	
	private boolean ISDigitOREnglishChar(char key){
		
		if (((key >= '0') && (key <= '9')) || ((key >= 'A') && (key <= 'Z')) || ((key >= 'a') && (key <= 'z')))
		{
			return true;
		}
		return false;
	}
	
	private void InitialUnicodeCharData(){
		char[] charShapes = null;

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFE81';
		charShapes[FINAL] = '\uFE82';
		htCharMap.put("\uFE81", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFE83';
		charShapes[FINAL] = '\uFE84';
		htCharMap.put("\uFE83", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFE85';
		charShapes[FINAL] = '\uFE86';
		htCharMap.put("\uFE85", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFE87';
		charShapes[FINAL] = '\uFE88';
		htCharMap.put("\uFE87", charShapes);

		htCharMap.put("\uFE89", new char[] { '\uFE89', '\uFE8A', '\uFE8B', '\uFE8C' });

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFE8D';
		charShapes[FINAL] = '\uFE8E';
		htCharMap.put("\uFE8D", charShapes);

		htCharMap.put("\uFE8F", new char[] { '\uFE8F', '\uFE90', '\uFE91', '\uFE92' });

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFE93';
		charShapes[FINAL] = '\uFE94';
		htCharMap.put("\uFE93", charShapes);

		htCharMap.put("\uFE95", new char[] { '\uFE95', '\uFE96', '\uFE97', '\uFE98' });
		htCharMap.put("\uFE99", new char[] { '\uFE99', '\uFE9A', '\uFE9B', '\uFE9C' });
		htCharMap.put("\uFE9D", new char[] { '\uFE9D', '\uFE9E', '\uFE9F', '\uFEA0' });
		htCharMap.put("\uFEA1", new char[] { '\uFEA1', '\uFEA2', '\uFEA3', '\uFEA4' });
		htCharMap.put("\uFEA5", new char[] { '\uFEA5', '\uFEA6', '\uFEA7', '\uFEA8' });

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEA9';
		charShapes[FINAL] = '\uFEAA';
		htCharMap.put("\uFEA9", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEAB';
		charShapes[FINAL] = '\uFEAC';
		htCharMap.put("\uFEAB", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEAD';
		charShapes[FINAL] = '\uFEAE';
		htCharMap.put("\uFEAD", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEAF';
		charShapes[FINAL] = '\uFEB0';
		htCharMap.put("\uFEAF", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEB1';
		charShapes[FINAL] = '\uFEB2';
		charShapes[INITIAL] = '\uFEB3';
		charShapes[MEDIAL] = '\uFEB4';
		htCharMap.put("\uFEB1", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEB5';
		charShapes[FINAL] = '\uFEB6';
		charShapes[INITIAL] = '\uFEB7';
		charShapes[MEDIAL] = '\uFEB8';
		htCharMap.put("\uFEB5", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEB9';
		charShapes[FINAL] = '\uFEBA';
		charShapes[INITIAL] = '\uFEBB';
		charShapes[MEDIAL] = '\uFEBC';
		htCharMap.put("\uFEB9", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEBD';
		charShapes[FINAL] = '\uFEBE';
		charShapes[INITIAL] = '\uFEBF';
		charShapes[MEDIAL] = '\uFEC0';
		htCharMap.put("\uFEBD", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEC1';
		charShapes[FINAL] = '\uFEC2';
		charShapes[INITIAL] = '\uFEC3';
		charShapes[MEDIAL] = '\uFEC4';
		htCharMap.put("\uFEC1", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEC5';
		charShapes[FINAL] = '\uFEC6';
		charShapes[INITIAL] = '\uFEC7';
		charShapes[MEDIAL] = '\uFEC8';
		htCharMap.put("\uFEC5", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEC9';
		charShapes[FINAL] = '\uFECA';
		charShapes[INITIAL] = '\uFECB';
		charShapes[MEDIAL] = '\uFECC';
		htCharMap.put("\uFEC9", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFECD';
		charShapes[FINAL] = '\uFECE';
		charShapes[INITIAL] = '\uFECF';
		charShapes[MEDIAL] = '\uFED0';
		htCharMap.put("\uFECD", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFED1';
		charShapes[FINAL] = '\uFED2';
		charShapes[INITIAL] = '\uFED3';
		charShapes[MEDIAL] = '\uFED4';
		htCharMap.put("\uFED1", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFED5';
		charShapes[FINAL] = '\uFED6';
		charShapes[INITIAL] = '\uFED7';
		charShapes[MEDIAL] = '\uFED8';
		htCharMap.put("\uFED5", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFED9';
		charShapes[FINAL] = '\uFEDA';
		charShapes[INITIAL] = '\uFEDB';
		charShapes[MEDIAL] = '\uFEDC';
		htCharMap.put("\uFED9", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEDD';
		charShapes[FINAL] = '\uFEDE';
		charShapes[INITIAL] = '\uFEDF';
		charShapes[MEDIAL] = '\uFEE0';
		htCharMap.put("\uFEDD", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEE1';
		charShapes[FINAL] = '\uFEE2';
		charShapes[INITIAL] = '\uFEE3';
		charShapes[MEDIAL] = '\uFEE4';
		htCharMap.put("\uFEE1", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEE5';
		charShapes[FINAL] = '\uFEE6';
		charShapes[INITIAL] = '\uFEE7';
		charShapes[MEDIAL] = '\uFEE8';
		htCharMap.put("\uFEE5", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEE9';
		charShapes[FINAL] = '\uFEEA';
		charShapes[INITIAL] = '\uFEEB';
		charShapes[MEDIAL] = '\uFEEC';
		htCharMap.put("\uFEE9", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEED';
		charShapes[FINAL] = '\uFEEE';
		htCharMap.put("\uFEED", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEEF';
		charShapes[FINAL] = '\uFEF0';
		htCharMap.put("\uFEEF", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEF1';
		charShapes[FINAL] = '\uFEF2';
		charShapes[INITIAL] = '\uFEF3';
		charShapes[MEDIAL] = '\uFEF4';
		htCharMap.put("\uFEF1", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFB56';
		charShapes[FINAL] = '\uFB57';
		charShapes[INITIAL] = '\uFB58';
		charShapes[MEDIAL] = '\uFB59';
		htCharMap.put("\uFB56", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFB7A';
		charShapes[FINAL] = '\uFB7B';
		charShapes[INITIAL] = '\uFB7C';
		charShapes[MEDIAL] = '\uFB7D';
		htCharMap.put("\uFB7A", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFB8A';
		charShapes[FINAL] = '\uFB8B';
		htCharMap.put("\uFB8A", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFB8E';
		charShapes[FINAL] = '\uFB8F';
		charShapes[INITIAL] = '\uFB90';
		charShapes[MEDIAL] = '\uFB91';
		htCharMap.put("\uFB8E", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFB92';
		charShapes[FINAL] = '\uFB93';
		charShapes[INITIAL] = '\uFB94';
		charShapes[MEDIAL] = '\uFB95';
		htCharMap.put("\uFB92", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFBA4';
		charShapes[FINAL] = '\uFBA5';
		htCharMap.put("\uFBA4", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFBFC';
		charShapes[FINAL] = '\uFBFD';
		charShapes[INITIAL] = '\uFBFE';
		charShapes[MEDIAL] = '\uFBFF';
		htCharMap.put("\uFBFC", charShapes);
		// Lam-alef ligatures

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEF5';
		charShapes[FINAL] = '\uFEF6';
		htCharMap.put("\uFEDD\uFE81", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEF7';
		charShapes[FINAL] = '\uFEF8';
		htCharMap.put("\uFEDD\uFE83", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEF9';
		charShapes[FINAL] = '\uFEFA';
		htCharMap.put("\uFEDD\uFE87", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uFEFB';
		charShapes[FINAL] = '\uFEFC';
		htCharMap.put("\uFEDD\uFE8D", charShapes);

		charShapes = new char[4];

		charShapes[ISOLATED] = '\uE82A';
		htCharMap.put("\u0651\u064B", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uE82B';
		htCharMap.put("\u0651\u064C", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uE82D';
		htCharMap.put("\u0651\u064D", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uE828';
		htCharMap.put("\u0651\u064E", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uE829';
		htCharMap.put("\u0651\u064F", charShapes);

		charShapes = new char[4];
		charShapes[ISOLATED] = '\uE82C';
		htCharMap.put("\u0651\u0650", charShapes);
	}
	
	public String ContextualAnalysis(String input){
		StringBuffer output = new StringBuffer(0);
	    char rightChar = 0, leftChar = 0, currentChar;
	    String currentKey;
	    boolean isThereTransparent;
	    int j;
	    
	    Object currentShapesObject;
	    char[] currentShapes;
	    String rightKey;
	    Object rightShapesObject;
	    char[] rightShapes;
	    String leftKey;
	    Object leftShapesObject;
	    char[] leftShapes;
	    String lamAlifKey;
	    char[] lamAlif;
	    
	    for (int i = 0; i < input.length(); i++) {
	    	currentChar = input.charAt(i);
	    	currentKey = String.valueOf(currentChar);
	    	currentShapesObject = htCharMap.get(currentKey);
			if(currentShapesObject != null) { 
			    rightChar = 0;
			    leftChar = 0;
			    
			    isThereTransparent = false;
			    j = i - 1;
			    
			    // look to the right until a non-tashkil character is found
			    if (j >= 0)
			    	rightChar = input.charAt(j);
			    while (ArabicCharTransparent(rightChar) && j > 0) {
			    	j--;
					rightChar = input.charAt(j);
					isThereTransparent = true;
			    }
			    
			    j = i + 1;
			    
			    // look to the left until a non-tashkil character is found
			    if (j < input.length())
			    	leftChar = input.charAt(j);
			    while (ArabicCharTransparent(leftChar) && j < input.length() - 1) {
			    	j++;
					leftChar = input.charAt(j);
					isThereTransparent = true;
			    }
			    
			    rightKey = String.valueOf(rightChar);
				rightShapesObject = htCharMap.get(rightKey);
				if (i == 0 || rightShapesObject == null)
					rightChar = 0;
				else{
					rightShapes = (char[]) rightShapesObject;
					if (rightShapes[INITIAL] == '\u0000' && rightShapes[MEDIAL] == '\u0000')
						rightChar = 0;
				}
				
				leftKey = String.valueOf(leftChar);
				leftShapesObject = htCharMap.get(leftKey);
				if (i == input.length() - 1 || leftShapesObject == null){
					leftChar = 0;
				}
				else{
					leftShapes = (char[]) leftShapesObject;
					if (leftShapes[MEDIAL] == '\u0000' && leftShapes[FINAL] == '\u0000' && leftChar != '\u0640'){
						leftChar = 0;
					}
				}
			    
	        	//check Lam + alif
				if (currentChar == '\uFEDD' && leftChar != 0 && (leftChar == '\uFE81' || leftChar == '\uFE83' || leftChar == '\uFE87' || leftChar == '\uFE8D')) {
		        	lamAlifKey = String.valueOf(currentChar) + String.valueOf(leftChar);
			    	lamAlif = (char[])htCharMap.get(lamAlifKey);
			    	if (lamAlif != null) {
			    		if (rightChar != 0)
			    			output.append(lamAlif[FINAL]);
			    		else
			    			output.append(lamAlif[ISOLATED]);
			    	}
		    		if (!isThereTransparent)
		    			i++; //skip next character
		    		else{
		    			// remove first transparent
		    			for (j = i + 1; ArabicCharTransparent(input.charAt(j)) && j < input.length() - 1; j++) {
					    }
		    			
		    			input = input.substring(0, j) + input.substring(j + 1);
		    		}
	        	}
	        	else {
		        	// process normal char
		        	currentKey = String.valueOf(currentChar);
		        	currentShapesObject = htCharMap.get(currentKey);
		        	currentShapes = (char[])currentShapesObject;
		        	if(currentShapes != null) {
		        		// position algorithm
		        		if (rightChar != 0 && leftChar != 0 && currentShapes[MEDIAL] != '\u0000'){ //middle
		        	    	output.append(currentShapes[MEDIAL]);
		        		}
		        	    else if (rightChar != 0 && currentShapes[FINAL] != '\u0000'){//end
		        	    	output.append(currentShapes[FINAL]);
		        	    }
		        	    else if (leftChar != 0 && currentShapes[INITIAL] != '\u0000'){//beginning
		        	    	output.append(currentShapes[INITIAL]);
		        	    }else{//isolated
		        	    	output.append(currentShapes[ISOLATED]);
		        	    }
		        	}
	        	}
		    }
			else if(ArabicCharTransparent(currentChar)){
				if (currentChar == '\u0651' && i < input.length() - 1 && ArabicCharTransparent(input.charAt(i + 1)) && htCharMap.containsKey(String.valueOf(currentChar) + input.charAt(i + 1))) {
					currentKey = String.valueOf(currentChar) + String.valueOf(input.charAt(i + 1));
					currentShapesObject = htCharMap.get(currentKey);
					currentShapes = (char[])currentShapesObject;
					output.append(currentShapes[ISOLATED]);
					input = input.substring(0, i) + input.substring(i + 2);
					if (i > 0 && input.charAt(i - 1) == '\u0644' && (input.charAt(i) == '\u0622' || input.charAt(i) == '\u0623' || input.charAt(i) == '\u0625' || input.charAt(i) == '\u0627'))
					{
						
					}
					else
						--i;
				}
				else{
					switch (currentChar) {
		            	case '\u064b': output.append('\uE823');    			break;
		            	case '\u064c': output.append('\uE824');    			break;
		            	case '\u064d': output.append('\uE827');    			break;
		            	case '\u064e': output.append('\uE820');    			break;
		            	case '\u064f': output.append('\uE821');    			break;
		            	case '\u0650': output.append('\uE826');    			break;
		            	case '\u0651': output.append('\uE825');    			break;
		            	case '\u0652': output.append('\uE822');    			break;
					}
					
					// remove transparent
					input = input.substring(0, i) + input.substring(i + 1);
					--i;
				}
			}
			else {
				output.append(currentChar);
			}
	    }
	    return output.toString();
	}
	
	private boolean ArabicCharTransparent(char ar) {
		int uni = ar;
		return (uni >= 1611 && uni <= 1618); // tashkil arab unicode
    }
	
	private String ReverseString(String source){
		String strReversed = "";
		char[] chars = source.toCharArray();
		
		for (int i = chars.length-1; i >=0 ; i--)
		{
			strReversed = strReversed + chars[i];
		}
		return strReversed;
	}
	
	private void GenerateHeadContent(){
		headContent = "<head><style type=\"text/css\">@font-face {font-family: normalFont;src: url(\"" + Common.fontsystemName + "\")}";
		headContent = headContent + "p {font-family: normalFont;}";
		headContent = headContent + "</style></html>";
	}
	
	public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener{
		
		private Activity mTargetActivity;
		
		public BasicOnKeyboardActionListener(Activity targetActivity){
			this.mTargetActivity = targetActivity;
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			String selectedKeyText="";
			if (primaryCode == 30) {
				if (keyboardState == KeyboardState.EN || keyboardState == KeyboardState.EN_Number || keyboardState == KeyboardState.EN_Shift)
					goToKeyboardState(KeyboardState.FA);
				else
					goToKeyboardState(KeyboardState.EN);
			}
			else if(primaryCode == 21) {
				if (keyboardState == KeyboardState.EN)
					goToKeyboardState(KeyboardState.EN_Shift);
				else if (keyboardState == KeyboardState.EN_Shift)
					goToKeyboardState(KeyboardState.EN);
				else if (keyboardState == KeyboardState.FA)
					goToKeyboardState(KeyboardState.FA_Shift);
				else if (keyboardState == KeyboardState.FA_Shift)
					goToKeyboardState(KeyboardState.FA);
			}
			else if (primaryCode == 33) {
				if (keyboardState == KeyboardState.EN || keyboardState == KeyboardState.EN_Shift)
					goToKeyboardState(KeyboardState.EN_Number);
				else if (keyboardState == KeyboardState.EN_Number)
					goToKeyboardState(KeyboardState.EN);
				else if (keyboardState == KeyboardState.FA || keyboardState == KeyboardState.FA_Shift)
					goToKeyboardState(KeyboardState.FA_Number);
				else if (keyboardState == KeyboardState.FA_Number)
					goToKeyboardState(KeyboardState.FA);
			}
			else if (primaryCode == 29){ // backspace
				if (!searchText_Raw.equals("")){
					DeleteText();
					wvSearch.loadDataWithBaseURL("file:///android_asset/", "<html>" + headContent + "<p " + attributDirection + ">" + ContextualAnalysis(paintSearchText) + "</p>", "text/html", "UTF-8", null);
				}
			}
			else {
				switch (keyboardState){
				case EN:
					selectedKeyText = keysData_EN[primaryCode - 1];
					break;
				case EN_Shift:
					selectedKeyText = keysData_EN_Shift[primaryCode - 1];
					break;
				case EN_Number:
					selectedKeyText = keysData_EN_Number[primaryCode - 1];
					break;
				case FA:
					selectedKeyText = keysData_FA[primaryCode - 1];
					break;
					
				case FA_Shift:
					selectedKeyText = keysData_FA_Shift[primaryCode - 1];
					break;
					
				case FA_Number:
					selectedKeyText = keysData_FA_Number[primaryCode - 1];
					break;
				}
				if (!selectedKeyText.equals("")){
					UpdateText(selectedKeyText);
					wvSearch.loadDataWithBaseURL("file:///android_asset/", "<html>" + headContent + "<p " + attributDirection + ">" + ContextualAnalysis(paintSearchText) + "</p>", "text/html", "UTF-8", null);
				}
			}

		}

		@Override
		public void onPress(int arg0) {
		}

		@Override
		public void onRelease(int arg0) {
		}

		@Override
		public void onText(CharSequence arg0) {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeUp() { 
		}
	}
}
