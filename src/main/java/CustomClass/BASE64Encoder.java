package CustomClass;

import android.util.Base64;

public class BASE64Encoder
{
	/**
	 * Base64 on one line, without line breaks.
	 */
	public static String encode(byte[] data)
	{
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
