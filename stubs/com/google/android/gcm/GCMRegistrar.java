// Stand-in for the GCM client: register hands out an id at once.
package com.google.android.gcm;

import android.content.Context;

public class GCMRegistrar {

	private static String regId = "";

	public static String getRegistrationId(Context context) {
		return regId;
	}

	public static void register(Context context, String... senderIds) {
		regId = senderIds[0] + ":" + context.getPackageName();
	}

	public static void unregister(Context context) {
		regId = "";
	}
}
