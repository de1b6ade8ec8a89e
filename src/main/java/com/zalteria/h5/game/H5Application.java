/*
 * Application subclass that adds nothing beyond the framework's own startup.
 */
package com.zalteria.h5.game;

import android.app.Application;

public class H5Application extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
