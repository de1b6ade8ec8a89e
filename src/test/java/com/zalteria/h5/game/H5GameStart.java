/*
 * Launches the game once under Robolectric and prints the loaded URL and whether the AndroidBox
 * bridge is registered.
 */
package com.zalteria.h5.game;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// 启动：Robolectric为宿主
@RunWith(RobolectricTestRunner.class)
public class H5GameStart {
	@Test
	public void start() throws Exception {
		// launch and stop also start and stop the local SDK server.
		H5GameTest host = new H5GameTest();
		host.launch();
		System.out.println("loaded: " + shadowOf(host.web).getLastLoadedUrl() + ", AndroidBox: " + (shadowOf(host.web).getJavascriptInterface("AndroidBox") != null));
		host.stop();
	}
}
