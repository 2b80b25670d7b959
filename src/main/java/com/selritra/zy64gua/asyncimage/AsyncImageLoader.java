/*
 * Shows the picture for a url in an ImageView, trying a memory cache, then local storage, and
 * finally a background AsyncTask download. The view's tag records which request may still write to
 * the view. A finished task sets its bitmap only if the tag still equals its own identity, so a
 * view reused for another url ignores stale downloads.
 */
package com.selritra.zy64gua.asyncimage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

public class AsyncImageLoader {
	public static void show(ImageView img_pic, String urlString) {
		// Backslashes become forward slashes so that one picture always maps to one cache key.
		urlString = urlString.replaceAll("\\\\", "/");
		// A cached picture leaves the url as the tag, so no earlier task of this view overwrites it.
		img_pic.setTag(urlString);
		Bitmap bitmap = AsyncImageUtil.getBitmapFromMemCache(urlString);
		if (bitmap == null) {
			bitmap = AsyncImageUtil.getBitmapFromLocal(urlString);
			if (bitmap == null) {
				AsyncImageTask imageTask = new AsyncImageTask(img_pic);
				imageTask.execute(urlString);
				// The tag is replaced by this task's toString, which onPostExecute compares
				// against.
				img_pic.setTag(imageTask.toString());
			} else
				img_pic.setImageBitmap(bitmap);
		} else
			img_pic.setImageBitmap(bitmap);
	}

	private static class AsyncImageTask extends AsyncTask<String, Integer, Bitmap> {
		private ImageView img_pic;

		public AsyncImageTask(ImageView iv) {
			this.img_pic = iv;
		}

		protected Bitmap doInBackground(String... params) {
			return AsyncImageUtil.getImageFromNetwork(params[0]);
		}

		protected void onPostExecute(Bitmap result) {
			if (result != null && img_pic != null) {
				// If show ran again for this view after this task started, the tag has changed and
				// the result is dropped.
				if (img_pic.getTag().equals(this.toString()))
					img_pic.setImageBitmap(result);
			}
		}
	}
}
