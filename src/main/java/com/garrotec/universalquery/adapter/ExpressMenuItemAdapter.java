/*
 * Backs the courier grid from a list of ExpressMenuItem entries. Count, item and id come straight
 * from the list by position. getView makes or reuses a cell, picks its icon by matching the
 * entry's menuTitle against a fixed set of names, and then fills the name and code texts. A Holder
 * kept in each view's tag saves the child lookups when the grid hands back a recycled view. The
 * list is kept by reference and is never changed here.
 */
package com.garrotec.universalquery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrotec.universalquery.R;
import com.garrotec.universalquery.entity.ExpressMenuItem;

import java.util.List;

/**
 * Adapter for the courier grid. Each row shows the company icon, sized to iconWidth pixels, the
 * company name and its code.
 */
public class ExpressMenuItemAdapter extends BaseAdapter{
	Context mContext;
	private LayoutInflater layoutInflater;
	private List<ExpressMenuItem> list;
	/**
	 * Side in pixels of the square icon. It is applied only when a cell is first inflated, so a
	 * recycled cell keeps the size it got then.
	 */
	private int iconWidth;
	public ExpressMenuItemAdapter(Context context,List<ExpressMenuItem> list,int iconWidth){
		this.mContext=context;
		layoutInflater=LayoutInflater.from(context);
		this.list=list;
		this.iconWidth=iconWidth;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it names a slot in the list rather than an entry.
		return position;
	}

	@Override
	public View getView(int pos, View convertview, ViewGroup arg2) {
		Holder holdertag=null;
		if(convertview==null){
			holdertag=new Holder();
			convertview=layoutInflater.inflate(R.layout.express_menu_item, null);
			holdertag.iv_menu_icon=(ImageView)convertview.findViewById(R.id.iv_menu_icon);
			holdertag.iv_menu_icon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconWidth));
			holdertag.tv_menu_title=(TextView)convertview.findViewById(R.id.tv_menu_title);
			holdertag.tv_menu_msg=(TextView)convertview.findViewById(R.id.tv_menu_msg);
			convertview.setTag(holdertag);
		} else{
			holdertag=(Holder)convertview.getTag();
		}
		// Names must match exactly; any other company gets the common icon.
		String name=list.get(pos).menuTitle;
		if(name.equals("顺丰")){
			holdertag.iv_menu_icon.setImageResource(R.drawable.shunfeng);
		} else if(name.equals("EMS")){
			holdertag.iv_menu_icon.setImageResource(R.drawable.ems);
		} else if(name.equals("申通")){
			holdertag.iv_menu_icon.setImageResource(R.drawable.shentong);
		} else if(name.equals("圆通")){
			holdertag.iv_menu_icon.setImageResource(R.drawable.yuantong);
		} else if(name.equals("韵达")){
			holdertag.iv_menu_icon.setImageResource(R.drawable.yunda);
		} else if(name.equals("中通")){
			holdertag.iv_menu_icon.setImageResource(R.drawable.zto);
		} else if(name.equals("天天")){
			holdertag.iv_menu_icon.setImageResource(R.drawable.tt);
		} else if(name.equals("汇通")){
			holdertag.iv_menu_icon.setImageResource(R.drawable.ht);
		} else{
			holdertag.iv_menu_icon.setImageResource(R.drawable.common_icon15);
		}
		holdertag.tv_menu_title.setText(name);
		holdertag.tv_menu_msg.setText(list.get(pos).menuMsg);
		return convertview;
	}
	class Holder{
		ImageView iv_menu_icon;
		TextView tv_menu_title,tv_menu_msg;
	}
}
