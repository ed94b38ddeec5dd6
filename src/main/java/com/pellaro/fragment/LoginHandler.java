/*
 * Handler that routes messages to the login fragment: 4 passes a UserResult to loginSuccess and 20
 * shows its string as a toast, while 14 and 51 act only while polling is set.
 */
package com.pellaro.fragment;

import android.os.Handler;
import android.os.Message;

import com.pellaro.model.UserResult;

class LoginHandler extends Handler {
	final QytxUserLoginFragment loginFragment;

	LoginHandler(QytxUserLoginFragment fragment) {
		this.loginFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			loginFragment.loginSuccess((UserResult) msg.obj);
			break;
		case 14:
			// 等待结束，仍在自动登录时登录
			if (loginFragment.polling) {
				// Auto login is stopped before login runs, so the wait state is cleared first.
				loginFragment.stopAutoLogin();
				loginFragment.login();
			}
			break;
		case 20:
			loginFragment.showToast((String) msg.obj);
			break;
		case 51:
			// 自动登录框被关掉时停止等待
			if (loginFragment.polling && !loginFragment.autoLoginDialog.isShowing()) {
				loginFragment.stopAutoLogin();
			}
			break;
		default:
			break;
		}
	}
}
