/*
 * Each timer tick posts a message with code 14 to the login fragment's handler, so the work runs
 * on that handler's thread instead of the timer's.
 */
package com.pellaro.fragment;

import android.os.Message;

import java.util.TimerTask;

class LoginTimerTask extends TimerTask {
	final QytxUserLoginFragment loginFragment;
	LoginTimerTask(QytxUserLoginFragment fragment) {
		this.loginFragment = fragment;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 14;
		loginFragment.handler.sendMessage(message);
	}
}
