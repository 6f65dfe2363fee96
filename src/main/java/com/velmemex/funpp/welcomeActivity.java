/*
 * Splash screen that loads an AdMob interstitial, starts a RevMob session and registers for GCM
 * push while showing the welcome layout. A background thread fetches a config string and then a
 * JSON list of items into MyActivity's static fields. The thread reports back through the handler:
 * 0 opens MyActivity and shows an ad before closing, and -1 shows a network toast and closes. The
 * lists are filled before 0 is sent, so they are complete when MyActivity starts.
 */
package com.velmemex.funpp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class welcomeActivity extends Activity {

	Activity currentActivity;
	RevMob revmob;
	private InterstitialAd interstitial;

	public void startRevMobSession(){
		currentActivity=this;
		revmob = RevMob.startWithListener(currentActivity, new RevMobAdsListener() {
			@Override
			public void onRevMobSessionStarted() {
			}
			@Override
			public void onRevMobSessionNotStarted(String message) {
			}
		});
		
		
	}
	
	

	// Shows the AdMob interstitial if it has loaded, otherwise falls back to RevMob
	public void displayInterstitial() {   

		 // interstitial and revmob are both set in onCreate; this runs only from the handler,
		 // whose messages are handled on the main thread after onCreate returns.
		 if (interstitial.isLoaded()) {
			 
		    interstitial.show(); 
		    
		  } else { 
			  
			  revmob.showFullscreen(currentActivity);
			  
		  }
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A message can arrive after the splash has been destroyed, and skipping it avoids
			// starting an activity or showing a toast from a dead one.
			if (isDestroyed()) {
				return;
			}
			switch (msg.what) {

			case -1:
				Toast.makeText(welcomeActivity.this.getApplicationContext(), "There is no available network, please check !",
					Toast.LENGTH_SHORT).show();
				welcomeActivity.this.finish();
				break;
			case 0:
				Intent intent = new Intent(welcomeActivity.this, MyActivity.class);
				startActivity(intent);
				displayInterstitial();
				finish();
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
	
		
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    interstitial.setAdListener(new AdListener() {
	      @Override
	      public void onAdLoaded() {      
	      }
	      
	      @Override
	      public void onAdFailedToLoad(int errorCode) {
	      }
	    });
	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);


		File fpath = new File(Environment.getExternalStorageDirectory()
				+ "/Temp/");
		if (!fpath.exists()) {
			// mkdir creates only the final Temp directory, not missing parents, and its result is
			// not checked.
			fpath.mkdir();
		}

		new setdata().start();

		startRevMobSession();
		addGCM();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	AsyncTask<Void, Void, Void> mRegisterTask;

	public void addGCM() {

		// Registration is attempted only when the Google services framework package is installed.
		// An empty id means the device has no GCM registration yet, so it registers; otherwise the
		// existing id is sent to the app server off the main thread.
		if (new CheckPackage().isInstall("com.google.android.gsf", this)) {
			String regId = GCMRegistrar.getRegistrationId(this);
			if (regId.equals("")) {
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			} else {

				final welcomeActivity activity = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean registered = ServerUtilities.register(
								activity, regId);
						// Registration with the app server failed, so
						// unregister the device from GCM.
						if (!registered) {
							GCMRegistrar.unregister(activity);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field marks the server registration task as finished.
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);

			}
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
	}



	private class setdata extends Thread {
		@Override
		public void run() {

			// 抓取url
			String URL;

			
				
				try {
					// The 3 s delay keeps the splash visible before any network work starts.
					sleep(3000);

					MyHttp myGet = new MyHttp(
							"http://ad.server.example/new/kv.php?type=faner&k=fun213_12");
					String res = myGet.httpPost();

					// The reply is '#'-separated as type, key, market link, then two list URLs;
					// type "1" picks the fourth field and any other type the fifth. For "a#b#c#d",
					// type "a" needs data[4], which is out of range, so the catch applies the
					// defaults.
					String data[] = res.split("#");

					MyActivity.type = data[0];

					if (MyActivity.type.equals("1")) {

						URL = data[3];

					} else {

						URL = data[4];

					}

					MyActivity.key = data[1];

					MyActivity.URL_MARKET = data[2];

				} catch (Exception e) {

					// 抓取失敗採用預設key
					MyActivity.key = "1";

					// Any failure, including a null reply or too few fields, lands here, and
					// MyActivity.type keeps whatever value it had when the failure happened.
					URL = "http://list.server.example/blue/iapp.php?cid=213001&is_pay=1";

				}

			
			
				MyHttp myGet = new MyHttp(URL);
				String des = myGet.httpPost();

				// A null body from the list request is reported as -1, the same as a parse
				// failure.
				if (des != null) {
					try {
						JSONObject jsonObject = new JSONObject(des);
						JSONArray array = jsonObject.getJSONArray("cont");
						int num = array.length();
						String img, link, name;
						// Each entry needs img, url and name strings; a missing one throws and
						// sends -1, while earlier entries stay in the lists.
						for (int j = 0; j < num; j++) {
							JSONObject jsonEvents = array.getJSONObject(j);
							img = jsonEvents.getString("img");
							link = jsonEvents.getString("url");
							name = jsonEvents.getString("name");

							MyActivity.list.add(img);
							MyActivity.listName.add(name);
							MyActivity.listHttp.add(link);
						}

						// 0 is sent only after every entry has been added.
						Message msg = new Message();
						msg.what = 0;

						handler.sendMessage(msg);

					} catch (Exception e) {

						Message msg = new Message();
						msg.what = -1;
						handler.sendMessage(msg);
					}

				} else {

					Message msg = new Message();
					msg.what = -1;
					handler.sendMessage(msg);

				}
			
			
			
		}
	}

}
