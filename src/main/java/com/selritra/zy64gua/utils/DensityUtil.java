/*
 * Converts dp to pixels using the screen density, rounded to the nearest pixel: 11dp at density
 * 1.5 gives 16.5 + 0.5, which truncates to 17.
 */
package com.selritra.zy64gua.utils;

import android.content.Context;

public class DensityUtil {

	/**
	 * 根据手机的分辨率从 dp 转成 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
