/*
 * Stand-in for the Umeng share SDK's image, which can't be had here. The share chooser sends
 * text only.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, int resId) {
	}
}
