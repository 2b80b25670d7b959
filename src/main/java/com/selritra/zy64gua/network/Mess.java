/*
 * Shows toasts at the top of the screen through the application-wide App.context, so no Activity
 * is needed. Error shows a long toast and then finishes the given activity.
 */
package com.selritra.zy64gua.network;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.selritra.zy64gua.App;

/**
 *  简单的提示信息
 */
public class Mess {

	public static void Show(String s, boolean isLong) {
		Toast t = Toast.makeText(App.context, s, isLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
		t.setGravity(Gravity.TOP, 0, 0);
		t.show();
	}
	
	public static void Show(String s) {
		Show(s, false);
	}
	
	public static void Show(Object o) {
		Show(o.toString(), false);
	}

	public static void Error(Activity a) {
		Error(a, "参数错误");
	}

	public static void Error(Activity a, String mess) {
		Show(mess, true);
		a.finish();
	}
}
