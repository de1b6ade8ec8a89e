package com.brabetia.sdk.inter;

public interface UserCallBackListener {
	/**
	 * 登陆成功回调.
	 *
	 * @param uid the uid
	 * @param tstamp the tstamp
	 * @param sign the sign
	 * @param userName the user name
	 * @param password the password
	 */
	public void onLoginSuccess(int uid, int tstamp, String sign, String userName, String password);

	/**
	 * 登陆失败.
	 *
	 * @param reason the reason
	 */
	public void onLoginFailed(String reason);
	
	/**
	 * 登出回调.
	 */
	public void onLogout();
}
