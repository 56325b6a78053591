/*
 * Collects a phone number on an on-screen digit keyboard and, after a confirmation dialog, sends
 * the text from the "msgToSend" extra to it as SMS. The number lives in the shared
 * Common.strPhoneNumber, mirrored into lblPhoneNumber, with currentCursorIndex tracking its
 * length; onResume reloads both, so a number changed while ContactList was open shows up on
 * return. The Send button opens Send_OkCancel with request code 1, and onActivityResult sends only
 * when that dialog returns RESULT_OK. Taps in the footer go back (right third) or open ContactList
 * (left third).
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CustomKeyboardView;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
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

import java.util.ArrayList;
import java.util.List;

public class Send extends Activity {

	Button btnSend;
	TextView lblPhoneNumber;
	int screenWidth = 0;
	int screenHeight = 0;
	/**
	 * Must stay equal to the length of Common.strPhoneNumber, since DeleteText uses it as the
	 * substring end; onKey raises it and onResume resets it.
	 */
	int currentCursorIndex = 0;
	/**
	 * True until the first touch on the number label, so the scroll view sizing and key labelling
	 * run once.
	 */
	boolean isFirstlblSendSetOnTouch = true;
	RelativeLayout rtllblSendBackground;
	String msgToSend;
	private CustomKeyboardView mKeyboardView;
	Keyboard mKeyboard_Number;
	/**
	 * Key labels in layout order with the delete key skipped; onKey reads entry primaryCode - 1,
	 * so codes 1 to 11 map to entries 0 to 10, and the empty entries give keys that add nothing.
	 */
	String[] keysData_Number = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "" };
	GestureDetector gestureDetector;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.send);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Bundle extras = getIntent().getExtras();
		// Without extras no views are bound or listeners set.
		if (extras != null) {
			msgToSend = extras.getString("msgToSend");
			initialActivity();
		}
	}

	@Override
	protected void onResume() {
		// Runs after ContactList returns as well, so the label and cursor are rebuilt from the
		// shared number, which that screen may have changed.
		currentCursorIndex = Common.strPhoneNumber.length();
		lblPhoneNumber.setText(Common.strPhoneNumber);
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		btnBackAction();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 1 is the one btnSendAct uses; RESULT_OK comes from the dialog's Yes button.
		if (resultCode == RESULT_OK && requestCode == 1) {
			// Dashes are stripped before sending, e.g. "555-123-4567" becomes "5551234567".
			String strPhoneNumber1 = lblPhoneNumber.getText().toString().replace("-", "");
			SmsManager smsManager = SmsManager.getDefault();
			// divideMessage splits the text into single-SMS parts, which are sent as one multipart
			// message with no sent or delivery intents.
			ArrayList<String> multiSMS = smsManager.divideMessage(msgToSend);
			smsManager.sendMultipartTextMessage(strPhoneNumber1, null, multiSMS, null, null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initialActivity() {

		// get screen width height
		Display display = getWindowManager().getDefaultDisplay();
		// Screen size feeds the background drawing and the footer tap zones in GestureListener.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		lblPhoneNumber = (TextView) findViewById(R.id.send_lblsend);
		btnSend = (Button) findViewById(R.id.send_btnSend);
		mKeyboardView = (CustomKeyboardView) findViewById(R.id.send_keyboardView);
		mKeyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(this));
		mKeyboardView.setPreviewEnabled(false);
		mKeyboard_Number = new Keyboard(this, R.xml.keyboard_number);
		mKeyboardView.setKeyboard(mKeyboard_Number);

		rtllblSendBackground = (RelativeLayout) findViewById(R.id.send_rtllblsendBackground);
		initializeActivitiesLayout();
		setColor();
		setFont();
		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnSendAct();
			}
		});


		lblPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (isFirstlblSendSetOnTouch) {
					ScrollView scrollView = (ScrollView) findViewById(R.id.send_ScrollView);
					// Height left for the keyboard is the background height minus the number box
					// minus one border; the scroll view takes the smaller of that and the keyboard
					// height, e.g. 800 - 100 - 40 = 660 against a 400 keyboard gives 400.
					int size = (((RelativeLayout) findViewById(R.id.send_rtlBackGround)).getHeight() - rtllblSendBackground.getHeight()) - Common.topBottomBorder;
					if (size < mKeyboardView.getHeight())
						scrollView.getLayoutParams().height = size;
					else scrollView.getLayoutParams().height = mKeyboardView.getHeight();
					setKeyboard();
					isFirstlblSendSetOnTouch = false;
				}
				// Returning true consumes the touch on the label.
				return true;
			}

		});
		
		// Fed by onTouchEvent; its single-tap handler drives the footer actions.
		gestureDetector = new GestureDetector(this, new GestureListener());
	}

	private void setKeyboard() {
		
		mKeyboardView.setKeyboard(mKeyboard_Number);

		List<Keyboard.Key> keys = mKeyboardView.getKeyboard().getKeys();
		int index = 0;
		// Labels are assigned in key order, and only non-delete keys take the next entry, so the
		// delete key does not shift the digits.
		for (Keyboard.Key key : keys) {

			// key code 12 is the delete key and gets no digit label
			if (key.codes[0] != 12) {
				key.label = keysData_Number[index];
				index++;
			}
		}
	}

	private void initializeActivitiesLayout() {
		
		Common.drawBorders((RelativeLayout) findViewById(R.id.header_rtlBorderTop1),
				(RelativeLayout) findViewById(R.id.header_rtlBorderTop2),
				(RelativeLayout) findViewById(R.id.footer_rtlBorderBottom1),
				(RelativeLayout) findViewById(R.id.footer_rtlBorderBottom2),
				(RelativeLayout) findViewById(R.id.leftVerticalBorder_rtlBackGround),
				(RelativeLayout) findViewById(R.id.rightVerticalBorder_rtlBackGround));

		Common.drawTopEdge((ImageView) findViewById(R.id.header_imgTopEdgeLeft),
				(ImageView) findViewById(R.id.header_imgTopEdgeRight));

		Common.drawTopBackground((RelativeLayout) findViewById(R.id.header_rtlTopBgTexture), screenWidth);

		Common.drawBottomEdge((ImageView) findViewById(R.id.footer_imgBottomEdgeLeft),
				(ImageView) findViewById(R.id.footer_imgBottomEdgeRight), screenWidth);

		Common.drawBottomBackground((RelativeLayout) findViewById(R.id.footer_rtlBottomBgTexture), screenWidth);

		Common.drawBottomRightString((TextView) findViewById(R.id.footer_lblBottomRightString), R.string.btnBackText,
				-4);

		Common.drawBottomLeftString((TextView) findViewById(R.id.footer_lblBottomLeftString),
				R.string.send_btnContactText, -4);

		Common.drawTopString((TextView) findViewById(R.id.header_lblTopString), R.string.send_SendText, -4);
		// Background fills the screen minus both borders on each axis.
		Common.drawBackground((RelativeLayout) findViewById(R.id.send_rtlBackGround), screenWidth - Common.leftRightBorder * 2, screenHeight - Common.topBottomBorder * 2);

	}

	private void setColor() {

		Common.setColor((RelativeLayout) findViewById(R.id.send_rtllblsendBackground), true, Common.textBoxColor);
		Common.setColor(btnSend);
	}

	private void setFont() {

		Common.setFont(lblPhoneNumber);
		Common.setFont(btnSend);
	}

	// Close Activity
	private void btnBackAction() {

		// Clears the shared number so the next visit starts empty.
		Common.strPhoneNumber = "";
		finish();
	}

	private void btnSendAct() {

		// Stores the label text in the shared number; the dialog opens only when both message and
		// number are non-empty.
		Common.strPhoneNumber = lblPhoneNumber.getText().toString();
		if (msgToSend != null) {
			if (Common.strPhoneNumber != null) {
				if (!Common.strPhoneNumber.equals("")) {
					Intent send_OkCancel = new Intent(this, Send_OkCancel.class);
					startActivityForResult(send_OkCancel, 1);
				}
			}
		}
	}

	private void btnContactAct() {

		// Saves the typed number so onResume restores it after the contact list closes.
		Common.strPhoneNumber = lblPhoneNumber.getText().toString();
		Intent contactList = new Intent(this, ContactList.class);
		startActivity(contactList);
	}

	private void DeleteText() {

		// Drops the last character, e.g. "123" with index 3 becomes index 2 and "12"; callers
		// check the number is non-empty first.
		currentCursorIndex--;
		Common.strPhoneNumber = Common.strPhoneNumber.substring(0, currentCursorIndex);
	}

	public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

		private Activity mTargetActivity;

		public BasicOnKeyboardActionListener(Activity targetActivity) {
			mTargetActivity = targetActivity;
		}

		public void onKey(int primaryCode, int[] keyCodes) {

			// Code 12 is the delete key; any other code looks up its digit.
			if (primaryCode != 12) {
				String selectedKeyText = keysData_Number[primaryCode - 1];

				// Empty labels append nothing and leave the cursor unchanged.
				if (!selectedKeyText.equals("")) {
					Common.strPhoneNumber = Common.strPhoneNumber + selectedKeyText;
					currentCursorIndex++;
					lblPhoneNumber.setText(Common.strPhoneNumber);
				}
			} else {

				// Deleting only a non-empty number keeps the substring end from going negative.
				if (!Common.strPhoneNumber.equals("")) {
					DeleteText();
					lblPhoneNumber.setText(Common.strPhoneNumber);
				}
			}
		}

		@Override
		public void onText(CharSequence text) {

		}

		public void swipeRight() {

		}

		public void swipeLeft() {

		}

		public void swipeUp() {

		}

		public void swipeDown() {

		}

		@Override
		public void onPress(int primaryCode) {

		}

		@Override
		public void onRelease(int primaryCode) {

		}
	}
	
class GestureListener extends GestureDetector.SimpleOnGestureListener {

		
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown lets the detector keep receiving the gesture so taps are
			// reported.
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			
			// Footer is the bottom Common.topBottomBorder pixels; with width 480, x above 320 goes
			// back, x below 160 opens contacts, and the middle third does nothing.
			if(e.getY() > screenHeight - Common.topBottomBorder && e.getY() <= screenHeight && e.getX() > screenWidth * 2 / 3){
				btnBackAction();
			}
			else if(e.getY() > screenHeight - Common.topBottomBorder && e.getY() <= screenHeight && e.getX() < screenWidth * 1 / 3){
				btnContactAct();
			}
			
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {


			return true;
		}

	}	

}
