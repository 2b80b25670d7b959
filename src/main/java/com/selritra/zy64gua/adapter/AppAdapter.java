/*
 * Binds a list of AppInfo entries to list rows and reuses row views through a holder kept in each
 * view's tag. Each row shows an icon loaded by AsyncImageLoader, a name and an optional message.
 * Its button opens the entry's download address with an ACTION_VIEW intent started from the stored
 * context. The list is held by reference, not copied, and loadMore only calls
 * notifyDataSetChanged, which redraws whatever that held list now contains.
 */
package com.selritra.zy64gua.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.zy64gua.R;
import com.selritra.zy64gua.asyncimage.AsyncImageLoader;
import com.selritra.zy64gua.model.AppInfo;

import java.util.List;

public class AppAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AppInfo> list;
	private Context context;

	public AppAdapter(Context context, List<AppInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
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
	 * A row is inflated only when no recycled view is passed in; otherwise the holder comes back
	 * from the tag. Every field is rebound on each call, because a recycled row still shows the
	 * previous item.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final AppInfo info = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.d_app_list, null);
			viewHolder = new ViewHolder();
			viewHolder.img_pic = (ImageView) convertView.findViewById(R.id.d_app_img_pic);
			viewHolder.txt_title = (TextView) convertView.findViewById(R.id.d_app_txt_name);
			viewHolder.btn_download = (ImageButton) convertView.findViewById(R.id.d_app_img_download);
			viewHolder.txt_msg = (TextView) convertView.findViewById(R.id.d_app_txt_msg);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		AsyncImageLoader.show(viewHolder.img_pic, info.getIcon());
		viewHolder.txt_title.setText(info.getName());
		// A fresh listener is set on every bind, so a click opens the download of the item now in
		// this row and not the one the recycled view first showed.
		viewHolder.btn_download.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownload()));
				context.startActivity(intent);
			}
		});
		// Setting "" when there is no message stops a recycled row from keeping an earlier item's
		// text.
		if (info.getMsg() != null)
			viewHolder.txt_msg.setText(info.getMsg());
		else
			viewHolder.txt_msg.setText("");
		return convertView;
	}

	public void loadMore(List<AppInfo> list) {
		this.notifyDataSetChanged();
	}

	private static class ViewHolder {
		ImageView img_pic;
		TextView txt_title;
		TextView txt_msg;
		ImageButton btn_download;
	}
}
