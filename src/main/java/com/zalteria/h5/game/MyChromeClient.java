/*
 * The constructor needs an H5Game; each progress value goes to its handler as message 5 with the
 * value under "pro".
 */
package com.zalteria.h5.game;

import android.app.Activity;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// 把网页加载进度交给H5Game更新进度条
public class MyChromeClient extends WebChromeClient {
	private H5Game game;

	public MyChromeClient(Activity activity) {
		this.game = (H5Game) activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		Message msg = game.handler.obtainMessage(5);
		msg.getData().putInt("pro", newProgress);
		msg.sendToTarget();
	}
}
