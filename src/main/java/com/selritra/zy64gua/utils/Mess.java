/*
 * Shows short messages as toasts pinned to the top of the screen through the application context.
 * The Error helpers pair a long toast with closing the given activity.
 */
package com.selritra.zy64gua.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.selritra.zy64gua.App;

public class Mess {

	public static void Show(String mess, boolean big) {
		Toast t = Toast.makeText(App.context, mess, big ? Toast.LENGTH_LONG
				: Toast.LENGTH_SHORT);
		// Pins the toast to the top edge with no offset.
		t.setGravity(Gravity.TOP, 0, 0);
		t.show();
	}

	public static void Show(String mess) {
		Mess.Show(mess, false);
	}

	public static void Show(Object obj) {
		// Throws NullPointerException when obj is null.
		Mess.Show(obj.toString(), false);
	}

	public static void Error(Activity activity) {
		Mess.Error(activity, "参数错误");
	}

	public static void Error(Activity activity, String mess) {
		Mess.Show(mess, true);
		// The toast uses the application context, so it stays visible after the activity finishes.
		activity.finish();
	}
}
