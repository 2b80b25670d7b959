/*
 * Builds the database in onCreate, which SQLiteOpenHelper calls only when the database file does
 * not exist yet. It creates the table and inserts one row per line of the asset. The inserts run
 * inside the helper's creation transaction, so they commit together.
 */
package com.selritra.zy64gua.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Creates the hexagram table and fills it from assets/gua.txt on first use. Each line of the file
 * is id, name, title and HTML content, separated by tabs.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "zhouyi.db";
	private static final int DB_VERSION = 1;
	static final String TABLE = "gua";
	private static final String DATA_FILE = "gua.txt";
	private Context context;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (id INTEGER PRIMARY KEY, name TEXT, title TEXT, content TEXT)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(DATA_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line needs four tab-separated fields and a numeric id. Because split drops
				// trailing empty strings, "1\tA\tB\t" yields only three fields, so a line with
				// empty content fails with an index error.
				String[] fields = line.split("\t");
				ContentValues values = new ContentValues();
				values.put("id", Integer.parseInt(fields[0]));
				values.put("name", fields[1]);
				values.put("title", fields[2]);
				values.put("content", fields[3]);
				// insert returns -1 instead of throwing on a duplicate id, so a repeated line is
				// skipped rather than stopping the load.
				db.insert(TABLE, null, values);
			}
			reader.close();
		} catch (IOException e) {
			// Thrown on, so the half-made database is rolled back and filled again next time.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
