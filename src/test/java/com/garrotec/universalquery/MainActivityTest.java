package com.garrotec.universalquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {

	@Test
	public void launcherOpensHomeScreen() throws Exception {
		MainActivity main = launch();
		assertTrue(main.findViewById(R.id.lottery_listView) instanceof ListView);
		assertTrue(main.findViewById(R.id.main_menu) instanceof ImageView);
		assertTrue(main.findViewById(R.id.main_share_image) instanceof ImageView);
	}

	@Test
	public void homeScreenListsLotteryTypes() throws Exception {
		MainActivity main = launch();
		ListView list = main.findViewById(R.id.lottery_listView);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(6, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(3, null, list);
		assertEquals("超级大乐透", ((TextView) row.findViewById(R.id.colortypes_item_title)).getText().toString());
		assertEquals("体彩", ((TextView) row.findViewById(R.id.colortypes_item_lotterytype)).getText().toString());
	}
}
