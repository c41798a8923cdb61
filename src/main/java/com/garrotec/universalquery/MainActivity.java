/*
 * Main screen that lists lottery types and hosts a left sliding menu that opens the other query
 * screens, plus a share button. onCreate must bind views before building the menu. It then starts
 * GetColorTypes, which fills the shared list and errorreason fields on a worker thread and posts
 * codes to MainMessageHandler. The handler runs on the main thread and either toasts the error (1)
 * or attaches or refreshes the adapter (2). The back key closes an open menu first, and otherwise
 * needs a second press within 2000 ms to exit.
 */
package com.garrotec.universalquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.pelrito.youtui_template.YtTemplate;
import cn.pelrito.ytcore.data.ShareData;

import com.garrotec.universalquery.adapter.ColorTypesAdapter;
import com.garrotec.universalquery.adapter.MenuAdapter;
import com.garrotec.universalquery.utils.ExitApplication;
import com.garrotec.universalquery.utils.SolidUtils;
import com.garrotec.universalquery.utils.UIHelper;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	
	 Context context;
	/**************SlidingMenu 配置*************/
	public static ImageView main_menu;   //主页列表
	ImageView main_share_image;   //主页分享
	
	public MenuAdapter menuadapter ;   //SlidingMenu适配器  功能列表适配器
	ListView  menulistView ;   //SlidingMenu的listview
	private HashMap<String, Object> itemHashMap ;   //SlidingMenu的Hashmap
	String[] items = {"彩票查询", "快递查询", "天气查询", "身份证查询", "IP地址查询", "手机号码归属地查询"};   //SlidingMenu的listview 条目显示文字
	/**
	 * Parallel to items: initSlidingMenu reads both with the same index, so this array needs at
	 * least as many entries as items (six each here).
	 */
	int[] imgItems = { 
			R.drawable.network,   //SlidingMenu的listview 条目显示图片
			R.drawable.truck,
			R.drawable.umbrella,
			R.drawable.vcard,
			R.drawable.paypal,
			R.drawable.mobile
			};
   /**
    * Static, so every MainActivity instance shares one value, including the copies that menu row 0
    * starts.
    */
   public static int selposition;
	private  SlidingMenu menu; //SlidingMenu
	private List<HashMap<String, Object>> MenuitemsList = new ArrayList<HashMap<String, Object>>();  //解析SlidingMenu的ListView  
		
	/**************彩票查询*************/
	
	public ColorTypesAdapter colortypesadapter ;   //彩票类型适配器
	/**
	 * Written by GetColorTypes on its worker thread just before it sends message 1, then read by
	 * the handler when that message arrives.
	 */
	String errorreason = "";   //解析错误信息
	ListView lottery_listView;   //彩票类型列表
	HashMap<String , Object> map = new HashMap<String, Object>();   //解析Colortypes的HashMap
	/**
	 * Filled by GetColorTypes and handed by reference to ColorTypesAdapter; the lottery item click
	 * looks up rows here by position.
	 */
	private ArrayList<HashMap<String, Object>> list=new ArrayList<HashMap<String,Object>>();   //解析彩票种类列表
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
	 * hint.
	 */
	private long mExitTime;   //记录退出时间
	
	/**************应用分享*************/
	ShareData shareData;  //  分享实体类

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		UIHelper.AddActivityList(this);
		context = this ;
		YtTemplate.init(this);
		initShareData();
		// Must come before initSlidingMenu, which adds a click listener to main_menu.
		findViewById();
		initSlidingMenu();
		// The fetch runs off the main thread; its results reach the UI only through
		// MainMessageHandler.
		new GetColorTypes().start();
	}
	
	public void findViewById (){
		main_menu = (ImageView)findViewById(R.id.main_menu);
		main_share_image = (ImageView)findViewById(R.id.main_share_image);
		main_share_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YtTemplate blackTemp = new YtTemplate(MainActivity.this, 0, false);
				blackTemp.setShareData(shareData);
				blackTemp.show();
			}
		});
		
		lottery_listView = (ListView)findViewById(R.id.lottery_listView);
		lottery_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MainActivity.this , LotteryResults.class);
				// With an empty list the screen still opens, but with no lotteryId extra;
				// otherwise position matches the adapter's row order over the same list.
				if(list != null && list.size() > 0){
					intent.putExtra("lotteryId", list.get(position).get("lotteryId").toString());
				}
				startActivity(intent);
			}
		});
	}
	
	public void initShareData(){
		shareData = new ShareData();
		shareData.isAppShare = false;   //是否分享app
		shareData.setDescription("万能查询");
		shareData.setTitle("万能查询分享");
		shareData.setText("万能查询是一款完全免费的快捷查询工具，支持查询多种常用生活信息。包括彩票查询，快递查询，天气查询，身份证查询，IP地址查询，手机号码归属地查询。随身利器，不可或缺！");
		shareData.setTarget_url("http://zhushou.360.cn/detail/index/soft_id/1814822");
		shareData.setImageUrl("http://img.example/share/icon.png");
	}
	
	/**
	 * 初始化SlidingMenu
	 */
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
		menu.setMenu(R.layout.sidelayout);
		
		// The menu layout is inflated by setMenu, so this lookup has to come after it.
		menulistView = (ListView)menu.getMenu().findViewById(R.id.sidelayout_listView);
		
		// Builds one row map per title, with keys "title" and "imgItems", in menu order.
		for (int i = 0; i < items.length; i++) {

			itemHashMap = new HashMap<String, Object>();
			itemHashMap.put("title", items[i]);
			itemHashMap.put("imgItems", imgItems[i]);

			MenuitemsList.add(itemHashMap);
		}
		menuadapter = new MenuAdapter(context, MenuitemsList);
		menulistView.setAdapter(menuadapter);
		menulistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// Stores the tapped row, then redraws the menu list before navigating.
				selposition = position;
				menuadapter.notifyDataSetChanged();
				switch (position) {
				// Row 0 starts another MainActivity on top of this one; only the no-animation flag
				// is set, so the current one stays in the stack.
				case 0:
					Intent intent =  new Intent(MainActivity.this,MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
					startActivity(intent);
					break;
				case 1:
					Intent expressintent =  new Intent(MainActivity.this,ExpressCheck.class);
					expressintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
					startActivity(expressintent);
					break;
				case 2:
					Intent intent2 =  new Intent(MainActivity.this,WeatherInquiry.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
					startActivity(intent2);
					break;
				case 3:
					Intent intent3 =  new Intent(MainActivity.this,IDcardInquiry.class);
					intent3.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
					startActivity(intent3);
					break;
				case 4:
					Intent intent4 =  new Intent(MainActivity.this,IpAddressInquiry.class);
					intent4.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
					intent4.putExtra("menuname", "IP地址查询");
					startActivity(intent4);
					break;
				// Rows 4 and 5 open the same IpAddressInquiry screen, told apart only by the
				// "menuname" extra.
				case 5:
					Intent intent5 =  new Intent(MainActivity.this,IpAddressInquiry.class);
					intent5.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
					intent5.putExtra("menuname", "手机号码归属地查询");
					startActivity(intent5);
					break;
				default:
					break;
				}
				
			}
		});
		
		main_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});
    }
	/**
	 * 手机物理键 重写Activity的onKeyDown方法   用来控制SlidingMenu
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Example: a back press at time t with the menu closed toasts and sets mExitTime to t;
			// a press at t+1500 exits, while one at t+2500 toasts again. If the menu is open, a
			// press more than 2000 ms after the last hint only closes it and leaves mExitTime
			// unchanged. A press within 2000 ms exits even when the menu is open.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				
				if (menu.isMenuShowing()) {
					menu.toggle();
				}else {
					UIHelper.ToastMessage(context, "再按一次退出万能查询");
					mExitTime = System.currentTimeMillis();
				}
				
				
			} else {
				
				ExitApplication.getInstance().menuexit(MainActivity.this);
			}

			// Consuming the key keeps the default back handling from finishing the activity.
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * 获取彩票种类  线程
	 *
	 */
	public class GetColorTypes extends Thread{

		@Override
		public void run() {
			try {

				// Blocking call made on this worker thread, never on the main thread.
				JSONObject getcolortypesjson =  SolidUtils.getlotteryresults(context);
				// getString throws JSONException when the key is absent; the catch below toasts it.
				if (getcolortypesjson.getString("error_code").equals("0")) {
					JSONArray result = getcolortypesjson.getJSONArray("result");
					// A success reply with an empty result array sends no message at all, so the
					// list stays blank and nothing is toasted.
					if (result.length() > 0) {
						for(int i =0; i< result.length(); i++){
							JSONObject resultitem = result.getJSONObject(i);
							String lotteryId = resultitem.optString("lotteryId");
							String lottery = resultitem.optString("lottery");
							String lotp = resultitem.optString("lotp");
							// A fresh map for each entry keeps rows from sharing one object.
							map = new HashMap<String, Object>();
							map.put("lotteryId", lotteryId);
							map.put("lottery", lottery);
							map.put("lotp", lotp);
							list.add(map);
						}
						UIHelper.SendMessage(2, MainMessageHandler);
					}
					
				}else {
					errorreason = getcolortypesjson.getString("reason");
					UIHelper.SendMessage(1, MainMessageHandler);
				}
				
				
			} catch (JSONException e) {
				// No usable reply (no network, a failed read or a malformed answer): say so.
				e.printStackTrace();
				errorreason = context.getString(R.string.networkanomaly);
				UIHelper.SendMessage(1, MainMessageHandler);
			}
			
		}
	
	}
	/**
	 * Handler   主线程 刷新UI
	 */
	  Handler MainMessageHandler = new Handler() { 
		  
		  @Override
		  @SuppressLint("HandlerLeak") 
		  public void handleMessage(android.os.Message msg) {  
			  super.handleMessage(msg);
			  // Codes 1 and 2 are the only ones GetColorTypes sends; codes 3 to 5 do nothing.
			  if (msg.what == 1){
				  UIHelper.ToastMessage(context, errorreason);
			  }
			  else if (msg.what == 2) {
				  // The first success creates and attaches the adapter; later ones only notify,
				  // since the adapter holds the same list object that was appended to.
				  if(colortypesadapter != null){
					  colortypesadapter.notifyDataSetChanged();
				  }else {
					  colortypesadapter = new ColorTypesAdapter(context , list);
					  lottery_listView.setAdapter(colortypesadapter);
				
				  }
			  }
			  else if (msg.what == 3) { 
				  
			  } 
			  else if (msg.what == 4) { 
				  
			  } 
			  else if (msg.what == 5) { 
				  
			  } 
		  }
	  };
}
