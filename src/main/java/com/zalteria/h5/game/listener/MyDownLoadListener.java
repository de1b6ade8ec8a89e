/*
 * Starts an ACTION_VIEW intent for each download link the WebView reports.
 */
package com.zalteria.h5.game.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

// 网页中的下载链接交给系统浏览器
public class MyDownLoadListener implements DownloadListener {
	private Activity activity;

	public MyDownLoadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Only the URL is used; with no app to handle it, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
