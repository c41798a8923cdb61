/*
 * Lets the user type a city name, fetches that city's weather on a background thread and shows
 * today's fields in a text view; a left sliding menu also jumps to the other query screens.
 * Tapping the search image or pressing Enter stores the text in city and starts a GetWeather
 * thread. That thread URL-encodes city, parses the JSON reply into this activity's string fields
 * and then posts message 2, or stores errorreason and posts message 1. WeatherMessageHandler reads
 * those same fields on the main thread. Menu taps write MainActivity.selposition, which
 * MenuAdapter reads to highlight the chosen row.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherInquiry extends Activity{
	ImageView weatherinquiry_search_image,weatherinquiry_menu;
	EditText weatherinquiry_city_edittext;
	TextView weatherinquiryresult_txt;
	/**
	 * Set on the UI thread by both search listeners just before a GetWeather thread starts, and
	 * read by that thread.
	 */
	String city="";
	Context context;
	private SlidingMenu menu;	
	ListView menulistView;
	/**
	 * Parallel to imgItems: entry i gives menu row i its title and icon, and row i maps to switch
	 * case i in initSlidingMenu. The loop runs over items.length, so imgItems must be at least as
	 * long.
	 */
	String[] items=new String[]{"彩票查询","快递查询","天气查询","身份证查询","IP地址查询","手机号码归属地查询"};
	int [] imgItems=new int[]{R.drawable.network,R.drawable.truck,R.drawable.umbrella,R.drawable.vcard,R.drawable.paypal,R.drawable.mobile};
	private HashMap<String, Object> itemHashMap;
	private List<HashMap<String, Object>> MenuitemsList = new ArrayList<HashMap<String, Object>>();
	public MenuAdapter menuadapter;
	/**
	 * The encoded city name is appended directly, so this base must end with the cityname
	 * parameter.
	 */
	public static String weatherurl="http://v.juhe.cn/weather/index?key=YOUR_API_KEY&dtype=json&format=2&cityname=";
	/**
	 * Written by the worker thread before it sends message 1, then shown by the handler as a
	 * toast.
	 */
	String errorreason="";
	
	/**
	 * Written by GetWeather and read only after message 2 arrives.
	 */
	String city_txt,date_y,week,temperature,weather,wind,dressing_index,dressing_advice,uv_index,comfort_index,wash_index,travel_index,exercise_index,drying_index;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds it. Activities are
	 * built on the main thread, so view updates from worker messages run there.
	 */
	Handler WeatherMessageHandler=new Handler(){
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 means the service refused the request, or gave no usable reply, and
			// errorreason holds the text.
			// Message 2 means every weather field above is set.
			if(msg.what==1){
				UIHelper.ToastMessage(context, errorreason);
			} else if(msg.what==2){
				//显示天气信息
				weatherinquiryresult_txt.setText("城市:"+city_txt+"\n"+"日期:"+date_y+" "+week+"\n"+"今日温度:"+temperature+"\n"+"今日天气:"+weather+"\n"+"风向:"+wind+"\n"+"穿衣指数:"+dressing_index+"\n"+"穿衣建议:"+dressing_advice
						+"\n"+"紫外线强度:"+uv_index+"\n"+"舒适度指数:"+comfort_index+"\n"+"洗车指数:"+wash_index+"\n"+"旅游指数:"+travel_index+"\n"+"晨练指数:"+exercise_index+"\n"+"干燥指数:"+drying_index);
			} else if(msg.what==3){
				
			} else if(msg.what==4){
				
			} else if(msg.what==5){
				
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weather_inquiry);
		UIHelper.AddActivityList(this);
		// Kept so the worker thread and the handler can show toasts and look up string resources.
		context=this;
		// This runs before initSlidingMenu because that method sets a listener on
		// weatherinquiry_menu, which is bound here.
		findViewById();
		initSlidingMenu();
	}
	
	//绑定控件
    public void findViewById(){	    
    	weatherinquiry_menu=(ImageView)findViewById(R.id.weatherinquiry_menu);
    	weatherinquiry_city_edittext=(EditText)findViewById(R.id.weatherinquiry_city_edittext);
    	weatherinquiry_city_edittext.setOnKeyListener(onKey);
    	weatherinquiryresult_txt=(TextView)findViewById(R.id.weatherinquiryresult_txt);		
    	weatherinquiry_search_image=(ImageView)findViewById(R.id.weatherinquiry_search_image);
    	weatherinquiry_search_image.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty is true only for null or zero length, so text made only of
				// spaces is still sent as a query.
				city=weatherinquiry_city_edittext.getText().toString();
				if(TextUtils.isEmpty(city)){
					UIHelper.ToastMessage(WeatherInquiry.this, "请输入城市名");
				} else{
					// Each tap starts a separate thread and earlier ones are not cancelled.
					// Replies land in whatever order they finish, each overwriting the shared
					// fields.
					new GetWeather().start();								
				}
			}    		
    	});
    }
    
    /**
     * 输入框搜索按键监听
     */
	View.OnKeyListener onKey=new OnKeyListener(){
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Checking only ACTION_DOWN makes one Enter press, which sends down and then up, start
            // one search rather than two. Returning true consumes the key; other keys return false
            // and get normal handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) { 
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0); 
                }
                city=weatherinquiry_city_edittext.getText().toString();
    			if(TextUtils.isEmpty(city)){
    				UIHelper.ToastMessage(WeatherInquiry.this, "请输入城市名");
    			} else{
    				new GetWeather().start();								
    			}
                return true;
            }
            return false;
        }
    };
  //初始化侧边栏
	private void initSlidingMenu() {
		 //configure the SlidingMenu
	     menu = new SlidingMenu(this);
	     // The menu slides in from the left and opens only on a swipe from the screen edge. When
	     // open, it leaves part of the content visible, set by slidingmenu_offset.
	     menu.setMode(SlidingMenu.LEFT);
	     menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	     menu.setShadowWidthRes(R.dimen.shadow_width);
	     menu.setShadowDrawable(R.drawable.shadow);
		 menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		 menu.setFadeEnabled(true);
		 menu.setFadeDegree(0.35f);
		 menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		 menu.setMenu(R.layout.sidelayout);
		 // The list lives in the menu's own layout rather than the activity's, so it is looked up
		 // through menu.getMenu().
		 menulistView=(ListView)menu.getMenu().findViewById(R.id.sidelayout_listView);	
		 
		 for(int i=0;i<items.length;i++){
			 // Each row gets a fresh map keyed "title" and "imgItems", the exact keys
			 // MenuAdapter.getView reads.
			 itemHashMap = new HashMap<String, Object>();
			 itemHashMap.put("title", items[i]);
			 itemHashMap.put("imgItems", imgItems[i]);
			 MenuitemsList.add(itemHashMap);
		}
		menuadapter=new MenuAdapter(context,MenuitemsList);
		menulistView.setAdapter(menuadapter);
		menulistView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,long arg3) {
				// This static position is shared with the adapters. notifyDataSetChanged redraws
				// the rows so the highlight moves to the tapped row.
				MainActivity.selposition=position;
				menuadapter.notifyDataSetChanged();
				// Case 2 opens a new instance of this same screen. Cases 4 and 5 open the same
				// activity and differ only in the "menuname" extra they pass. setFlags replaces
				// any flags the intent had.
				switch(position){
				case 0:{
					Intent intent=new Intent(WeatherInquiry.this,MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					break;
				}
				case 1:{
					Intent intent=new Intent(WeatherInquiry.this,ExpressCheck.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					break;
				}
				case 2:{
					Intent intent=new Intent(WeatherInquiry.this,WeatherInquiry.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					break;
				}
				case 3:{
					Intent intent=new Intent(WeatherInquiry.this,IDcardInquiry.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					break;
				}
				case 4:{
					Intent intent=new Intent(WeatherInquiry.this,IpAddressInquiry.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra("menuname", "IP地址查询");
					startActivity(intent);
					break;
				}
				case 5:{
					Intent intent=new Intent(WeatherInquiry.this,IpAddressInquiry.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra("menuname", "手机号码归属地查询");
					startActivity(intent);
					break;
				}
				}
			}
		});
		
		weatherinquiry_menu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View paramView) {
				// Opens the menu if it is closed, and closes it if it is open.
				menu.toggle();
			}
		});
	}
	/**
	 * Runs the network request off the main thread. Results reach the UI only through
	 * WeatherMessageHandler.
	 */
	public class GetWeather extends Thread{
		@Override
		public void run() {
			try {
				// For example, "New York" encodes as "New+York", and non-ASCII names become
				// percent-escaped UTF-8 bytes.
				String urlstring=weatherurl+URLEncoder.encode(city, "UTF-8");
				JSONObject weatherjson=SolidUtils.getipaddress(context, urlstring);
				// Android's getString also turns a numeric 0 into "0". A missing key throws and
				// lands in the JSONException branch.
				String error_code=weatherjson.getString("error_code");
				if(error_code.equals("0")){
					JSONObject resultobject=weatherjson.getJSONObject("result");
					// Both "sk" and "today" must be present objects; if either is missing, the
					// catch below reports a network anomaly.
					JSONObject skobject=resultobject.getJSONObject("sk");
					JSONObject todayobject=resultobject.getJSONObject("today");
					
					// If a key is missing partway through, earlier fields already hold new values
					// and later ones keep the previous query's. Message 2 is not sent, so the old
					// text stays on screen.
					city_txt=todayobject.getString("city");
					date_y=todayobject.getString("date_y");
					week=todayobject.getString("week");
					temperature=todayobject.getString("temperature");
					weather=todayobject.getString("weather");
					wind=todayobject.getString("wind");
					dressing_index=todayobject.getString("dressing_index");
					dressing_advice=todayobject.getString("dressing_advice");
					uv_index=todayobject.getString("uv_index");
					comfort_index=todayobject.getString("comfort_index");
					wash_index=todayobject.getString("wash_index");
					travel_index=todayobject.getString("travel_index");
					exercise_index=todayobject.getString("exercise_index");
					drying_index=todayobject.getString("drying_index");
					// Sent only after every field is assigned, so the handler always formats a
					// complete set.
					UIHelper.SendMessage(2, WeatherMessageHandler);
				} else{
					errorreason=weatherjson.getString("reason");
					UIHelper.SendMessage(1, WeatherMessageHandler);
				}
			} catch (JSONException e) {
				// No usable reply (no network, a failed read or a malformed answer): say so.
				e.printStackTrace();
				errorreason = context.getString(R.string.networkanomaly);
				UIHelper.SendMessage(1, WeatherMessageHandler);
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected to run. It only logs and sends no message.
				e.printStackTrace();
			}
		}
	}


	
}
