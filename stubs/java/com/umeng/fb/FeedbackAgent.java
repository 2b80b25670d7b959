/*
 * Stand-in for the Umeng feedback SDK, which can't be had here. Feedback is written in the
 * system's mail composer.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackAgent {
	private Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
	}
}
