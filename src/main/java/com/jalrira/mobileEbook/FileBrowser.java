/*
 * Lets the user browse to a directory, starting at the filesystem root, and then writes the text
 * passed in the "textToSave" extra into a new note file there. getDir lists and sorts a
 * directory's subdirectories into the parallel arrays dirInfo and dirName, which RowAdapter
 * displays. Tapping a row goes down a level; the back key or a tap on the footer's right third
 * goes up one level and restores the saved scroll position; a tap on the footer's left third
 * saves. currentlevelIndex and the levelFirstVisiblePosition stack change together on every move
 * down and up. The class also holds a table of Arabic presentation forms that ContextualAnalysis
 * uses to reshape Arabic text.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CustomTextView;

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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

public class FileBrowser extends ListActivity {

	
	/**
	 * Filled in initialActivity before any layout drawing, because the border sizes and the footer
	 * tap zones are computed from these values.
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	/**
	 * Each row is {path, name} for the list position with the same index; dirName holds the same
	 * names for the adapter.
	 */
	String[][] dirInfo;
	ListView list;
	String currDirPath,  currDirName;
	/**
	 * Set after a save attempt, so the browser closes itself as soon as the message screen returns
	 * control to it.
	 */
	boolean mustFinish = false;
	GestureDetector gestureDetector;
	String[] dirName;
	
	/**
	 * Indexes into the char[4] arrays stored in htCharMap.
	 */
	final int ISOLATED  = 0;
	final int FINAL		= 1;
	final int INITIAL	= 2;
	final int MEDIAL	= 3;

	/**
	 * Maps one- or two-character String keys to char[4] arrays. ContextualAnalysis looks
	 * characters up as String.valueOf(char), so single characters must be stored as one-character
	 * strings.
	 */
	Hashtable htCharMap = new Hashtable();	
	
	String root = "/";
	/**
	 * Depth below the root. At 0 the back action closes the activity instead of going up a level.
	 */
	int currentlevelIndex = 0;
	/**
	 * One saved scroll position per step down. The entry at index k belongs to level k and is
	 * removed when the user comes back to that level.
	 */
	ArrayList<HashMap<String, String>> levelFirstVisiblePosition = new ArrayList<HashMap<String, String>>();
	String textToSave = "";
	/**
	 * While true, the next list click is consumed and the flag is cleared, with no navigation.
	 */
	boolean isLongListItemClick = false;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filebrowser);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
			     WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
		Bundle extras = getIntent().getExtras();
		
			
			// All setup, including obtaining the list, runs only when the launching Intent carries
			// extras. list must be assigned before getDir, because getDir sets the list's
			// visibility and adapter.
			if(extras != null){
				textToSave = extras.getString("textToSave");
				list = getListView();
				InitialUnicodeCharData();
				getDir(root);
				initialActivity();	
				}
	}
		
	protected void onResume() {
		// Checked before super.onResume so that a browser returning from the save message closes
		// instead of showing again.
		if(mustFinish){
			finish();
		}		
		super.onResume();
	}	
		
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if(isLongListItemClick)
			isLongListItemClick = false;
		else{
			listItemClickAction(position);
			super.onListItemClick(l, v, position, id);
		}		
	}	
	
	/**
	 * Touches that reach the activity rather than the list go to the gesture detector, whose
	 * single-tap handler provides the footer buttons.
	 */
	public boolean onTouchEvent(MotionEvent event) {   
		return gestureDetector.onTouchEvent(event);
	}

	public void onBackPressed() {
		btnBackAction();
	}
	
	
	/**
	 * Screen size is read first because initializeActivitiesLayout and the tap zones depend on it;
	 * the gesture detector is created last.
	 */
	private void initialActivity() {
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		initializeActivitiesLayout();
		setColor();				
		gestureDetector = new GestureDetector(this, new GestureListener());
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
		
		Common.drawTopBackground((RelativeLayout) this.findViewById(R.id.header_rtlTopBgTexture), screenWidth);
		
		Common.drawBottomEdge((ImageView) findViewById(R.id.footer_imgBottomEdgeLeft), 
				(ImageView) findViewById(R.id.footer_imgBottomEdgeRight), screenWidth);
		
		Common.drawBottomBackground((RelativeLayout) this.findViewById(R.id.footer_rtlBottomBgTexture), screenWidth);
		
		Common.drawBottomRightString((TextView) this.findViewById(R.id.footer_lblBottomRightString), R.string.btnBackText, -4);
		
		Common.drawBottomLeftString((TextView) this.findViewById(R.id.footer_lblBottomLeftString), R.string.btnSaveText, -9);
		
		// The background fills the space inside the borders. For example, with a 480-pixel screen
		// and a side border of 20, the width is 480 - 40 = 440.
		Common.drawBackground((RelativeLayout) this.findViewById(R.id.filebrowser_rtlBackGround), 
												screenWidth - Common.leftRightBorder * 2, 
												screenHeight - Common.topBottomBorder * 2);
	}
	
	
	private void setColor() {
		Common.setColor(list);				
	}
	
	
	private void listItemLongClickAction() {
						
	}
	
	
	/**
	 * Saves the scroll position before getDir replaces the adapter, then tries to open the clicked
	 * directory.
	 */
	private void listItemClickAction(int position) {		
		
		// getChildAt(0) is the first visible row. Its top offset lets setSelectionFromTop later
		// restore the exact pixel position, not just the row.
		View v = list.getChildAt(0);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("firstVisiblePosition", String.valueOf(list.getFirstVisiblePosition()));
		map.put("top", String.valueOf(v.getTop()));
		// Pushed whether or not the descent finds subdirectories, so btnBackAction always has an
		// entry to pop.
		levelFirstVisiblePosition.add(map);
				
		// When getDir returns true it has already raised the level itself. When it returns false
		// (no subdirectories or an unreadable folder), the clicked folder still becomes the
		// current directory with an empty, hidden list, so a note can be saved into it.
		if(!getDir(dirInfo[position][0])){		
			currentlevelIndex++;
			currDirPath = dirInfo[position][0];
			currDirName = dirInfo[position][1];
			dirInfo = null;
			dirName = null;
			list.setVisibility(View.INVISIBLE);	
			Common.drawTopString((TextView) FileBrowser.this.findViewById(R.id.header_lblTopString), currDirName, -4);
		}
	}	
	
	
	private void btnBackAction() {
		
		// At the root level there is nothing to go up to, so the activity closes.
		if(currentlevelIndex == 0){
			finish();
		}	
		else{
			currentlevelIndex--;
			// getDir raises currentlevelIndex for any non-root path, including a parent being
			// revisited, so the lowered value is kept in temp and restored afterwards.
			int temp = currentlevelIndex;
			File f = new File(currDirPath);
			getDir(f.getParent());
			currentlevelIndex = temp;
			// The entry at the new level index is the one pushed when the user left this
			// directory. It is removed once it has been applied.
			list.setSelectionFromTop( Integer.parseInt(levelFirstVisiblePosition.get(currentlevelIndex).get("firstVisiblePosition")), 
         			  Integer.parseInt( levelFirstVisiblePosition.get(currentlevelIndex).get("top")));
			levelFirstVisiblePosition.remove(currentlevelIndex);
		}			
	}
	
	
	/**
	 * Writes textToSave as UTF-8 to a new file in currDirPath, named from Date.toString with
	 * spaces and colons turned into hyphens. message keeps its first value unless every write step
	 * succeeds; exceptions are dropped, and the file is closed either way.
	 */
	private void btnBottomLeftAction(){
		Date date = new Date();		
		// Date.toString contains spaces and colons; both become hyphens, so the file name has
		// neither.
		String newName = ("Note_" + date.toString() + ".txt").replace(' ', '-').replace(':', '-');
		String message = "\ufea7\ufec4\ufe8e \ufea9\ufead \ufe8d\ufbfe\ufea0\ufe8e\ufea9 \ufed3\ufe8e\ufbfe\ufede";

		FileOutputStream out = null;
		try {
			File file = new File(currDirPath + File.separator + newName);
			// The boolean result is ignored. The FileOutputStream on the next line opens the same
			// path either way.
			file.createNewFile();
			out = new FileOutputStream(currDirPath + File.separator + newName);
			Writer bw = new BufferedWriter(new OutputStreamWriter(out, "utf8"));		
			bw.write(textToSave);
			
			bw.flush();
			bw.close();
			out.flush();
			out.close();
			
			message = "\ufed3\ufe8e\ufbfe\ufede \ufe8d\ufbfe\ufea0\ufe8e\ufea9 \ufeb7\ufeaa";
		} catch (Exception e) {  }
		finally {
			// Closing again here covers the case where an exception skipped the closes inside the
			// try block.
			try { if (out != null) out.close(); } catch (Exception e) {  }
		}
				
		// Set even when the write fails, so the browser closes after either message is shown.
		mustFinish = true;
		Intent showMessage = new Intent(this, ShowMessage.class);
		showMessage.putExtra("message", message);
		startActivity(showMessage);
	}
	
	
	private boolean getDir(String dirPath){
		
		File f = new File(dirPath);
		// listFiles returns null when the path is not a directory or cannot be read; both cases,
		// and an empty folder, return false.
		File[] files = f.listFiles();
		
		if(files != null && files.length > 0){
			// The current path and header are updated as soon as the folder has any entries. A
			// folder holding only files therefore still becomes current, even though the method
			// returns false.
			currDirPath = dirPath;
			currDirName = f.getName();
			Common.drawTopString((TextView) FileBrowser.this.findViewById(R.id.header_lblTopString), currDirName, -4);
			
			ArrayList<HashMap<String, String>> dirInfoData = new ArrayList<HashMap<String, String>>();

			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isDirectory()) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("dirPath", file.getPath());
					map.put("dirName", file.getName());
					dirInfoData.add(map);
				}
			}
			
			// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
			Collections.sort(dirInfoData, new Comparator<HashMap<String, String>>() {
				public int compare(HashMap<String, String> m1, HashMap<String, String> m2) {
					String s1 = m1.get("dirName");
					String s2 = m2.get("dirName");
					return s1.compareTo(s2);
				}
				
			});			
			
			
			// The arrays and adapter are replaced only when at least one subdirectory exists.
			// Otherwise the previous listing stays in place.
			if (dirInfoData.size() > 0 ) {
				
				dirInfo = new String[dirInfoData.size()][2];
				dirName = new String[dirInfoData.size()];		
					
				
				for (int i = 0; i < dirInfoData.size(); i++) {
					dirInfo[i][0] = dirInfoData.get(i).get("dirPath");
					dirInfo[i][1] = dirInfoData.get(i).get("dirName");
					dirName[i] = dirInfoData.get(i).get("dirName");
				}
								
				
				list.setVisibility(View.VISIBLE);
				// A new adapter is built each time because RowAdapter captures the dirName array
				// that exists when it is constructed.
				setListAdapter(new RowAdapter());
				// Opening the root from onCreate leaves the level at 0. Any other path, including
				// a parent reached by going back, adds one.
				if(!dirPath.equals(root))
					currentlevelIndex++;
				return true;
			}
			else
				return false;	
		}		
		else
			return false;
	}
	
	
	/**
	 * Shows one directory name per row in the plain TextView and hides the CustomTextView in the
	 * same row layout.
	 */
	private class RowAdapter extends ArrayAdapter<String> {
		/* Sets the list adapter for the ListView */
		public RowAdapter() {
			super(FileBrowser.this, R.layout.list_row, dirName);

		}

		/* Is used to create each row */
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;			
			TextView row_lblItem;
			CustomTextView row_lblItem1;
			// A recycled row is reused; a new row is inflated only when the list offers none.
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.list_row, parent, false);
			}			
			Common.setColor(row);			

			row_lblItem = (TextView) row.findViewById(R.id.row_lblItem_TextView);
			row_lblItem.setVisibility(View.VISIBLE);

			// Guards against a position beyond the current dirName array, in which case the row
			// keeps whatever text it already had.
			if (dirName.length > position)
				row_lblItem.setText(dirName[position]);
			
			Common.setFont(row_lblItem);
			
			row_lblItem1 = (CustomTextView) row.findViewById(R.id.row_lblItem);
			row_lblItem1.setVisibility(View.INVISIBLE);

	

			return (row);
		}
	}
	
	
	/**
	 * Each key maps to a char[4] of presentation forms ordered as the ISOLATED, FINAL, INITIAL and
	 * MEDIAL constants, with 0 where no such form exists. Two-character keys cover lam-alef
	 * ligatures and shadda with a second diacritic; only the ISOLATED slot of the latter is read.
	 */
	private void InitialUnicodeCharData() {
		
		char[] value;
		
		//------------------------SINGLE CHARACTER------------------------
					
		//ISOLATED	FINAL	INITIAL	MEDIAL 
		
		value = new char[] { 0xFE81, 0xFE82, 0, 0 };		
		// Single-character keys. Slots with 0 mark letters that do not join to the following
		// letter, which is why they have no initial or medial form.
		htCharMap.put("آ", value); 
		
		value = new char[] { 0xFE83, 0xFE84, 0, 0 };		
		htCharMap.put("أ", value); 	
			
		value = new char[] { 0xFE85, 0xFE86, 0, 0 };		
		htCharMap.put("ؤ", value); 
		
		value = new char[] { 0xFE87, 0xFE88, 0, 0 };		
		htCharMap.put("إ", value); 
		
		value = new char[] { 0xFE89, 0xFE8A, 0xFE8B, 0xFE8C };		
		htCharMap.put("ئ", value); 
		
		value = new char[] { 0xFE8D, 0xFE8E, 0, 0 };		
		htCharMap.put("ا", value); 
		
		value = new char[] { 0xFE8F, 0xFE90, 0xFE91, 0xFE92 };		
		htCharMap.put("ب", value); 
		
		value = new char[] { 0xFE93, 0xFE94, 0, 0 };		
		htCharMap.put("ة", value); 
		
		value = new char[] { 0xFE95, 0xFE96, 0xFE97, 0xFE98 };		
		htCharMap.put("ت", value); 
		
		value = new char[] { 0xFE99, 0xFE9A, 0xFE9B, 0xFE9C };		
		htCharMap.put("ث", value); 
				
		value = new char[] { 0xFE9D, 0xFE9E, 0xFE9F, 0xFEA0 };		
		htCharMap.put("ج", value); 
		
		value = new char[] { 0xFEA1, 0xFEA2, 0xFEA3, 0xFEA4 };		
		htCharMap.put("ح", value); 
		
		value = new char[] { 0xFEA5, 0xFEA6, 0xFEA7, 0xFEA8 };		
		htCharMap.put("خ", value); 
		
		value = new char[] { 0xFEA9, 0xFEAA, 0, 0 };		
		htCharMap.put("د", value); 
		
		value = new char[] { 0xFEAB, 0xFEAC, 0, 0 };		
		htCharMap.put("ذ", value); 
		
		value = new char[] { 0xFEAD, 0xFEAE, 0, 0 };		
		htCharMap.put("ر", value); 
		
		value = new char[] { 0xFEAF, 0xFEB0, 0, 0 };		
		htCharMap.put("ز", value); 
		
		value = new char[] { 0xFEB1, 0xFEB2, 0xFEB3, 0xFEB4 };		
		htCharMap.put("س", value); 
		
		value = new char[] { 0xFEB5, 0xFEB6, 0xFEB7, 0xFEB8 };		
		htCharMap.put("ش", value); 
		
		value = new char[] { 0xFEB9, 0xFEBA, 0xFEBB, 0xFEBC };		
		htCharMap.put("ص", value); 
		
		value = new char[] { 0xFEBD, 0xFEBE, 0xFEBF, 0xFEC0 };		
		htCharMap.put("ض", value); 
		
		value = new char[] { 0xFEC1, 0xFEC2, 0xFEC3, 0xFEC4 };		
		htCharMap.put("ط", value); 
		
		value = new char[] { 0xFEC5, 0xFEC6, 0xFEC7, 0xFEC8 };		
		htCharMap.put("ظ", value); 
		
		value = new char[] { 0xFEC9, 0xFECA, 0xFECB, 0xFECC };		
		htCharMap.put("ع", value); 
		
		value = new char[] { 0xFECD, 0xFECE, 0xFECF, 0xFED0 };		
		htCharMap.put("غ", value); 
		
		value = new char[] { 0xFED1, 0xFED2, 0xFED3, 0xFED4 };		
		htCharMap.put("ف", value); 
		
		value = new char[] { 0xFED5, 0xFED6, 0xFED7, 0xFED8 };		
		htCharMap.put("ق", value); 
		
		value = new char[] { 0xFED9, 0xFEDA, 0xFEDB, 0xFEDC };		
		htCharMap.put("ك", value); 	
		
		value = new char[] { 0xFEDD, 0xFEDE, 0xFEDF, 0xFEE0 };		
		htCharMap.put("ل", value); 
		
		value = new char[] { 0xFEE1, 0xFEE2, 0xFEE3, 0xFEE4 };		
		htCharMap.put("م", value); 
		
		value = new char[] { 0xFEE5, 0xFEE6, 0xFEE7, 0xFEE8 };		
		htCharMap.put("ن", value); 
		
		value = new char[] { 0xFEE9, 0xFEEA, 0xFEEB, 0xFEEC };		
		htCharMap.put("ه", value);
		
		value = new char[] { 0xFEED, 0xFEEE, 0, 0 };		
		htCharMap.put("و", value);
		
		value = new char[] { 0xFEEF, 0xFEF0, 0, 0 };		
		htCharMap.put("ى", value); 
		
		value = new char[] { 0xFEF1, 0xFEF2, 0xFEF3, 0xFEF4 };		
		htCharMap.put("ي", value);
		
		value = new char[] { 0xFB56, 0xFB57, 0xFB58, 0xFB59 };		
		htCharMap.put("پ", value); 
		
		value = new char[] { 0xFB7A, 0xFB7B, 0xFB7C, 0xFB7D };		
		htCharMap.put("چ", value);
		
		value = new char[] { 0xFB8A, 0xFB8B, 0, 0 };		
		htCharMap.put("ژ", value);
		
		value = new char[] { 0xFB8E, 0xFB8F, 0xFB90, 0xFB91 };		
		htCharMap.put("ک", value); 
		
		value = new char[] { 0xFB92, 0xFB93, 0xFB94, 0xFB95 };		
		htCharMap.put("گ", value); 
		
		value = new char[] { 0xFBA4, 0xFBA5, 0, 0 };		
		htCharMap.put("ۀ", value); 
		
		value = new char[] { 0xFBFC, 0xFBFD, 0xFBFE, 0xFBFF };		
		htCharMap.put("ی", value); 			
	
	
		//------------------------DOUBLE CHARACTER------------------------
		
		value = new char[] { 0xFEF5, 0xFEF6, 0, 0 };		
		// The escapes spell lam followed by alef with madda, the same two-character key that
		// ContextualAnalysis builds when a lam is followed by U+0622.
		htCharMap.put("\u0644\u0622", value); // لا with madda

		value = new char[] { 0xFEF7, 0xFEF8, 0, 0 };		
		htCharMap.put("لأ", value); // لا with hamza on top

		value = new char[] { 0xFEF9, 0xFEFA, 0, 0 };		
		htCharMap.put("لإ", value); // لا with hamza on bottom

		value = new char[] { 0xFEFB, 0xFEFC, 0, 0 };		
		htCharMap.put("لا", value); // لا default
		
		value = new char[] { 0xE818, 0, 0, 0 };		
		htCharMap.put("ّ" + "ً", value);	// fathatan + shedda
		
		value = new char[] { 0xFC5E, 0, 0, 0 };		
		htCharMap.put("ّ" + "ٌ", value);	// zommatan + shedda
		
		value = new char[] { 0xFC5F, 0, 0, 0 };		
		htCharMap.put("ّ" + "ٍ", value);	// kasratan + shedda
		
		value = new char[] { 0xFC60, 0, 0, 0 };		
		htCharMap.put("ّ" + "َ", value);	// fatha + shedda

		value = new char[] { 0xFC61, 0, 0, 0 };		
		htCharMap.put("ّ" + "ُ", value);	// zomma + shedda

		value = new char[] { 0xFC62, 0, 0, 0 };		
		htCharMap.put("ّ" + "ِ", value);	// kasra + shedda

				
		
	}
	
	
	/**
	 * Converts a string to Arabic presentation forms for display. Each Arabic letter takes its
	 * isolated, final, initial or medial shape, depending on whether the nearest letters on either
	 * side join to it, ignoring diacritics. Lam plus alef becomes one ligature, and shadda plus a
	 * second diacritic becomes one glyph. Parentheses are swapped, and runs of other characters
	 * are reversed. Diacritics are deleted from text as they are emitted, so the loop index moves
	 * back to re-read the shifted string.
	 */
	public String ContextualAnalysis(String text) {
				
		char previous = 0x0000;
		char next = 0x0000;
		
		char[] charShapes;
		
		StringBuffer s = new StringBuffer(0); 
		
		for (int i = 0; i < text.length(); i++)	{

			char current = text.charAt(i);
			String key = String.valueOf(current);
			Object value = htCharMap.get(key);
			
			if (value != null) {
				
				previous = 0x0000;
				next = 0x0000;
				boolean isThereTransparent = false;
				
				// find previous Arabic character, skipping diacritics
				int j = i - 1;
				if(j >= 0)
					previous = text.charAt(j);
				while (ArabicCharTransparent(previous) && j > 0) {
					j = j - 1;
					previous = text.charAt(j);
					isThereTransparent = true;
				}
				
				// find next Arabic character, skipping diacritics
				j = i + 1;
				if(j < text.length())
					next = text.charAt(j);

				// Looks forward the same way, stopping at the last character of text.
				while (ArabicCharTransparent(next) && j < (text.length() - 1)) {
					j = j + 1;
					next = text.charAt(j);
					isThereTransparent = true;
				}
				
				// A previous letter counts as joining only if it has an initial or medial form.
				// For example, after alef (no initial or medial form), a beh takes its initial or
				// isolated shape.
				key = String.valueOf(previous);
				value = htCharMap.get(key);
				if (i == 0 || value == null) {
					previous = 0x0000;
				}
				else {
					charShapes = (char[])value;
					if(charShapes[INITIAL] == 0x0000 && charShapes[MEDIAL] == 0x0000 ) {
						previous = 0x0000;
					}
				}

				// The following letter counts as joining only if it is in the table, is not past
				// the end, and can take a final or medial form.
				key = String.valueOf(next);
				value = htCharMap.get(key);
				if (i == text.length() - 1 || value == null) {
					next = 0x0000;
				}
				else {
					charShapes = (char[])value;
					if(charShapes[MEDIAL] == 0x0000 && charShapes[FINAL] == 0x0000 && next != 0x0640) {
						next = 0x0000;
					}
				}

				// Lam followed by alef with madda (U+0622), hamza above (U+0623), hamza below
				// (U+0625) or plain alef (U+0627) becomes a ligature. The ligature has only
				// isolated and final forms, so only the previous neighbour decides its shape.
				if(current == 0x0644 && 
						( next != 0x0000 && (next == 0x0622 || next == 0x0623 || next == 0x0625 || next == 0x0627) ) ) {
					
					key = String.valueOf(current) + String.valueOf(next);
					value = htCharMap.get(key);
					charShapes = (char[]) value;
					
					if (charShapes != null) {
						if (previous != 0x0000) {
							s.append(charShapes[FINAL]);
						} else {
							s.append(charShapes[ISOLATED]);
						}	
					}		
					// With no diacritics between them, the alef sits at i+1 and is skipped.
					// Otherwise the alef is cut out of text, so the diacritics in between stay in
					// place and are emitted in later iterations.
					if(!isThereTransparent)	
						i++;		
					else{
						for(j = i + 1; ArabicCharTransparent(text.charAt(j)) && j < text.length()-1; j++);
						text = text.substring(0, j) + text.substring(j+1);
					}
				}				
				else {
					
					key = String.valueOf(current);
					value = htCharMap.get(key);
					charShapes = (char[]) value;
					
					if (charShapes != null) {
						// Shapes are tried from most to least connected, falling through when a
						// form is 0. For example, with "بب": the first beh has a next neighbour
						// only, so it gets INITIAL 0xFE91; the second has a previous neighbour
						// only, so it gets FINAL 0xFE90.
						if (previous != 0x0000 && next != 0x0000 && charShapes[MEDIAL] != 0x0000) {
							s.append(charShapes[MEDIAL]);
						} else if (previous != 0x0000 && charShapes[FINAL] != 0x0000) {
							s.append(charShapes[FINAL]);
						} else if (next != 0x0000 && charShapes[INITIAL] != 0x0000) {
							s.append(charShapes[INITIAL]);
						} else {
							s.append(charShapes[ISOLATED]);
						}	
					}		
				}				
			}
			else if (ArabicCharTransparent(current)){
				
				// Shadda followed by another diacritic with a table entry is looked up as a
				// two-character key and emitted as one glyph. Both are removed from text, so i
				// steps back to read the character now at i, except when lam precedes and an alef
				// form now follows.
				if(current == 0x651 && (i < (text.length() - 1)) &&	ArabicCharTransparent(text.charAt(i + 1)) && htCharMap.containsKey(String.valueOf(current) + text.charAt(i + 1)) ){ // shadda combined with another diacritic
					key = String.valueOf(current) + String.valueOf(text.charAt(i + 1));
					value = htCharMap.get(key);	
					s.append(((char[]) value)[ISOLATED]);
					text = text.substring(0,i) + text.substring(i + 2) ;
					if(i > 0 && i < text.length() && (text.charAt(i - 1) == 0x0644) && (text.charAt(i) == 0x0622 || text.charAt(i) == 0x0623 || text.charAt(i) == 0x0625 || text.charAt(i) == 0x0627)){
					}	
					else{
						i--;
					}
				}
				else{
					// A lone diacritic is copied and removed from text, and i is lowered so the
					// character that shifts into position i is read next. The letters on either
					// side of the removed diacritic then become adjacent for the look-back.
					s.append(current);
					text = text.substring(0,i) + text.substring(i+1) ;
					i--;
				}				
			}
			else if (current == '(') {
				// Parentheses are swapped for right-to-left display.
				current = ')';
				s.append(current);
			}
			else if (current == ')') {
				current = '(';
				s.append(current);
			}
			else {	// runs of characters without Arabic shapes are copied in reverse order

				// Collects characters up to the next table letter, diacritic or end of text. A
				// parenthesis met inside the run is copied unchanged. For example, "12 " is
				// emitted as " 21".
				String run = "";
				while(value == null && !ArabicCharTransparent(current) ) {
					run += String.valueOf(current);
					i++;
					if( i < text.length() ) {
						current = text.charAt(i);
					}
					else {
						break;
					}
					key = String.valueOf(current);
					value = htCharMap.get(key);
				}
				// The loop stops on the first character that is not part of the run, or one past
				// the end. Stepping i back lets the for loop's i++ land on that character.
				i--;
				s.append(ReverseString(run));
				
			}
		}		
		
		return s.toString();
	}

	
	/**
	 * U+064B to U+0652 are the eight Arabic diacritics, fathatan through sukun, shadda among them.
	 * Shaping skips them when looking for neighbours.
	 */
	private boolean ArabicCharTransparent(char in) {
	    int c = in;
	    return ( (c >= 0x064B && c <= 0x0652) );
	}
	
	
	/**
	 * Builds the reversed copy one char at a time by string concatenation.
	 */
	private String ReverseString(String strIn) 
	{
	    String strReversed = "";
	    char[] chars = strIn.toCharArray();

	    for (int i = chars.length - 1; i >= 0; i--) {
	    	strReversed += String.valueOf(chars[i]);
	    }

	    return strReversed; 
	}	
	
	
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		/* Called when user touches the front-screen */
		public boolean onDown(MotionEvent ev) {			
			// Returning true from onDown lets the detector keep receiving the gesture, which
			// onSingleTapUp needs.
			return true;
		}

		/* Called when user swipe the front-screen */
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return true;
		}

		/* Called when user long press the front-screen */
		public void onLongPress(MotionEvent ev) {
			
		}
		
		public boolean onScroll(MotionEvent e1,	MotionEvent e2,	float distanceX, float distanceY) {
			
			return true;
		}

		/* Called when user touch the front-screen */
		public void onShowPress(MotionEvent ev) {

		}
		
		/**
		 * Only taps inside the bottom strip, topBottomBorder pixels high, act as buttons. Taps in
		 * the middle third do nothing.
		 */
		public boolean onSingleTapUp(MotionEvent ev) {
			if(ev.getY()>screenHeight-Common.topBottomBorder && ev.getY()<=screenHeight){
				// Integer arithmetic. For example, on a 480-pixel-wide screen, x above 320 goes
				// back and x below 160 saves.
				if(ev.getX() > screenWidth * 2 / 3)	{
					btnBackAction();
				}
				else if(ev.getX() < screenWidth * 1 / 3){
					btnBottomLeftAction();
				}
			}
			return true;
		}
	}
}
