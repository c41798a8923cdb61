/*
 * Tests the ID card screen and IdcardUtils. search opens IDcardInquiry, picks a query type from
 * the popup list, types a number and taps search; the answers come from JuheServer's idcard paths.
 * Judging by the answers expected, type 0 looks up area, sex and birth date, type 1 the leak list
 * and type 2 the loss list.
 */
package com.garrotec.universalquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotec.universalquery.utils.IdcardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IDcardInquiryTest extends TestSupport {

	/** Opens the screen, picks the query type from the popup list (-1 picks none) and searches. */
	private static IDcardInquiry search(int type, String cardno) {
		IDcardInquiry screen = open(IDcardInquiry.class);
		// A negative type skips the popup, to reach the missing-type hint.
		if (type >= 0) {
			screen.findViewById(R.id.id_category_edittext).performClick();
			ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			types.performItemClick(null, type, type);
		}
		((EditText) screen.findViewById(R.id.idcard_search_edittext)).setText(cardno);
		screen.findViewById(R.id.idcard_search_image).performClick();
		return screen;
	}

	@Test
	public void eachQueryTypeShowsItsAnswer() throws Exception {
		assertEquals("地区:北京市东城区\n性别:男\n出生日期:1990年03月07日", shown(search(0, "110101199003070118"), R.id.idcardmessage_txt));
		// A 15-digit number reads its birth date with 19 before the two-digit year, hence 1985.
		assertEquals("地区:广东省广州市天河区\n性别:男\n出生日期:1985年06月12日", shown(search(0, "440106850612123"), R.id.idcardmessage_txt));
		assertEquals("身份证号:31010419851120038X\n结果:已泄露\n说明:该身份证号码已泄露，请注意防范冒用",
				shown(search(1, "31010419851120038X"), R.id.idcardmessage_txt));
		assertEquals("身份证号:110101199003070118\n结果:未泄露\n说明:未发现该身份证号码泄露",
				shown(search(1, "110101199003070118"), R.id.idcardmessage_txt));
		assertEquals("身份证号:440106850612123\n结果:已挂失\n说明:该身份证已挂失，请勿使用", shown(search(2, "440106850612123"), R.id.idcardmessage_txt));
	}

	@Test
	public void cardNumberGoesOnlyOverTls() throws Exception {
		// With the HTTP proxy cleared, only the HTTPS proxy reaches the local server, so the
		// answer shows only if the number went over TLS. The finally block restores the proxy for
		// later tests.
		System.clearProperty("http.proxyHost");
		try {
			assertEquals("地区:北京市东城区\n性别:男\n出生日期:1990年03月07日", shown(search(0, "110101199003070118"), R.id.idcardmessage_txt));
		} finally {
			System.setProperty("http.proxyHost", "127.0.0.1");
		}
	}

	@Test
	public void invalidInputShowsToastAndSendsNothing() throws Exception {
		// Each row is type, input and expected toast. The inputs are a 16-digit number, an
		// 18-digit number with a wrong check digit, and a 15-digit number whose date has month 13
		// and day 32.
		String[][] cases = {
				{ "-1", "110101199003070118", "请选择身份证查询类型" },
				{ "0", "", "请输入身份证号" },
				{ "0", "1101011990030701", "请输入正确的15或18位身份证" },
				{ "0", "110101199003070119", "身份证号不合法" },
				{ "0", "440106851332123", "身份证号不合法" } };
		for (String[] c : cases) {
			IDcardInquiry screen = search(Integer.parseInt(c[0]), c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// The pause and one looper pass give a worker thread time to post an answer, so an
			// empty text afterwards means none was shown.
			Thread.sleep(300);
			waitFor(() -> true);
			assertEquals(0, ((TextView) screen.findViewById(R.id.idcardmessage_txt)).length());
		}
	}

	@Test
	public void idcardRules() {
		assertTrue(IdcardUtils.checkIDCard("110101199003070118"));
		assertTrue(IdcardUtils.checkIDCard("31010419851120038X"));
		assertTrue(IdcardUtils.checkIDCard("31010419851120038x"));
		assertFalse(IdcardUtils.checkIDCard("110101199003070117"));
		assertFalse(IdcardUtils.checkIDCard("110101199002300014"));
		assertFalse(IdcardUtils.checkIDCard("11010119900307011X"));
		assertFalse(IdcardUtils.checkIDCard("1101011990030701"));
		assertEquals("440106198506121232", IdcardUtils.IdCard15to18("440106850612123"));
		assertNull(IdcardUtils.IdCard15to18("44010685061212A"));
	}
}
