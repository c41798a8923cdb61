/*
 * Shows the steps of a parcel's tracking history. It reads the JSON string extra
 * "logisticsinformationjson" and turns each entry of its "list" array into a row map with keys
 * "time" and "context". SimpleAdapter then binds each row to two text views. The back image
 * finishes the activity.
 */
package com.garrotec.universalquery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.garrotec.universalquery.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递查询结果显示
 *
 */
public class QueryResults extends Activity {

	Context context;
	
	ListView queryresults_listview;   //物流信息展示
	SimpleAdapter mAdapter;  //适配器
	Map<String , Object> map = new HashMap<String, Object>();  //解析物流信息Map
	private List<Map<String, Object>> listUI = new ArrayList<Map<String, Object>>();  //物流信息展示ListView
	ImageView queryresults_back;   //返回
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.queryresults);
		UIHelper.AddActivityList(this);
		context = this ;
		queryresults_listview = (ListView)findViewById(R.id.queryresults_listview);
		String logisticsinformation = getIntent().getStringExtra("logisticsinformationjson");
		// A malformed string or a missing "list" array lands in the catch before any adapter is
		// set, so the screen stays empty.
		try {
			JSONObject logisticsinformationjson = new JSONObject(logisticsinformation);
			JSONArray logisticsinformationjsonarray = logisticsinformationjson.getJSONArray("list");
			for (int i = 0 ;i<logisticsinformationjsonarray.length();i++)
			{
				JSONObject dataitem = logisticsinformationjsonarray.getJSONObject(i);
				String datetime = dataitem.optString("datetime");   //物品状态时间
				String remark = dataitem.optString("remark");   //物品物流状态
				map = new HashMap<String, Object>();
				// The remark is stored under "context" and the datetime under "time", the keys the
				// adapter below maps to views.
				map.put("context", remark);
				map.put("time", datetime);
				listUI.add(map);
			}
			
			// The from and to arrays pair by index: "time" fills the time view and "context" fills
			// the context view.
			mAdapter = new SimpleAdapter(this, listUI, R.layout.queryresults_list_item, new String[] { "time", "context" }, new int[] { R.id.queryresults_list_item_time, R.id.queryresults_list_item_context});
			queryresults_listview.setAdapter(mAdapter);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		// Wired after the try, so the back button works even when parsing fails.
		queryresults_back = (ImageView)findViewById(R.id.queryresults_back);
		queryresults_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QueryResults.this.finish();
			}
		});
	}
	
	
	
}
