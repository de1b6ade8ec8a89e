/*
 * Posts toasts to the main looper.
 */
package com.zalteria.h5.game.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brabetia.sdk.tools.StatusCode;

public class ToastTool {
	// 可在任意线程调用
	public static void showToast(final Context context, final String msg, final int time) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Only a time above TOAST_SHOW_TIME gives LENGTH_LONG; the InterTool callers pass
				// exactly TOAST_SHOW_TIME, so they get LENGTH_SHORT.
				Toast.makeText(context, msg, time > StatusCode.TOAST_SHOW_TIME ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		});
	}
}
