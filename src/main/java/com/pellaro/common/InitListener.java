package com.pellaro.common;

/**
 * Callbacks given to initInterface, which passes them on to SdkInitializer.
 */
public interface InitListener {
	
	/**
	 * 初始化成功
	 * @param msg
	 */
	void Success(String msg);
	
	/**
	 * 初始化失败
	 * @param msg
	 */
	void fail(String msg);
}
