package com.pellaro.fragment;

class CountdownRunnable implements Runnable {
	final QytxPhoneRegisterFragment registerFragment;

	CountdownRunnable(QytxPhoneRegisterFragment fragment) {
		this.registerFragment = fragment;
	}

	@Override
	public void run() {
		registerFragment.Timei = 60;
		while (registerFragment.counting && registerFragment.Timei > 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			registerFragment.Timei--;
			registerFragment.Timehandler.sendEmptyMessage(1);
		}
	}
}
