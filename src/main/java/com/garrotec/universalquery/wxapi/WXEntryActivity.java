package com.garrotec.universalquery.wxapi;

/**
 * Example of wechat callback activity,this class name must be WXEntryActivity
 * and it must put under the package of <YourApplicationPackage>.wxapi, and
 * remember declare it in your AndroidManifest.xml like bellow.<br>
 * </br><br>
 * </br>&lt activity android:name="<YourApplicationPackage>.wxapi.WXEntryActivity"
 * android:theme="@android:style/Theme.Translucent.NoTitleBar" android:configChanges="keyboardHidden|orientation|screenSize"
 * android:exported="true" &gt <br>
 * </br>&lt intent-filter &gt<br>
 * </br>&lt action android:name="android.intent.action.VIEW" /&gt<br>
 * </br>&lt category android:name="android.intent.category.DEFAULT" /&gt<br>
 * </br>&lt data android:scheme="YOUR_WECHAT_APP_ID" /&gt<br>
 * </br>&lt /intent-filter&gt<br>
 * </br>&lt /activity&gt<p>*/
public class WXEntryActivity extends cn.pelrito.ytcore.wxapi.WXEntryActivity {
}
