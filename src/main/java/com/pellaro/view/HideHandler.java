/*
 * Handles the float view's hide message: when hiding is allowed it closes the menu and drops the
 * float to half opacity.
 */
package com.pellaro.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideHandler extends Handler {
	final QYTXFloatView floatView;

	HideHandler(QYTXFloatView view) {
		this.floatView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == QYTXFloatView.HANDLER_TYPE_HIDE_LOGO && floatView.mCanHide) {
			// 收起菜单，浮点变暗
			floatView.mLlFloatMenu.setVisibility(View.GONE);
			floatView.mWmParams.alpha = 0.5f;
			try {
				// updateViewLayout can throw once the view is no longer attached; the error is
				// swallowed.
				floatView.mWindowManager.updateViewLayout(floatView, floatView.mWmParams);
			} catch (Exception e) {
			}
		}
	}
}
