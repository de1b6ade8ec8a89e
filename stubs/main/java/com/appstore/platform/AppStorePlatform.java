/*
 * Login passes the text typed into an uncancelable dialog to the listener as the openid; pay just
 * returns the flag set by setPaid, and lifecycle hooks are empty.
 */
package com.appstore.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

/**
 * 替身：应用商店平台sdk（登录与计费）。输入的账号即openid；计费未支付，仅测试可设为已支付.
 */
public class AppStorePlatform {
	public interface LoginListener {
		void onLogin(String openid);
	}

	private static boolean paid;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void login(final Activity activity, final LoginListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText account = new EditText(activity);
				new AlertDialog.Builder(activity).setTitle("平台登录").setView(account).setCancelable(false)
						.setPositiveButton("登录", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.onLogin(account.getText().toString());
							}
						}).show();
			}
		});
	}

	public static boolean pay(Activity activity, String orderId) {
		return paid;
	}

	public static void onCreate(Activity activity) {}

	public static void onRestart(Activity activity) {}

	public static void onNewIntent(Intent intent) {}

	public static void onPause(Activity activity) {}

	public static void onResume(Activity activity) {}

	public static void onStop(Activity activity) {}

	public static void onDestroy(Activity activity) {}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
}
