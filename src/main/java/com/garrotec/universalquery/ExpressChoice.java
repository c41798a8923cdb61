/*
 * Courier picker that ExpressCheck opens for a result. On start a worker thread downloads the
 * courier list, turns each entry into an ExpressMenuItem in menus, and posts message 2 so the UI
 * thread fills the grid. Tapping a cell returns that item's name and code with result code 2 and
 * closes the screen. The success message and the error message both dismiss the shared loading
 * dialog that ExpressCheck showed before launching this screen.
 */
package com.garrotec.universalquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import com.garrotec.universalquery.adapter.ExpressMenuItemAdapter;
import com.garrotec.universalquery.entity.ExpressMenuItem;
import com.garrotec.universalquery.utils.SolidUtils;
import com.garrotec.universalquery.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressChoice extends Activity {

	/**
	 * Filled only by the worker thread. The grid adapter is built after message 2, so the list is
	 * read only once it is complete.
	 */
	List<ExpressMenuItem> menus = new ArrayList<ExpressMenuItem>();
	ImageView expresschoice_back = null;

	private GridView common_courier_menu;

	String commonexpressurl = "http://v.juhe.cn/exp/com?key=YOUR_JUHE_API_KEY&dtype=json";
	String errorreason = "";
	Context context ;
	
	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.expresschoice);
		UIHelper.AddActivityList(this);
		context = this;
		findViewById();
		// The download starts as soon as the views exist, and the grid stays empty until it
		// finishes.
		new GetCommonExpress().start();
	}

	public void findViewById() {
		expresschoice_back = (ImageView) findViewById(R.id.expresschoice_back);
		expresschoice_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		common_courier_menu = (GridView) findViewById(R.id.common_courier_menu); 
		// A transparent selector hides the default press highlight on cells.
		common_courier_menu.setSelector(new ColorDrawable(Color.TRANSPARENT));
		common_courier_menu.setOnItemClickListener(common_courieritemclicklistener);
	}
	
	Handler ExpressChoiceMessageHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				UIHelper.ToastMessage(context, errorreason);
				// No courier list comes: close ExpressCheck's loading dialog, which can't be cancelled.
				if (UIHelper.alertdialog != null && UIHelper.alertdialog.isShowing()) {
					UIHelper.alertdialog.dismiss();
				}
			} else if (msg.what == 2) {
				// Cell image width in pixels is density × 14 × 13 / 9, truncated. At density 2.0
				// that gives 364 / 9 = 40.
				int itemimageViewwidth = (int) ((getResources()
						.getDisplayMetrics().density * 14 * 13) / 9);
				ExpressMenuItemAdapter adapter = new ExpressMenuItemAdapter(context, menus,
						itemimageViewwidth);
				common_courier_menu.setAdapter(adapter);
				if (UIHelper.alertdialog != null && UIHelper.alertdialog.isShowing()) {
					UIHelper.alertdialog.dismiss();
				}
			} else if (msg.what == 3) {

			}  else if (msg.what == 4) {
				
			} else if (msg.what == 5) {
				
			}
		}
	};

	private OnItemClickListener common_courieritemclicklistener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Intent data = new Intent();
			data.putExtra("name", menus.get(position).menuTitle);
			data.putExtra("code", menus.get(position).menuMsg);
			// Result code 2 is the value ExpressCheck.onActivityResult checks for. menuTitle
			// travels as name and menuMsg as code.
			setResult(2, data);
			finish();
		}
	};

	public class GetCommonExpress extends Thread {
		public void run() {
			JSONObject commonexpressjson;
			try {
				commonexpressjson = SolidUtils.getipaddress(context, commonexpressurl);
				if ((commonexpressjson.getString("error_code")).equals("0")) {

					JSONArray jsonArray = commonexpressjson.getJSONArray("result"); // 获取所有记录
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject resultitem = jsonArray.getJSONObject(i); // 获取每个JSONObject对象
						// optString gives an empty string for a missing key, so a partial entry
						// still adds a cell instead of throwing.
						String com = resultitem.optString("com");
						String no = resultitem.optString("no");
						menus.add(new ExpressMenuItem(com, no));
					}
					// Posted after the loop, so the handler sees every entry.
					UIHelper.SendMessage(2, ExpressChoiceMessageHandler);
				} else {
					errorreason = commonexpressjson.getString("reason");
					UIHelper.SendMessage(1, ExpressChoiceMessageHandler);
				}
			} catch (JSONException e) {
				// No usable reply (no network, a failed read or a malformed answer): say so.
				e.printStackTrace();
				errorreason = context.getString(R.string.networkanomaly);
				UIHelper.SendMessage(1, ExpressChoiceMessageHandler);
			}
		}
	}
}
