/*
 * Single JavaScript entry point for the WebView page: H5GameMutually takes an action type string
 * and a raw JSON string and sends each known type to the matching InterTool method. The activity
 * and WebView given at construction are passed on to those calls.
 */
package com.zalteria.h5.game;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalteria.h5.game.tools.InterTool;
import com.brabetia.sdk.tools.LogUtils;

/**
 * 负责js和本地之间交互
 */
public class WebJSAppInterface {
	/**
	 * Used as the context for every InterTool lookup in the dispatch below.
	 */
	public Activity context;
	public WebView webView;

	public WebJSAppInterface(Activity c, WebView w) {
		this.context = c;
		this.webView = w;
	}

	/**
	 * @param type 交互类型
	 * @param json_data 传递的json格式数据
	 */
	@JavascriptInterface
	public void H5GameMutually(String type, String json_data) {
		// Methods marked @JavascriptInterface run on a WebView background thread, not on the UI
		// thread.
		LogUtils.i(1, "H5GameMutually:action>>>>>>>" + type + ">>>>>" + json_data);
		// A null type throws here; types not matched below are ignored without any response to the
		// page.
		if (type.equals("onload")) {// 页面加载完成
			LogUtils.i(1, "onload>>>>>>>");
			InterTool.getInstance(context).doJsInit(webView);//初始化网页
		} else if (type.equals("update")) {// 更新
			LogUtils.i(1, "update>>>>>>>" + json_data);
			InterTool.getInstance(context).doUpdate(json_data);//开始更新
		} else if (type.equals("qq")) {// qq号
			LogUtils.i(1, "qq>>>>>>>" + json_data);
			InterTool.getInstance(context).saveQQ(json_data);
		} else if (type.equals("register")) {// 注册
			LogUtils.i(1, "register>>>>>>>" + json_data);
			// The "register" type is handled by InterTool.screenShot with the page's JSON.
			InterTool.getInstance(context).screenShot(json_data);
		} else if (type.equals("ysdk_login")) {// 登陆
			// json_data is not used for this type.
			InterTool.getInstance(context).doYYBLogin();
		} else if (type.equals("ysdk_pay")) {
			LogUtils.i(1, "yybpay>>>>>>>" + json_data);
			InterTool.getInstance(context).doYYBPay(json_data);
		}
	}
}
