/*
 * Receives the SDK init outcome as a status code and a message.
 */
package com.brabetia.sdk.inter;

public interface InitCallBackListener {
	/**
	 * 初始化回调结果.
	 */
	public void callback(int code, String msg);
}
