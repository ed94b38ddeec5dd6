/*
 * Shows a themed dialog with a back button and a WebView that loads the URL given to the
 * constructor, with JavaScript on and a JsInterface object exposed to the page. Building a dialog
 * sets QyConfig.noticeShowing to true, and the back button sets it to false after reporting "back"
 * to the listener. The dialog does not dismiss itself here, so closing it is left to whoever
 * receives that report.
 */
package com.pellaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pellaro.config.QyConfig;
import com.pellaro.utils.JsInterface;

/**
 * 公告dialog
 */
public class Noticedialog extends Dialog implements android.view.View.OnClickListener {
	
	/**
	 * Static, so each new dialog replaces the listener that every existing instance reports to.
	 */
	public static NoticeListener noticeListener;
	public String url;
	public Context context;
	public ImageView backButton;
	public WebView webView;
	public View contentView;
	
	public Noticedialog(Context context,int dialogThemeResId,String url,NoticeListener nListener) {
		super(context, dialogThemeResId);
		this.context = context;
		this.url = url;
		noticeListener =  nListener;
		QyConfig.noticeShowing = true;
		contentView = LayoutInflater.from(context).inflate(QyConfig.getResId(context, "qyuserinfo", "layout"), null);
	}

	@Override
	public void onClick(View v) {
		noticeListener.onClick("back");
		QyConfig.noticeShowing = false;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// dialog内容
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		backButton = (ImageView) findViewById(QyConfig.getResId(context, "iphoneback","id"));
		webView = (WebView) findViewById(QyConfig.getResId(context, "webview","id"));
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置排版
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		// Page scripts reach the JsInterface methods through a global object named AndroidWebView.
		webView.addJavascriptInterface(new JsInterface(context),"AndroidWebView");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		// 触屏到交点事件
		webView.requestFocus(View.FOCUS_DOWN);
		// 加载请求网页
		webView.loadUrl(url);

		// 退出按钮
		backButton.setOnClickListener(this);
	}

	//公告dialog监听
	public interface NoticeListener {
		public void onClick(String update);
	}
}
