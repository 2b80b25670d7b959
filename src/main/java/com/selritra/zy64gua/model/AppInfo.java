/*
 * Holds one recommended app as plain properties with no checks or defaults, so each field stays
 * null or zero until its setter runs.
 */
package com.selritra.zy64gua.model;

/**
 * A recommended app. icon, url and download are URLs.
 */
public class AppInfo {
	private int id;
	private String name;
	private String msg;
	/**
	 * A URL string, not a picture; the tests fetch and cache it through
	 * AsyncImageUtil.getImageFromNetwork.
	 */
	private String icon;
	private String url;
	private String download;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}
}
