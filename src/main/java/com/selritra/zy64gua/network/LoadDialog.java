/*
 * Keeps at most one spinner ProgressDialog in a static field. Show builds one only when none
 * exists, using defaults for a null title or message and for a non-positive icon. Hide dismisses
 * it and clears the field so the next Show starts fresh. The dialog is not cancelable and its key
 * listener consumes every key, so Hide is the only way this code closes it.
 */
package com.selritra.zy64gua.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 *  提示框，同时只有一个显示
 */
public class LoadDialog {
	private static ProgressDialog diag;

	public static void Show(Context c, String title, String ds, int icon, EventFinish event) {
		// A Show call while a dialog is open is ignored, even with another context or message.
		if (diag == null) {
			diag = new ProgressDialog(c);
			if (title == null)
				title = "提示";
			diag.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			diag.setTitle(title);
			if (icon <= 0)
				icon = android.R.drawable.ic_dialog_info;
			diag.setIcon(icon);
			if (ds == null)
				ds = "正在加载数据，请稍候...";
			diag.setMessage(ds);
			diag.setIndeterminate(false);
			diag.setCancelable(false);
			diag.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			});
			diag.show();
		}
	}

	public static void Show(Context c) {
		Show(c, null, null, 0, null);
	}

	public static void Show(Context c, String ds) {
		Show(c, null, ds, 0, null);
	}

	// 隐藏窗口
	public static void Hide() {
		if (diag != null) {
			diag.dismiss();
			diag = null;
		}
	}
}
