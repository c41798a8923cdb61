/*
 * Screen for tracking a parcel. The user picks a courier in ExpressChoice and types a waybill
 * number, then a worker thread sends both to a web query and hands the returned result object to
 * QueryResults. The courier code returned by ExpressChoice is kept in a field, and that field is
 * what the query uses; the courier text box only displays it. Failures travel back through
 * ExpressCheckMessageHandler, which toasts the reason the worker stored in errorreason. A left
 * sliding menu links to the app's other query screens.
 */
package com.garrotec.universalquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.garrotec.universalquery.adapter.MenuAdapter;
import com.garrotec.universalquery.utils.SolidUtils;
import com.garrotec.universalquery.utils.UIHelper;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递查询界面
 * */
public class ExpressCheck extends Activity {

	Context context;

	ImageView expresscheck_menu, expresscheck_search_image;
	EditText select_express_edittext,enter_expressnumber_edittext;

	/**
	 * Courier code from ExpressChoice. It stays empty until a courier is picked, and
	 * GetExpressCheck appends it to the query URL.
	 */
	String code = "";
	String expresscheckurl = "http://v.juhe.cn/exp/index?key=YOUR_JUHE_API_KEY&dtype=json";
	
	/**
	 * Snapshots of the two text fields, taken when a search starts and read later by the worker
	 * thread.
	 */
	String express_txt,express_singlenumber_txt;
	
	/**
	 * Written by a worker thread just before it posts message 1, then read by the handler on the
	 * UI thread for its toast.
	 */
	String errorreason = "";

	/**
	 * Parallel to imgItems: entry i of each array forms menu row i. Both arrays must keep the same
	 * length and order, and the positions must match the switch in the item listener.
	 */
	String[] items = { "彩票查询", "快递查询", "天气查询", "身份证查询", "IP地址查询","手机号码归属地查询" };
	int[] imgItems = { R.drawable.network, R.drawable.truck,R.drawable.umbrella, R.drawable.vcard, R.drawable.paypal,R.drawable.mobile };
	private HashMap<String, Object> itemHashMap;
	private List<HashMap<String, Object>> MenuitemsList = new ArrayList<HashMap<String, Object>>();
	private SlidingMenu menu;
	ListView menulistView;
	public MenuAdapter menuadapter;

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.expresscheck);
		UIHelper.AddActivityList(this);
		context = this;
		// Runs before initSlidingMenu, which sets a listener on expresscheck_menu bound here.
		findViewById();
		initSlidingMenu();
	}

	public void findViewById() {
		expresscheck_menu = (ImageView) findViewById(R.id.expresscheck_menu);
		select_express_edittext = (EditText) findViewById(R.id.select_express_edittext);
		// The courier field opens ExpressChoice instead of taking typed text. On return only
		// result code 2 is checked, not request code 0.
		select_express_edittext.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ExpressCheck.this,ExpressChoice.class);
				startActivityForResult(intent, 0);
				// ExpressChoice dismisses this loading dialog once its courier list loads or fails
				// to load.
				UIHelper.showAlertDialog(context, "加载中···");
			}
		});
		enter_expressnumber_edittext = (EditText) findViewById(R.id.enter_expressnumber_edittext);
		enter_expressnumber_edittext.setOnKeyListener(onKey);
		expresscheck_search_image = (ImageView)findViewById(R.id.expresscheck_search_image);
		expresscheck_search_image.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				express_txt = select_express_edittext.getText().toString();
				express_singlenumber_txt = enter_expressnumber_edittext.getText().toString();
				// Only the emptiness of the shown text is checked here; the courier actually sent
				// comes from code.
				if (TextUtils.isEmpty(express_txt)) {
					UIHelper.ToastMessage(ExpressCheck.this, getResources().getString(R.string.expresshint));
					return;
				} else if (TextUtils.isEmpty(express_singlenumber_txt)) {
					UIHelper.ToastMessage(ExpressCheck.this, getResources().getString(R.string.expresssinglenumberhint));
					return;
				}else{
					// Network work runs off the UI thread, and each valid tap starts a new thread.
					new GetExpressCheck().start();
				}
			}
		});
	}
	
	private void initSlidingMenu() {
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeEnabled(true);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		// setMenu must run before getMenu() below, which searches the inflated side layout for its
		// list.
		menu.setMenu(R.layout.sidelayout);

		menulistView = (ListView) menu.getMenu().findViewById(R.id.sidelayout_listView);
		for (int i = 0; i < items.length; i++) {
			itemHashMap = new HashMap<String, Object>();
			itemHashMap.put("title", items[i]);
			itemHashMap.put("imgItems", imgItems[i]);
			MenuitemsList.add(itemHashMap);
		}
		menuadapter = new MenuAdapter(context, MenuitemsList);
		menulistView.setAdapter(menuadapter);
		menulistView .setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long arg3) {
					// Stores the chosen row in a static field shared with MainActivity, then asks
					// the adapter to redraw.
					MainActivity.selposition = position;
					menuadapter.notifyDataSetChanged();
					
					switch (position) {
					case 0:
						Intent intent0 = new Intent(ExpressCheck.this,MainActivity.class);
						intent0.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent0);
						break;
					case 1:
						Intent intent1 = new Intent(ExpressCheck.this,ExpressCheck.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent1);
						break;
					case 2:
						Intent intent2 = new Intent(ExpressCheck.this,WeatherInquiry.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent2);
						break;
					case 3:
						Intent intent3 = new Intent(ExpressCheck.this,IDcardInquiry.class);
						intent3.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent3);
						break;
					// Positions 4 and 5 open the same screen and differ only by the menuname
					// extra.
					case 4:
						Intent intent4 = new Intent(ExpressCheck.this,IpAddressInquiry.class);
						intent4.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intent4.putExtra("menuname", "IP地址查询");
						startActivity(intent4);
						break;
					case 5:
						Intent intent5 = new Intent(ExpressCheck.this,IpAddressInquiry.class);
						intent5.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intent5.putExtra("menuname", "手机号码归属地查询");
						startActivity(intent5);
						break;
					default:
						break;
					}
					
				}
			});
		
		expresscheck_menu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menu.toggle();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 is what ExpressChoice sets when a courier is picked. Backing out of it
		// returns no data and leaves the previous courier in place. A pick with name X and code y
		// shows as X(y).
		if (resultCode == 2 && data != null) {
			code = data.getStringExtra("code");
			String name = data.getStringExtra("name");
			select_express_edittext.setText(name + "(" + code + ")");
		}
	}

	/**
	 * Lets the Enter key on the number field run the same search as the search icon, after hiding
	 * the soft keyboard.
	 */
	View.OnKeyListener onKey = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean handled = false;
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(INPUT_METHOD_SERVICE);  
				if (imm.isActive()) {  
				    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);  
				}  
				express_txt = select_express_edittext.getText().toString();
				express_singlenumber_txt = enter_expressnumber_edittext.getText().toString();
				if (TextUtils.isEmpty(express_txt)) {
					UIHelper.ToastMessage(ExpressCheck.this, getResources().getString(R.string.expresshint));
				} else if (TextUtils.isEmpty(express_singlenumber_txt)) {
					UIHelper.ToastMessage(ExpressCheck.this, getResources().getString(R.string.expresssinglenumberhint));
				}else{
					new GetExpressCheck().start();
				}
				// Consumes only the Enter key-down, even when validation fails, so the EditText
				// does not handle it further. Other keys and the Enter key-up return false.
				handled = true;
			}
			return handled;
		}
	};

	
	/**
	 * Bound to the thread that created the activity. Only what == 1, the error toast, does
	 * anything.
	 */
	Handler ExpressCheckMessageHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				UIHelper.ToastMessage(context, errorreason);
			} else if (msg.what == 2) {
				
			} else if (msg.what == 3) {
				
			} else if (msg.what == 4) {
				
			} else if (msg.what == 5) {
				
			}
		}
	};
	
	public class GetExpressCheck extends Thread {
		public void run() {
			JSONObject commonexpressjson;
			JSONObject logisticsinformationjson;
			try {
				// Both values are appended to the URL as they are.
				String urlstring = expresscheckurl + "&com=" + code + "&no=" + express_singlenumber_txt; 
				// Blocking call on this worker thread. The JSON reply carries error_code, where
				// "0" means success.
				commonexpressjson = SolidUtils.getipaddress(context, urlstring);
				if ((commonexpressjson.getString("error_code")).equals("0")) {
					logisticsinformationjson = commonexpressjson.getJSONObject("result");
					
					// The result object goes to QueryResults as a JSON string extra.
					Intent intent = new Intent (ExpressCheck.this,QueryResults.class);
					intent.putExtra("logisticsinformationjson", logisticsinformationjson.toString());
					startActivity(intent);
				
				} else {
					// Stores the service's reason before posting, so the handler toasts it.
					errorreason = commonexpressjson.getString("reason");
					UIHelper.SendMessage(1, ExpressCheckMessageHandler);
				}
			} catch (JSONException e) {
				// No usable reply (no network, a failed read or a malformed answer): say so.
				e.printStackTrace();
				errorreason = context.getString(R.string.networkanomaly);
				UIHelper.SendMessage(1, ExpressCheckMessageHandler);
			}
		}
	}
}
