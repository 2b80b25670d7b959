/*
 * Loads pictures by URL through two caches: an in-memory LRU sized against the heap, and PNG files
 * under RootPath/cache on external storage. getImageFromNetwork fills both caches, while the other
 * getters only read, so callers try memory, then storage, then the network. memCache is set only
 * by initCache, which must therefore run before any method that touches it.
 */
package com.selritra.zy64gua.asyncimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.selritra.zy64gua.utils.SDmanage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Picture caches: one in memory, and files under the external storage's RootPath.
 */
public class AsyncImageUtil {
	private static LruCache<String, Bitmap> memCache;

	public static void initCache() {
		// maxMemory is in bytes and sizeOf counts bytes, so the cache holds up to an eighth of the
		// heap; a 64 MiB heap gives an 8 MiB cache.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		memCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	public static Bitmap getBitmapFromMemCache(String url) {
		return memCache.get(url);
	}

	/**
	 * The cached file of this url, or null when it or the storage is missing.
	 */
	public static Bitmap getBitmapFromLocal(String url) {
		File file = cacheFile(url);
		if (file == null || !file.exists())
			return null;
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * Downloads and decodes the picture, then keeps it in both caches. Null when that fails.
	 */
	public static Bitmap getImageFromNetwork(String url) {
		Bitmap bitmap;
		try {
			InputStream in = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (bitmap == null)
			return null;
		memCache.put(url, bitmap);
		File file = cacheFile(url);
		// With no storage the picture is still returned and kept in memory, only not written to a
		// file.
		if (file != null)
			save(file, bitmap, Bitmap.CompressFormat.PNG);
		return bitmap;
	}

	/**
	 * Saves the picture as a JPEG named fileName. Returns its path, or "" when storage is missing
	 * or the write fails.
	 */
	public static String addBitmapToLocal(String fileName, Drawable drawable) {
		String dir = SDmanage.getSDPath();
		if (dir.equals("") || !(drawable instanceof BitmapDrawable))
			return "";
		File file = new File(dir + SDmanage.RootPath + fileName);
		if (!save(file, ((BitmapDrawable) drawable).getBitmap(), Bitmap.CompressFormat.JPEG))
			return "";
		return file.getPath();
	}

	private static File cacheFile(String url) {
		String dir = SDmanage.getSDPath();
		if (dir.equals(""))
			return null;
		try {
			return new File(dir + SDmanage.RootPath + "cache/" + URLEncoder.encode(url, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	private static boolean save(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
		// Creates RootPath, or its cache folder, the first time a file is saved there.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			boolean done = bitmap.compress(format, 100, out);
			out.close();
			return done;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
