/*
 * Responds to download-complete broadcasts by opening the downloaded APK with the system
 * installer. It acts only when the download id was recorded in the shared preferences store under
 * its own string form, and it deletes that entry afterwards.
 */
package com.zalteria.h5.game;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.brabetia.sdk.tools.StatusCode;
import com.brabetia.sdk.tools.LogUtils;

public class H5Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// -1 when the broadcast carries no download id.
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			SharedPreferences sharedPreferences = context.getSharedPreferences(StatusCode.DATA_KEY, Context.MODE_PRIVATE);
			// Missing entries read as 0, so a missing extra (-1) never matches, and only ids
			// stored with their own value pass the check below.
			long reference = sharedPreferences.getLong(String.valueOf(downloadId), 0);

			if (reference == downloadId) {
				DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				Intent install = new Intent(Intent.ACTION_VIEW);
				Cursor c = dManager.query(new DownloadManager.Query().setFilterById(reference));
				String path;
				try {
					c.moveToFirst();
					// Reads the download's local URI, which becomes the installer's data.
					path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				} finally {
					c.close();
				}
				install.setDataAndType(Uri.parse(path), "application/vnd.android.package-archive");
				// Needed because a receiver context has no task of its own to start the activity
				// in.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(install);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				// Removing the entry stops a repeated broadcast for the same id from opening the
				// installer again.
				edit.remove(String.valueOf(reference));
				edit.commit();
			}
		} catch (Exception e) {
			// Any failure in the steps above is caught here and passed to LogUtils with level 1.
			LogUtils.w(1, "sq_h5_receiver:open apk error>>>>>>>>>");
		}
	}
}
