/*
 * Resolves the external storage root and reports its total and free space as display text. Every
 * step first checks that the storage state is mounted.
 */
package com.selritra.zy64gua.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.selritra.zy64gua.App;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class SDmanage {
	public static String RootPath = "zhouyi/";

	public static String getSDPath() {
		String sdpath = "";
		if (SDExist()) {
			StorageManager mStorageManager = (StorageManager) App.context
					.getSystemService(Context.STORAGE_SERVICE);
			// Any reflection failure is printed and swallowed, and the result is not used, so the
			// path below comes only from Environment.
			try {
				Method getVolumePaths = mStorageManager.getClass().getMethod(
						"getVolumePaths");
				getVolumePaths.invoke(mStorageManager, (Object[]) null);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			// Adds a trailing slash so callers can append relative paths such as RootPath
			// directly.
			sdpath = sdDir.toString() + "/";
		}
		// Returns an empty string when storage is not mounted.
		return sdpath;
	}

	public static boolean SDExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	String getSize() {
		String size = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File path = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(path.getPath());
			// Sizes are block counts times block size, in bytes, and are computed before
			// formatting.
			long blockSize = statfs.getBlockSize();
			long totalBlocks = statfs.getBlockCount();
			long availableBlocks = statfs.getAvailableBlocks();
			String[] total = filesize(totalBlocks * blockSize);
			String[] available = filesize(availableBlocks * blockSize);
			size = "总共：" + total[0] + total[1] + "\n可用:" + available[0]
					+ available[1];

		} else if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_REMOVED)) {
			size = "没有sdCard";
		} else {
			// Storage states other than mounted or removed give "-1".
			size = "-1";
		}
		return size;
	}

	/**
	 * Divides by 1024 at most twice with integer division, e.g. 5,242,880 becomes 5120 KB and then
	 * 5 MB, giving {"5","MB"}; sizes under 1024 keep an empty unit.
	 */
	String[] filesize(long size) {
		String str = "";
		if (size >= 1024) {
			str = "KB";
			size /= 1024;
			if (size >= 1024) {
				str = "MB";
				size /= 1024;
			}
		}
		DecimalFormat formatter = new DecimalFormat();

		// Larger values stay in MB and are grouped in threes, e.g. 64 GB formats as 65,536 MB.
		formatter.setGroupingSize(3);
		String result[] = new String[2];
		result[0] = formatter.format(size);
		result[1] = str;
		return result;
	}

}
