/*
 * Tests IpAddressInquiry, one screen that handles both the IP or domain lookup and the
 * mobile-number lookup according to its menuname extra. search starts it with that extra, types
 * the input and taps search, with answers from JuheServer.
 */
package com.garrotec.universalquery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IpAddressInquiryTest extends TestSupport {

	private static IpAddressInquiry search(String menuname, String input) {
		IpAddressInquiry screen = start(IpAddressInquiry.class,
				new Intent(RuntimeEnvironment.getApplication(), IpAddressInquiry.class).putExtra("menuname", menuname));
		((EditText) screen.findViewById(R.id.ipaddress_inquiry_edittext)).setText(input);
		screen.findViewById(R.id.ipaddress_inquiry_image).performClick();
		return screen;
	}

	@Test
	public void ipAddressAndDomainShowAreaAndLocation() throws Exception {
		assertEquals("地区:广东省广州市\n位置:电信", shown(search("IP地址查询", "202.96.134.133"), R.id.ipaddress_inquiryresult_txt));
		// A domain name is first turned into an address through the data's domain table, then
		// matched against the IP ranges.
		assertEquals("地区:北京市\n位置:联通", shown(search("IP地址查询", "www.example.cn"), R.id.ipaddress_inquiryresult_txt));
	}

	@Test
	public void mobileNumberShowsItsSixLines() throws Exception {
		IpAddressInquiry screen = search("手机号码归属地查询", "18612345678");
		// The screen's title shows the menuname it was started with.
		assertEquals("手机号码归属地查询", ((TextView) screen.findViewById(R.id.ipaddress_inquiry_txt)).getText().toString());
		assertEquals("省份:广东\n城市:广州\n区号:020\n邮编:510000\n运营商:中国联通\n卡类型:WCDMA", shown(screen, R.id.ipaddress_inquiryresult_txt));
	}

	@Test
	public void emptyInputShowsThatScreensHint() throws Exception {
		search("IP地址查询", "");
		assertEquals("请输入IP地址或者域名", ShadowToast.getTextOfLatestToast());
		search("手机号码归属地查询", "");
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownInputShowsReason() throws Exception {
		search("IP地址查询", "5.6.7.8");
		assertEquals("查询不到该IP地址的信息", toast());
		// Clears the first toast so that toast() waits for the second one instead of returning the
		// old text.
		ShadowToast.reset();
		search("手机号码归属地查询", "19900000000");
		assertEquals("查询不到该号码的归属地", toast());
	}
}
