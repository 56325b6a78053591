/*
 * Shows the device contacts that have a phone number as a two-level list. Tapping a name swaps the
 * list to that contact's numbers, and tapping a number stores it in Common.strPhoneNumber and
 * closes the screen. loadContactsInfo reads the contacts provider into contactData, sorted by
 * name. contactsName and contactNumbers are arrays drawn from it and indexed by list position.
 * activityState records which level is shown, and listPaintable holds the array that RowAdapter
 * draws, so it must be set before each new adapter is built. Back, from the key or from a tap on
 * the footer's right third, returns from numbers to names or finishes from the name level.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CustomTextView;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ContactList extends ListActivity{
	
	ListView list;
	
	// List of Strings to be Displayed in ListView
	String[] listPaintable;
	/**
	 * Sorted display names; index i matches contactData entry i, which lets a list position select
	 * that contact's numbers.
	 */
	String[] contactsName;
	String[] contactNumbers;
	int screenWidth = 0, screenHeight = 0;
	GestureDetector gestureDetector;
	int currentlevelIndex = 0;
	final int CONTACTSLIST = 1;
	final int CONTACTNUMBER = 2;	
	/**
	 * Stays -1 until initialActivity sets CONTACTSLIST; the click and back switches do nothing for
	 * any other value.
	 */
	int activityState = -1;
	/**
	 * Scroll position of the name list, saved on entering the number level so that back can
	 * restore it.
	 */
	int firstVisiblePositionList = 0,topList = 0;
	/**
	 * One map per contact with a phone: the key name holds a one-element array, and the key number
	 * holds every number found for that contact.
	 */
	ArrayList<HashMap<String,String[]>>  contactData = new ArrayList<HashMap<String,String[]>>();
	String selectedContactName = "";
	int selectedContactIndex = -1;
	/**
	 * Set when a long press opens the context menu, so that the click which follows it is
	 * swallowed.
	 */
	boolean isLongListItemClick = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.contactlist);		
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		list = getListView();	
		
		initialActivity();					
		
	}          

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		isLongListItemClick = true;
		
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
	
		// A click arriving after a long press only clears the flag, so a long press never opens a
		// contact.
		if(isLongListItemClick) {
			isLongListItemClick = false;
		}else {
			
			listItemClickAction(position);
			
			super.onListItemClick(l, v, position, id);
		}
		
	}	
	
	public boolean onTouchEvent(MotionEvent me) {      	
		 
    	// Touches not consumed by the list go to GestureListener, which handles taps on the
    	// footer.
    	return gestureDetector.onTouchEvent(me);
         
    }
    
    @Override
	public void onBackPressed() {
    	    	    	
    	btnBackAction();
    	
    }
    
	/**
	 * Resets contact state, reloads contacts and shows the name level. If no contact has a phone,
	 * listPaintable stays null and no adapter is set, leaving the list empty.
	 */
	private void initialActivity() {
			
		Display display = getWindowManager().getDefaultDisplay();			
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();
		
		contactNumbers = null;
		contactsName = null;
		contactData.clear();
		
		loadContactsInfo();
		
		if(contactsName != null && contactsName.length > 0) {
			
			selectedContactName = contactsName[0];
			
			listPaintable = contactsName; 
			
		}else {
			
			listPaintable = null;
		}		
		
		activityState = CONTACTSLIST;
							
		initializeActivitiesLayout();	
		
		setColor();		
							
		if(listPaintable != null && listPaintable.length > 0) {
			
			// Binding Data to View
			setListAdapter(new RowAdapter());			
			
		}		
		
		// Registering lets a long press call onCreateContextMenu, which raises
		// isLongListItemClick.
		registerForContextMenu(list);
		
		// Gesture detection
        gestureDetector = new GestureDetector(this, new GestureListener());		
		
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
		
		Common.drawTopBackground((RelativeLayout)findViewById(R.id.header_rtlTopBgTexture),
				this.screenWidth);  						
					
		Common.drawBottomEdge(
				(ImageView)findViewById(R.id.footer_imgBottomEdgeLeft), 
				(ImageView)findViewById(R.id.footer_imgBottomEdgeRight),
				this.screenWidth);
		
		Common.drawBottomBackground(
				(RelativeLayout)findViewById(R.id.footer_rtlBottomBgTexture),
				this.screenWidth);
		
		Common.drawBottomRightString(
				(TextView)findViewById(R.id.footer_lblBottomRightString),
				R.string.btnBackText,
				-4); 
		
		Common.drawTopString(
				(TextView)findViewById(R.id.header_lblTopString),
				R.string.send_btnContactText,
				-4); 
		
		// The background is the screen minus one border on each side; for example, 480 wide with a
		// border of 20 gives 440.
		Common.drawBackground(
				(RelativeLayout)findViewById(R.id.Contextviewer_Contact_rtlBackGround),
				this.screenWidth - (Common.leftRightBorder * 2),
				this.screenHeight - (Common.topBottomBorder * 2)); 
						
		
	}		
				
	
	private void setColor() {				
		
		Common.setColor(list);
		
	}
	
	private void listItemLongClickAction() {

	}
	
	/**
	 * At the name level, saves the scroll offset, loads the clicked contact's numbers and switches
	 * to the number level. At the number level, publishes the tapped number and finishes,
	 * returning before the adapter rebuild at the end.
	 */
	private void listItemClickAction(int position) {				
		
		if(listPaintable != null && listPaintable.length > 0) {
			
			currentlevelIndex++;						
			
			switch (activityState) {
			case CONTACTSLIST:
				// The first visible position plus the pixel top of the first child lets
				// setSelectionFromTop restore even a partly scrolled row; with no child the offset
				// is 0.
				firstVisiblePositionList = list.getFirstVisiblePosition();						
					
				View v = list.getChildAt(0);
				topList = (v == null) ? 0 : v.getTop();
				
				// The position indexes contactData directly because contactsName was built in the
				// same sorted order.
				selectedContactIndex = position;
				initialContactNumbers();
				
				if(contactNumbers != null && contactNumbers.length > 0) {					
					
					listPaintable = contactNumbers; 
				}else {
					listPaintable = null;
				}
				
				activityState = CONTACTNUMBER;				
				
				break;	
			case CONTACTNUMBER:
				if(contactNumbers != null && contactNumbers.length > 0) {
					
					// Here listPaintable is contactNumbers, so the position selects a number.
					Common.strPhoneNumber = listPaintable[position];					
					
					finish();
					
				}//if
				
				return;	
				
			default:
				
				break;
			}
			
		}//if
		
		// RowAdapter reads listPaintable, so a fresh adapter is needed once the field points at
		// the numbers.
		if(listPaintable != null && listPaintable.length > 0) {
			// Binding Data to View
			setListAdapter(new RowAdapter());										
		}
		
	}
	
			
	private void btnBackAction() {		
		
		currentlevelIndex--;
		
		switch (activityState) {
		case CONTACTSLIST:

			finish();
			
			break;
		case CONTACTNUMBER:

			// Reuses the cached names array; contacts are not queried again.
			listPaintable = contactsName; 
			
			activityState = CONTACTSLIST;
			
			if(listPaintable != null && listPaintable.length > 0) {			
				// Binding Data to View
				setListAdapter(new RowAdapter());			
				
			}
			
			// Restores the scroll captured when the contact was opened.
			list.setSelectionFromTop(firstVisiblePositionList, topList);
			
			break;
		default:
			break;
		}
		
	}	

	/**
	 * Queries every contact, then for each one flagged as having a phone queries its numbers by
	 * CONTACT_ID. Contacts without a phone never enter contactData.
	 */
	public void loadContactsInfo() {
	  
		String name;

		Cursor phones,cursor;		
		
		cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
	
		while (cursor.moveToNext()) 
		{
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			
			String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
			
			// HAS_PHONE_NUMBER is read as a string, so only the exact text "1" counts.
			if(hasPhone.equals("1")) {
				phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?", new String[] {contactId}, null);				
			
			// The array is sized from the cursor's row count, and each row fills the next slot in
			// cursor order.
			String[] telNumbers = new String[phones.getCount()];
			
			int i = 0;
			while (phones.moveToNext()) 
			  {
				telNumbers[i] = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				i++;
			  }
			 
				phones.close();
				
				HashMap<String,String[]> contact = new HashMap<String,String[]>();
				
				contact.put("name", new String[] {name});
				contact.put("number", telNumbers);
				
				contactData.add(contact);
			}			

		}
	 	
		cursor.close();
		
		// String.compareTo is case-sensitive, so for example "Zoe" sorts before "adam".
		Collections.sort(this.contactData, new Comparator<HashMap<String,String[]>>() {
			@Override
			public int compare(HashMap<String,String[]> map1, HashMap<String,String[]> map2) {
				String s1 = map1.get("name")[0];
				String s2 = map2.get("name")[0];
				
				return s1.compareTo(s2);
			}

		});
		
		// Flattens the sorted names so that list positions line up with contactData.
		contactsName = new String[this.contactData.size()];
		
		for(int i = 0; i < this.contactData.size(); i ++) {
			contactsName[i] = this.contactData.get(i).get("name")[0];
		}
	}

	private void initialContactNumbers() {

		// selectedContactIndex must already hold a valid list position from the name level.
		contactNumbers = contactData.get(selectedContactIndex).get("number");

	}	

	
	/**
	 * getView reads the outer listPaintable field, not its own data, so each change to that field
	 * is followed by a new adapter built on the same array.
	 */
	private class RowAdapter extends ArrayAdapter<String> {

		public RowAdapter() {

			super(ContactList.this, R.layout.list_row, listPaintable);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;

			// Reuses a recycled row and inflates only when none is supplied.
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();

				row = inflater.inflate(R.layout.list_row, parent, false);
			}

			// Set row color
			Common.setColor(row);

			// Set textbox
			TextView row_lblItem = (TextView) row.findViewById(R.id.row_lblItem_TextView);
			row_lblItem.setVisibility(View.VISIBLE);
			row_lblItem.setText(listPaintable[position]);
			row_lblItem.setTypeface(Common.fontSystem);

			// hide internal textbox of custom textview
			CustomTextView row_Textview = (CustomTextView) row.findViewById(R.id.row_lblItem);
			// The row shows the plain TextView and hides the CustomTextView from the same layout.
			row_Textview.setVisibility(View.INVISIBLE);

			return row;
		}

	}	
	
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
       
	   public boolean onSingleTapUp(MotionEvent ev) {
           
		   // A tap in the footer strip, the bottom topBottomBorder pixels, on the right third acts
		   // as back. With 480 pixels of width, screenWidth * 2 is computed first, so the
		   // threshold is x > 320. A tap on the left third does nothing here.
		   if (ev.getY() > screenHeight - Common.topBottomBorder
					&& ev.getY() <= screenHeight && ev.getX() > screenWidth * 2/3) {

				btnBackAction();

			}else if (ev.getY() > screenHeight - Common.topBottomBorder
					&& ev.getY() <= screenHeight && ev.getX() < screenWidth * 1/3) {


			}
           
	       return true;
       
	   }

       @Override
       public boolean onDown(MotionEvent ev) {

          // Returning true from onDown lets the detector keep tracking the gesture, so
          // onSingleTapUp can fire.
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
