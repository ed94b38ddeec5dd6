package com.game.qytx.utils;

/**
 * WebView调用Java函数接口
 * */
public interface WebViewJavaScriptFunction {
	/**
	 * JavaScript调用此函数
	 * @param function 动作
	 * */
	public void onJsFunctionCalled(String function);
}
