/*
 * Callback for Http's blocking requests: a result code with parsed JSON, or -1 and null on
 * failure.
 */
package com.selritra.zy64gua.network;

import org.json.JSONObject;

public interface ConnectEvent {
	// 连接回复事件
	void onConnected(int code, JSONObject json);
}
