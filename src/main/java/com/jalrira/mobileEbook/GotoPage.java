/*
 * Lets the user type a page number on an on-screen digit keyboard and hands it back through
 * Common.contextViewer_strPageNumber when Go is pressed. Key presses reach
 * BasicOnKeyboardActionListener.onKey, which appends to or trims tmpStrPageNumber and copies it
 * into lblPageNumber. btnGoAct reads the label's text, so the label and the string must stay in
 * step. The first touch on the label sizes the keyboard's ScrollView and relabels the keys. Taps
 * in the footer strip confirm from the left third and go back from the right third.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CustomKeyboardView;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class GotoPage extends Activity {
	
	TextView lblPageNumber;
	Button btnGotoPage;	
	RelativeLayout rtllblGotoPageBackground;
    int screenWidth = 0, screenHeight = 0;
    String tmpStrPageNumber = "";    
    /**
     * Tracks the length of tmpStrPageNumber; DeleteText cuts the string to this count after
     * decrementing it.
     */
    int currentCursorIndex = 0;
    /**
     * Keyboard sizing and key relabeling run only on the first touch of the label.
     */
    boolean isFirstlblGotoPageSetOnTouch = true;
    GestureDetector gestureDetector;	
    
	private CustomKeyboardView mKeyboardView;
	Keyboard mKeyboard_Number;	
	/**
	 * onKey indexes this array by primary code minus one, so codes 1 to 9 give digits, 11 gives
	 * "0", and 10 maps to an empty string.
	 */
	String[] keysData_Number = {"1","2","3","4","5","6","7","8","9","","0",""};
	
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gotopage);      
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        initialActivity();
        
    }

    
    public boolean onTouchEvent(MotionEvent me) {      	
		 
    	return gestureDetector.onTouchEvent(me);
         
    }
    
    public void onBackPressed() {
    	    	    	
    	btnBackAction();
    	
    }
    
    private void initialActivity() {

		Display display = getWindowManager().getDefaultDisplay();
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();
		
		this.lblPageNumber = (TextView)findViewById(R.id.gotopage_lblgotopage);
		this.btnGotoPage = (Button)findViewById(R.id.gotopage_btngotopage);		
		this.mKeyboardView = (CustomKeyboardView)findViewById(R.id.gotopage_keyboardView);		
		// Key events go to BasicOnKeyboardActionListener, which edits the page string and the
		// label.
		this.mKeyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(this));	
		this.mKeyboardView.setPreviewEnabled(false);
		mKeyboard_Number = new Keyboard(this, R.xml.keyboard_number);
		mKeyboardView.setKeyboard(mKeyboard_Number);		
		this.rtllblGotoPageBackground = (RelativeLayout)findViewById(R.id.gotopage_rtllblgotopageBackground);
		
		initializeActivitiesLayout();
		
		setColor();
		
		setFont();		
		
		btnGotoPage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnGoAct();
			}
		});
				
		lblPageNumber.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				
				if(isFirstlblGotoPageSetOnTouch) {
					
					ScrollView tmpScroll = (ScrollView)findViewById(R.id.gotopage_ScrollView);
					
					RelativeLayout tmprtlBackGround = (RelativeLayout)findViewById(R.id.gotopage_rtlBackGround);
					
					// Space left under the label is the background minus the label box minus one
					// border; for example, 700 - 100 - 20 = 580.
					int BackGround_Height = tmprtlBackGround.getHeight() - rtllblGotoPageBackground.getHeight()- Common.topBottomBorder;
					
					// The ScrollView gets the smaller of that space and the keyboard's own height,
					// so it exceeds neither.
					if(BackGround_Height < mKeyboardView.getHeight()) {
						tmpScroll.getLayoutParams().height = BackGround_Height;
					}else {
						tmpScroll.getLayoutParams().height = mKeyboardView.getHeight();
					}
					
					setKeyboard();

					isFirstlblGotoPageSetOnTouch = false;
					
				}
				
				// Returning true consumes every touch on the label, including those after the
				// first.
				return true;
			}

		});
		
		// Gesture detection
        gestureDetector = new GestureDetector(this, new GestureListener());
	} 
    
    
    /**
     * Labels are handed out in key order, skipping code 12, so the layout's other keys must number
     * no more than the twelve entries of keysData_Number.
     */
    private void setKeyboard() {
    	
    	mKeyboardView.setKeyboard(mKeyboard_Number);
    	
    	List<Keyboard.Key> keys = this.mKeyboardView.getKeyboard().getKeys();
    	
    	int k = 0;
    	
    	// Key code 12 is the delete key; all other keys get a digit label
    	for(Keyboard.Key key : keys) {
    		
    		if(key.codes[0] != 12) {
    			// k advances only for labeled keys, so the delete key's place does not shift the
    			// labels after it.
    			key.label = keysData_Number[k];
    			k++;
    		}
    		
    	}

	}    
    
    private void initializeActivitiesLayout() {
				
		Common.drawBorders(
			(RelativeLayout)findViewById(R.id.header_rtlBorderTop1), 
			(RelativeLayout)findViewById(R.id.header_rtlBorderTop2), 
			(RelativeLayout)findViewById(R.id.footer_rtlBorderBottom1), 
			(RelativeLayout)findViewById(R.id.footer_rtlBorderBottom2), 
			(RelativeLayout)findViewById(R.id.leftVerticalBorder_rtlBackGround), 
			(RelativeLayout)findViewById(R.id.rightVerticalBorder_rtlBackGround) 		
			);  
		
		Common.drawTopEdge(
				(ImageView)findViewById(R.id.header_imgTopEdgeLeft), 
				(ImageView)findViewById(R.id.header_imgTopEdgeRight));
		
		Common.drawTopBackground((RelativeLayout)findViewById(R.id.header_rtlTopBgTexture), screenWidth); 
		
		Common.drawBottomEdge(
				(ImageView)findViewById(R.id.footer_imgBottomEdgeLeft), 
				(ImageView)findViewById(R.id.footer_imgBottomEdgeRight),
				this.screenWidth);
		
		Common.drawBottomBackground(
				(RelativeLayout)findViewById(R.id.footer_rtlBottomBgTexture), this.screenWidth);
		
		Common.drawBottomRightString(
				(TextView)findViewById(R.id.footer_lblBottomRightString),
				R.string.btnBackText,
				-4); 
		
		Common.drawBottomLeftString(
				(TextView)findViewById(R.id.footer_lblBottomLeftString),
				R.string.gotoPage_btnGoText,
				-4); 
		
		Common.drawTopString(
				(TextView)findViewById(R.id.header_lblTopString),
				R.string.gotoPage_GotoPageText,
				-4); 
				
		Common.drawBackground(
				(RelativeLayout)findViewById(R.id.gotopage_rtlBackGround),				
				this.screenWidth - (Common.leftRightBorder * 2),
				this.screenHeight - (Common.topBottomBorder * 2)
				);		
		
	}
       
    
    private void setColor() {

    	Common.setColor(rtllblGotoPageBackground,true,Common.textBoxColor);

    	Common.setColor(btnGotoPage);
		
	}
   
    private void setFont() {

    	Common.setFont(lblPageNumber);
    	
    	Common.setFont(btnGotoPage);
		
	}
	
	private void btnBackAction() {
		
		// Only the typed string is cleared; nothing is published, since the page number is set
		// only by btnGoAct.
		tmpStrPageNumber = "";
		
		this.finish();
		
	}
	
	private void btnGoAct() {	
		
		// With an empty label nothing is published and the screen stays open.
		if(lblPageNumber.getText().toString().length() > 0) {
			Common.contextViewer_strPageNumber = lblPageNumber.getText().toString();
			
			this.finish();
			
		}//if
		
	} 
	
    /**
     * Drops the last character by decrementing the cursor and cutting the string to that length;
     * for example, "123" with index 3 becomes "12". The caller checks that the string is
     * non-empty, so the index stays at least 0.
     */
    private void DeleteText()
    {
    			currentCursorIndex--;
    
    			tmpStrPageNumber = tmpStrPageNumber.substring(0, currentCursorIndex);    			
    }
    
    
  public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
        
    	private Activity mTargetActivity;
    	
        
        public void swipeUp() {}
         
        public void swipeRight() {}

        public void swipeLeft() {}

        public void swipeDown() {}

        public void onText(CharSequence text) {}

        public void onRelease(int primaryCode) {}

        public void onPress(int primaryCode) {}  
        
  
         
        public BasicOnKeyboardActionListener(Activity targetActivity) {
        	this.mTargetActivity = targetActivity;
        	
        }
  
        /**
         * Handles key presses: the delete key removes the last digit,
         * other keys append their digit to the page number.
         */
        public void onKey(int primaryCode, int[] keyCodes) {
                     
        	if(primaryCode == 12) {	        		
 
        		if(! tmpStrPageNumber.equals("")) {	        			
        			DeleteText();
        			
        			lblPageNumber.setText(tmpStrPageNumber);
            			
            	}//if	        		
        		
        	}else {
        		
        		// primaryCode serves as a 1-based index, so for example code 11 reads index 10,
        		// which is "0".
        		String tmpText = keysData_Number[primaryCode-1];      			
        		
        		// Empty entries, such as the one reached by code 10, change neither the string nor
        		// the cursor.
        		if(!tmpText.equals("")) {
        			
        			tmpStrPageNumber += tmpText;	        			
	    			currentCursorIndex++;
	        		
	        		lblPageNumber.setText(tmpStrPageNumber);	        		
	        		
        		}
        		        		                    
        
        	}

        }
  
    }
  
  class GestureListener extends GestureDetector.SimpleOnGestureListener {
       
	   public boolean onSingleTapUp(MotionEvent ev) {
           
		   // In the footer strip the right third goes back and the left third confirms like the Go
		   // button. With 480 pixels of width, a tap confirms when x < 160 and goes back when x >
		   // 320.
		   if (ev.getY() > screenHeight - Common.topBottomBorder
					&& ev.getY() <= screenHeight && ev.getX() > screenWidth * 2/3) {

				btnBackAction();

			}else if (ev.getY() > screenHeight - Common.topBottomBorder
					&& ev.getY() <= screenHeight && ev.getX() < screenWidth * 1/3) {

				btnGoAct();

			}
           
	       return true;
       
	   }

       @Override
       public boolean onDown(MotionEvent ev) {

          // Returning true from onDown lets the detector go on to report onSingleTapUp.
          return true;
       }

       @Override
       public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

          return true;
       }

       @Override
       public void onLongPress(MotionEvent ev) {

       }

       @Override
       public void onShowPress(MotionEvent ev) {

       }

       @Override
       public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

           return true;
       }
   }
    
}
