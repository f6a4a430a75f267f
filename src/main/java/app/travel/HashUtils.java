/*
 * Produces the SHA-1 of a string as lowercase hex. If the platform lacks SHA-1, it returns the
 * input unchanged.
 */
package app.travel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class HashUtils {
	
	private static String toHex(byte[] messageDigest) {
	      StringBuilder hexString = new StringBuilder();
	      for (byte b : messageDigest) {
	          // High nibble first. For byte 0xAB, i=0 gives 0xA and so 'a', i=1 gives 0xB and so
	          // 'b', producing "ab". The & 0xf drops the sign bits of negative bytes.
	          for (int i = 0; i < 2; i++) {
	              int value = (b >>> (4 * (1 - i))) & 0xf;
	              int baseCharCode = '0';
	              if (value >= 10)
	                  baseCharCode += 'a' - '0' - 10;
	              hexString.append((char) (baseCharCode + value));
	          }
	      }
	      return hexString.toString();
	  }
	
	public static String sha1Hex(String plain) 
	{
		MessageDigest dgst;
		String result = plain;
		try 
		{
			dgst = MessageDigest.getInstance("SHA-1");
			byte[] b = plain.getBytes(StandardCharsets.ISO_8859_1);
			dgst.update(b, 0, b.length);
			result = toHex(dgst.digest());
		} 
		catch (NoSuchAlgorithmException e) 
		{
			// falls back to the unhashed input
		}
		return result;
	}
}
