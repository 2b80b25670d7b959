/*
 * Stand-in for the Umeng share SDK's platforms, which can't be had here.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	EMAIL, DOUBAN, WEIXIN, TENCENT, SINA, QZONE
}
