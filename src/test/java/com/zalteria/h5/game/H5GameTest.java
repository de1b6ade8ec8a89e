/*
 * Drives the H5Game activity under Robolectric against a local SDK server. Each test fakes page
 * calls through the AndroidBox bridge, then checks the last script loaded into the WebView,
 * dialogs, toasts and started activities. settle follows each step that starts a background
 * request, because answers come back through the main looper.
 */
package com.zalteria.h5.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.appstore.platform.AppStorePlatform;
import com.brabetia.sdk.server.SdkServer;
import com.brabetia.sdk.tools.StatusCode;
import com.sun.net.httpserver.HttpServer;
import com.zalteria.h5game.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class H5GameTest {
	HttpServer server;
	H5Game game;
	WebView web;

	@Before
	public void launch() throws Exception {
		// The server starts before the activity so requests made while it starts can be answered.
		server = SdkServer.start();
		game = Robolectric.buildActivity(H5Game.class).setup().get();
		settle();
		web = (WebView) game.findViewById(R.id.sqh5_webview);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private void settle() throws InterruptedException {
		// Fifty rounds of idling the main looper with 20 ms sleeps give network threads about one
		// second to finish and their UI callbacks to run.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private String call(String type, String json) throws Exception {
		((WebJSAppInterface) shadowOf(web).getJavascriptInterface("AndroidBox")).H5GameMutually(type, json);
		settle();
		// After the bridge call settles, the last URL loaded is the latest H5GameCallback script
		// sent back to the page.
		return shadowOf(web).getLastLoadedUrl();
	}

	private AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void click(int button) throws Exception {
		dialog().getButton(button).performClick();
		settle();
	}

	private String login(String account) throws Exception {
		((EditText) shadowOf(dialog()).getView()).setText(account);
		// Confirming the platform login dialog after setting its text starts the openid check.
		click(AlertDialog.BUTTON_POSITIVE);
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void launchLoadsEntranceAndServesPage() throws Exception {
		assertEquals("https://game.h5host.example/index.html", shadowOf(web).getLastLoadedUrl());
		assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs() || web.getSettings().getAllowFileAccessFromFileURLs());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		assertEquals("javascript:H5GameCallback('init', {\"channelAdId\":\"1001\"})", call("onload", "{}"));
		View bar = game.findViewById(R.id.sqh5_web_bar);
		// The bar must show at 50 and hide at 100.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
		settle();
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		settle();
		assertEquals(View.GONE, bar.getVisibility());
		shadowOf(web).getDownloadListener().onDownloadStart("http://h/a.apk", "", "", "", 1);
		assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
	}

	@Test
	public void backKeyAndInitFailureDialogsExit() throws Exception {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		// With the server down, init fails, and OK on the dialog then shown must finish the game.
		server.stop(0);
		game = Robolectric.buildActivity(H5Game.class).setup().get();
		settle();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void signInSwitchAndFailure() throws Exception {
		call("ysdk_login", "");
		String alice = login("alice");
		assertTrue(alice, alice.contains("'login', {\"uid\":") && alice.contains("yyb_alice"));
		// Signing in again while logged in first sends logout.
		assertEquals("javascript:H5GameCallback('logout', {})", call("ysdk_login", ""));
		String bob = login("bob");
		// Cutting each script at tstamp leaves the part up to the uid, so this checks alice and
		// bob get different uids.
		assertNotEquals(alice.replaceAll(",\"tstamp.*", ""), bob.replaceAll(",\"tstamp.*", ""));
		call("ysdk_login", "");
		// An empty account fails the server check; its message must appear as a toast while a
		// dialog stays open.
		login("");
		assertEquals("登录验证失败", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void payResults() throws Exception {
		// With paid false the platform pay returns false, which reads as cancelled.
		call("ysdk_pay", "{\"money\":\"6\"}");
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		AppStorePlatform.setPaid(true);
		call("ysdk_pay", "{\"money\":\"6\"}");
		// paid is static, so it is reset at once for the next calls and tests.
		AppStorePlatform.setPaid(false);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// Money 0 is rejected by the server, so no order id comes back and the result is failure.
		call("ysdk_pay", "{\"money\":\"0\"}");
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateQqAndRegister() throws Exception {
		call("update", "{\"url\":\"http://h/b.apk\"}");
		// The first preference key is read as the download id that doUpdate saved.
		String id = game.getSharedPreferences(StatusCode.DATA_KEY, 0).getAll().keySet().iterator().next();
		game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Long.parseLong(id)));
		settle();
		// The completion broadcast for that id must lead to an APK install activity.
		Intent install = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		call("qq", "{\"qq\":12345}");
		assertEquals("12345", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
		// The register call is expected to save a PNG in the public Pictures folder.
		call("register", "{}");
		assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list()[0].endsWith(".png"));
	}
}
