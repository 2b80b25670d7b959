/*
 * A grid cell filled by GuaDetailDao.queryAll; MainActivity filters cells on name and passes id
 * and name to the detail screen.
 */
package com.selritra.zy64gua.model;

import android.graphics.Bitmap;

/**
 * One cell of the home grid.
 */
public class GuaInfo {
	private int id;
	private String name;
	private Bitmap icon;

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

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
}
