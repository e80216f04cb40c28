/*
 * Turns Common's prefixed literals back into text. If the UTF-8 lookup throws, the empty starting
 * array yields an empty string.
 */
package garrolix.livecricketscore.Utility;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

class StringDecoder {

	// Skips the three-character prefix, then Base64-decodes the rest
	public  String sysdc(String string){
		byte[] decode = new byte[0];
		try {
			decode = Base64.decode(string.substring(3).getBytes("UTF-8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
		}
		return	new String(decode);

	}

}
