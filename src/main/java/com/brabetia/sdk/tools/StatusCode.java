/*
 * Shared constants for the SDK and the game shell: numeric status codes passed to callbacks, log
 * levels, the preferences file name, packaging config keys and the version string.
 */
package com.brabetia.sdk.tools;

public class StatusCode {
	public static final boolean isDebug = false;// 是否调试模式

	/**
	 * Codes 0 to 19 are all distinct, so any one of them can be told apart by equality alone;
	 * callers compare against these names.
	 */
	public static final int INIT_FAIL = 0;// 初始化失败
	public static final int INIT_SUCCESS = 1;// 初始化成功
	public static final int LOGIN_SUCCESS = 2;// 登陆成功
	public static final int LOGIN_CLOSE = 3;// 关闭登陆
	public static final int LANDSCAPE = 4;// 横屏
	public static final int PORTRAIT = 5;// 竖屏
	public static final int EXIT_GAME = 6;// 退出游戏
	public static final int CONTINUE_GAME = 7;// 继续游戏
	public static final int CHECK_NAME = 8;// 账号不合法
	public static final int CHECK_PASSWORD = 9;// 密码不合法
	public static final int PAY_STATIC_SUCCESS = 10;// 支付成功
	public static final int PAY_STATIC_EXIT = 11;// 取消支付
	public static final int PAY_STATIC_ING = 12;// 支付处理中
	public static final int OTHER_FAIL = 13;// 第三方支付失败
	public static final int PAY_TAG_ALIPAY = 14;// 第三方支付方式
	public static final int PAY_TAG_YEEPAY = 15;// 第三方支付方式
	public static final int PAY_TAG_WFTPAY = 16;// 第三方支付方式
	public static final int PAY_TAG_UNIONPAY = 17;// 第三方支付方式
	public static final int PAY_TAG_ZWXPAY = 18;// 第三方支付方式
	/**
	 * LogUtils writes a line only when its level argument equals this value.
	 */
	public static final int LOG_LEVEL_TOP = 19;// 日志级别
	public static final int LOG_LEVEL_COMMON = 20;// 日志级别

	/**
	 * Used as the SharedPreferences file name by both the activity and the download receiver, so
	 * both read and write the same store.
	 */
	public static final String DATA_KEY = "brabetia_sdk_info";// 保存数据
	public static final String CONFIG_NAME = "package_config";// 打包配置信息
	public static final String CONFIG_NAME_APPKEY = "appKey";// appKey
	public static final String CONFIG_NAME_SIGN = "sign";// sign
	public static final String CONFIG_NAME_CHANNELID = "channelAdId";// 渠道id

	public static final int TOAST_SHOW_TIME = 2500;// 吐司显示时间
	/**
	 * Built into every log prefix, giving "(SDK_1.0.0)".
	 */
	public static final String SDK_VERSION = "1.0.0";// sdk version
}
