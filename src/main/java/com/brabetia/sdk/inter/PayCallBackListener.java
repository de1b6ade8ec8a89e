package com.brabetia.sdk.inter;

public interface PayCallBackListener {
	/**
	 * 支付回调结果.
	 *
	 * @param result the result
	 */
	public void callback(int result);
}
