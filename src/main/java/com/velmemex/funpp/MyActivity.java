/*
 * Shows the names in the static listName as a plain one-line list; the static fields hold values
 * set before this activity starts.
 */
package com.velmemex.funpp;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class MyActivity extends ListActivity {

	public static String type, key, URL_MARKET;
	public static ArrayList<String> list = new ArrayList<>(),
			listName = new ArrayList<>(), listHttp = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is given listName itself, so the names must be in place before onCreate
		// runs.
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, listName));
	}
}
