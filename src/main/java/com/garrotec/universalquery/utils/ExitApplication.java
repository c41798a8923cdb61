/*
 * Process-wide holder of activities: screens register through addActivity on the single instance,
 * and menuexit finishes every one still held and empties the list.
 */
package com.garrotec.universalquery.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**<p><b>批注：</b>Activity容器，退出时关闭全部Activity
 *</p>*/
public class ExitApplication {

	private static ExitApplication instance;
	/**
	 * Holds each added activity until menuexit runs; adding one twice keeps two entries.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	/** 添加Activity到容器中 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭容器中的每个Activity，退出应用 */
	public void menuexit(Activity activity) {
		for (Activity item : activityList) {
			item.finish();
		}
		activityList.clear();
	}
}
