/*
 * Carries one hexagram's title, HTML content and icon from GuaDetailDao.query; the icon is null
 * when no asset exists for that id.
 */
package com.selritra.zy64gua.model;

import android.graphics.Bitmap;

/**
 * One hexagram's detail page. The content is HTML.
 */
public class GuaDetail {
	private String title;
	private String content;
	private Bitmap icon;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
}
