/*
 * Posts message 51 to the login fragment's handler about every 900 ms for as long as the
 * fragment's polling flag stays true; an interrupt is only logged and does not end the loop.
 */
package com.pellaro.fragment;

class LoginPollRunnable implements Runnable {
	final QytxUserLoginFragment loginFragment;

	LoginPollRunnable(QytxUserLoginFragment fragment) {
		this.loginFragment = fragment;
	}



	@Override
	public void run() {
		while (loginFragment.polling) {
			loginFragment.handler.sendEmptyMessage(51);
			try {
				Thread.sleep(900);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
