/*
 * Sends a registration id to the server and counts any non-null response, even an empty one, as
 * success.
 */
package com.velmemex.funpp;

import android.content.Context;
import android.net.Uri;

public class ServerUtilities {

	public static boolean register(Context context, String regId) {
		return new MyHttp("http://ad.server.example/new/gcm.php?regId="
				+ Uri.encode(regId)).httpPost() != null;
	}
}
