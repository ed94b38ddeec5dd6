/*
 * Bridge exposed to page JavaScript that, when hosted by QytxPaywebActivity, finishes that
 * activity with the string the page passed.
 */
package com.pellaro.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.game.qytx.utils.WebViewJavaScriptFunction;
import com.pellaro.activity.QytxPaywebActivity;

/**
 * 网页通过 AndroidWebView 回调 sdk
 */
public class JsInterface implements WebViewJavaScriptFunction {
	private final Context context;

	public JsInterface(Context context) {
		this.context = context;
	}

	@Override
	@JavascriptInterface
	public void onJsFunctionCalled(String function) {
		// In any other host, such as the plain user-info page, the call is ignored.
		if (context instanceof QytxPaywebActivity) {
			((QytxPaywebActivity) context).finishWithResult(function);
		}
	}
}
