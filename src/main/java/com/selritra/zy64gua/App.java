/*
 * Stores the application context in a static field before the image cache is set up at startup.
 */
package com.selritra.zy64gua;

import android.app.Application;
import android.content.Context;

import com.selritra.zy64gua.asyncimage.AsyncImageUtil;

public class App extends Application {
	
	public static Context context;

	@Override
	public void onCreate() {
		context = this.getApplicationContext();
		// The context is assigned first, so any use of App.context during cache setup finds it
		// set.
		AsyncImageUtil.initCache();
		super.onCreate();
	}
	
}
