// Stand-in for the RevMob ad SDK's session listener.
package com.revmob;

public interface RevMobAdsListener {

	void onRevMobSessionStarted();

	void onRevMobSessionNotStarted(String message);
}
