/*
 * Web page activity, built on the user-info page, that returns a result string from the page to
 * its caller.
 */
package com.pellaro.activity;

import android.content.Intent;

/**
 * 支付网页，页面通过 JsInterface 交回支付结果
 */
public class QytxPaywebActivity extends QytxUserinfoActivity {

	/**
	 * Sets RESULT_OK with the string under extra "result" and closes; JsInterface calls this.
	 */
	public void finishWithResult(String result) {
		Intent data = new Intent();
		data.putExtra("result", result);
		setResult(RESULT_OK, data);
		finish();
	}
}
