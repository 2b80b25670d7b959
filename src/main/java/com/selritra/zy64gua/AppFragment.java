/*
 * Shows a paged list of apps fetched over HTTP and opens an app's link when its row is tapped. A
 * LoadAPPInfo thread sends a GET with type, page and size, parses the JSON reply into AppInfo
 * objects and posts the result to the handler, using the page number or a negative status as the
 * message code. The handler, on the UI thread, manages the progress dialog, fills or extends the
 * adapter and shows or hides the load-more footer according to isEnd. page, apps and isEnd are
 * static, so a recreated view reuses the list already loaded. A tap on the footer text raises page
 * and starts the next load.
 */
package com.selritra.zy64gua;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selritra.zy64gua.adapter.AppAdapter;
import com.selritra.zy64gua.model.AppInfo;
import com.selritra.zy64gua.network.HttpConnet;
import com.selritra.zy64gua.utils.Mess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppFragment extends Fragment {

	MainActivity ma;
	AppAdapter adapter;
	ProgressDialog pd;
	/**
	 * Static, so the page reached and the page size outlive this fragment instance; the loader
	 * thread reads page when it builds its request.
	 */
	public static int page = 0, size = 10;
	public static List<AppInfo> apps;
	private RelativeLayout ryt_more;
	/**
	 * Set from the reply's next field; true means the server reported no further page, so the
	 * footer stays hidden.
	 */
	public static boolean isEnd = false;

	ImageButton btn_menu, btn_back;
	ListView app_ListView;

	/**
	 * Built without a looper argument, so it runs on the looper of the thread that creates the
	 * fragment; this keeps list and view updates off the loader thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// A later page that fails steps page back and shows the more-text again, so a tap
			// retries it.
			if (page > 1 && (msg.what == -1 || msg.what == -2 || msg.what == -5)) {
				page--;
				ryt_more.findViewById(R.id.load_more_ryt_loading).setVisibility(View.GONE);
				ryt_more.findViewById(R.id.load_more_txt).setVisibility(View.VISIBLE);
			}
			// Negative codes are statuses; a positive code is the page just loaded. It joins apps
			// here on the UI thread, right before 1 rebuilds the list or default notifies it.
			if (msg.what > 0)
				apps.addAll((List<AppInfo>) msg.obj);
			switch (msg.what) {
			case -1:
				if (pd != null && pd.isShowing())
					pd.dismiss();
				Mess.Show("网络错误，请检查你的网络");
				break;
			case -2:
				if (pd != null && pd.isShowing())
					pd.dismiss();
				Mess.Show("服务太累了，让它休息会儿吧！");
				break;
			case -3:
				pd = new ProgressDialog(ma);
				pd.setMessage("请稍后...");
				pd.show();
				break;
			case -4:
				ryt_more.setVisibility(View.VISIBLE);
				break;
			case -5:
				if (pd != null && pd.isShowing())
					pd.dismiss();
				Mess.Show("数据解析错误");
				break;
			// Reached only for page 1, whose thread sent -3 earlier through this same handler, so
			// pd has already been created when this runs.
			case 1:
				if (pd.isShowing())
					pd.dismiss();
				adapter = new AppAdapter(ma, apps);
				app_ListView.setAdapter(adapter);

				if (apps.size() > 0) {

					if (isEnd) {
						ryt_more.findViewById(R.id.load_more_ryt_loading)
								.setVisibility(View.GONE);
						ryt_more.findViewById(R.id.load_more_txt).setVisibility(
								View.VISIBLE);
						ryt_more.setVisibility(View.GONE);
					} else {
						ryt_more.findViewById(R.id.load_more_ryt_loading)
								.setVisibility(View.GONE);
						ryt_more.findViewById(R.id.load_more_txt).setVisibility(
								View.VISIBLE);
						ryt_more.setVisibility(View.VISIBLE);
					}
				} else {
					Mess.Show("暂无数据");
				}
				break;
			// Covers page 2 and above: the existing adapter gets the new rows instead of being
			// rebuilt, which keeps the scroll position.
			default:
				
				ryt_more.setVisibility(View.GONE);
				adapter.loadMore((List<AppInfo>) msg.obj);

				if (apps.size() > 0) {
					// 已经显示全部
					if (isEnd) {
						ryt_more.findViewById(R.id.load_more_ryt_loading)
								.setVisibility(View.GONE);
						ryt_more.findViewById(R.id.load_more_txt).setVisibility(
								View.VISIBLE);
						ryt_more.setVisibility(View.GONE);
					} else {
						ryt_more.findViewById(R.id.load_more_ryt_loading)
								.setVisibility(View.GONE);
						ryt_more.findViewById(R.id.load_more_txt).setVisibility(
								View.VISIBLE);
						ryt_more.setVisibility(View.VISIBLE);
					}
					
				} 
				
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.f_app, null);
		// ma is fetched again here because the view can be rebuilt after onCreate, for example
		// when the fragment is shown again.
		ma = (MainActivity) getActivity();

		btn_menu = (ImageButton) view.findViewById(R.id.f_app_btn_menu);
		btn_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ma.showMenu();
			}
		});

		btn_back = (ImageButton) view.findViewById(R.id.f_app_btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ma.getMenu().group.check(R.id.f_menu_btn_home);
			}
		});

		app_ListView = (ListView) view.findViewById(R.id.a_app_listview);
		
		// 显示更多
		ryt_more = (RelativeLayout) LayoutInflater.from(ma).inflate(
		R.layout.load_more, null);

		// Added before any setAdapter call, as older ListView versions reject footers added
		// afterwards. It is not selectable, so a tap on it is no item click.
		app_ListView.addFooterView(ryt_more, null, false);
		app_ListView.setFooterDividersEnabled(false);
		ryt_more.setVisibility(View.GONE);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// With no cached rows the first page is fetched; otherwise the static list is shown again
		// at once, with no network call.
		if (apps == null || apps.size() == 0) {
			page = 1;
			new LoadAPPInfo().start();
		} else {
			adapter = new AppAdapter(ma, apps);
			app_ListView.setAdapter(adapter);
			if (apps.size() > 0) {

				if (isEnd) {
					ryt_more.findViewById(R.id.load_more_ryt_loading)
							.setVisibility(View.GONE);
					ryt_more.findViewById(R.id.load_more_txt).setVisibility(
							View.VISIBLE);
					ryt_more.setVisibility(View.GONE);
				} else {
					ryt_more.findViewById(R.id.load_more_ryt_loading)
							.setVisibility(View.GONE);
					ryt_more.findViewById(R.id.load_more_txt).setVisibility(
							View.VISIBLE);
					ryt_more.setVisibility(View.VISIBLE);
				}
			} 
		}
		
		ryt_more.findViewById(R.id.load_more_txt).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// page is raised before the thread starts, as the thread reads it to
						// choose the request; a failed load lowers it again in the handler.
						page++;	
						ryt_more.findViewById(R.id.load_more_ryt_loading).setVisibility(View.VISIBLE);
						ryt_more.findViewById(R.id.load_more_txt).setVisibility(View.GONE);
						new LoadAPPInfo().start();
					}
				});
		
		app_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The footer is the last row and cannot be selected, so each clicked position maps
				// to an entry in adapter.
				AppInfo appInfo = (AppInfo) adapter.getItem(position);
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(appInfo.getUrl()));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ma = (MainActivity) getActivity();
	}

	private class LoadAPPInfo extends Thread {

		@Override
		public void run() {

			// Page 1 starts a fresh list, dropping earlier rows, and asks for the blocking dialog;
			// later pages only show the footer's loading state.
			if (page == 1) {
				apps = new ArrayList<AppInfo>();
				handler.sendEmptyMessage(-3);
			} else {
				handler.sendEmptyMessage(-4);
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("type", "2");
			params.put("page", page + "");
			params.put("size", size + "");

			try {
				String result = HttpConnet.doGet(
						"http://apps.example/apps/index.php/apps/rec/",
						params);
				Log.e("AppFragment", result);
				JSONObject json = new JSONObject(result);

				if (json.getInt("status") == 1) {
					// For example, next = 0 makes isEnd true, so once the rows are shown the
					// footer is hidden for good.
					isEnd = json.getInt("next") == 0;

					JSONArray ja = json.getJSONArray("list");
					List<AppInfo> list = new ArrayList<AppInfo>();
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jobj = ja.getJSONObject(i);
						AppInfo app = new AppInfo();
						app.setId(jobj.getInt("id"));
						app.setMsg(jobj.getString("desc"));
						app.setIcon(jobj.getString("pic"));
						app.setUrl(jobj.getString("url"));
						app.setDownload(jobj.getString("download"));
						app.setName(jobj.getString("name"));
						list.add(app);

					}
				
					Message msg = new Message();
					// The page number becomes the message code: 1 takes the rebuild path, while 3
					// falls to the default branch and is appended.
					msg.what = page;
					msg.obj = list;
					handler.sendMessage(msg);
				} else
					handler.sendEmptyMessage(-2);

			} catch (ClientProtocolException e) {
				handler.sendEmptyMessage(-1);
				e.printStackTrace();
			} catch (IOException e) {
				handler.sendEmptyMessage(-2);
				e.printStackTrace();
			} catch (JSONException e) {
				handler.sendEmptyMessage(-5);
				e.printStackTrace();
			}
		}
	}
	
}
