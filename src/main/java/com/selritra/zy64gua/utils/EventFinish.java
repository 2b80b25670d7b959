/*
 * Callback contract that receives a single untyped result object.
 */
package com.selritra.zy64gua.utils;

public interface EventFinish {
	public void onFinish(Object result);
}
