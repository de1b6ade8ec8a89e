/*
 * Builds the server endpoint URLs once, from a base URL read from the sdk.base_url system property
 * or the built-in default when that property is absent.
 */
package com.brabetia.sdk.tools;

public class StaticVariable {
	/**
	 * Read once when the class loads, so setting the property later leaves every URL below
	 * unchanged.
	 */
	public static final String BASE_URL = System.getProperty("sdk.base_url", "https://api.sdkhost.example/v3");
	public static final String INIT_SDK = BASE_URL + "/game/init?sign=";// 获取初始化信息
	public static final String USER_PAYPOST = BASE_URL + "/pay/payinit?sign=";// 游戏预下单
	public static final String USER_PAYLIST = BASE_URL + "/pay/paylist?sign=";// 获取支付列表
	public static final String PASS_SER = BASE_URL + "/user/playerinfo?sign=";// 提交角色信息
	public static final String LOGIN_CHECK_URL = BASE_URL + "/ysdk/login?sign=";// 登录验证
	public static final String PAY_URL = BASE_URL + "/ysdk/payinit?sign=";// 游戏预下单
}
