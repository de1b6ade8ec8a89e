/*
 * Hosts the H5 game in a WebView and forwards the activity lifecycle to the SDK. onCreate shows a
 * loading dialog and starts SDK init; the init callback posts to the handler, which either builds
 * the WebView and loads the entrance URL or shows an exit dialog. SDK login results and logouts
 * are then passed into the page through InterTool, and the page calls back through the AndroidBox
 * JavaScript object.
 */
package com.zalteria.h5.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.brabetia.sdk.BrabeTia;
import com.brabetia.sdk.impl.LoginImpl;
import com.brabetia.sdk.inter.InitCallBackListener;
import com.brabetia.sdk.inter.UserCallBackListener;
import com.brabetia.sdk.tools.StatusCode;
import com.zalteria.h5.game.listener.MyDownLoadListener;
import com.zalteria.h5.game.tools.ConfigTool;
import com.zalteria.h5.game.tools.InterTool;
import com.zalteria.h5.game.tools.ToastTool;
import com.zalteria.h5.game.tools.Tool;
import com.zalteria.h5game.R;

@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
public class H5Game extends Activity implements InitCallBackListener,UserCallBackListener{
	// Set in onCreate before initSdk, so the SDK callbacks that follow can already reach it.
	public static H5Game platform;

	public static Dialog progressDialog;

	// Assigned only in initView, so setBar must not run before init has succeeded.
	private static ProgressBar bar;

	private WebView webview;
	public SharedPreferences sharedPreferences;
	// Built on the main thread during construction, so SDK callbacks from any thread are handled
	// here on the UI thread. what 3 means init succeeded, 4 means init failed with "erro_msg", and
	// 5 means progress update with "pro".
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				closeProgressBar();
				initView();//初始化完成后加载主界面
				break;
			case 4:
				closeProgressBar();
				doExit(msg.getData().getString("erro_msg"), 1);
				break;
			case 5:
				// A message without "pro" shows progress 1.
				setBar(msg.getData().getInt("pro", 1));
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqh5_web);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Tool.setScreenOrientation(this);//设置屏幕方向
		BrabeTia.getInstance(this).onCreate(this);//初始化sdk
		sharedPreferences = getSharedPreferences(StatusCode.DATA_KEY, MODE_PRIVATE);
		platform = this;
		initSdk();
	}

	private void initSdk() {
		// The dialog has to exist before init starts, because both handler outcomes dismiss it.
		showProgressBar();//显示加载框
		BrabeTia.getInstance(this).initSdk(this, this);//初始化sdk
		BrabeTia.getInstance(this).setUserListener(this, this);//注册游戏登录回调
	}

	/**
	 * 初始化主界面.
	 */
	@SuppressLint("NewApi")
	public void initView() {
		// Reached only from handler case 3, after init has succeeded.
		webview = findViewById(Tool.getResId(this, "sqh5_webview"));
		bar = findViewById(Tool.getResId(this, "sqh5_web_bar"));

		WebSettings webSetting = webview.getSettings();
		webSetting.setDefaultTextEncodingName("UTF-8");// 设置文本编码
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
		webSetting.setJavaScriptEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSetting.setDomStorageEnabled(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true); // 设置支持缩放
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setAllowContentAccess(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDatabaseEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setMediaPlaybackRequiresUserGesture(false);
		webSetting.setAllowFileAccessFromFileURLs(false);
		webSetting.setAllowUniversalAccessFromFileURLs(false);

		// Long.MAX_VALUE puts no size cap on the app cache.
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setAppCachePath(getDir("appcache", MODE_PRIVATE).getPath());
		webSetting.setDatabasePath(getDir("databases", MODE_PRIVATE).getPath());
		webSetting.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE)
				.getPath());
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webview.setWebViewClient(new MyWebClient());
		webview.setWebChromeClient(new MyChromeClient(this));
		webview.setDownloadListener(new MyDownLoadListener(this));
		// The "/AndroidBox" suffix lets the page detect that it is running inside this shell.
		webSetting.setUserAgentString(WebSettings.getDefaultUserAgent(this)
				+ "/" + "AndroidBox");

		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// From API 21, third-party cookies are allowed per WebView; older versions only get the
		// global accept flag.
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.setAcceptThirdPartyCookies(webview, true);
		} else {
			cookieManager.setAcceptCookie(true);
		}
		CookieSyncManager.getInstance().sync();

		// The page calls window.AndroidBox.H5GameMutually(type, json) to reach native code.
		webview.addJavascriptInterface(new WebJSAppInterface(this, webview), "AndroidBox");
		// The start page comes from the "entrance_url" config entry rather than a fixed string.
		webview.loadUrl(ConfigTool.instance(this).getString("entrance_url"));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		BrabeTia.getInstance(this).onRestart(this);
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BrabeTia.getInstance(this).onNewIntent(intent);
	};

	@Override
	protected void onPause() {
		super.onPause();
		BrabeTia.getInstance(this).onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BrabeTia.getInstance(this).onResume(this);
		// webview stays null until initView runs, so the check covers a resume before init has
		// finished.
		if (webview != null) {
			webview.getSettings().setJavaScriptEnabled(true);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		BrabeTia.getInstance(this).onStop(this);
		if (webview != null) {
			// Paired with onResume: JavaScript is turned off while the activity is stopped and
			// turned back on when it resumes.
			webview.getSettings().setJavaScriptEnabled(false);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		BrabeTia.getInstance(this).onDestroy(this);
		// Drops pending messages so that a late init result does not build or dismiss views after
		// destroy.
		handler.removeCallbacksAndMessages(null);
		if (webview != null) {
			webview.setVisibility(View.GONE);
			webview.removeAllViews();
			webview.destroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BrabeTia.getInstance(this).onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, flag stays false and the confirmation dialog handles exit; every other
		// key goes to the default handling.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			doExit("确定要退出游戏吗？", 0);
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	private void doExit(String msg, int type) {
		// Callers pass type 0 for a user-requested exit and 1 for an init failure.
		Tool.showCommonDialog(this, msg, type);
	}

	/**
	 * 显示加载页.
	 */
	private void showProgressBar() {
		progressDialog = Tool.showLoading(this);
	}

	/**
	 * 关闭加载页.
	 */
	public void closeProgressBar() {
		// progressDialog must already have been set by showProgressBar.
		progressDialog.dismiss();
	}

	/**
	 * 更新进度条.
	 *
	 * @param p the new bar
	 */
	protected void setBar(int p) {
		// For example, p = 100 hides the bar, while p = 40 shows it filled to 40.
		if (p > 99) {
			bar.setVisibility(View.GONE);
		} else {
			bar.setVisibility(View.VISIBLE);
		}
		bar.setProgress(p);
	}

	@Override
	public void callback(int code, String msg) {
		// Any other code, such as INIT_FAIL (0), is treated as failure and sends message 4
		// carrying msg.
		if (code == StatusCode.INIT_SUCCESS) {
			handler.sendEmptyMessage(3);
		} else {
			Message mes = new Message();
			Bundle data = new Bundle();
			mes.what = 4;
			data.putString("erro_msg", msg);
			mes.setData(data);
			handler.sendMessage(mes);
		}
	}

	@Override
	public void onLoginSuccess(int uid, int tstamp, String sign, String userName, String password) {
		// webview is null if login succeeds before initView has run.
		InterTool.getInstance(this).postUserDataToJs(uid, tstamp, sign, userName, password, webview);
	}

	@Override
	public void onLoginFailed(String reason) {
		ToastTool.showToast(this, reason, 3000);
		// A failed login shows the reason and then starts login again straight away.
		LoginImpl.getInstance(this).doLogin();
	}

	@Override
	public void onLogout() {
		InterTool.getInstance(this).switchAccountToJs(webview);
	}
}
