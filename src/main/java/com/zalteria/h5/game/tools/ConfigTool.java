/*
 * Reads one JSON asset on first use and answers string lookups from it.
 */
package com.zalteria.h5.game.tools;

import android.content.Context;

import com.brabetia.sdk.tools.LogUtils;
import com.brabetia.sdk.tools.StatusCode;

import org.json.JSONObject;

import java.util.Scanner;

// 读取assets中的打包配置信息
public class ConfigTool {
	private static ConfigTool instance;

	private JSONObject config = new JSONObject();

	public static synchronized ConfigTool instance(Context context) {
		if (instance == null) {
			instance = new ConfigTool();
			try {
				// If the asset is missing or not JSON, the empty object stays and is kept, so no
				// later call retries.
				instance.config = new JSONObject(new Scanner(context.getAssets().open(StatusCode.CONFIG_NAME), "UTF-8").useDelimiter("\\A").next());
			} catch (Exception e) {
				LogUtils.e(StatusCode.LOG_LEVEL_TOP, e.toString());
			}
		}
		return instance;
	}

	public String getString(String key) {
		// A missing key gives an empty string.
		return config.optString(key);
	}
}
