package CustomClass;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 of the assets, checked by Common against the table in asset "0".
 */
public class HMACHSA1
{
	// the application's key for the asset hashes
	private static final String key = "mobileEbook-jalrira-key";

	public static byte[] getHmacSHA1(String content)
	{
		return getHmacSHA1(content.getBytes(Charset.forName("UTF-8")));
	}

	public static byte[] getHmacSHA1(byte[] content)
	{
		try
		{
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), "HmacSHA1"));
			return mac.doFinal(content);
		}
		catch (Exception e)
		{
			return new byte[0];
		}
	}
}
