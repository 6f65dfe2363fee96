// Stand-in for the RevMob ad SDK: a fullscreen ad is a log line.
package com.revmob;

import android.app.Activity;
import android.util.Log;

public class RevMob {

	public static RevMob startWithListener(Activity activity, RevMobAdsListener listener) {
		listener.onRevMobSessionStarted();
		return new RevMob();
	}

	public void showFullscreen(Activity activity) {
		Log.i("RevMob", "fullscreen ad");
	}
}
