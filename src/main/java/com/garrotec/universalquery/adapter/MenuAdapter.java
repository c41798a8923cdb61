/*
 * Draws the side menu rows, each from a map holding a "title" string and an "imgItems" drawable
 * id, as built by WeatherInquiry.initSlidingMenu. Rows are recycled through a cached Holder, and
 * the row whose position equals MainActivity.selposition gets the pressed background.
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

public class MenuAdapter extends BaseAdapter{
	Context mContext;
	private LayoutInflater layoutInflater;
	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	public MenuAdapter(Context context,List<HashMap<String, Object>> list){
		this.mContext=context;
		layoutInflater=LayoutInflater.from(context);
		this.list=list;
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
		return position;
	}

	@Override
	public View getView(int pos, View convertview, ViewGroup arg2) {
		Holder holdertag=null;
		if(convertview==null){
			holdertag=new Holder();
			convertview=layoutInflater.inflate(R.layout.menu_list_item, null);
			holdertag.menu_image=(ImageView)convertview.findViewById(R.id.menu_image);
			holdertag.menu_label=(TextView)convertview.findViewById(R.id.menu_label);
			convertview.setTag(holdertag);
		} else{
			holdertag=(Holder)convertview.getTag();
		}
		// Setting the background in both branches clears a stale highlight when a row is recycled.
		if(pos==MainActivity.selposition){			
			convertview.setBackgroundResource(R.drawable.menulist_item_press);			
		} else{
			convertview.setBackgroundResource(R.color.transparent);
		}		
		// The value must be a boxed int resource id. Any other type throws a ClassCastException,
		// and a missing key throws a NullPointerException.
		holdertag.menu_image.setImageResource((Integer)list.get(pos).get("imgItems"));
		holdertag.menu_label.setText(list.get(pos).get("title").toString());
		return convertview;
	}
	class Holder{
		ImageView menu_image;
		TextView menu_label;
	}
}
