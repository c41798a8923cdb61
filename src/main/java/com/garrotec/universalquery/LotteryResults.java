/*
 * Shows the latest draw of one lottery, whose id arrives as the lotteryId intent extra. onCreate
 * binds the views and starts a GetLotteryResults thread at once. That thread fetches JSON through
 * SolidUtils, copies the first entry of the result array into five fields and posts a message
 * code. The handler, created on the UI thread, then fills the text view, shows 暂无数据 for an empty
 * array, or toasts the error reason.
 */
package com.garrotec.universalquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotec.universalquery.utils.SolidUtils;
import com.garrotec.universalquery.utils.UIHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LotteryResults extends Activity {
	/** 定义上下文 */
	Context context;
	/** 彩票类型 */
	String lotteryId = "";
	/** 定义返回图标 */
	ImageView lotteryresults_back;
	/** 定义查询的结果内容 */
	TextView lotteryresults_text;
	/** 定义查询结果的五个参数 */
	String lottery;  //彩票类型
	String lottery_no;  //期号
	String lottery_time;  //开奖日期
	String lottery_nums;  //开奖号码
	String lottery_sales;  //本期销量
	/** 失败原因 */
	String errorreason = "";
	/** 定义Hander对象 */
	Handler LotteryResultsMessageHandler = new Handler(){
		
		// Code 1 toasts errorreason, 2 prints the five fields one per line, and 3 shows the
		// no-data text; other codes do nothing.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				UIHelper.ToastMessage(context, errorreason);
			} else if(msg.what == 2){
				lotteryresults_text.setText("彩票类型"+":"+lottery+"\n"+"期号"+":"+lottery_no+"\n"+"开奖日期"+":"+lottery_time
						+"\n"+"开奖号码"+":"+lottery_nums+"\n"+"本期销量"+":"+lottery_sales);
			} else if(msg.what == 3){
				lotteryresults_text.setText("暂无数据");
			}
		};
		
	};
	
	/**
	 * context is set before the thread starts because both SolidUtils.getlotteryresult and the
	 * error path in the catch use it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置内容视图
		setContentView(R.layout.lotteryresults);
		// 采用Activity列表
		UIHelper.AddActivityList(LotteryResults.this);
		// 定义上下文
		context = LotteryResults.this;
		// 从彩票查询页面接受lotteryId参数
		lotteryId = getIntent().getStringExtra("lotteryId");
		// 绑定控件
		findViewById();
		// 获取查询的彩票结果
		new GetLotteryResults().start();
	}
	
	public void findViewById() {
		lotteryresults_back = (ImageView)findViewById(R.id.lotteryresults_back);
		lotteryresults_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lotteryresults_text = (TextView)findViewById(R.id.lotteryresults_text);
	}
	
	/** 获取彩票查询结果 */
	public class GetLotteryResults extends Thread{
		
		@Override
		public void run() {
			try {
				JSONObject lotteryresultsjson = SolidUtils.getlotteryresult(context, lotteryId);
				// error_code is compared as a string with "0"; a missing error_code throws and
				// ends in the catch below.
				if(!lotteryresultsjson.getString("error_code").equals("0")){
					errorreason = lotteryresultsjson.getString("reason");
					UIHelper.SendMessage(1, LotteryResultsMessageHandler);
				} else {
					// 返回的结果(JSONArray)
					JSONArray result = lotteryresultsjson.getJSONArray("result");
				    // Only the first element is shown. Example: an array of three draws still
				    // displays only index 0, while an empty array sends code 3 instead of 2.
				    if(result.length() > 0){
				    	JSONObject resultitem = result.getJSONObject(0);
				    	//彩票类型
					    lottery = resultitem.optString("lottery");
						//期号
						lottery_no = resultitem.optString("lottery_no");
						//开奖日期
						lottery_time = resultitem.optString("lottery_time");
						//开奖号码
						lottery_nums = resultitem.optString("lottery_nums");
						//本期销量
						lottery_sales = resultitem.optString("lottery_sales");
						UIHelper.SendMessage(2, LotteryResultsMessageHandler);
				    } else {
				    	UIHelper.SendMessage(3, LotteryResultsMessageHandler);
				    }
				}
			} catch (JSONException e) {
				// No usable reply (no network, a failed read or a malformed answer): say so.
				e.printStackTrace();
				// This path also covers a result that is not an array, since getJSONArray throws
				// in that case.
				errorreason = context.getString(R.string.networkanomaly);
				UIHelper.SendMessage(1, LotteryResultsMessageHandler);
			}
		}
	}
}
