/*
 * Makes a tap as a down and an up event sent to the root view, so hit testing picks the target as
 * it would for a real touch. A view at (100, 40) sized 200 × 60 is touched at (200, 70).
 */
package com.selritra.zy64gua;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Touches the screen as a finger would. */
class Finger {

	/** Sends a down and an up at the centre of the view, through its window's root view. */
	static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
