/*
 * Base address that Http.CHECKURL prepends to urls not starting with "http".
 */
package com.selritra.zy64gua.network;

/**
 *  服务器相关配置
 */
public class NetWork {

	public static final String ServerRoot = "http://api.example/apps/index.php/apps/rec/";
}
