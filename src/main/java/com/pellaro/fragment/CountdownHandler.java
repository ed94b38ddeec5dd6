/*
 * Runs on the thread that created it and redraws the register fragment's send-code button from the
 * countdown state that CountdownRunnable changes.
 */
package com.pellaro.fragment;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final QytxPhoneRegisterFragment registerFragment;

	CountdownHandler(QytxPhoneRegisterFragment fragment) {
		this.registerFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// From 60 the first tick shows 59; at zero or once counting is cleared, the button resets
		// and is clickable again.
		if (registerFragment.counting && registerFragment.countdownSeconds > 0) {
			registerFragment.sendCodeButton.setText("发送" + registerFragment.countdownSeconds + "秒");
		} else {
			registerFragment.counting = false;
			registerFragment.sendCodeButton.setText("获取验证码");
			registerFragment.sendCodeButton.setClickable(true);
		}
	}
}
