/*
 * Stand-in for the phone's contacts provider, which the host (Robolectric) does not have. It
 * answers the two queries ContactList makes, the contacts and one contact's phone numbers, from
 * the rows added with addContact. A run registers it under ContactsContract.AUTHORITY.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each query from static lists filled by addContact, ignoring projection, selection text
 * and sort order, which the real contacts provider honors; contact IDs are list positions, and a
 * phone query takes selectionArgs[0] as that index.
 */
public class ContactsStandIn extends ContentProvider
{
	private static final List<String> names = new ArrayList<String>();
	private static final List<String[]> numbers = new ArrayList<String[]>();

	public static void addContact(String name, String... phoneNumbers)
	{
		names.add(name);
		numbers.add(phoneNumbers);
	}

	public static void clear()
	{
		names.clear();
		numbers.clear();
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI))
		{
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
					ContactsContract.CommonDataKinds.Phone.NUMBER });
			int contact = Integer.parseInt(selectionArgs[0]);
			for (String number : numbers.get(contact))
				cursor.addRow(new Object[] { contact, number });
			return cursor;
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
				ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER });
		for (int i = 0; i < names.size(); i++)
			cursor.addRow(new Object[] { i, names.get(i), numbers.get(i).length > 0 ? "1" : "0" });
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
