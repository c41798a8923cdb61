/*
 * Provides static UI helpers for Android screens: short toasts, Handler messages, a connectivity
 * check and two kinds of progress dialogs. The two static dialog fields keep the most recently
 * shown dialog of each kind so code elsewhere can dismiss it later; each show call replaces the
 * reference with the new dialog.
 */
package com.garrotec.universalquery.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrotec.universalquery.R;

/**<p><b>批注：</b>常用UI操作
*</p>
*/
public  class UIHelper {
	
	/**
	 * Set by showAlertDialog; since that dialog is not cancelable, it must be dismissed through
	 * this reference.
	 */
	public static AlertDialog alertdialog = null;
	public static ProgressDialog progressdialog = null;
	/**
	 * @Description:
	 *@Param: 添加Activity到容器中管理
	 *@Return:
	 *@exception
	 */
	public static  void AddActivityList(Activity activity){
		ExitApplication.getInstance().addActivity(activity);
	}
	/**
	 * @Description:
	 *@Param: Toast消息
	 **@exception
	 */
	public static  void  ToastMessage(Context con,String msg){
		Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * @Description:
	 *@Param: 发送Handler消息
	 *@exception
	 */
	public static void SendMessage(int what,Handler handler)
	{
		// handler must be non-null; the message carries only its what code and is handled on the
		// thread that owns the handler's Looper.
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}
	/**
	 * @Description:
	 *@Param: 检查网络连接状态
	 *@Return:true 为有网络;
	 		  false 为无网络
	 **@exception
	 */
	public static boolean checkNetState(Context context) {
        boolean netstate = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
 
        // Returns true as soon as any network reports CONNECTED; with no ConnectivityManager or no
        // network entries the result stays false.
        if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                        for (int i = 0; i < info.length; i++) {
                                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                                        netstate = true;
                                        break;
                                }
                        }
                }
        }
        return netstate;
	}
	/**
	 * @Description:
	 *@Param: 显示过渡Dialog活动
	 **@exception
	 */
	@SuppressLint("NewApi")
	public static void showAlertDialog(Context context,String msg)
	{
		View cus_layout = LayoutInflater.from(context).inflate(R.layout.customalertdialog, null);//自定义alertdialog布局文件 ;
		alertdialog = new AlertDialog.Builder(context,R.style.dialog).create();
		TextView text = (TextView)cus_layout.findViewById(R.id.customloding_txt);
		text.setText(msg);
		ImageView loginLoading = (ImageView)cus_layout.findViewById(R.id.loginLoading);
		loginLoading.setBackgroundResource(R.anim.loading_gif);  		  
		// The cast requires R.anim.loading_gif to be a frame animation (animation-list) resource;
		// the frames start cycling before the dialog is shown.
		AnimationDrawable ad = (AnimationDrawable) loginLoading.getBackground();  
		ad.start();
		Window window = alertdialog.getWindow();
		// The custom layout is put on the window after show(), once the dialog has set up its
		// default content, so the inflated view replaces that content.
		alertdialog.show();
		// Back presses and outside taps cannot close this dialog.
		alertdialog.setCancelable(false);
		window.setContentView(cus_layout); 
		
	}
	/**
	 * @Description:
	 *@Param: 显示Dialog存在事件
	 **@exception
	 */
	public static void showprogressdialog(Context context,String msg)
	{
		progressdialog = new ProgressDialog(context);
		progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
		progressdialog.setMessage(msg);
		progressdialog.setIndeterminate(false);  
		// Unlike the alert dialog, the user can dismiss this one with the back key.
		progressdialog.setCancelable(true);
		progressdialog.show();  
	}
}
