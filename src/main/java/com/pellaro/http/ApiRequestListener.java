package com.pellaro.http;

/**
 * 监听http请求状态
 */
public interface ApiRequestListener {
	/**
	 * 请求成功时的返回
	 * @param data
	 */
	void onSuccess(Object data);
	
	/**
	 * 请求失败时的返回
	 * @param responseCode
	 */
	void onError(int responseCode);
}
