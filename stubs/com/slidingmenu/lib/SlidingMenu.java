/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib), which no package registry serves.
 * A small working replacement: it holds the activity's content and a left menu pane laid over it,
 * which toggle() shows and hides. Dragging, shadow and fade are not drawn.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_WINDOW = 0;

	private View menu;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
	}

	/**
	 * Ignored here, so the pane always sits on the left; the library's setMode can put it on the
	 * right or on both sides.
	 */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setFadeEnabled(boolean enabled) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	/** Moves the activity's content into this view, and this view into the activity. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View above = content.getChildAt(0);
		content.removeView(above);
		addView(above, 0);
		content.addView(this);
	}

	/** Inflates the menu pane: as wide as the screen less the behind offset, hidden at first. */
	public void setMenu(int resId) {
		if (menu != null) {
			removeView(menu);
		}
		menu = LayoutInflater.from(getContext()).inflate(resId, this, false);
		int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
		addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		menu.setVisibility(View.GONE);
	}

	public View getMenu() {
		return menu;
	}

	public void toggle() {
		// Switches at once, where the library's toggle animates the slide.
		menu.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
	}

	public boolean isMenuShowing() {
		return menu != null && menu.getVisibility() == View.VISIBLE;
	}
}
