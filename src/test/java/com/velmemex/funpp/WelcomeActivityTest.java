/*
 * Runs the welcome screen under Robolectric with all plain HTTP routed to a local server that
 * answers by path, then checks the started intent, MyActivity's static fields or the latest toast.
 */
package com.velmemex.funpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.Callable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * Two entries named a and b, so a list built from it has two items and item 1 is "b".
	 */
	static final String CONT = "{\"cont\":[{\"img\":\"i\",\"url\":\"u\",\"name\":\"a\"},{\"img\":\"i\",\"url\":\"u\",\"name\":\"b\"}]}";
	Map<String, String> answers = new HashMap<>();
	List<String> queries = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			queries.add(ex.getRequestURI().getQuery());
			String body = answers.get(ex.getRequestURI().getPath());
			// An unmapped path gets status 500 and the body "null", since "" + null is "null".
			ex.sendResponseHeaders(body == null ? 500 : 200, 0);
			ex.getResponseBody().write(("" + body).getBytes());
			ex.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		// listName is static and would otherwise keep the names from an earlier test.
		MyActivity.listName.clear();
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Polls up to 100 times at 100 ms, about ten seconds, and idles the main looper so posted
		// work runs.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	Intent launch() throws Exception {
		welcomeActivity a = Robolectric.buildActivity(welcomeActivity.class).setup().get();
		await(a::isFinishing);
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void showsTheConfiguredList() throws Exception {
		// The test expects k9 as key, market as URL_MARKET and the list from the last URL.
		answers.put("/new/kv.php", "2#k9#market#http://x/one#http://x/two");
		answers.put("/two", CONT);
		MyActivity list = Robolectric.buildActivity(MyActivity.class, launch()).setup().get();
		assertEquals(2, list.getListAdapter().getCount());
		assertEquals("b", list.getListAdapter().getItem(1));
		assertEquals("k9", MyActivity.key);
		assertEquals("market", MyActivity.URL_MARKET);
	}

	@Test
	public void failedConfigTakesTheDefaultList() throws Exception {
		// kv.php has no answer here, so the test expects the iapp.php list and a key of "1".
		answers.put("/blue/iapp.php", CONT);
		assertNotNull(launch());
		assertEquals(Arrays.asList("a", "b"), MyActivity.listName);
		assertEquals("1", MyActivity.key);
	}

	@Test
	public void failedListToastsAndStartsNothing() throws Exception {
		// /bad has no answer, so the list fetch fails.
		answers.put("/new/kv.php", "1#k#m#http://x/bad#http://x/two");
		answers.put("/two", CONT);
		assertNull(launch());
		assertEquals("There is no available network, please check !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingEarlyEndsNothing() throws Exception {
		welcomeActivity a = Robolectric.buildActivity(welcomeActivity.class).setup().destroy().get();
		await(a::isFinishing);
		assertFalse(a.isFinishing());
	}

	@Test
	public void registersWithGcmAndTheServer() throws Exception {
		// Makes the package manager report this package as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.google.android.gsf");
		welcomeActivity a = Robolectric.buildActivity(welcomeActivity.class).setup().get();
		String id = GCMRegistrar.getRegistrationId(a);
		// The stub hands out a non-empty id only after register has been called.
		assertNotEquals("", id);
		a.addGCM(); // the server refuses
		await(() -> a.mRegisterTask == null);
		assertTrue(queries.contains("regId=" + id));
		assertEquals("", GCMRegistrar.getRegistrationId(a));
	}
}
