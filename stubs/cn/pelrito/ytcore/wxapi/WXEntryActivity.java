/*
 * Stand-in for the share SDK's WeChat callback activity (cn.pelrito.ytcore.wxapi), which no
 * package registry serves. There is no WeChat answer to handle, so it finishes at once.
 */
package cn.pelrito.ytcore.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
