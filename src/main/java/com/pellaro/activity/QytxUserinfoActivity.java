/*
 * Activity that loads the page named by the "url" intent extra into a WebView with JavaScript
 * enabled and a JsInterface exposed as AndroidWebView; the back view only finishes.
 */
package com.pellaro.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellaro.config.QyConfig;
import com.pellaro.utils.JsInterface;

/**
 * 显示 "url" 对应的网页：账号中心、客服、礼包、推荐、用户协议
 */
public class QytxUserinfoActivity extends QytxBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are looked up by name through QyConfig.getResId, so these resource
		// names must exist in the host package.
		setContentView(QyConfig.getResId(this, "qyuserinfo", "layout"));
		findViewById(QyConfig.getResId(this, "iphoneback", "id")).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		WebView webView = (WebView) findViewById(QyConfig.getResId(this, "webview", "id"));
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
