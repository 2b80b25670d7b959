/*
 * Sends GET and POST requests with form-encoded parameters and returns the response body as a
 * string, or "-1" for any status other than 200. Both public methods build a request and hand it
 * to execute, which makes a new client for every call and shuts it down afterwards. Network and
 * protocol errors are not caught here; they are thrown to the caller.
 */
package com.selritra.zy64gua.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Plain HTTP requests. A response whose status is not 200 gives "-1", which the callers take as a
 * failed request.
 */
public class HttpConnet {
	private static final String CHARSET = "UTF-8";

	public static String doGet(String url, Map<String, String> params)
			throws ClientProtocolException, IOException {
		if (params != null && !params.isEmpty()) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : params.entrySet())
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			url += (url.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(pairs, CHARSET);
		}
		return execute(new HttpGet(url));
	}

	public static String doPost(String url, List<NameValuePair> params)
			throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, CHARSET));
		return execute(post);
	}

	private static String execute(HttpUriRequest request) throws ClientProtocolException, IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				return "-1";
			// The body is read into a string before the finally block shuts down the connection
			// manager, which would otherwise close the stream under it; the text uses the
			// response's charset, or UTF-8 when it names none.
			return EntityUtils.toString(response.getEntity(), CHARSET);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	public static boolean IsHaveInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no network, which counts as offline.
		return info != null && info.isConnected();
	}
}
