package com.pellaro.fragment;

import android.os.Handler;
import android.os.Message;

class Inhandls extends Handler {
	final QytxPhoneRegisterFragment registerFragment;

	Inhandls(QytxPhoneRegisterFragment fragment) {
		this.registerFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (registerFragment.counting && registerFragment.Timei > 0) {
			registerFragment.sendCodeButton.setText("发送" + registerFragment.Timei + "秒");
		} else {
			registerFragment.counting = false;
			registerFragment.sendCodeButton.setText("获取验证码");
			registerFragment.sendCodeButton.setClickable(true);
		}
	}
}
