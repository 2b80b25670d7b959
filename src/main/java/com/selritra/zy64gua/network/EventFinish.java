/*
 * Callback that Http.DEAL calls with the parsed JSONObject, or with null on failure.
 */
package com.selritra.zy64gua.network;

public interface EventFinish {
	void onFinish(Object obj);
}
