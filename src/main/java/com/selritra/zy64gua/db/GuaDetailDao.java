/*
 * Reads hexagram rows through DBHelper, which creates and fills the database the first time it is
 * opened, and pairs each row with an icon decoded from assets. Each query opens the database,
 * copies the cursor into model objects, then closes the cursor and the helper, so no connection
 * outlives a call.
 */
package com.selritra.zy64gua.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selritra.zy64gua.model.GuaDetail;
import com.selritra.zy64gua.model.GuaInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the hexagrams. Each icon is the asset gua/&lt;id&gt;.png.
 */
public class GuaDetailDao {
	private Context context;
	private DBHelper helper;

	public GuaDetailDao(Context context) {
		this.context = context;
		this.helper = new DBHelper(context);
	}

	/**
	 * Returns the hexagram with this id, or null when there is none.
	 */
	public GuaDetail query(int id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// The id is passed as a bound argument, and since id is the primary key at most one row
		// matches.
		Cursor cursor = db.query(DBHelper.TABLE, new String[] { "title", "content" }, "id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		GuaDetail detail = null;
		if (cursor.moveToFirst()) {
			detail = new GuaDetail();
			detail.setTitle(cursor.getString(0));
			detail.setContent(cursor.getString(1));
			// The icon is looked up in assets by the same id; if that asset is missing it is null
			// while the title and content are still set.
			detail.setIcon(loadIcon(id));
		}
		cursor.close();
		helper.close();
		return detail;
	}

	/**
	 * All hexagrams in their traditional order, for the home grid.
	 */
	public List<GuaInfo> queryAll() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(DBHelper.TABLE, new String[] { "id", "name" }, null, null, null,
				null, "id");
		List<GuaInfo> list = new ArrayList<GuaInfo>();
		while (cursor.moveToNext()) {
			GuaInfo info = new GuaInfo();
			info.setId(cursor.getInt(0));
			info.setName(cursor.getString(1));
			info.setIcon(loadIcon(info.getId()));
			list.add(info);
		}
		cursor.close();
		helper.close();
		return list;
	}

	private Bitmap loadIcon(int id) {
		try {
			InputStream in = context.getAssets().open("gua/" + id + ".png");
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}
}
