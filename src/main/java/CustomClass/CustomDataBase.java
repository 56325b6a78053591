/*
 * Keeps the reader's notes and the saved study page of each section in a local SQLite database.
 * Each method opens the database through the helper's getReadableDatabase or getWritableDatabase,
 * runs one statement, and copies any rows into the plain Note_Row or StudyPage_Row holders.
 * Callers therefore never handle a Cursor. ContextViewer_Option, for example, builds the helper,
 * calls one method and closes it.
 */
package CustomClass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reader's own data: notes and the saved study page of each section.
 */
public class CustomDataBase extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "mobileEbook.db";
	/**
	 * onCreate builds both tables, and onUpgrade does nothing, so raising this number runs no
	 * migration of existing data.
	 */
	private static final int DATABASE_VERSION = 1;

	public static class Note_Row
	{
		public int noteID;
		public int sectionNumber;
		public String title1;
		public String title2;
		public String content;
	}

	public static class StudyPage_Row
	{
		public int sectionNumber;
		public int pageNumber;
	}

	public CustomDataBase(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// With AUTOINCREMENT, SQLite does not reuse the id of a deleted note, so sorting by noteID
		// gives the order in which notes were saved.
		db.execSQL("CREATE TABLE note (noteID INTEGER PRIMARY KEY AUTOINCREMENT, sectionNumber INTEGER, "
				+ "title1 TEXT, title2 TEXT, content TEXT)");
		// sectionNumber is the primary key, so a section holds at most one study page;
		// studyPage_InsertRow relies on this when it replaces the row.
		db.execSQL("CREATE TABLE studyPage (sectionNumber INTEGER PRIMARY KEY, pageNumber INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * The notes of one section in the order they were saved; an empty array when it has none.
	 */
	public Note_Row[] note_SelectRows(int sectionNumber)
	{
		// A null column list returns every column in table order, so indexes 0 to 4 below follow
		// the CREATE TABLE order.
		Cursor cursor = getReadableDatabase().query("note", null, "sectionNumber = ?",
				new String[] { String.valueOf(sectionNumber) }, null, null, "noteID");
		// The array is sized from the row count before reading, and each moveToNext fills the next
		// index; a section with no notes gives a zero-length array.
		Note_Row[] rows = new Note_Row[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++)
		{
			rows[i] = new Note_Row();
			rows[i].noteID = cursor.getInt(0);
			rows[i].sectionNumber = cursor.getInt(1);
			rows[i].title1 = cursor.getString(2);
			rows[i].title2 = cursor.getString(3);
			rows[i].content = cursor.getString(4);
		}
		cursor.close();
		return rows;
	}

	public void note_InsertRow(int sectionNumber, String title1, String title2, String content)
	{
		ContentValues values = new ContentValues();
		values.put("sectionNumber", sectionNumber);
		values.put("title1", title1);
		values.put("title2", title2);
		values.put("content", content);
		getWritableDatabase().insert("note", null, values);
	}

	public void note_DeleteRow(int noteID)
	{
		// An id that matches no row deletes nothing and raises no error.
		getWritableDatabase().delete("note", "noteID = ?", new String[] { String.valueOf(noteID) });
	}

	/**
	 * The saved study page of a section, or null when none was saved.
	 */
	public StudyPage_Row studyPage_SelectRow(int sectionNumber)
	{
		Cursor cursor = getReadableDatabase().query("studyPage", null, "sectionNumber = ?",
				new String[] { String.valueOf(sectionNumber) }, null, null, null);
		StudyPage_Row row = null;
		// Only the first row is read; the primary key allows no second one.
		if (cursor.moveToNext())
		{
			row = new StudyPage_Row();
			row.sectionNumber = cursor.getInt(0);
			row.pageNumber = cursor.getInt(1);
		}
		cursor.close();
		return row;
	}

	/**
	 * Saves the study page of a section, replacing the one saved before.
	 */
	public void studyPage_InsertRow(int sectionNumber, int pageNumber)
	{
		ContentValues values = new ContentValues();
		values.put("sectionNumber", sectionNumber);
		values.put("pageNumber", pageNumber);
		// replace acts as INSERT OR REPLACE: saving page 12 for section 3 when (3, 7) exists
		// leaves only (3, 12).
		getWritableDatabase().replace("studyPage", null, values);
	}
}
