/*
 * Static helpers for the host activity: orientation from the packaged config, resource id lookup,
 * a loading dialog and a closing dialog.
 */
package com.zalteria.h5.game.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import com.brabetia.sdk.tools.StatusCode;

public class Tool {
	public static void setScreenOrientation(Activity activity) {
		// The value is compared with LANDSCAPE and PORTRAIT as text; an empty or other value
		// leaves the orientation unchanged.
		String orientation = ConfigTool.instance(activity).getString("orientation");
		if (orientation.equals(String.valueOf(StatusCode.LANDSCAPE))) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (orientation.equals(String.valueOf(StatusCode.PORTRAIT))) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public static int getResId(Context context, String name) {
		// getIdentifier returns 0 when the app has no id of that name.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static Dialog showLoading(Activity activity) {
		// Indeterminate and not cancelable, so the caller must dismiss the returned dialog.
		return ProgressDialog.show(activity, null, "正在加载...", true, false);
	}

	// type 0 退出确认，1 初始化失败
	public static void showCommonDialog(final Activity activity, String msg, int type) {
		// Any type other than 0 is treated like 1: not cancelable, OK only; OK always finishes the
		// activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(type == 0)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				});
		if (type == 0) {
			builder.setNegativeButton("取消", null);
		}
		builder.show();
	}
}
