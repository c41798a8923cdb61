/*
 * Stand-in for the share SDK's YtTemplate (cn.pelrito.youtui_template), which no package registry
 * serves. Instead of the SDK's share panel, show() opens the system share chooser with the share
 * data's title, text and target URL.
 */
package cn.pelrito.youtui_template;

import android.app.Activity;
import android.content.Intent;

import cn.pelrito.ytcore.data.ShareData;

public class YtTemplate {

	private final Activity activity;
	private ShareData shareData;

	/** The SDK registers its platforms here; the stand-in has none to register. */
	public static void init(Activity activity) {
	}

	public YtTemplate(Activity activity, int templateStyle, boolean hasPoint) {
		this.activity = activity;
	}

	public void setShareData(ShareData shareData) {
		this.shareData = shareData;
	}

	public void show() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle());
		send.putExtra(Intent.EXTRA_TEXT, shareData.getText() + " " + shareData.getTarget_url());
		activity.startActivity(Intent.createChooser(send, shareData.getTitle()));
	}
}
