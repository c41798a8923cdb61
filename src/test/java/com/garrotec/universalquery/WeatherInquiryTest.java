/*
 * Tests the weather screen. search types a city and taps search, and the answer comes from
 * JuheServer's weather path, which stamps today's date and weekday.
 */
package com.garrotec.universalquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherInquiryTest extends TestSupport {

	private static WeatherInquiry search(String city) {
		WeatherInquiry weather = open(WeatherInquiry.class);
		((EditText) weather.findViewById(R.id.weatherinquiry_city_edittext)).setText(city);
		weather.findViewById(R.id.weatherinquiry_search_image).performClick();
		return weather;
	}

	@Test
	public void knownCityShowsSummary() throws Exception {
		String[] lines = shown(search("上海"), R.id.weatherinquiryresult_txt).split("\n");
		// The summary has 13 lines: city, date, today's temperature and today's weather first, and
		// the dryness index last.
		assertEquals(13, lines.length);
		assertEquals("城市:上海", lines[0]);
		Date now = new Date();
		assertEquals("日期:" + new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA).format(now), lines[1]);
		assertEquals("今日温度:5℃~11℃", lines[2]);
		assertEquals("今日天气:多云", lines[3]);
		assertTrue(lines[12].startsWith("干燥指数:湿润"));
	}

	@Test
	public void emptyCityShowsHint() throws Exception {
		search("");
		assertEquals("请输入城市名", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownCityShowsReason() throws Exception {
		// A city missing from the weather data gets error 203902, whose reason is toasted.
		search("火星");
		assertEquals("查询不到该城市的信息", toast());
	}
}
