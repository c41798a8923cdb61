/*
 * Runs the app in the JVM against TestSupport's local query service. It launches the manifest's
 * launcher activity, waits until the lottery list has an adapter, then prints the app name and
 * each row's title and type.
 */
package com.garrotec.universalquery;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (mvn -q test -Dtest=AppStart): starts the query service stand-in, launches the
 * manifest's launcher activity and prints each lottery row that the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends TestSupport {

	@Test
	public void start() throws Exception {
		MainActivity main = launch();
		ListView list = main.findViewById(R.id.lottery_listView);
		waitFor(() -> list.getAdapter() != null);
		System.out.println(main.getString(R.string.app_name));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView gives a fresh row for each entry, on screen or not.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.colortypes_item_title)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.colortypes_item_lotterytype)).getText());
		}
	}
}
