/*
 * Stand-in for the Umeng share SDK's sign-in handler, which can't be had here. Nothing signs in.
 */
package com.umeng.socialize.controller;

import android.content.Intent;

public abstract class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
