/*
 * Binds a list of GuaInfo entries to grid cells that show an icon bitmap and a name, and reuses
 * cells through a holder stored in the view tag. The list is held, not copied, and getItemId
 * returns the position itself.
 */
package com.selritra.zy64gua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.zy64gua.R;
import com.selritra.zy64gua.model.GuaInfo;

import java.util.List;

public class MainAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<GuaInfo> list;

	public MainAdapter(Context context, List<GuaInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates and looks up the two child views only for a new cell. A reused cell gets its holder
	 * from the tag, and both fields are reset on every call so no stale content remains. The icon
	 * is already a Bitmap, so it is set directly without asynchronous loading.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		GuaInfo info = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.d_main_grid, null);
			viewHolder = new ViewHolder();
			viewHolder.img_pic = (ImageView) convertView.findViewById(R.id.d_main_img_pic);
			viewHolder.txt_title = (TextView) convertView.findViewById(R.id.d_main_txt_title);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		viewHolder.img_pic.setImageBitmap(info.getIcon());
		viewHolder.txt_title.setText(info.getName());
		return convertView;
	}

	private static class ViewHolder {
		ImageView img_pic;
		TextView txt_title;
	}
}
