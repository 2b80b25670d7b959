/*
 * Sends form POSTs and GETs, resolving relative paths against NetWork.ServerRoot through CHECKURL.
 * The Activity variants run the request on a new thread and store the body in a shared HttpData.
 * They then post an empty message to a Handler made on the calling thread, which passes the body
 * to DEAL and clears it. DEAL checks errCode, shows toasts, hides the LoadDialog and may finish
 * the activity. The ConnectEvent variants block the caller's thread and report the JSON "code"
 * field directly.
 */
package com.selritra.zy64gua.network;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.selritra.zy64gua.utils.Logs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Http {

	// 处理服务器返回数据
	static boolean DEAL(final Activity context, String data, EventFinish eveok, boolean showok, boolean autofinish, boolean showLoading) {
		JSONObject obj = null;
		if (data != null && !data.equals("") && !data.equals("-1")) {
			try {
				obj = new JSONObject(data);
				int errCode = obj.getInt("errCode");
				if (errCode == -2 || errCode == -5) {
					obj = null;
				} else if (errCode <= 0) {
					Mess.Show(obj.getString("errMessage"));
					obj = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				obj = null;
			}
		} else if (context != null)
			Mess.Show("网络错误");

		if (eveok != null) {
			try {
				// Wrapping the callback means an exception inside onFinish becomes a toast, and
				// the loading dialog below is still hidden.
				eveok.onFinish(obj);
			} catch (Exception e) {
				Mess.Show("解析异常");
				e.printStackTrace();
			}
		}
		if (showok && obj != null)
			Mess.Show("操作成功");
		if (showLoading)
			LoadDialog.Hide();
		if (autofinish && obj != null)
			context.finish();
		return true;
	}

	public static void POST(Activity activity, String url, ContentValues vs, EventFinish eveok, boolean autofinish) {
		POST(activity, url, vs, eveok, autofinish, true, true);
	}

	public static void POST(final Activity context, final String url, final ContentValues vs, final EventFinish eveok,
			final boolean autofinish, final boolean showok, final boolean showLoading) {
		// Without connectivity the method returns before showing the dialog, so the callback is
		// never run.
		if (!HttpConnet.IsHaveInternet(context))
			return;
		if (showLoading)
			LoadDialog.Show(context);
		final HttpData data = new HttpData();
		// Handler(Callback) binds to the calling thread's looper, so DEAL and the callback run on
		// the thread that called POST, not on the worker.
		final Handler handler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				Http.DEAL(context, data.data, eveok, showok, autofinish, showLoading);
				data.data = "";
				return true;
			}
		});

		Thread p = new Thread(new Runnable() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				Iterator<?> iter = vs.valueSet().iterator();
				while (iter.hasNext()) {
					Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
					Logs.i(entry.getKey().toString() + ":" + entry.getValue());
					// Every ContentValues entry becomes a name/value pair using the value's
					// toString.
					params.add(new BasicNameValuePair(entry.getKey().toString(), entry.getValue().toString()));
				}
				String uri = CHECKURL(url);
				Logs.i(uri);
				try {
					// If doPost throws, data.data keeps its initial "", so DEAL reports a network
					// error.
					data.data = HttpConnet.doPost(uri, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Logs.i(data.data);
				handler.sendEmptyMessage(0);
			}
		});
		p.start();
	}

	/**
	 * 同步方式提交
	 */
	public static void POST(String url, ContentValues vs, ConnectEvent conevent) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Iterator<?> iter = vs.valueSet().iterator();
		while (iter.hasNext()) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
			Logs.i(entry.getKey().toString() + ":" + entry.getValue());
			params.add(new BasicNameValuePair(entry.getKey().toString(), entry.getValue().toString()));
		}
		String uri = CHECKURL(url);
		Logs.i(uri);
		String result = null;
		try {
			result = HttpConnet.doPost(uri, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When parsing or the "code" lookup fails, code stays -1. json may still be non-null if
		// only getInt failed.
		if (result == null || result.equals("") || result.equals("-1"))
			conevent.onConnected(-1, null);
		else {
			JSONObject json = null;
			int code = -1;
			try {
				json = new JSONObject(result);
				code = json.getInt("code");
			} catch (Exception e) {
				e.printStackTrace();
			}
			conevent.onConnected(code, json);
		}
	}

	/**
	 * 同步方式获取
	 */
	public static void GET(String url, ConnectEvent conevent) {
		String uri = CHECKURL(url);
		String result = null;
		try {
			result = HttpConnet.doGet(uri, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logs.e(result);
		if (result == null || result.equals("") || result.equals("-1"))
			conevent.onConnected(-1, null);
		else {
			JSONObject json = null;
			int code = -1;
			try {
				json = new JSONObject(result);
				code = json.getInt("code");
			} catch (Exception e) {
				e.printStackTrace();
			}
			conevent.onConnected(code, json);
		}
	}

	/**
	 * Any string that starts with "http", https included, is used as is. For example, "list"
	 * becomes ServerRoot + "list".
	 */
	static String CHECKURL(String url) {
		if (url.indexOf("http") == 0)
			return url;
		else
			return NetWork.ServerRoot + url;
	}

	public static void GET(Activity activity, String url, EventFinish eveok) {
		GET(activity, url, eveok, true);
	}

	/**
	 * DEAL receives showok and autofinish as false, so unlike POST a GET never toasts success or
	 * finishes the activity. It also skips the connectivity check.
	 */
	public static void GET(final Activity context, final String url, final EventFinish eveok, final boolean showLoading) {
		if (showLoading)
			LoadDialog.Show(context);
		final HttpData data = new HttpData();
		final Handler handler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				Http.DEAL(context, data.data, eveok, false, false, showLoading);
				data.data = "";
				return true;
			}
		});
		Thread p = new Thread(new Runnable() {
			public void run() {
				String uri = CHECKURL(url);
				Logs.e(uri);
				try {
					data.data = HttpConnet.doGet(uri, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Logs.e(data.data);
				handler.sendEmptyMessage(0);
			}
		});
		p.start();
	}
}
