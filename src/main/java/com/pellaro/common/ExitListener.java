package com.pellaro.common;

/**
 * 退出游戏回调
 *
 */
public interface ExitListener {
	
	/**
	 *退出游戏成功回调
	 */
	void ExitSuccess(String msg);
	
	/**
	 * 退出游戏失败
	 * @param msg
	 */
	void fail(String msg);
}
