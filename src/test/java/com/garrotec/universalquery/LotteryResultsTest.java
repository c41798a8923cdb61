/*
 * Tests LotteryResults, which shows the newest draw for the lotteryId extra, or the service's
 * answer when there is none.
 */
package com.garrotec.universalquery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LotteryResultsTest extends TestSupport {

	private static LotteryResults open(String lotteryId) {
		return start(LotteryResults.class,
				new Intent(RuntimeEnvironment.getApplication(), LotteryResults.class).putExtra("lotteryId", lotteryId));
	}

	@Test
	public void tappedRowShowsNewestDraw() throws Exception {
		MainActivity main = launch();
		ListView list = main.findViewById(R.id.lottery_listView);
		waitFor(() -> list.getAdapter() != null);
		// Row 0 of the home list is ssq, and its newest draw is the one with the greatest issue
		// number.
		list.performItemClick(null, 0, 0);
		LotteryResults results = next(main);
		assertEquals("ssq", results.getIntent().getStringExtra("lotteryId"));
		assertEquals("彩票类型:双色球\n期号:2026144\n开奖日期:2026-12-13\n开奖号码:05,11,17,22,28,33,07\n本期销量:371022650",
				shown(results, R.id.lotteryresults_text));
	}

	@Test
	public void lotteryWithoutDrawsShowsNoData() throws Exception {
		// pls has no draws, so the service answers with an empty result and the screen shows 暂无数据.
		assertEquals("暂无数据", shown(open("pls"), R.id.lotteryresults_text));
	}

	@Test
	public void unknownLotteryShowsReason() throws Exception {
		// An id missing from the lottery data gets error 22302, whose reason is toasted.
		open("nope");
		assertEquals("不支持的彩票ID", toast());
	}
}
