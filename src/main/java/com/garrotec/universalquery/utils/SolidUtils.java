/*
 * Fetches JSON from remote HTTP services for lottery listings, lottery draw results, ID card
 * lookups and IP address lookups. Each public method follows the same path: check connectivity
 * through UIHelper.checkNetState, build a URL, escape spaces, issue a GET, buffer the whole body
 * and parse it as a JSONObject. Callers get one of three shapes back: the parsed response, an
 * object with a single "NetworkAnomaly" entry when offline, or an empty object when the request or
 * parsing failed.
 */
package com.garrotec.universalquery.utils;

import android.content.Context;

import com.garrotec.universalquery.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**<p><b>批注：</b>网络请求封装
 *</p>*/
public class SolidUtils {
	//彩票获取结果
	public static String lotteryticketurl = "http://v.juhe.cn/lottery/lolist.php?key=YOUR_JUHE_LOTTERY_KEY&dtype=json";
	/**
	 * getlotteryresult appends the lottery id directly after the trailing '=', so this string must
	 * keep ending with 'lotteryid='.
	 */
	public static String lotteryresulturl = "http://v.juhe.cn/lottery/query?key=YOUR_JUHE_LOTTERY_KEY&dtype=json&lotteryid=";
	//身份证验证
	public static String idcardurl = "https://apis.juhe.cn/idcard/";
	/**
	 * @Description:
	 *@Param: 获取彩票信息
	 *@Return:
	 *@exception
	 */
	@SuppressWarnings("all")
	public static JSONObject getlotteryresults(Context context)throws JSONException
	{
		URL taskurl;
        URLConnection taskurlconn;
        HttpURLConnection taskhttpconn = null;
        
        // Starts empty so that any caught IOException or JSONException below leaves an empty
        // object as the result.
        JSONObject Informs = new JSONObject();
        // The network I/O below blocks the calling thread, so this must be called off the Android
        // main thread, where network access throws.
        if(UIHelper.checkNetState(context))
        {
        	try 
        	{
        		String lotteryurl = lotteryticketurl.replace(" ", "%20");  
        		taskurl = new URL(lotteryurl);
				taskurlconn = taskurl.openConnection();
				taskhttpconn = (HttpURLConnection)taskurlconn;
				// Gives up connecting after 8000 ms; the resulting IOException is caught below and
				// yields an empty result.
				taskhttpconn.setConnectTimeout(8000);
				taskhttpconn.setRequestMethod("GET");
				final ByteArrayOutputStream body = new ByteArrayOutputStream();
        		// Reads the entire response into memory before parsing; getInputStream throws an
        		// IOException for HTTP error statuses such as 404, so error bodies are never
        		// parsed.
        		IOUtils.copy(taskhttpconn.getInputStream(), body);
        		try 
           	 	{
           	 		// body.toString() decodes the bytes with the platform default charset.
           	 		Informs = new JSONObject(body.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Also after a failed read, so the connection is always released.
				if (taskhttpconn != null) {
					taskhttpconn.disconnect();
				}
			}
		}else{
			// Offline case: the result holds only this key, mapped to the localized network error
			// text, so callers can tell it apart from an empty failed response.
			Informs.put("NetworkAnomaly", context.getResources().getString(R.string.networkanomaly));
		}
		return Informs;
	}
	/**
	 * @Description:
	 *@Param: 获取指定彩票信息
	 *@Return:
	 *@exception
	 */
	@SuppressWarnings("all")
	public static JSONObject getlotteryresult(Context context,String lotteryid)throws JSONException
	{
		URL taskurl;
        URLConnection taskurlconn;
        HttpURLConnection taskhttpconn = null;
        
        JSONObject Informs = new JSONObject();
        if(UIHelper.checkNetState(context))
        {
        	try 
        	{
        		String lotteryurl = "";
        		// A null lotteryid leaves the URL empty; new URL then throws
        		// MalformedURLException, an IOException subclass, so the method returns an empty
        		// object without sending any request.
        		if(lotteryid!=null)
        		{
        			lotteryurl = lotteryresulturl+lotteryid; 
        		}
        		// Only spaces are escaped: an id of 'a b' becomes 'a%20b', while other reserved
        		// characters pass through unchanged.
        		lotteryurl = lotteryurl.replace(" ", "%20");
        		taskurl = new URL(lotteryurl);
				taskurlconn = taskurl.openConnection();
				taskhttpconn = (HttpURLConnection)taskurlconn;
				taskhttpconn.setConnectTimeout(8000);
				taskhttpconn.setRequestMethod("GET");
				final ByteArrayOutputStream body = new ByteArrayOutputStream();
        		IOUtils.copy(taskhttpconn.getInputStream(), body);
        		try 
           	 	{
           	 		Informs = new JSONObject(body.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Also after a failed read, so the connection is always released.
				if (taskhttpconn != null) {
					taskhttpconn.disconnect();
				}
			}
		}else{
			Informs.put("NetworkAnomaly", context.getResources().getString(R.string.networkanomaly));
		}
		return Informs;
	}
	/**
	 * @Description:
	 *@Param: 身份证信息
	 *@Return:
	 *@exception
	 */
	@SuppressWarnings("all")
	public static JSONObject getidcard(Context context,String methodname,String cardno)throws JSONException
	{
		URL taskurl;
        URLConnection taskurlconn;
        HttpURLConnection taskhttpconn = null;
        
        JSONObject Informs = new JSONObject();
        if(UIHelper.checkNetState(context))
        {
        	try 
        	{
        		String idcardurls = "";
        		// Both arguments must be non-null; if either is null the URL stays empty and the
        		// call ends in a caught MalformedURLException with an empty result.
        		if(methodname!=null&&cardno!=null)
        		{
        			// methodname becomes a path segment after the base URL and cardno a query
        			// value, e.g. methodname 'index' and cardno '123' give
        			// '.../idcard/index?key=...&cardno=123&dtype=json'.
        			idcardurls = idcardurl+methodname+"?key=YOUR_JUHE_IDCARD_KEY&cardno="+cardno+"&dtype=json";
        		}
        		idcardurls = idcardurls.replace(" ", "%20");
        		taskurl = new URL(idcardurls);
				taskurlconn = taskurl.openConnection();
				taskhttpconn = (HttpURLConnection)taskurlconn;
				taskhttpconn.setConnectTimeout(8000);
				taskhttpconn.setRequestMethod("GET");
				final ByteArrayOutputStream body = new ByteArrayOutputStream();
				IOUtils.copy(taskhttpconn.getInputStream(), body);
        		try 
           	 	{
           	 		Informs = new JSONObject(body.toString());
           	 		
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Also after a failed read, so the connection is always released.
				if (taskhttpconn != null) {
					taskhttpconn.disconnect();
				}
			}
		}else{
			Informs.put("NetworkAnomaly", context.getResources().getString(R.string.networkanomaly));
		}
        return Informs;
	}
	
	/**
	 * @Description:
	 *@Param: IP地址
	 *@Return:
	 *@exception
	 */
	@SuppressWarnings("all")
	public static JSONObject getipaddress(Context context,String url)throws JSONException
	{
		URL taskurl;
        URLConnection taskurlconn;
        HttpURLConnection taskhttpconn = null;
        
        JSONObject Informs = new JSONObject();
        if(UIHelper.checkNetState(context))
        {
        	try 
        	{
        		// url must not be null: calling replace on null throws a NullPointerException,
        		// which the IOException handler does not catch, so it reaches the caller.
        		url = url.replace(" ", "%20");
        		taskurl = new URL(url);
				taskurlconn = taskurl.openConnection();
				taskhttpconn = (HttpURLConnection)taskurlconn;
				taskhttpconn.setConnectTimeout(8000);
				taskhttpconn.setRequestMethod("GET");
				final ByteArrayOutputStream body = new ByteArrayOutputStream();
				IOUtils.copy(taskhttpconn.getInputStream(), body);
        		try 
           	 	{
           	 		Informs = new JSONObject(body.toString());
           	 		
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Also after a failed read, so the connection is always released.
				if (taskhttpconn != null) {
					taskhttpconn.disconnect();
				}
			}
		}else{
			Informs.put("NetworkAnomaly", context.getResources().getString(R.string.networkanomaly));
		}
        return Informs;
	}
}
