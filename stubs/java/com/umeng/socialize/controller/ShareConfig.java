/*
 * Stand-in for the Umeng share SDK's settings, which can't be had here. The share chooser offers
 * what the device has, so platforms and sign-in handlers are not kept.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareConfig {

	public void removePlatform(SHARE_MEDIA... platforms) {
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
	}

	public ShareConfig supportWXPlatform(Context context, String appId, String contentUrl) {
		return this;
	}

	public ShareConfig supportWXCirclePlatform(Context context, String appId, String contentUrl) {
		return this;
	}

	public void setWXTitle(String title) {
	}

	public void setCircleTitle(String title) {
	}

	public void supportQQPlatform(Activity activity, String contentUrl) {
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	/**
	 * Nothing signs in, so no request code has a handler.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
