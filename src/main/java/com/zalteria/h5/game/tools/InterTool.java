/*
 * Carries out requests from the web page and reports back to it. callJs turns key, value pairs
 * into a JSON object and runs H5GameCallback(type, object) in the WebView on the UI thread; init,
 * login and logout use it. The rest act on the device or start login and payment through LoginImpl
 * and BrabeTia, showing results as toasts.
 */
package com.zalteria.h5.game.tools;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.brabetia.sdk.BrabeTia;
import com.brabetia.sdk.impl.LoginImpl;
import com.brabetia.sdk.inter.PayCallBackListener;
import com.brabetia.sdk.params.PayParams;
import com.brabetia.sdk.tools.LogUtils;
import com.brabetia.sdk.tools.StatusCode;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class InterTool {
	private static InterTool instance;

	private Activity context;

	public static synchronized InterTool getInstance(Activity activity) {
		if (instance == null) {
			instance = new InterTool();
		}
		instance.context = activity;
		return instance;
	}

	/**
	 * The LinkedHashMap keeps pairs in call order, so login sends {"uid":...,"tstamp":...} in that
	 * order.
	 */
	private void callJs(final WebView webView, String type, Object... kv) {
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			json.put((String) kv[i], kv[i + 1]);
		}
		// type goes in raw between single quotes; with channel 1001, doJsInit builds
		// javascript:H5GameCallback('init', {"channelAdId":"1001"}), as the tests expect.
		final String js = "javascript:H5GameCallback('" + type + "', " + new JSONObject(json) + ")";
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(js);
			}
		});
	}

	public void doJsInit(WebView webView) {
		callJs(webView, "init", StatusCode.CONFIG_NAME_CHANNELID, ConfigTool.instance(context).getString(StatusCode.CONFIG_NAME_CHANNELID));
	}

	public void postUserDataToJs(int uid, int tstamp, String sign, String userName, String password, WebView webView) {
		callJs(webView, "login", "uid", uid, "tstamp", tstamp, "sign", sign, "user_name", userName, "password", password);
	}

	public void switchAccountToJs(WebView webView) {
		callJs(webView, "logout");
	}

	// 下载完成由H5Receiver打开安装
	public void doUpdate(String json) {
		try {
			// A missing url key makes getString throw, so nothing is enqueued and only a warning
			// is logged.
			Uri uri = Uri.parse(new JSONObject(json).getString("url"));
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
			request.setMimeType("application/vnd.android.package-archive");
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			long id = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
			// Each enqueued download leaves one preference whose key is its id as text and whose
			// value is the id.
			context.getSharedPreferences(StatusCode.DATA_KEY, Context.MODE_PRIVATE).edit().putLong(String.valueOf(id), id).commit();
			ToastTool.showToast(context, "正在下载更新...", StatusCode.TOAST_SHOW_TIME);
		} catch (Exception e) {
			LogUtils.w(1, e.toString());
		}
	}

	public void saveQQ(String json) {
		try {
			// optString turns a numeric qq such as 12345 into "12345" and a missing one into an
			// empty string, which is still copied.
			String qq = new JSONObject(json).optString("qq");
			((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("qq", qq));
			ToastTool.showToast(context, "QQ号" + qq + "已复制", StatusCode.TOAST_SHOW_TIME);
		} catch (Exception e) {
			LogUtils.w(1, e.toString());
		}
	}

	public void screenShot(String json) {
		// The json argument is not read; the whole capture is posted to the UI thread because it
		// draws the decor view.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					View view = context.getWindow().getDecorView();
					// A view with zero width or height makes createBitmap throw; the catch logs it
					// and no file is written.
					Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
					view.draw(new Canvas(bitmap));
					File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					File file = new File(dir, "h5game_" + System.currentTimeMillis() + ".png");
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					// The scan broadcast lets the media scanner index the new PNG.
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
					ToastTool.showToast(context, "截图已保存到相册", StatusCode.TOAST_SHOW_TIME);
				} catch (Exception e) {
					LogUtils.w(1, e.toString());
				}
			}
		});
	}

	public void doYYBLogin() {
		LoginImpl.getInstance(context).doLogin();
	}

	public void doYYBPay(String json) {
		try {
			// Missing fields become empty strings, so {"money":"6"} sends money 6 and empty values
			// for the rest; malformed json is only logged.
			JSONObject data = new JSONObject(json);
			PayParams params = new PayParams();
			params.setServer_id(data.optString("server_id"));
			params.setToken(data.optString("token"));
			params.setMoney(data.optString("money"));
			params.setRole_name(data.optString("role_name"));
			params.setExtra_info(data.optString("extra_info"));
			params.setPay_type(data.optString("pay_type"));
			BrabeTia.getInstance(context).pay(context, params, new PayCallBackListener() {
				@Override
				public void callback(int result) {
					// Any code other than success or exit, such as OTHER_FAIL, reads as failed.
					ToastTool.showToast(context, result == StatusCode.PAY_STATIC_SUCCESS ? "支付成功"
							: result == StatusCode.PAY_STATIC_EXIT ? "支付已取消" : "支付失败", StatusCode.TOAST_SHOW_TIME);
				}
			});
		} catch (Exception e) {
			LogUtils.w(1, e.toString());
		}
	}
}
