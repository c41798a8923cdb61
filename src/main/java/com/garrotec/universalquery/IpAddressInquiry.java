/*
 * Runs one of two lookups on a single screen, chosen by the menuname extra of the starting intent:
 * an IP address or domain lookup, or a mobile number lookup. The search icon and the Enter key
 * both copy the input text into the shared ipaddress field and start a GetIpAddress thread. That
 * thread appends the text to one of two request URLs, fetches JSON through SolidUtils and stores
 * the parsed values in activity fields. It then posts a message code to the handler, which on the
 * UI thread either shows a toast or writes the stored fields into the result view. A left sliding
 * menu switches to the other query screens.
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
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
 * The anonymous Handler subclass declared as a field below would otherwise raise the lint warning
 * about a handler holding the activity; this suppresses it for the class.
 */
@SuppressLint("HandlerLeak")
public class IpAddressInquiry extends Activity {
	/** 定义上下文 */
	Context context;
	/** 定义标题内容 */
	TextView ipaddress_inquiry_txt;
	/** 定义显示查询结果 */
	TextView ipaddressresult_txt;
	/** 定义输入IP地址或者其他查询条件 */
	EditText ipaddress_inquiry_edittext;
	/** 定义查询图标 */
	ImageView ipaddress_inquiry_image;
	/** 定义菜单图标 */
	ImageView ipaddress_inquiry_menu;
	/** 定义侧滑菜单 */
	private SlidingMenu menu;
	/** 定义菜单项名称 */
	String[] items = new String[]{"彩票查询","快递查询","天气查询","身份证查询","IP地址查询","手机号码归属地查询"};
	/** 定义菜单项目的图标 */
	int[] imgItems = new int[]{R.drawable.network,R.drawable.truck,R.drawable.umbrella,R.drawable.vcard,R.drawable.paypal,R.drawable.mobile};
	/** 定义ListView控件 */
	ListView menulistView;
	/** 定义侧滑菜单的适配器 */
	public MenuAdapter menuadapter;
	/** 菜单项数据 */
	private HashMap<String, Object> itemHashMap;
	/** 初始化List */
	private List<HashMap<String, Object>> MenuitemsList = new ArrayList<HashMap<String,Object>>();
	/** 从上一个页面获取到的菜单名称 */
	String menuname = "";
	/** 输入的IP地址 */
	String ipaddress = "";
	/** 这是本省地域 */
	String area;
	/** 这是运营商以及机房位置 */
	String location;
	/** 获取省份和城市信息 */
	String province;
	String city;
	/** 获取邮编和区号 */
	String areacode;
	String zip;
	/** 获取运营商信息 */
	String company;
	/** 获取卡类型 */
	String card;
	/** 获取IP请求网址 */
	String ipaddressurl = "http://apis.juhe.cn/ip/ip2addr?key=YOUR_JUHE_IP_KEY&dtype=json&ip=";
	/** 手机号码归属请求网址 */
	String phonenumberurl = "http://apis.juhe.cn/mobile/get?key=YOUR_JUHE_MOBILE_KEY&dtype=json&phone=";
	/** 失败反馈原因 */
	String errorreason = "";
	/** 定义Handler对象 */
	Handler IpAddressMessageHandler = new Handler()
	{
		// The handler is built while the activity is constructed, so it runs on the UI thread.
		// Code 1 toasts errorreason, 2 shows area and location, and 3 shows the six phone fields.
		// Any other code is ignored, and each case reads fields the worker thread wrote before
		// sending the code.
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(msg.what == 1){
				UIHelper.ToastMessage(context, errorreason);
			} else if(msg.what == 2){
				ipaddressresult_txt.setText("地区"+":"+area+"\n"+"位置"+":"+location);
			} else if(msg.what == 3){
				ipaddressresult_txt.setText("省份"+":"+province+"\n"+"城市"+":"+city+"\n"+"区号"+":"+areacode+"\n"+"邮编"+":"+zip+"\n"+"运营商"+":"+company+"\n"+"卡类型"+":"+card);
			}
		}
	};
	/**
	 * requestWindowFeature must come before setContentView. menuname is read before
	 * findViewById(), which sets the title and hint from it, and findViewById() runs before
	 * initSlidingMenu(), which sets a listener on ipaddress_inquiry_menu.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置内容视图
		setContentView(R.layout.ipaddress_inquiry);
		// 采用Activity列表
		UIHelper.AddActivityList(IpAddressInquiry.this);
		// 定义上下文
		context = IpAddressInquiry.this;
		// 从上一个页面获取到菜单名称
		menuname = getIntent().getStringExtra("menuname");
		// 绑定控件
		findViewById();
		// 初始化侧滑菜单
		initSlidingMenu();
	}
	
	/**
	 * Binds the views and wires both query triggers. This one-argument-free method shares its name
	 * with Activity.findViewById(int), and the calls inside it use that int form.
	 */
	public void findViewById() {
		// 绑定ipaddress_inquiry_menu
		ipaddress_inquiry_menu = (ImageView)findViewById(R.id.ipaddress_inquiry_menu);
		// 绑定ipaddress_inquiry_txt
		ipaddress_inquiry_txt = (TextView)findViewById(R.id.ipaddress_inquiry_txt);
		ipaddress_inquiry_txt.setText(menuname);
		// 绑定ipaddress_inquiryresult_txt 
		ipaddressresult_txt = (TextView)findViewById(R.id.ipaddress_inquiryresult_txt);
		// 获得输入法管理器对象
		final InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// 绑定ipaddress_inquiry_edittext
		ipaddress_inquiry_edittext = (EditText)findViewById(R.id.ipaddress_inquiry_edittext);
		ipaddress_inquiry_edittext.setOnKeyListener(onKey);
		// Only these two menu names set a hint. As a precondition, the starting intent carries a
		// menuname extra, since equals is called on it here and in the query paths.
		if(menuname.equals("IP地址查询")){
			ipaddress_inquiry_edittext.setHint("请输入IP地址或者域名");
		} else if(menuname.equals("手机号码归属地查询")){
			ipaddress_inquiry_edittext.setHint("请输入手机号码");
		}
		// 绑定ipaddress_inquiry_image
		ipaddress_inquiry_image = (ImageView)findViewById(R.id.ipaddress_inquiry_image);
		ipaddress_inquiry_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   // The raw, untrimmed text goes into the field the worker thread reads. Input made
			   // only of spaces is not empty to TextUtils.isEmpty, so it is sent as is.
			   ipaddress = ipaddress_inquiry_edittext.getText().toString();
				if(TextUtils.isEmpty(ipaddress)){
					 if(menuname.equals("IP地址查询")){
						 UIHelper.ToastMessage(IpAddressInquiry.this, "请输入IP地址或者域名");
					 } else if(menuname.equals("手机号码归属地查询")){
						 UIHelper.ToastMessage(IpAddressInquiry.this, "请输入手机号码");
					 }
				 } else {
					// 输入内容非空时启动查询线程
					new GetIpAddress().start();
					// 利用输入法管理器隐藏输入法
					inputMethodManager.hideSoftInputFromWindow(ipaddress_inquiry_edittext.getWindowToken(), 0);
				 }
			}
		});
	}

	/** 输入框的按键监听事件 */
	OnKeyListener onKey = new OnKeyListener() {

		// Acts only on the Enter key-down: it hides the keyboard, then runs the same empty check
		// and thread start as the search icon. Returning true consumes that event so the EditText
		// skips its default Enter handling. Every other key, and the Enter key-up, returns false
		// and passes through.
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean flag = false;
			// 如果是回车键去掉系统默认的处理事件
			if ((keyCode == KeyEvent.KEYCODE_ENTER)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							0);
				}
				 ipaddress = ipaddress_inquiry_edittext.getText().toString();
				 if(TextUtils.isEmpty(ipaddress)){
					 if(menuname.equals("IP地址查询")){
						 UIHelper.ToastMessage(IpAddressInquiry.this, "请输入IP地址或者域名");
					 } else if(menuname.equals("手机号码归属地查询")){
						 UIHelper.ToastMessage(IpAddressInquiry.this, "请输入手机号码");
					 }
				 } else {
					 new GetIpAddress().start();
				 }
				 flag = true;
			}
			return flag;
		}
	};
	
	/** 初始化侧滑菜单 */
	private void initSlidingMenu()
	{
	   // Builds a left-side menu that opens by dragging from the screen edge (TOUCHMODE_MARGIN) or
	   // through the menu icon below.
	   menu = new SlidingMenu(this);  
	   menu.setMode(SlidingMenu.LEFT);   
	   menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);  
	   //设置阴影宽度
	   menu.setShadowWidthRes(R.dimen.shadow_width); 
	   //设置阴影图片
	   menu.setShadowDrawable(R.drawable.shadow);  
	   //设置滑动后取景的大小
	   menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);    
	   menu.setFadeEnabled(true);  
	   //设置滑动时候的缩放程度
	   menu.setFadeDegree(0.35f);   
	   //作用：全屏使用方式，设置slidingMenu应用于整个Activity，option参数为SLIDING_CONTENT时，设置SlidingMenu应用于当前activity
	   menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
	   //设置滑动菜单视图
	   menu.setMenu(R.layout.sidelayout);
	   //得到菜单中的控件
	   menulistView = (ListView)menu.getMenu().findViewById(R.id.sidelayout_listView);
	   // items and imgItems are parallel arrays read at the same index, so imgItems needs at least
	   // as many entries as items. Each row becomes a map with the keys title and imgItems, handed
	   // to MenuAdapter. Example: i = 4 gives title IP地址查询 with R.drawable.paypal.
	   for(int i = 0;i < items.length;i++){
			//为每项item设置值
			itemHashMap = new HashMap<String, Object>();
				itemHashMap.put("title",items[i]);
				itemHashMap.put("imgItems",imgItems[i]);
			MenuitemsList.add(itemHashMap);
		}
		//适配侧滑列表菜单
		menuadapter = new MenuAdapter(context, MenuitemsList);
		//菜单绑定适配器
		menulistView.setAdapter(menuadapter);
		//设置侧滑菜单ListView的监听事件
		menulistView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// The position is stored in MainActivity's static selposition before the adapter
				// is refreshed. The case numbers follow the order of items, so reordering items
				// means reordering these cases.
				MainActivity.selposition = position;
				menuadapter.notifyDataSetChanged();
				switch(position){
				
					case 0:
						Intent intentlotteryinquiry = new Intent(IpAddressInquiry.this,MainActivity.class);
						intentlotteryinquiry.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intentlotteryinquiry);
					break;
					case 1:
						Intent intentexpresscheck = new Intent(IpAddressInquiry.this,ExpressCheck.class);
						intentexpresscheck.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intentexpresscheck);
						break;
					case 2:
						Intent intentweather = new Intent(IpAddressInquiry.this,WeatherInquiry.class);
						intentweather.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intentweather);
						break;
					case 3:
						Intent intentidcard = new Intent(IpAddressInquiry.this,IDcardInquiry.class);
						intentidcard.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intentidcard);
						break;
				    // Positions 4 and 5 reopen this same activity with a different menuname extra.
				    // That extra alone picks the hint, the request URL and the result layout.
				    case 4:
				    	Intent intentipaddress = new Intent(IpAddressInquiry.this,IpAddressInquiry.class);
						intentipaddress.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intentipaddress.putExtra("menuname","IP地址查询");
						startActivity(intentipaddress);
				    break;
				    case 5:
				    	Intent intentmobile = new Intent(IpAddressInquiry.this,IpAddressInquiry.class);
						intentmobile.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intentmobile.putExtra("menuname","手机号码归属地查询");
						startActivity(intentmobile);
				    break;
				}
			}
		});
		//设置图标的监听事件
		ipaddress_inquiry_menu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});
	}
	
	/** 获取IP地址或手机号码归属地信息 */
	public class GetIpAddress extends Thread{
		
		/**
		 * Runs off the UI thread, so it never touches views; it only writes fields and posts a
		 * message code for the handler. The input text is appended unencoded after the ip= or
		 * phone= parameter of the chosen URL.
		 */
		@Override
		public void run() {
			try {
				String urlstring = "";
				if(menuname.equals("IP地址查询")){
					urlstring = ipaddressurl + ipaddress;
				} else if(menuname.equals("手机号码归属地查询")){
					urlstring = phonenumberurl + ipaddress;
				}
				JSONObject ipaddressjson = SolidUtils.getipaddress(context, urlstring);
				// error_code is compared as a string with "0". Any other value leads to a toast of
				// the reply's reason, and a missing error_code throws JSONException, which the
				// catch below turns into the network message.
				if(!ipaddressjson.getString("error_code").equals("0")){
					// errorreason is set before the message is sent, so the handler has the reason
					// when it handles code 1.
					errorreason = ipaddressjson.getString("reason");
					UIHelper.SendMessage(1, IpAddressMessageHandler);
				} else {
				    // Throws JSONException if "result" is absent or not an object; that lands in
				    // the catch below, which toasts it.
				    JSONObject result = ipaddressjson.getJSONObject("result");
					if(menuname.equals("IP地址查询")){
						// 获取地区和位置信息
					    area = result.optString("area");
						location = result.optString("location");
						UIHelper.SendMessage(2, IpAddressMessageHandler);
					} else if(menuname.equals("手机号码归属地查询")){
						//  获取省份和城市信息
						province = result.optString("province");
						city = result.optString("city");
						// 获取邮编和区号
						areacode = result.optString("areacode");
						zip = result.optString("zip");
						// 获取运营商信息
						company = result.optString("company");
						// 获取卡类型
						card = result.optString("card");
						UIHelper.SendMessage(3, IpAddressMessageHandler);
					}
				 }
			} catch (JSONException e) {
				// No usable reply (no network, a failed read or a malformed answer): say so.
				e.printStackTrace();
				// context was set in onCreate before any thread could start, so it is available
				// here.
				errorreason = context.getString(R.string.networkanomaly);
				UIHelper.SendMessage(1, IpAddressMessageHandler);
			}
		}
	}
}
