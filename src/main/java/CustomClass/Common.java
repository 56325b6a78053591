/*
 * Holds the app's shared static state and the helpers that read numbered asset files, check them
 * against a hash table, load theme colors and style views to match. Assets are opened through the
 * static assetManager. readHash fills htHash from asset "0", and isValidHash compares each
 * non-exempt file's HMAC digest against that table. On a mismatch it sets mustApplicationExit and
 * restarts MainActivity_Grid. loadThemeInfo overwrites the default color fields from asset "9",
 * and the setColor, draw* and setFont helpers read those fields, the bitmaps, density and
 * fontSystem at call time. So assetManager must be set first, readHash must run before any checked
 * read, and the theme must load before views are styled.
 */
package CustomClass;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrira.mobileEbook.MainActivity_Grid;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class Common
{
	/**
	 * Every asset read in this class goes through this manager, so it must be assigned before any
	 * load method runs. While it is null, each open fails inside a try, and the loaders return
	 * null or an empty string instead of throwing.
	 */
	public static AssetManager assetManager;
	/**
	 * Scale factor used by the draw*String helpers to turn margins into pixels with rounding; it
	 * must be set before those calls, or every margin collapses to zero.
	 */
	public static float density;
	/**
	 * Takes one of NORMALSTATE, OPTIONSTATE or SELECTIONTEXTSTATE; no constant with value 2 is
	 * defined here.
	 */
	public static int ContextViewer_State;
	public final static int NORMALSTATE = 0;
	public final static int OPTIONSTATE = 1;
	public final static int SELECTIONTEXTSTATE = 3;
	/**
	 * Set to true only by isValidHash when a digest does not match; nothing in this class ever
	 * resets it.
	 */
	public static boolean mustApplicationExit = false;

	public final static int VERTICALPROGRESS = 0;
	public final static int HORIZONTALPROGRESS = 1;

	/**
	 * Typeface applied by setFont and the draw*String helpers; it is read at each call, so views
	 * styled before it is assigned keep whatever they got then.
	 */
	public static Typeface fontSystem;
	public static Typeface fontSymbol;

	public static int contextViewer_FileName;

	// delimiter used in the info files
	public static final String fehrestInfoDelimiter = "\u2035";

	// files whose content hash is not checked
	private String excludeHashFileNames = "7,8,25,31,32,33,34,35,36";
	/**
	 * Static table from asset key to expected Base64 digest, filled by readHash and shared by
	 * every Common instance. The exemption list, by contrast, is a per-instance field. Values are
	 * raw Objects, read back through String.valueOf.
	 */
	static Hashtable htHash = new Hashtable();

	public static Bitmap[] sectionIcons;

	/**
	 * Loads asset "10" into imgBgTexture, which drawBackground later reads, then loads asset "38"
	 * through the same checked path.
	 */
	public void loadBackGroundImage(Activity activity)
	{
		imgBgTexture = createImage("10", activity);
		createImage("38", activity);
	}

	/**
	 * @brief Make Bitmap File Of a File {Photo}
	 * @param fileName
	 *            name of your File
	 * @return Bitmap of Your File
	 */
	public Bitmap createImage(String fileName, Activity activity)
	{
		// Stays null when the asset is missing, fails its hash check or cannot be decoded, so
		// callers must treat a null Bitmap as an image that is not available.
		Bitmap bmp = null;
		byte[] byteImage = loadImage(fileName);
		// The hash is computed over the raw bytes before any decoding. A missing asset gives null
		// bytes, which skips the check and returns null without restarting anything.
		if (byteImage != null && isValidHash(byteImage, fileName, activity))
		{
			try
			{
				// The asset is opened a second time for BitmapFactory instead of decoding the
				// bytes already read, and a decode exception is swallowed, leaving bmp null.
				InputStream ins = assetManager.open(fileName);
				bmp = BitmapFactory.decodeStream(ins);
				ins.close();
			}
			catch (Exception e)
			{
			}
		}
		return bmp;
	}

	/**
	 * @brief Loads image from assets directory.
	 * @param ImagePath
	 *            path of your image files
	 * @return byte[] of your image
	 */
	public byte[] loadImage(String ImagePath)
	{
		// Copies the whole asset into memory in 1024-byte chunks until read returns -1.
		ByteArrayOutputStream baos = null;
		InputStream in = null;
		byte[] imgBytes = null;
		try
		{
			baos = new ByteArrayOutputStream();
			in = assetManager.open(ImagePath);
			int n;

			byte[] buffer = new byte[1024];

			while ((n = in.read(buffer)) != -1)
			{
				baos.write(buffer, 0, n); // copy buffer into output
			}
			// Only reached once the loop finishes, so an open or read error returns null rather
			// than partial data.
			imgBytes = baos.toByteArray();
		}
		catch (Exception e)
		{
		}
		finally
		{
			// Both streams are closed in finally even after an exception, and any error while
			// closing is ignored.
			if (baos != null)
				try
				{
					baos.close();
				}
				catch (Exception e)
				{
				}
			if (in != null)
				try
				{
					in.close();
				}
				catch (Exception e)
				{
				}
		}
		return imgBytes;
	}

	///////////////// TEXT FILE

	/**
	 * @brief Read a text file by Path.
	 * @param filePath
	 *            path of your text file
	 * @return your text file content as a String mode
	 */
	public String readUnicodeFile(String filePath, Activity activity)
	{
		// Starts as an empty string, so a failed open or read returns "" rather than null.
		String sData = "";
		try
		{
			// The buffer is sized from available() and filled by a single read; the bytes are then
			// decoded with UTF8.UTF8Decode.
			DataInputStream din = new DataInputStream(assetManager.open(filePath));
			byte[] data = new byte[din.available()];
			din.read(data);
			din.close();
			sData = UTF8.UTF8Decode(data, 0, data.length);
		}
		catch (Exception ex)
		{
		}
		// The check's boolean result is not used: the content is returned either way, and a
		// mismatch acts only through the flag and the activity restart inside isValidHash.
		isValidHash(sData, filePath, activity);
		return sData;
	}

	/**
	 * @brief Read a text file by A Integer Path
	 * @param filePath
	 *            Integer path of your text file
	 * @return your text file content as a String mode
	 */
	public String readUnicodeFile(int filePath, Activity activity)
	{
		// Same as the String overload, with the number turned into the asset name; for example, 9
		// reads asset "9" and checks it under key "9".
		String sData = "";
		try
		{
			DataInputStream din = new DataInputStream(assetManager.open(String.valueOf(filePath)));
			byte[] data = new byte[din.available()];
			din.read(data);
			din.close();
			sData = UTF8.UTF8Decode(data, 0, data.length);
		}
		catch (Exception ex)
		{
		}
		isValidHash(sData, String.valueOf(filePath), activity);
		return sData;
	}

	/**
	 * Signs the decoded text with HMACHSA1.getHmacSHA1, encodes the digest with
	 * BASE64Encoder.encode and compares it as a string with the entry stored in htHash. Returns
	 * true on a match or when the key is exempt.
	 */
	public boolean isValidHash(String content, String theHashKey, Activity activity)
	{

		// Exemption is a plain substring search over the comma-separated list, not a split on
		// commas; a key is skipped whenever indexOf finds it anywhere in the list.
		if (excludeHashFileNames.indexOf(theHashKey) < 0)
		{
			byte[] b = HMACHSA1.getHmacSHA1(content);
			String sb = BASE64Encoder.encode(b);
			// A key missing from htHash makes String.valueOf return "null", which never equals a
			// Base64 digest, so files checked before readHash runs, or not listed in asset "0",
			// always fail.
			boolean e = sb.equals(String.valueOf(htHash.get(theHashKey)));

			if (!e)
			{
				mustApplicationExit = true;

				// FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing
				// MainActivity_Grid in the task, rather than stacking a new copy on top of them.
				Intent mainIntent = new Intent(activity, MainActivity_Grid.class);

				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(mainIntent);
			}
			return e;
		}
		else
			return true;
	}

	/**
	 * Byte-array form of the same check, used by createImage on the raw image bytes; the exemption
	 * test, table lookup and restart work exactly as in the String overload.
	 */
	public boolean isValidHash(byte[] content, String theHashKey, Activity activity)
	{

		if (excludeHashFileNames.indexOf(theHashKey) < 0)
		{
			byte[] b = HMACHSA1.getHmacSHA1(content);
			String sb = BASE64Encoder.encode(b);
			boolean e = sb.equals(String.valueOf(htHash.get(theHashKey)));

			if (!e)
			{
				mustApplicationExit = true;

				Intent mainIntent = new Intent(activity, MainActivity_Grid.class);

				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(mainIntent);
			}
			return e;
		}
		else
			return true;
	}

	/**
	 * Must run before any checked read, because it is the only code here that fills htHash. Lines
	 * of asset "0" are joined with their line breaks removed, so an entry may span several lines.
	 */
	public void readHash()
	{
		String sData = "";
		try
		{

			InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("0"), "UTF-8");
			BufferedReader in = new BufferedReader(inputStreamReader);
			String str;
			while ((str = in.readLine()) != null)
			{
				sData += str;
			}
			in.close();
		}
		catch (Exception ex)
		{
		}

		// each entry: first 3 chars of the hash, a 6-char key, then the rest of the hash
		int index = 0;
		// Every entry, including the last, must end with fehrestInfoDelimiter; the loop ends when
		// index passes the end of the text, and an empty file adds nothing.
		while (index < sData.length())
		{
			int tmpIndex = sData.indexOf(fehrestInfoDelimiter, index);
			String tempVal = sData.substring(index, tmpIndex);
			// Characters 3 to 8 hold the padded key, and the value is the rest with those six
			// removed. For example, "AbC    12dEf=" gives key "12" and value "AbCdEf=".
			String theKey = tempVal.substring(3, 9).trim();
			tempVal = tempVal.substring(0, 3) + tempVal.substring(9);

			htHash.put(theKey, tempVal);
			// Moves past the one-character delimiter to the start of the next entry; a repeated
			// key overwrites the earlier value.
			index = tmpIndex + 1;
		}

	}

	//////////////////////////// THEME SECTION
	// theme info file names
	public final static String themeInfoFileName = "9";

	// theme info delimiter string
	public final static String themeInfoDelimiter = fehrestInfoDelimiter;

	// Main Form Id
	public static int mainFormID = 1;

	// Background Image
	public static Bitmap imgBgTexture = null;

	// Top and Bottom Background Image
	public static Bitmap imgTopBgTexture = null;
	public static Bitmap imgBottomBgTexture = null;

	// Top and Bottom Edge Image
	public static Bitmap imgTopEdgeRight = null;
	public static Bitmap imgTopEdgeLeft = null;
	public static Bitmap imgBottomEdgeLeft = null;
	public static Bitmap imgBottomEdgeRight = null;

	// colors
	public static int backGroundColor = 0xffe2b14b;
	public static int borderColor = 0xffce8c00;
	public static int scrollColor = 0xff80470a;
	public static int selectedAudioVedioImageBorderColor = 0xffce8c00;
	public static int cursorColor = 0xffce8c00;
	public static int selectedItemColor1 = 0xfff2cd3d;
	public static int selectedItemColor2 = 0xffefc10c;
	public static int textBoxColor = 0xffffffff;
	public static int keyBoardBackGroundColor = 0xffffffff;
	public static int keyBoardBackGroundSelectedIndexColor = 0xffce8c00;
	public static int progressBackGround = 0xffffffff;
	public static int progressBackGroundColor1 = 0xffce8c00;
	public static int progressBackGroundColor2 = 0xffffe994;
	public static int mapSelectoinRectBorderColor = 0xff000000;

	// Item List BackGroundColor
	public static int[] itemListBackGroundColor = new int[2];
	public static int[] itemListBackGroundColor_PressState = new int[2];

	public void loadThemeInfo(Activity activity)
	{

		// Reads asset "9" through the shared CommonVariable.common instance, so the hash check and
		// any restart apply here too.
		String themeInfoFileContent = CommonVariable.common.readUnicodeFile(themeInfoFileName, activity);

		int startIndex = 0;
		int endIndex = 0;

		// The file must hold exactly fifteen fields in this order, each followed by the delimiter.
		// An empty or short file makes indexOf return -1, and substring then throws, which is not
		// caught here.
		if (themeInfoFileContent != null)
		{
			// read Main Form Id information
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter);
			// The first field is a decimal form id; each field after it is a hexadecimal color.
			mainFormID = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex));
			startIndex = endIndex + 1;

			// colors are stored as hex values and made fully opaque
			// Background Color
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			// Parsed with radix 16. For example, "ce8c00" gives 0x00ce8c00, and the argb call on
			// the next line turns it into 0xffce8c00. A value above 7fffffff makes parseInt throw.
			backGroundColor = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex), 16);
			// Rebuilding the color with alpha 255 drops any alpha the file supplied, so theme
			// colors are always opaque.
			backGroundColor = Color.argb(255, Color.red(backGroundColor), Color.green(backGroundColor), Color.blue(backGroundColor));
			startIndex = endIndex + 1;
			// border Color
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			borderColor = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex), 16);
			borderColor = Color.argb(255, Color.red(borderColor), Color.green(borderColor), Color.blue(borderColor));
			startIndex = endIndex + 1;
			// scroll Color
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			scrollColor = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex), 16);
			scrollColor = Color.argb(255, Color.red(scrollColor), Color.green(scrollColor), Color.blue(scrollColor));
			startIndex = endIndex + 1;
			// selectedAudioVedioImageBorderColor
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			selectedAudioVedioImageBorderColor = Integer.parseInt(
					themeInfoFileContent.substring(startIndex, endIndex), 16);
			selectedAudioVedioImageBorderColor = Color.argb(255, Color.red(selectedAudioVedioImageBorderColor),
					Color.green(selectedAudioVedioImageBorderColor), Color.blue(selectedAudioVedioImageBorderColor));
			startIndex = endIndex + 1;
			// cursorColor
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			cursorColor = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex), 16);
			cursorColor = Color.argb(255, Color.red(cursorColor), Color.green(cursorColor), Color.blue(cursorColor));
			startIndex = endIndex + 1;
			// selectedItemColor1
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			selectedItemColor1 = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex), 16);
			selectedItemColor1 = Color.argb(255, Color.red(selectedItemColor1), Color.green(selectedItemColor1),
					Color.blue(selectedItemColor1));
			startIndex = endIndex + 1;
			// selectedItemColor2
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			selectedItemColor2 = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex), 16);
			selectedItemColor2 = Color.argb(255, Color.red(selectedItemColor2), Color.green(selectedItemColor2),
					Color.blue(selectedItemColor2));
			startIndex = endIndex + 1;
			// textBoxColor
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			textBoxColor = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex), 16);
			textBoxColor = Color.argb(255, Color.red(textBoxColor), Color.green(textBoxColor), Color.blue(textBoxColor));
			startIndex = endIndex + 1;
			// keyBoardBackGroundColor
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			keyBoardBackGroundColor = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex), 16);
			keyBoardBackGroundColor = Color.argb(255, Color.red(keyBoardBackGroundColor),
					Color.green(keyBoardBackGroundColor), Color.blue(keyBoardBackGroundColor));
			startIndex = endIndex + 1;
			// keyBoardBackGroundSelectedIndexColor
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			keyBoardBackGroundSelectedIndexColor = Integer.parseInt(themeInfoFileContent.substring(startIndex,
					endIndex), 16);
			keyBoardBackGroundSelectedIndexColor = Color.argb(255, Color.red(keyBoardBackGroundSelectedIndexColor),
					Color.green(keyBoardBackGroundSelectedIndexColor), Color.blue(keyBoardBackGroundSelectedIndexColor));
			startIndex = endIndex + 1;
			// progressBackGround
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			progressBackGround = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex), 16);
			progressBackGround = Color.argb(255, Color.red(progressBackGround), Color.green(progressBackGround),
					Color.blue(progressBackGround));
			startIndex = endIndex + 1;
			// progressBackGroundColor1
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			progressBackGroundColor1 = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex), 16);
			progressBackGroundColor1 = Color.argb(255, Color.red(progressBackGroundColor1),
					Color.green(progressBackGroundColor1), Color.blue(progressBackGroundColor1));
			startIndex = endIndex + 1;
			// progressBackGroundColor2
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			progressBackGroundColor2 = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex), 16);
			progressBackGroundColor2 = Color.argb(255, Color.red(progressBackGroundColor2),
					Color.green(progressBackGroundColor2), Color.blue(progressBackGroundColor2));
			startIndex = endIndex + 1;
			// mapSelectoinRectBorderColor
			endIndex = themeInfoFileContent.indexOf(themeInfoDelimiter, startIndex);
			// The fourteenth color is the last field read, and it too needs a trailing delimiter
			// for indexOf to find its end.
			mapSelectoinRectBorderColor = Integer.parseInt(themeInfoFileContent.substring(startIndex, endIndex), 16);
			mapSelectoinRectBorderColor = Color.argb(255, Color.red(mapSelectoinRectBorderColor),
					Color.green(mapSelectoinRectBorderColor), Color.blue(mapSelectoinRectBorderColor));
			startIndex = endIndex + 1;

		}

		// These derived colors are recomputed from the current selected-item colors even if the
		// file was not parsed. Alpha 95 (0x5f) makes them translucent; for example, 0xfff2cd3d
		// becomes 0x5ff2cd3d.
		itemListBackGroundColor[0] = Color.argb(95, Color.red(selectedItemColor1), Color.green(selectedItemColor1),
				Color.blue(selectedItemColor1));
		itemListBackGroundColor[1] = Color.argb(95, Color.red(selectedItemColor2), Color.green(selectedItemColor2),
				Color.blue(selectedItemColor2));

		// The pressed-state gradient uses the two opaque selected colors in reverse order to the
		// normal list gradient.
		itemListBackGroundColor_PressState[0] = selectedItemColor2;
		itemListBackGroundColor_PressState[1] = selectedItemColor1;

	}

	//////////////////////////// Splash SECTION
	// splash info file name
	public final static String splashInfoFileName = "6";

	// splash info delimiter string
	public final static String splashInfoDelimiter = fehrestInfoDelimiter;

	//////////////////////////// FONT SECTION
	// font info file names
	public final static String fontInfoName = "2";

	// font info file names
	public static String fontName = "3";
	public static String fontsystemName = "24";
	public static String fontsymbolName = "37";

	// font info delimiter string
	public final static String fontInfoDelimiter = fehrestInfoDelimiter;

	// cycles through the fonts "3" -> "4" -> "5" -> "3"
	public static void changeFont()
	{
		// Cycles "3" to "4" to "5" and back to "3"; any other value, such as one assigned
		// elsewhere, is left unchanged.
		if (fontName.equals("3"))
		{
			fontName = "4";
		}
		else if (fontName.equals("4"))
		{
			fontName = "5";
		}
		else if (fontName.equals("5"))
		{
			fontName = "3";
		}
	}

	///////////////// Audio Image File Name
	public static final String audioImageFileName = "7";

	///////////////// Video Image File Name
	public static final String videoImageFileName = "8";

	///////////////// Map Image File Name

	public static final String mapImageFileName = "25";

	///////////////// Help Image File Name
	public static final String helpImageFileName = "26";

	///////////////// Last Page Image File Name
	public static final String lastPageImageFileName = "27";

	///////////////// Note Image File Name
	public static final String noteImageFileName = "28";

	///////////////// Search Image File Name
	public static final String searchImageFileName = "29";

	///////////////// SelfReplication Image File Name
	public static final String selfreplicationImageFileName = "30";

	///////////////// keyboard_FA Image File Name
	public static final String keyboard_FAImageFileName = "32";

	///////////////// keyboard_FA_Shift Image File Name
	public static final String keyboard_FA_ShiftImageFileName = "33";

	///////////////// keyboard_EN Image File Name
	public static final String keyboard_ENImageFileName = "34";

	///////////////// keyboard_EN_Shift Image File Name
	public static final String keyboard_EN_ShiftImageFileName = "35";

	///////////////// numKeyboard_FA Image File Name
	public static final String numKeyboard_FAImageFileName = "36";

	// Number keyboard image
	public static Bitmap imgNUMKeyboard = null;

	// Selection rectangle image
	public static Bitmap imgSelRec = null;

	// Top border images
	public static Bitmap imgBorderTop1 = null;

	public static Bitmap imgBorderTop2 = null;

	// Bottom border images
	public static Bitmap imgBorderBottom1 = null;

	public static Bitmap imgBorderBottom2 = null;

	// Left border image
	public static Bitmap imgBorderLeft = null;

	// Right border image
	public static Bitmap imgBorderRight = null;

	public static String strPhoneNumber = "";

	public static String contextViewer_strPageNumber = "";
	public static String helpContextViewer_strPageNumber;

	public static boolean contextViewer_isComeFromMainListORSearchORStudy = false;
	public static boolean helpContextViewer_isComeFromHelpList = false;

	/**
	 * Page and section info reuse the same separator as the hash, theme, splash and font info, so
	 * one character splits the fields of every info file.
	 */
	public static final String pageInfoDelimiter = fehrestInfoDelimiter;
	public static final String sectionInfoDelimiter = fehrestInfoDelimiter;

	// Arrays to store section and page information
	public static String[][] sectionInfo;
	public static String[][] pageInfo;
	public static int sectionCount = 0;
	/**
	 * The total section count tracked here is sectionCount plus these four extra entries where
	 * both are used.
	 */
	public static int extraSectionCount = 4;

	// system delimiters
	public static char pageDelimiter = 9111;
	public static char paragraphDelimiter = 9112;
	public static char footnoteContentDelimiter = (char) 1;
	public static char fontBOLDStyleStartDelimiter = (char) 2;
	public static char fontBOLDStyleEndDelimiter = (char) 3;
	public static char fontUNDERLINEStyleStartDelimiter = (char) 4;
	public static char fontUNDERLINEStyleEndDelimiter = (char) 5;
	public static char specialCharDelimiter = (char) 6;
	public static char fontColorDelimiter = (char) 7;
	/**
	 * Unlike the other markers, this one is a String, so it must be matched with String methods
	 * rather than compared as a char.
	 */
	public static String paragraphAlign_RIGHTDelimiter = "\u2045";
	public static char paragraphAlign_LEFTDelimiter = 8262;
	public static char imageDelimiter = 8264;
	public static char reverseStartDelimiter = 8265;
	public static char reverseEndDelimiter = 8266;
	public static char symbolStartDelimiter = 8267;
	public static char symbolEndDelimiter = 8268;
	public static char audioDelimiter = 8269;
	public static char videoDelimiter = 8270;
	public static char mapDelimiter = '\u2037';

	public static int selRecWidth = 50;
	public static int selRecHeight = 50;

	public static int iconWidth = 40;
	public static int iconHeight = 40;

	public static final int itemEdgeDistance = 12;

	public static int currentSectionNumber = 0;

	public static String startPage = "";
	public static String totalPages = "";

	public static int topBottomBorder = 30;
	public static int leftRightBorder = 3;

	public static void disableRotation(Activity activity)
	{
		// Locks the activity in whatever orientation it currently shows. Configuration gives
		// portrait or landscape, and the display rotation decides between the normal and reverse
		// forms.
		int orientation = activity.getResources().getConfiguration().orientation;
		int rotation = activity.getWindowManager().getDefaultDisplay().getOrientation();
		int SCREEN_ORIENTATION_REVERSE_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		int SCREEN_ORIENTATION_REVERSE_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;

		// reverse orientations are not available on older SDKs
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
		{
			// On SDK levels up to FROYO the reverse constants are replaced by the plain ones, so a
			// device held upside down locks to the normal orientation there.
			SCREEN_ORIENTATION_REVERSE_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			SCREEN_ORIENTATION_REVERSE_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}

		// Rotation 0 or 90 keeps the plain constant and 180 or 270 picks the reverse one. For
		// example, a landscape screen at ROTATION_270 locks to reverse landscape.
		if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90)
		{
			if (orientation == Configuration.ORIENTATION_PORTRAIT)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}
		else if (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)
		{
			if (orientation == Configuration.ORIENTATION_PORTRAIT)
				activity.setRequestedOrientation(SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
				activity.setRequestedOrientation(SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		}
	}

	public static void enableRotation(Activity activity)
	{
		// UNSPECIFIED hands the orientation back to the system, undoing disableRotation.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * Fits the shared background bitmap to the screen if it is larger, then tiles it across the
	 * layout; with no bitmap, it paints the plain theme background color instead.
	 */
	@SuppressWarnings("deprecation")
	public static void drawBackground(RelativeLayout relativelayout, int screenWidth, int screenHeight)
	{
		try
		{
			if (imgBgTexture != null)
			{
				int imgBackGroundWidth = imgBgTexture.getWidth();
				int imgBackGroundHeight = imgBgTexture.getHeight();

				if (imgBackGroundWidth > screenWidth || imgBackGroundHeight > screenHeight)
				{
					// The longer side of the image picks the side that is fitted. For example,
					// 800x400 on a 480x800 screen becomes 480x240 (400*480/800), and 300x1000
					// becomes 240x800. A wide image that is only too tall, such as 400x300 on a
					// 480x200 screen, is not scaled.
					if (imgBackGroundHeight < imgBackGroundWidth)
					{
						if (imgBackGroundWidth > screenWidth)
						{
							imgBackGroundWidth = screenWidth;
							imgBackGroundHeight = (imgBgTexture.getHeight() * imgBackGroundWidth) / imgBgTexture.getWidth();

							if (screenHeight < imgBackGroundHeight)
							{
								imgBackGroundHeight = screenHeight;
							}

							// Replaces the shared bitmap itself, so later calls start from the
							// scaled copy: a smaller screen can shrink it further, but a larger
							// one never restores the original size.
							imgBgTexture = Bitmap.createScaledBitmap(imgBgTexture, imgBackGroundWidth, imgBackGroundHeight,
									true);
						}
					}
					else
					{
						if (imgBackGroundHeight > screenHeight)
						{
							imgBackGroundHeight = screenHeight;
							imgBackGroundWidth = (imgBgTexture.getWidth() * imgBackGroundHeight) / imgBgTexture.getHeight();

							if (screenWidth < imgBackGroundWidth)
							{
								imgBackGroundWidth = screenWidth;
							}
							imgBgTexture = Bitmap.createScaledBitmap(imgBgTexture, imgBackGroundWidth, imgBackGroundHeight,
									true);
						}
					}
				}
				BitmapDrawable background = new BitmapDrawable(imgBgTexture);
				// Repeating in both directions fills whatever area the scaled image leaves
				// uncovered.
				background.setTileModeXY(android.graphics.Shader.TileMode.REPEAT, android.graphics.Shader.TileMode.REPEAT);
				// setBackground exists only from JELLY_BEAN on; older releases use the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					relativelayout.setBackground(background);
				}
				else
				{
					relativelayout.setBackgroundDrawable(background);
				}
			}
			else
			{
				relativelayout.setBackgroundColor(backGroundColor);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Tiles the six border bitmaps into their layouts in a fixed order. One try covers them all,
	 * so an exception on one layout leaves the layouts after it unstyled.
	 */
	@SuppressWarnings("deprecation")
	public static void drawBorders(RelativeLayout rtlBorderTop1, RelativeLayout rtlBorderTop2,
			RelativeLayout rtlBorderBottom1, RelativeLayout rtlBorderBottom2, RelativeLayout rtlBorderLeft,
			RelativeLayout rtlBorderRight)
	{
		try
		{

			BitmapDrawable background = new BitmapDrawable(imgBorderTop1);
			background.setTileModeXY(android.graphics.Shader.TileMode.REPEAT, android.graphics.Shader.TileMode.REPEAT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				rtlBorderTop1.setBackground(background);
			}
			else
			{
				rtlBorderTop1.setBackgroundDrawable(background);
			}

			background = new BitmapDrawable(imgBorderTop2);
			background.setTileModeXY(android.graphics.Shader.TileMode.REPEAT, android.graphics.Shader.TileMode.REPEAT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				rtlBorderTop2.setBackground(background);
			}
			else
			{
				rtlBorderTop2.setBackgroundDrawable(background);
			}

			background = new BitmapDrawable(imgBorderLeft);
			background.setTileModeXY(android.graphics.Shader.TileMode.REPEAT, android.graphics.Shader.TileMode.REPEAT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				rtlBorderLeft.setBackground(background);
			}
			else
			{
				rtlBorderLeft.setBackgroundDrawable(background);
			}

			background = new BitmapDrawable(imgBorderRight);
			background.setTileModeXY(android.graphics.Shader.TileMode.REPEAT, android.graphics.Shader.TileMode.REPEAT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				rtlBorderRight.setBackground(background);
			}
			else
			{
				rtlBorderRight.setBackgroundDrawable(background);
			}

			background = new BitmapDrawable(imgBorderBottom1);
			background.setTileModeXY(android.graphics.Shader.TileMode.REPEAT, android.graphics.Shader.TileMode.REPEAT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				rtlBorderBottom1.setBackground(background);
			}
			else
			{
				rtlBorderBottom1.setBackgroundDrawable(background);
			}

			background = new BitmapDrawable(imgBorderBottom2);
			background.setTileModeXY(android.graphics.Shader.TileMode.REPEAT, android.graphics.Shader.TileMode.REPEAT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				rtlBorderBottom2.setBackground(background);
			}
			else
			{
				rtlBorderBottom2.setBackgroundDrawable(background);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Only the width is clamped to the screen and the height is kept, so a wider-than-screen image
	 * is squeezed horizontally before tiling; the result replaces the shared bitmap.
	 */
	@SuppressWarnings("deprecation")
	public static void drawTopBackground(RelativeLayout relativelayout, int screenWidth)
	{
		try
		{
			if (imgTopBgTexture != null)
			{
				int imgTopBottomBackGroundWidth = imgTopBgTexture.getWidth();
				int imgTopBottomBackGroundHeight = imgTopBgTexture.getHeight();
				if (imgTopBottomBackGroundWidth > screenWidth)
				{
					imgTopBgTexture = Bitmap.createScaledBitmap(imgTopBgTexture, screenWidth,
							imgTopBottomBackGroundHeight, true);
				}
				BitmapDrawable background = new BitmapDrawable(imgTopBgTexture);
				background.setTileModeXY(android.graphics.Shader.TileMode.REPEAT, android.graphics.Shader.TileMode.REPEAT);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					relativelayout.setBackground(background);
				}
				else
				{
					relativelayout.setBackgroundDrawable(background);
				}
			}
			else
			{
				relativelayout.setBackgroundColor(backGroundColor);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Same as drawTopBackground, but for the bottom bar bitmap; it falls back to the theme
	 * background color when no bitmap is loaded.
	 */
	@SuppressWarnings("deprecation")
	public static void drawBottomBackground(RelativeLayout relativelayout, int screenWidth)
	{
		try
		{
			if (imgBottomBgTexture != null)
			{
				int imgTopBottomBackGroundWidth = imgBottomBgTexture.getWidth();
				int imgTopBottomBackGroundHeight = imgBottomBgTexture.getHeight();
				if (imgTopBottomBackGroundWidth > screenWidth)
				{
					imgBottomBgTexture = Bitmap.createScaledBitmap(imgBottomBgTexture, screenWidth,
							imgTopBottomBackGroundHeight, true);
				}
				BitmapDrawable background = new BitmapDrawable(imgBottomBgTexture);
				background.setTileModeXY(android.graphics.Shader.TileMode.REPEAT, android.graphics.Shader.TileMode.REPEAT);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					relativelayout.setBackground(background);
				}
				else
				{
					relativelayout.setBackgroundDrawable(background);
				}
			}
			else
			{
				relativelayout.setBackgroundColor(backGroundColor);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Sets each corner image only when its bitmap was loaded, so a missing bitmap leaves the
	 * view's current image in place.
	 */
	public static void drawTopEdge(ImageView imageViewTopEdgeLeft, ImageView imageViewTopEdgeRight)
	{

		try
		{
			if (imgTopEdgeRight != null)
			{
				imageViewTopEdgeRight.setImageBitmap(imgTopEdgeRight);
			}

			if (imgTopEdgeLeft != null)
			{
				imageViewTopEdgeLeft.setImageBitmap(imgTopEdgeLeft);
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void drawBottomEdge(ImageView imageViewBottomEdgeLeft, ImageView imageViewBottomEdgeRight,
			int screenWidth)
	{

		// Screens narrower than 240 pixels get no bottom corner images at all.
		if (screenWidth >= 240)
		{
			try
			{
				if (imgBottomEdgeRight != null)
				{
					imageViewBottomEdgeRight.setImageBitmap(imgBottomEdgeRight);
				}

				if (imgBottomEdgeLeft != null)
				{
					imageViewBottomEdgeLeft.setImageBitmap(imgBottomEdgeLeft);
				}

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The view's layout params must be RelativeLayout.LayoutParams, or the cast throws. The int
	 * goes to setText as a string resource id.
	 */
	public static void drawBottomRightString(TextView txtNumberPage, int resourceNameID, int TopMargin)
	{
		txtNumberPage.setTypeface(fontSystem);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtNumberPage.getLayoutParams();
		txtNumberPage.setText(resourceNameID);
		// Converts the margin to pixels with rounding; for example, 10 at density 1.5 gives (int)
		// 15.5 = 15.
		TopMargin = (int) (TopMargin * density + 0.5);
		if (imgBottomEdgeRight != null)
		{

			// Leaves room for the corner image. At density 1.5 that is (int) 6.5 + 25 = 31 pixels,
			// and the 25 is not scaled by density.
			params.setMargins(0, TopMargin, ((int) (4 * density + 0.5)) + 25, 0);
			txtNumberPage.setLayoutParams(params);
		}
		else
		{
			params.setMargins(0, TopMargin, 2, 0);
			txtNumberPage.setLayoutParams(params);
		}

	}

	/**
	 * Mirror of drawBottomRightString, putting the same offset on the left when the left corner
	 * image is loaded.
	 */
	public static void drawBottomLeftString(TextView txtNumberPage, int resourceNameID, int TopMargin)
	{
		txtNumberPage.setTypeface(fontSystem);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtNumberPage.getLayoutParams();
		txtNumberPage.setText(resourceNameID);
		TopMargin = (int) (TopMargin * density + 0.5);
		if (imgBottomEdgeLeft != null)
		{

			params.setMargins(((int) (4 * density + 0.5)) + 25, TopMargin, 0, 0);
			txtNumberPage.setLayoutParams(params);
		}
		else
		{
			params.setMargins(2, TopMargin, 0, 0);
			txtNumberPage.setLayoutParams(params);
		}

	}

	/**
	 * Only the top margin is set, with zero on the other sides; the horizontal position comes from
	 * the layout rules already on the view.
	 */
	public static void drawBottomCenterString(TextView txtNumberPage, int resourceNameID, int TopMargin)
	{
		txtNumberPage.setTypeface(fontSystem);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtNumberPage.getLayoutParams();
		txtNumberPage.setText(resourceNameID);

		TopMargin = (int) (TopMargin * density + 0.5);
		params.setMargins(0, TopMargin, 0, 0);

		txtNumberPage.setLayoutParams(params);

	}

	public static void drawTopString(TextView txtNumberPage, int resourceNameID, int TopMargin)
	{
		txtNumberPage.setTypeface(fontSystem);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtNumberPage.getLayoutParams();
		txtNumberPage.setText(resourceNameID);

		TopMargin = (int) (TopMargin * density + 0.5);
		params.setMargins(0, TopMargin, 0, 0);

		txtNumberPage.setLayoutParams(params);

	}

	/**
	 * Same as the int overload, but sets literal text instead of looking up a string resource.
	 */
	public static void drawTopString(TextView txtNumberPage, String resourceName, int TopMargin)
	{
		txtNumberPage.setTypeface(fontSystem);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtNumberPage.getLayoutParams();
		txtNumberPage.setText(resourceName);

		TopMargin = (int) (TopMargin * density + 0.5);
		params.setMargins(0, TopMargin, 0, 0);

		txtNumberPage.setLayoutParams(params);

	}

	/**
	 * With a border, it draws a solid theme-colored rectangle with a 1-pixel border-colored stroke
	 * and 5-pixel rounded corners; without one, it sets a plain color.
	 */
	@SuppressWarnings("deprecation")
	public static void setColor(RelativeLayout relativelayout, boolean isBorder)
	{
		if (isBorder)
		{
			GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
					backGroundColor, backGroundColor });
			gd.setStroke(1, borderColor);
			gd.setCornerRadius(5f);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				relativelayout.setBackground(gd);
			}
			else
			{
				relativelayout.setBackgroundDrawable(gd);
			}
		}
		else
		{
			relativelayout.setBackgroundColor(backGroundColor);
		}
	}

	@SuppressWarnings("deprecation")
	public static void setColor(RelativeLayout relativeLayout, boolean isBorder, int backGroundColor)
	{
		// The backGroundColor parameter hides the static field of the same name. Only the bordered
		// branch uses the parameter; the plain branch reads Common.backGroundColor.
		if (isBorder)
		{
			GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
					backGroundColor, backGroundColor });
			gd.setStroke(1, borderColor);
			gd.setCornerRadius(5f);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				relativeLayout.setBackground(gd);
			}
			else
			{
				relativeLayout.setBackgroundDrawable(gd);
			}
		}
		else
			relativeLayout.setBackgroundColor(Common.backGroundColor);
	}

	@SuppressWarnings("deprecation")
	public static void setColor(ListView listView)
	{
		// Dividers use the border color at alpha 95, drawn as a 1-pixel line.
		int listDividerColor = Color.argb(95, Color.red(borderColor), Color.green(borderColor), Color.blue(borderColor));
		int colors[] = { listDividerColor, listDividerColor, listDividerColor };
		listView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors));
		listView.setDividerHeight(1);
	}

	@SuppressWarnings("deprecation")
	public static void setColor(EditText editText)
	{
		// Text boxes get a solid textBoxColor fill with the same 1-pixel stroke and 5-pixel
		// corners as bordered layouts.
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				textBoxColor, textBoxColor });
		gradientDrawable.setStroke(1, borderColor);
		gradientDrawable.setCornerRadius(5f);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			editText.setBackground(gradientDrawable);
		}
		else
		{
			editText.setBackgroundDrawable(gradientDrawable);
		}
	}

	@SuppressWarnings("deprecation")
	public static void setColor(Button button)
	{

		// Translucent versions of the two selected colors at alpha 95, used for the pressed and
		// focused states.
		int buttonBackGroundColor_PressedAndFocusedState[] =
			{Color.argb(95, Color.red(selectedItemColor1), Color.green(selectedItemColor1), Color.blue(selectedItemColor1)),
					Color.argb(95, Color.red(selectedItemColor2), Color.green(selectedItemColor2), Color.blue(selectedItemColor2))};

		GradientDrawable gradientDrawable_Window_FocusedState = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { selectedItemColor2, selectedItemColor1 });
		gradientDrawable_Window_FocusedState.setStroke(1, borderColor);
		gradientDrawable_Window_FocusedState.setCornerRadius(5f);

		GradientDrawable gradientDrawable_PressedAndFocusedState = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { buttonBackGroundColor_PressedAndFocusedState[1],
						buttonBackGroundColor_PressedAndFocusedState[0] });
		gradientDrawable_PressedAndFocusedState.setStroke(1, borderColor);
		gradientDrawable_PressedAndFocusedState.setCornerRadius(5f);

		// A StateListDrawable uses the first entry whose states match, so focused and pressed take
		// priority, and the opaque gradient only shows when neither applies and the window has
		// focus.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_focused }, gradientDrawable_PressedAndFocusedState);
		states.addState(new int[] { android.R.attr.state_pressed }, gradientDrawable_PressedAndFocusedState);
		states.addState(new int[] { android.R.attr.state_window_focused }, gradientDrawable_Window_FocusedState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			button.setBackground(states);
		}
		else
		{
			button.setBackgroundDrawable(states);
		}
	}

	/**
	 * Same state drawable as the Button overload; it is built afresh for each view.
	 */
	@SuppressWarnings("deprecation")
	public static void setColor(ImageButton imgbtnChooseImage)
	{
		int buttonBackGroundColor_PressedAndFocusedState[] =
			{Color.argb(95, Color.red(selectedItemColor1), Color.green(selectedItemColor1), Color.blue(selectedItemColor1)),
					Color.argb(95, Color.red(selectedItemColor2), Color.green(selectedItemColor2), Color.blue(selectedItemColor2))};

		GradientDrawable gradientDrawable_Window_FocusedState = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { selectedItemColor2, selectedItemColor1 });
		gradientDrawable_Window_FocusedState.setStroke(1, borderColor);
		gradientDrawable_Window_FocusedState.setCornerRadius(5f);

		GradientDrawable gradientDrawable_PressedAndFocusedState = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { buttonBackGroundColor_PressedAndFocusedState[1],
						buttonBackGroundColor_PressedAndFocusedState[0] });
		gradientDrawable_PressedAndFocusedState.setStroke(1, borderColor);
		gradientDrawable_PressedAndFocusedState.setCornerRadius(5f);

		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_focused }, gradientDrawable_PressedAndFocusedState);
		states.addState(new int[] { android.R.attr.state_pressed }, gradientDrawable_PressedAndFocusedState);
		states.addState(new int[] { android.R.attr.state_window_focused }, gradientDrawable_Window_FocusedState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			imgbtnChooseImage.setBackground(states);
		}
		else
		{
			imgbtnChooseImage.setBackgroundDrawable(states);
		}
	}

	/**
	 * A ShapeDrawable that paints the shape twice, first filled and then outlined, so the stroke
	 * always sits on top of the fill.
	 */
	public static class CustomShapeDrawable extends ShapeDrawable
	{
		private final Paint fillpaint, strokepaint;

		public CustomShapeDrawable(Shape s, int fill, int stroke, int strokeWidth)
		{
			super(s);
			// Both paints start as copies of the drawable's own paint, keeping its flags and
			// style, then get their own color, with the stroke paint switched to STROKE with the
			// given width.
			fillpaint = new Paint(this.getPaint());
			fillpaint.setColor(fill);
			strokepaint = new Paint(fillpaint);
			strokepaint.setStyle(Paint.Style.STROKE);
			strokepaint.setStrokeWidth(strokeWidth);
			strokepaint.setColor(stroke);
		}

		/**
		 * The paint passed in is not used; only the two paints built in the constructor draw the
		 * shape.
		 */
		@Override
		protected void onDraw(Shape shape, Canvas canvas, Paint paint)
		{
			shape.draw(canvas, fillpaint);
			shape.draw(canvas, strokepaint);
		}
	}

	/**
	 * Builds a two-layer progress drawable, with the grey-to-progressBackGround track underneath
	 * and the theme gradient clipped on top, then sets a rounded thumb when asked.
	 */
	@SuppressWarnings("deprecation")
	public static void setColor(SeekBar seekBar, boolean mustSetThumbTexture)
	{

		GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
				progressBackGroundColor1, progressBackGroundColor2 });
		shape.setCornerRadius(50f);
		// The ClipDrawable shows a part of the gradient proportional to its level, growing from
		// the left edge.
		ClipDrawable clip = new ClipDrawable(shape, Gravity.LEFT, ClipDrawable.HORIZONTAL);

		GradientDrawable shape1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
				0xffC8C8C8, progressBackGround });
		shape1.setCornerRadius(50f);
		final LayerDrawable mylayer = new LayerDrawable(new Drawable[] { shape1, clip });
		seekBar.setProgressDrawable(mylayer);

		if (mustSetThumbTexture)
		{
			float rr = 5;
			RoundRectShape rs = new RoundRectShape(new float[] { rr, rr, rr, rr, rr, rr, rr, rr }, null, null);
			ShapeDrawable thumb = new CustomShapeDrawable(rs, Common.selectedItemColor1, borderColor, 1);
			// getHeight is 0 before layout, so calling this before the bar is measured gives a
			// 6-pixel-tall thumb.
			thumb.setIntrinsicHeight(seekBar.getHeight() + 6);
			thumb.setIntrinsicWidth(25);
			seekBar.setThumb(thumb);
		}
		// A zero offset lets the thumb reach the ends of the track, rather than being inset by
		// half its width.
		seekBar.setThumbOffset(0);
	}

	/**
	 * Same track and clipped progress layers as the SeekBar overload, without a thumb; the boolean
	 * flag is not read.
	 */
	@SuppressWarnings("deprecation")
	public static void setColor(ProgressBar seekBar, boolean mustSetThumbTexture)
	{

		GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
				progressBackGroundColor1, progressBackGroundColor2 });
		shape.setCornerRadius(50f);
		ClipDrawable clip = new ClipDrawable(shape, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		GradientDrawable shape1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]
			{0xffC8C8C8, progressBackGround});
		shape1.setCornerRadius(50f);
		
		final LayerDrawable mylayer = new LayerDrawable(new Drawable[] { shape1, clip });
		seekBar.setProgressDrawable(mylayer);
	}

	/**
	 * Focused, long-pressable, pressed and selected rows get the opaque swapped gradient, and the
	 * translucent list gradient shows otherwise. Both arrays are read here, so loadThemeInfo must
	 * run first.
	 */
	@SuppressWarnings("deprecation")
	public static void setColor(View listRow)
	{

		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_focused },
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, itemListBackGroundColor_PressState));
		states.addState(new int[] { android.R.attr.state_long_pressable },
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, itemListBackGroundColor_PressState));
		states.addState(new int[] { android.R.attr.state_pressed },
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, itemListBackGroundColor_PressState));
		states.addState(new int[] { android.R.attr.state_selected },
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, itemListBackGroundColor_PressState));
		states.addState(new int[] { android.R.attr.state_window_focused },
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, itemListBackGroundColor));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			listRow.setBackground(states);
		}
		else
		{
			listRow.setBackgroundDrawable(states);
		}
	}

	public static void setFont(TextView textView)
	{
		textView.setTypeface(fontSystem);
	}

	/**
	 * Each of the four bold and italic combinations maps to one Typeface style on fontSystem.
	 */
	public static void setFont(TextView textView, boolean isBold, boolean isItalic)
	{
		if (isBold && !isItalic)
		{
			textView.setTypeface(fontSystem, Typeface.BOLD);
		}
		else if (!isBold && isItalic)
		{
			textView.setTypeface(fontSystem, Typeface.ITALIC);
		}
		else if (isBold && isItalic)
		{
			textView.setTypeface(fontSystem, Typeface.BOLD_ITALIC);
		}
		else if (!isBold && !isItalic)
		{
			textView.setTypeface(fontSystem);
		}
	}

	public static void setFont(Button button)
	{
		button.setTypeface(fontSystem);
	}

	///////////////// HELP SECTION

	// Help List File Name
	public static final String helpListFileName = "31";

	/**
	 * Per-instance list of string maps; unlike most state here, it is not static, so each Common
	 * object keeps its own results.
	 */
	public ArrayList<HashMap<String, String>> arSearchResult = new ArrayList<HashMap<String, String>>();

}
