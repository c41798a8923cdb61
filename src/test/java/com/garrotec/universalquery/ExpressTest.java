/*
 * Drives the courier lookup as a user would: ExpressCheck starts ExpressChoice for a result, the
 * picked courier comes back into its field, and a search either opens QueryResults or shows the
 * service's reason as a toast. pick and search wrap those clicks, and the answers come from the
 * JuheServer that TestSupport starts. Robolectric does not pass a result between activities by
 * itself, so the tests hand it back with receiveResult.
 */
package com.garrotec.universalquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotec.universalquery.utils.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpressTest extends TestSupport {

	/** Picks the courier at position in ExpressChoice, the way a user does, and hands the pick back. */
	private static void pick(ExpressCheck check, int position) throws Exception {
		check.findViewById(R.id.select_express_edittext).performClick();
		// Peeking leaves the intent queued for next(), and receiveResult later needs this same
		// intent to match the request.
		Intent started = shadowOf(check).peekNextStartedActivityForResult().intent;
		ExpressChoice choice = next(check);
		GridView grid = choice.findViewById(R.id.common_courier_menu);
		waitFor(() -> grid.getAdapter() != null);
		grid.performItemClick(null, position, position);
		shadowOf(check).receiveResult(started, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
	}

	private static void search(ExpressCheck check, String number) {
		((EditText) check.findViewById(R.id.enter_expressnumber_edittext)).setText(number);
		check.findViewById(R.id.expresscheck_search_image).performClick();
	}

	@Test
	public void courierPickComesBackAsNameAndCode() throws Exception {
		ExpressCheck check = open(ExpressCheck.class);
		check.findViewById(R.id.select_express_edittext).performClick();
		// UIHelper's dialog shows while the courier list loads and is gone once the grid has its
		// adapter.
		assertTrue(UIHelper.alertdialog.isShowing());
		Intent started = shadowOf(check).peekNextStartedActivityForResult().intent;
		ExpressChoice choice = next(check);
		GridView grid = choice.findViewById(R.id.common_courier_menu);
		waitFor(() -> grid.getAdapter() != null);
		assertFalse(UIHelper.alertdialog.isShowing());
		// Seven couriers come from the service's data; the last, at position 6, is 德邦 with code
		// db.
		assertEquals(7, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(6, null, grid);
		assertEquals("德邦", ((TextView) cell.findViewById(R.id.tv_menu_title)).getText().toString());
		assertEquals("db", ((TextView) cell.findViewById(R.id.tv_menu_msg)).getText().toString());

		grid.performItemClick(null, 0, 0);
		// Picking a courier sets result code 2 and finishes ExpressChoice. The field then shows
		// name and code, as in 顺丰(sf).
		assertEquals(2, shadowOf(choice).getResultCode());
		assertTrue(choice.isFinishing());
		shadowOf(check).receiveResult(started, 2, shadowOf(choice).getResultIntent());
		assertEquals("顺丰(sf)", ((EditText) check.findViewById(R.id.select_express_edittext)).getText().toString());
	}

	@Test
	public void waybillShowsEachStep() throws Exception {
		ExpressCheck check = open(ExpressCheck.class);
		pick(check, 0);
		search(check, "SF1234567890");
		// Idles the main looper until the search has started another activity, which next() then
		// builds.
		waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
		QueryResults results = next(check);
		ListView steps = results.findViewById(R.id.queryresults_listview);
		assertEquals(3, steps.getAdapter().getCount());
		View last = steps.getAdapter().getView(2, null, steps);
		assertEquals("2026-12-15 16:48:02", ((TextView) last.findViewById(R.id.queryresults_list_item_time)).getText().toString());
		assertEquals("快件已签收，签收人：前台", ((TextView) last.findViewById(R.id.queryresults_list_item_context)).getText().toString());
	}

	@Test
	public void emptyCourierOrNumberShowsHint() throws Exception {
		ExpressCheck check = open(ExpressCheck.class);
		search(check, "SF1234567890");
		// With no courier picked, a number alone still gets the courier hint, so the courier check
		// comes first.
		assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
		pick(check, 0);
		search(check, "");
		assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(check).peekNextStartedActivity());
	}

	@Test
	public void unknownWaybillShowsReason() throws Exception {
		ExpressCheck check = open(ExpressCheck.class);
		// YT0000000000 has no waybill under the courier at position 2, so the service answers with
		// its not-found reason, which the screen shows as a toast.
		pick(check, 2);
		search(check, "YT0000000000");
		assertEquals("查询不到该快递单号的物流信息", toast());
	}
}
