/*
 * Stand-in for the Umeng share SDK's sign-in handler, which can't be had here. Nothing signs in.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class TencentWBSsoHandler extends UMSsoHandler {
}
