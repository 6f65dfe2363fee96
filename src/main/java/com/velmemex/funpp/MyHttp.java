/*
 * Sends a POST with no body to one URL and returns the whole response body as text.
 */
package com.velmemex.funpp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class MyHttp {

	private String url;

	public MyHttp(String url) {
		this.url = url;
	}

	public String httpPost() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			// The \A delimiter makes next() read the entire stream as one token; an empty body
			// gives "".
			Scanner s = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			return s.hasNext() ? s.next() : "";
		} catch (Exception e) {
			// Any failure returns null, including an error status that makes getInputStream throw.
			return null;
		}
	}
}
