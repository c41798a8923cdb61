/*
 * Tests the home screen and the parts shared by every screen: the lottery list, the side menu and
 * its row targets, the share button and the back key. The side menu is driven on WeatherInquiry.
 * MainActivity.selposition, a static field, records the last row chosen.
 */
package com.garrotec.universalquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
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
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("超级大乐透", ((TextView) row.findViewById(R.id.colortypes_item_title)).getText().toString());
		assertEquals("体彩", ((TextView) row.findViewById(R.id.colortypes_item_lotterytype)).getText().toString());
	}

	@Test
	public void menuButtonTogglesMenuAndRowsOpenTheirScreens() throws Exception {
		WeatherInquiry weather = open(WeatherInquiry.class);
		ListView menu = weather.findViewById(R.id.sidelayout_listView);
		// The menu pane starts hidden, and each tap on the menu button flips it.
		assertFalse(menu.isShown());
		weather.findViewById(R.id.weatherinquiry_menu).performClick();
		assertTrue(menu.isShown());
		weather.findViewById(R.id.weatherinquiry_menu).performClick();
		assertFalse(menu.isShown());

		// The menu rows in order. The last two both open IpAddressInquiry and differ only in the
		// menuname extra.
		Class<?>[] screens = { MainActivity.class, ExpressCheck.class, WeatherInquiry.class, IDcardInquiry.class,
				IpAddressInquiry.class, IpAddressInquiry.class };
		String[] menunames = { null, null, null, null, "IP地址查询", "手机号码归属地查询" };
		for (int i = 0; i < screens.length; i++) {
			menu.performItemClick(null, i, i);
			Intent started = shadowOf(weather).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(menunames[i], started.getStringExtra("menuname"));
			// Each tap leaves the row's index in the static selposition.
			assertEquals(i, MainActivity.selposition);
		}
		View chosen = menu.getAdapter().getView(5, null, menu);
		// The row at selposition, which is 5 after the loop, is drawn with the pressed background.
		assertEquals(R.drawable.menulist_item_press, shadowOf(chosen.getBackground()).getCreatedFromResId());
	}

	@Test
	public void shareButtonOffersShareText() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.main_share_image).performClick();
		// The share intent arrives wrapped in a chooser, so the SEND intent with subject and text
		// is read from its EXTRA_INTENT.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("万能查询分享", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("万能查询是一款完全免费的快捷查询工具"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://zhushou.360.cn/detail/index/soft_id/1814822"));
	}

	@Test
	public void backClosesMenuThenWarnsThenLeaves() throws Exception {
		// Another screen is opened first, so the final back can be seen to finish it as well as
		// the home screen.
		Activity other = open(ExpressCheck.class);
		MainActivity main = launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.findViewById(R.id.main_menu).performClick();
		// With the menu open, back only closes it: the key is consumed and no toast appears.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(main.findViewById(R.id.sidelayout_listView).isShown());
		assertNull(ShadowToast.getTextOfLatestToast());

		// The next back only warns; the one after that finishes the home screen and the earlier
		// screen too.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出万能查询", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
	}
}
