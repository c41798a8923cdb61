/*
 * Renders a list of lottery entries, each a map with a "lottery" name and a "lotp" text, as rows
 * showing an icon, a title and a type line. getView inflates a row once and caches its child views
 * in a Holder stored as the view's tag. It then picks the background by comparing the row position
 * with the static MainActivity.selposition, which menu taps elsewhere update. The icon comes from
 * an exact match on the lottery name, and both text lines are filled from the same map.
 */
package com.garrotec.universalquery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotec.universalquery.MainActivity;
import com.garrotec.universalquery.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColorTypesAdapter extends BaseAdapter{
	Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * The constructor replaces this with the caller's list object itself. Later changes the caller
	 * makes to that list show up here once notifyDataSetChanged is called.
	 */
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	public ColorTypesAdapter(Context context,List<HashMap<String, Object>> list){
		this.mContext=context;
		// The inflater is fetched once here and reused for every new row.
		layoutInflater=LayoutInflater.from(context);
		this.list=list;
	}
	@Override
	public int getCount() {
		// The row count follows the list size, so an empty list shows no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int pos, View convertview, ViewGroup arg2) {
		// A new row is inflated and its three child views are looked up once, then stored in the
		// tag. A recycled row reuses that Holder, so the tag on any view passed in must be a
		// Holder from this adapter.
		Holder holdertag=null;
		if(convertview==null){
			holdertag=new Holder();
			convertview=layoutInflater.inflate(R.layout.colortypeslist_item, null);
			holdertag.color_types_icon=(ImageView)convertview.findViewById(R.id.color_types_icon);
			holdertag.colortypes_item_title=(TextView)convertview.findViewById(R.id.colortypes_item_title);
			holdertag.colortypes_item_lotterytype=(TextView)convertview.findViewById(R.id.colortypes_item_lotterytype);
			convertview.setTag(holdertag);
		} else{
			holdertag=(Holder)convertview.getTag();
		}
		// Both branches set a background, so a recycled row never keeps a previous row's
		// highlight. For example, with selposition 2 only the third row gets the pressed drawable.
		if(pos==MainActivity.selposition){			
			convertview.setBackgroundResource(R.drawable.menulist_item_press);			
		} else{
			convertview.setBackgroundResource(R.color.transparent);
		}	
		
		// Names must match exactly, and several names share one icon. A name not listed shows no
		// icon, also on a recycled row.
		if(list.get(pos).get("lottery").toString().equals("双色球")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_ssq_simple);
		} else if(list.get(pos).get("lottery").toString().equals("福彩3D")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_3d_simple);
		} else if(list.get(pos).get("lottery").toString().equals("新3D")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_3d_simple);
		} else if(list.get(pos).get("lottery").toString().equals("七乐彩")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_qlc_simple);
		} else if(list.get(pos).get("lottery").toString().equals("超级大乐透")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_dlt_simple);
		} else if(list.get(pos).get("lottery").toString().equals("新快3")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_k3_simple);
		} else if(list.get(pos).get("lottery").toString().equals("快3")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_k3_simple);
		} else if(list.get(pos).get("lottery").toString().equals("老快3")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_k3_simple);
		} else if(list.get(pos).get("lottery").toString().equals("快乐扑克3")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_pk3_simple);
		} else if(list.get(pos).get("lottery").toString().equals("七星彩")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_qxc_simple);
		} else if(list.get(pos).get("lottery").toString().equals("排列3")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_pl3_simple);
		} else if(list.get(pos).get("lottery").toString().equals("排列5")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_pl5_simple);
		} else if(list.get(pos).get("lottery").toString().equals("14场胜负彩")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_sfc_simple);
		} else if(list.get(pos).get("lottery").toString().equals("四场进球")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_3d_simple);
		} else if(list.get(pos).get("lottery").toString().equals("六场半全场")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_3d_simple);
		} else if(list.get(pos).get("lottery").toString().equals("22选5")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_qlc_simple);
		} else if(list.get(pos).get("lottery").toString().equals("十一运夺金")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_3d_simple);
		} else if(list.get(pos).get("lottery").toString().equals("时时彩")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_ssc_simple);
		} else if(list.get(pos).get("lottery").toString().equals("新时时彩")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_ssc_simple);
		} else if(list.get(pos).get("lottery").toString().equals("11选5")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_11choose5_simple);
		} else if(list.get(pos).get("lottery").toString().equals("新11选5")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_n11choose15_simple);
		} else if(list.get(pos).get("lottery").toString().equals("重庆11选5")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_11choose5_simple);
		} else if(list.get(pos).get("lottery").toString().equals("上海11选5")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_sh_11c5_simple);
		} else if(list.get(pos).get("lottery").toString().equals("上海时时乐")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_3d_simple);
		} else if(list.get(pos).get("lottery").toString().equals("北京快乐8")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_qlc_simple);
		} else if(list.get(pos).get("lottery").toString().equals("山东群英会")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_3d_simple);
		} else if(list.get(pos).get("lottery").toString().equals("泳坛夺金")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_3d_simple);
		} else if(list.get(pos).get("lottery").toString().equals("广东快乐十分")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_qlc_simple);
		} else if(list.get(pos).get("lottery").toString().equals("广西快乐十分")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_3d_simple);
		} else if(list.get(pos).get("lottery").toString().equals("湖南快乐十分")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_qlc_simple);
		} else if(list.get(pos).get("lottery").toString().equals("重庆快乐十分")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_3d_simple);
		} else if(list.get(pos).get("lottery").toString().equals("PK拾")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_qlc_simple);
		} else if(list.get(pos).get("lottery").toString().equals("8选3")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_3d_simple);
		} else if(list.get(pos).get("lottery").toString().equals("湖南幸运赛车")){
			holdertag.color_types_icon.setImageResource(R.drawable.lot_logo_qlc_simple);
		} else {
			holdertag.color_types_icon.setImageDrawable(null);
		}
		
		// The title repeats the exact name used to choose the icon.
		holdertag.colortypes_item_title.setText(list.get(pos).get("lottery").toString());
		// The second line shows the "lotp" value; this key must also be present or toString
		// throws.
		holdertag.colortypes_item_lotterytype.setText(list.get(pos).get("lotp").toString());
		return convertview;
	}
	/**
	 * Caches one row's child views so getView can skip findViewById on recycled rows.
	 */
	class Holder{
		TextView colortypes_item_title,colortypes_item_lotterytype;
		ImageView color_types_icon;
	}
}
