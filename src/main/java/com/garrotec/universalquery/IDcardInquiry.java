/*
 * Lets the user pick one of three ID-card query types from a drop-down popup, enter a 15- or
 * 18-digit number, and see the reply returned by SolidUtils.getidcard. The search icon and the
 * Enter key run the same checks. A number that passes starts a GetIdCard thread, which reads
 * id_category and idcard from the activity fields, stores the parsed reply in further fields, and
 * posts a code to IDcardInquiryMessageHandler so the text view is written on the main thread. A
 * left sliding menu built from the items and imgItems arrays opens the app's other query screens.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrotec.universalquery.adapter.MenuAdapter;
import com.garrotec.universalquery.utils.IdcardUtils;
import com.garrotec.universalquery.utils.SolidUtils;
import com.garrotec.universalquery.utils.UIHelper;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IDcardInquiry extends Activity{  
	/**
	 * Holds the three query-type labels; the popup adapter displays them, and GetIdCard compares
	 * id_category against these exact strings to choose the service ("index", "leak" or "loss").
	 */
	public static ArrayList<String> list = new ArrayList<String>();
	/**
	 * id_category and idcard are set on the UI thread just before a GetIdCard thread starts, and
	 * that thread then reads them.
	 */
	String id_category="";
	String idcard="";
	String errorreason="";
	EditText id_category_edittext;
	EditText idcard_search_edittext;
	TextView idcardmessage_txt;
	ImageView idcard_search_image;
	ImageView idcardinquiry_menu;
	Context context;
	/**
	 * Filled by GetIdCard for the information query and then shown by handler code 2.
	 */
	String area,sex,birthday;
	/**
	 * Filled by GetIdCard for the leak and loss queries and then shown by handler code 3.
	 */
	String cardno, res,tips;
	private ListView PopupList;
	ArrayAdapter<String> adapter;
	private SlidingMenu menu;
	ListView menulistView;
	public	MenuAdapter menuadapter;//侧滑菜单的适配器
	private PopupWindow pwMyPopWindow;
	List<HashMap<String, Object>> moreList = new ArrayList<HashMap<String, Object>>();//new出对象
	/**
	 * items and imgItems are paired by index, and imgItems is read for every index of items, so
	 * imgItems needs at least as many entries; the order also fixes the switch cases in the menu
	 * click handler.
	 */
	String[] items = { "彩票查询", "快递查询", "天气查询","身份证查询","IP地址查询","手机号码归属地查询"};
	int[] imgItems = { R.drawable.network, R.drawable.truck, R.drawable.umbrella,R.drawable.vcard,R.drawable.paypal,R.drawable.mobile };//菜单列表选项图片
	private HashMap<String, Object> itemHashMap;
	private List<HashMap<String, Object>> MenuitemsList = new ArrayList<HashMap<String, Object>>();
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.idcardinquiry);  
		UIHelper.AddActivityList(this);
		// context must be set before initPopupWindow, which builds its adapter with it.
		context=this;
		// findViewById must come first: it fills the list and assigns the views that
		// initPopupWindow and initSlidingMenu use.
		findViewById();
		initPopupWindow();
		initSlidingMenu();
	}  
	public void findViewById(){
		// The list is static and shared by every instance, so it is cleared before refilling;
		// otherwise each new instance (the side menu can start this activity again) would append
		// duplicate entries. The popup adapter is built on this same list, so this must run before
		// initPopupWindow.
		IDcardInquiry.list.clear();
		IDcardInquiry.list.add("身份证信息查询");
		IDcardInquiry.list.add("身份证泄露查询");
		IDcardInquiry.list.add("身份证挂失查询");
		idcardinquiry_menu=(ImageView)findViewById(R.id.idcardinquiry_menu);
		id_category_edittext=(EditText) findViewById(R.id.id_category_edittext);
		// Tapping the type field toggles the popup under it; the popup's item click is what fills
		// the field.
		id_category_edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwMyPopWindow.isShowing()) {
					pwMyPopWindow.dismiss();// 关闭
				} else {
					pwMyPopWindow.showAsDropDown(id_category_edittext);
				}
			}
		});
		final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);		
		idcard_search_edittext=(EditText) findViewById(R.id.idcard_search_edittext);
		idcard_search_edittext.setOnKeyListener(onKey);
		idcard_search_image=(ImageView) findViewById(R.id.idcard_search_image);
		idcard_search_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				id_category=id_category_edittext.getText().toString();
				idcard=idcard_search_edittext.getText().toString();
				if(TextUtils.isEmpty(id_category)){
					UIHelper.ToastMessage(IDcardInquiry.this, "请选择身份证查询类型");
				}else if(TextUtils.isEmpty(idcard)){
					UIHelper.ToastMessage(IDcardInquiry.this, "请输入身份证号");
				}else{
					// The trimmed length chooses the path: 15 digits are first converted to 18 and
					// then checked, 18 digits are checked as typed, and any other length, such as
					// 16, only gets the length toast.
					if(idcard.trim().length()==15){
						boolean checkidcard=IdcardUtils.checkIDCard(IdcardUtils.IdCard15to18(idcard));
						if(checkidcard){
							new GetIdCard().start();
						}else{
							UIHelper.ToastMessage(IDcardInquiry.this, "身份证号不合法");
						}
					}else if(idcard.trim().length()==18){
						boolean checkidcard=IdcardUtils.checkIDCard(idcard);
						if(checkidcard){
							new GetIdCard().start();
						}else{
							UIHelper.ToastMessage(IDcardInquiry.this, "身份证号不合法");
						}
					}else{
						UIHelper.ToastMessage(IDcardInquiry.this, "请输入正确的15或18位身份证");
					}					
					// The keyboard is hidden after any length outcome, but it stays open when a
					// field was empty.
					inputMethodManager.hideSoftInputFromWindow(idcard_search_edittext.getWindowToken(), 0);
				}
			}
		});
		idcardmessage_txt=(TextView) findViewById(R.id.idcardmessage_txt);
	}
	private void initPopupWindow() {
		LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = mInflater.inflate(R.layout.pop_list_more, null);        
        PopupList = (ListView) layout.findViewById(R.id.popup_list);     
        pwMyPopWindow = new PopupWindow(layout);       
        pwMyPopWindow.setFocusable(true);
        // The adapter is backed by the static list that findViewById has already filled.
        adapter=new ArrayAdapter<String>(context,R.layout.popup_list_item,R.id.popup_list_itemText,list);
        PopupList.setAdapter(adapter);
        PopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Copying the exact list entry into the field is what lets GetIdCard's equals
				// checks match.
				id_category_edittext.setText(list.get(position));
				pwMyPopWindow.dismiss();
			}
        });	
		PopupList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		pwMyPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_bg));
		// With a background drawable set and outside touches enabled, a tap outside the popup
		// closes it.
		pwMyPopWindow.setOutsideTouchable(true);
		pwMyPopWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);	
	}
	OnKeyListener onKey=new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean result=false;
			// Only the Enter key-down is handled and consumed (true). Key-up and every other key
			// return false, so the EditText keeps its normal behaviour.
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
                if (imm.isActive()) {  
                        imm.hideSoftInputFromWindow(  
                        		v.getApplicationWindowToken() , 0);  
                } 
				id_category=id_category_edittext.getText().toString();
				idcard=idcard_search_edittext.getText().toString();
				if(TextUtils.isEmpty(id_category)){
					UIHelper.ToastMessage(IDcardInquiry.this, "请选择身份证查询类型");
				}else if(TextUtils.isEmpty(idcard)){
					UIHelper.ToastMessage(IDcardInquiry.this, "请输入身份证号");
				}else{
					if(idcard.trim().length()==15){
						boolean checkidcard=IdcardUtils.checkIDCard(IdcardUtils.IdCard15to18(idcard));
						if(checkidcard){
							new GetIdCard().start();
						}else{
							UIHelper.ToastMessage(IDcardInquiry.this, "身份证号不合法");
						}
					}else if(idcard.trim().length()==18){
						boolean checkidcard=IdcardUtils.checkIDCard(idcard);
						if(checkidcard){
							new GetIdCard().start();
						}else{
							UIHelper.ToastMessage(IDcardInquiry.this, "身份证号不合法");
						}
					}else{
						UIHelper.ToastMessage(IDcardInquiry.this, "请输入正确的15或18位身份证");
					}		
				}
				result=true;
			}
			return result;
		}
	};
	/**
	 * Runs on the main thread, so all view updates from the worker's results happen here.
	 */
	Handler IDcardInquiryMessageHandler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak") 
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1 toasts errorreason, 2 shows the information result, 3 shows the leak or loss
			// result, and any other code is ignored.
			if (msg.what == 1) {
				UIHelper.ToastMessage(context, errorreason);
			} else if(msg.what==2){
				idcardmessage_txt.setText("地区:"+area+"\n性别:"+sex+"\n出生日期:"+birthday);
			}else if(msg.what==3){
				idcardmessage_txt.setText("身份证号:"+cardno+"\n结果:"+res+"\n说明:"+tips);
			}
		}
	};
	/** 
	 * 初始化滑动菜单 
	 */  
	private void initSlidingMenu() {  
	    //设置滑动菜单的属性值  
	    menu = new SlidingMenu(this);  
	    menu.setMode(SlidingMenu.LEFT);  
	    // In margin touch mode the menu can be swiped open only from the screen edge, not from
	    // anywhere on the content.
	    menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);  
	    menu.setShadowWidthRes(R.dimen.shadow_width);  
	    menu.setShadowDrawable(R.drawable.shadow);  
	    menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);  
	    menu.setFadeEnabled(true);  
	    menu.setFadeDegree(0.35f);  
	    // SLIDING_WINDOW moves the whole window, including any title area, when the menu opens.
	    menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);  
	    // The menu layout must be set before getMenu().findViewById below can find the list.
	    menu.setMenu(R.layout.sidelayout);  
	  
	    
	    //实例化滑动菜单布局中的控件
	    menulistView=(ListView)menu.getMenu().findViewById(R.id.sidelayout_listView);  
	    
	    // Builds one map per menu row with keys "title" and "imgItems", presumably read by
	    // MenuAdapter.
	    for (int i = 0; i < items.length; i++) {
			itemHashMap = new HashMap<String, Object>();
			itemHashMap.put("title", items[i]);
			itemHashMap.put("imgItems", imgItems[i]);
			MenuitemsList.add(itemHashMap);
		}
	    menuadapter= new MenuAdapter(context, MenuitemsList);
	    menulistView.setAdapter(menuadapter);
	    menulistView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the chosen row in MainActivity's static selposition and redraws the list,
				// so the value is shared with the other screens.
				MainActivity.selposition=position;
				menuadapter.notifyDataSetChanged();
				switch(position){
				case 0:
					Intent lotteryintent=new Intent(IDcardInquiry.this,MainActivity.class);
					lotteryintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(lotteryintent);
					break;
				case 1:
					Intent expressintent=new Intent(IDcardInquiry.this,ExpressCheck.class);
					expressintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(expressintent);
					break;
				case 2:
					Intent weatherintent=new Intent(IDcardInquiry.this,WeatherInquiry.class);
					weatherintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(weatherintent);
					break;
				// Position 3 starts this same activity again, which is why findViewById clears the
				// static list first.
				case 3:
					Intent idcardintent=new Intent(IDcardInquiry.this,IDcardInquiry.class);
					idcardintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(idcardintent);
					break;
				// Positions 4 and 5 open the same IpAddressInquiry screen; only the "menuname"
				// extra tells the two queries apart.
				case 4:
					Intent ipaddressintent=new Intent(IDcardInquiry.this,IpAddressInquiry.class);
					ipaddressintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					ipaddressintent.putExtra("menuname", "IP地址查询");
					startActivity(ipaddressintent);
					break;
				case 5:
					Intent mobileaddressintent=new Intent(IDcardInquiry.this,IpAddressInquiry.class);
					mobileaddressintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					mobileaddressintent.putExtra("menuname", "手机号码归属地查询");
					startActivity(mobileaddressintent);
					break;
				}
			}
        });
	  
	    idcardinquiry_menu.setOnClickListener(new OnClickListener()  
	    {  
	        @Override  
	        public void onClick(View v)  
	        {  
	            // The menu button opens the sliding menu when it is closed and closes it when it
	            // is open.
	            menu.toggle();  
	        }  
	    });  
	}  	
	/**
	 * Performs the network query off the UI thread. The reply fields are written before
	 * SendMessage, so the handler reads values that are already set.
	 */
	public class GetIdCard extends Thread{
		@Override
	    public void run() {
			try {
				// If id_category matches none of the three labels, no branch runs and no message
				// is sent, so the screen stays unchanged.
				if(id_category.equals("身份证信息查询")){
					JSONObject idcardindexjson=SolidUtils.getidcard(context, "index", idcard);
					// A missing error_code makes getString throw; the catch below toasts it.
					if(!idcardindexjson.getString("error_code").equals("0")){
						errorreason=idcardindexjson.getString("reason");
						UIHelper.SendMessage(1, IDcardInquiryMessageHandler);
					}else{
						// Any error_code other than "0" takes the reason branch. With "0", a
						// missing result object throws and is handled by the catch.
						JSONObject result=idcardindexjson.getJSONObject("result");
						// optString yields an empty string for a missing key, so absent fields
						// show as blank instead of failing.
						area=result.optString("area");
						sex=result.optString("sex");
						birthday=result.optString("birthday");
						UIHelper.SendMessage(2, IDcardInquiryMessageHandler);
					}
				}else if(id_category.equals("身份证泄露查询")){
					JSONObject idcardleakjson=SolidUtils.getidcard(context, "leak", idcard);
					if(!idcardleakjson.getString("error_code").equals("0")){
						errorreason=idcardleakjson.getString("reason");
						UIHelper.SendMessage(1, IDcardInquiryMessageHandler);
					}else{
						JSONObject result=idcardleakjson.getJSONObject("result");
						cardno=result.optString("cardno");
						res=result.optString("res");
						tips=result.optString("tips");
						UIHelper.SendMessage(3, IDcardInquiryMessageHandler);
					}
				}else if(id_category.equals("身份证挂失查询")){
					JSONObject idcardlossjson=SolidUtils.getidcard(context, "loss", idcard);
					if(!idcardlossjson.getString("error_code").equals("0")){
						errorreason=idcardlossjson.getString("reason");
						UIHelper.SendMessage(1, IDcardInquiryMessageHandler);
					}else{
						JSONObject result=idcardlossjson.getJSONObject("result");
						cardno=result.optString("cardno");
						res=result.optString("res");
						tips=result.optString("tips");
						UIHelper.SendMessage(3, IDcardInquiryMessageHandler);
					}
				}
			} catch (JSONException e) {
				// No usable reply (no network, a failed read or a malformed answer): say so.
				e.printStackTrace();
				errorreason = context.getString(R.string.networkanomaly);
				UIHelper.SendMessage(1, IDcardInquiryMessageHandler);
			}			
		}
	}
}
