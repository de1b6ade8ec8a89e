/*
 * Connects the game to the SDK server and the app store platform through one shared instance. post
 * sends a form POST on a new thread and hands the parsed JSON, or null on any failure, to a Result
 * on the UI thread; initSdk, pay and LoginImpl build on it. getInstance stores the latest
 * Activity, which post and LoginImpl use later, and lifecycle calls go straight to
 * AppStorePlatform.
 */
package com.brabetia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.appstore.platform.AppStorePlatform;
import com.brabetia.sdk.inter.InitCallBackListener;
import com.brabetia.sdk.inter.PayCallBackListener;
import com.brabetia.sdk.inter.UserCallBackListener;
import com.brabetia.sdk.params.PayParams;
import com.brabetia.sdk.tools.LogUtils;
import com.brabetia.sdk.tools.StaticVariable;
import com.brabetia.sdk.tools.StatusCode;
import com.zalteria.h5.game.tools.ConfigTool;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class BrabeTia {
	private static BrabeTia instance;

	public Activity activity;
	public UserCallBackListener userListener;

	/**
	 * Each call replaces the stored activity; a Context that is not an Activity makes the cast
	 * throw.
	 */
	public static synchronized BrabeTia getInstance(Context context) {
		if (instance == null) {
			instance = new BrabeTia();
		}
		instance.activity = (Activity) context;
		return instance;
	}

	public interface Result {
		void onResult(JSONObject res);
	}

	// 子线程提交表单，主线程交回应答（失败为null）
	public void post(final String url, final Result result, final String... params) {
		new Thread() {
			@Override
			public void run() {
				ConfigTool config = ConfigTool.instance(activity);
				JSONObject res = null;
				try {
					// params are name, value pairs after the app key, so ("openid", "alice")
					// appends &openid=alice; an odd count throws in the loop and ends as a null
					// answer.
					String body = StatusCode.CONFIG_NAME_APPKEY + "=" + URLEncoder.encode(config.getString(StatusCode.CONFIG_NAME_APPKEY), "UTF-8");
					for (int i = 0; i < params.length; i += 2) {
						body += "&" + params[i] + "=" + URLEncoder.encode(params[i + 1], "UTF-8");
					}
					// The encoded sign value is appended straight to url, so each url constant
					// must end where that value belongs; setDoOutput turns the request into a
					// POST.
					HttpURLConnection conn = (HttpURLConnection) new URL(url + URLEncoder.encode(config.getString(StatusCode.CONFIG_NAME_SIGN), "UTF-8")).openConnection();
					conn.setDoOutput(true);
					conn.getOutputStream().write(body.getBytes("UTF-8"));
					// The \A delimiter makes Scanner return the whole body as one token; an empty
					// body, an error status or text that is not JSON throws and leaves res null.
					res = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
				} catch (Exception e) {
					LogUtils.w(StatusCode.LOG_LEVEL_TOP, url + e);
				}
				final JSONObject answer = res;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						result.onResult(answer);
					}
				});
			}
		}.start();
	}

	public void initSdk(Activity activity, final InitCallBackListener listener) {
		post(StaticVariable.INIT_SDK, new Result() {
			@Override
			public void onResult(JSONObject res) {
				// Only code 1 counts as success; the server msg is passed on, and a missing
				// response gets the network failure text.
				if (res == null) {
					listener.callback(StatusCode.INIT_FAIL, "网络连接失败");
				} else {
					listener.callback(res.optInt("code") == 1 ? StatusCode.INIT_SUCCESS : StatusCode.INIT_FAIL, res.optString("msg"));
				}
			}
		}, StatusCode.CONFIG_NAME_CHANNELID, ConfigTool.instance(activity).getString(StatusCode.CONFIG_NAME_CHANNELID));
	}

	/**
	 * The activity is ignored; set the listener before LoginImpl.doLogin, which calls it directly.
	 */
	public void setUserListener(Activity activity, UserCallBackListener listener) {
		this.userListener = listener;
	}

	public void pay(final Activity activity, PayParams params, final PayCallBackListener listener) {
		post(StaticVariable.PAY_URL, new Result() {
			@Override
			public void onResult(JSONObject res) {
				// No response, a code other than 1 or no data object gives OTHER_FAIL; otherwise
				// the platform pay result picks success (true) or PAY_STATIC_EXIT (false).
				JSONObject data = res == null || res.optInt("code") != 1 ? null : res.optJSONObject("data");
				listener.callback(data == null ? StatusCode.OTHER_FAIL
						: AppStorePlatform.pay(activity, data.optString("order_id")) ? StatusCode.PAY_STATIC_SUCCESS : StatusCode.PAY_STATIC_EXIT);
			}
		}, "server_id", params.server_id, "token", params.token, "money", params.money, "role_name", params.role_name,
				"extra_info", params.extra_info, "pay_type", params.pay_type);
	}

	public void onCreate(Activity activity) {
		AppStorePlatform.onCreate(activity);
	}

	public void onRestart(Activity activity) {
		AppStorePlatform.onRestart(activity);
	}

	public void onNewIntent(Intent intent) {
		AppStorePlatform.onNewIntent(intent);
	}

	public void onPause(Activity activity) {
		AppStorePlatform.onPause(activity);
	}

	public void onResume(Activity activity) {
		AppStorePlatform.onResume(activity);
	}

	public void onStop(Activity activity) {
		AppStorePlatform.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		AppStorePlatform.onDestroy(activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		AppStorePlatform.onActivityResult(activity, requestCode, resultCode, data);
	}
}
