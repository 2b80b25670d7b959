/*
 * Wraps a private preferences file that stores the font size and a first-run flag. The save
 * methods write whatever key they are given, while the getters read only the fixed PN_ keys.
 */
package com.selritra.zy64gua.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
	private static final String SP_NAME = "zhouyi";
	public static final String PN_FONTSIZE = "fontsize";
	public static final String PN_FIRST= "first";
	public static final int FONT_SIZE_SMALL=16;
	public static final int FONT_SIZE_MEDIUM=20;
	public static final int FONT_SIZE_LARGE=24;
	SharedPreferences preferences;

	public SharedPreferencesManager(Context context) {
		preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}
	public void saveFontsize(String name, int values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(name,values);
		// commit writes synchronously before returning.
		editor.commit();
	}
	public int getFontsize() {
		// Falls back to FONT_SIZE_SMALL (16) until a value is saved under PN_FONTSIZE.
		return preferences.getInt(PN_FONTSIZE, FONT_SIZE_SMALL);
	}
	public void saveFirst( String name, boolean values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(name,values);
		editor.commit();
	}
	public boolean getFirst() {
		// Stays false until setFirst(true) or saveFirst(PN_FIRST, true) runs.
		return preferences.getBoolean(PN_FIRST, false);
	}
	public void setFirst(boolean first) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(PN_FIRST,first);
		editor.commit();
	}
}
