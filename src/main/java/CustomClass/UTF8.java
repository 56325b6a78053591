package CustomClass;

import java.nio.charset.Charset;

public class UTF8
{
	/**
	 * Decodes length bytes of UTF-8 from data, starting at offset.
	 */
	public static String UTF8Decode(byte[] data, int offset, int length)
	{
		return new String(data, offset, length, Charset.forName("UTF-8"));
	}
}
