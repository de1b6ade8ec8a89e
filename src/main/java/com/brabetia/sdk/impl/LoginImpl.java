/*
 * Signs the player in through the app store platform, then checks the returned openid with the SDK
 * server and reports to the listener kept in BrabeTia. isLogin records a passed check, so the next
 * doLogin first reports a logout.
 */
package com.brabetia.sdk.impl;

import android.content.Context;

import com.appstore.platform.AppStorePlatform;
import com.brabetia.sdk.BrabeTia;
import com.brabetia.sdk.tools.StaticVariable;

import org.json.JSONObject;

public class LoginImpl {
	private static LoginImpl instance;

	private BrabeTia sdk;
	private boolean isLogin;

	public static synchronized LoginImpl getInstance(Context context) {
		if (instance == null) {
			instance = new LoginImpl();
		}
		instance.sdk = BrabeTia.getInstance(context);
		return instance;
	}

	// 已登录时为切换账号
	public void doLogin() {
		if (isLogin) {
			isLogin = false;
			sdk.userListener.onLogout();
		}
		AppStorePlatform.login(sdk.activity, new AppStorePlatform.LoginListener() {
			@Override
			public void onLogin(String openid) {
				sdk.post(StaticVariable.LOGIN_CHECK_URL, new BrabeTia.Result() {
					@Override
					public void onResult(JSONObject res) {
						// Null, a code other than 1 or no data object is a failure, reported with
						// the server msg or, with no response, the network text.
						JSONObject data = res == null || res.optInt("code") != 1 ? null : res.optJSONObject("data");
						if (data == null) {
							sdk.userListener.onLoginFailed(res == null ? "网络连接失败" : res.optString("msg"));
							return;
						}
						isLogin = true;
						sdk.userListener.onLoginSuccess(data.optInt("uid"), data.optInt("tstamp"), data.optString("sign"),
								data.optString("user_name"), data.optString("password"));
					}
				}, "openid", openid);
			}
		});
	}
}
