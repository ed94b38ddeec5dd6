package com.pellaro.fragment;

/**
 * Background loop that sets the countdown to 60 and takes one off about every second, messaging
 * the handler after each step so the button updates on its thread.
 */
class CountdownRunnable implements Runnable {
	final QytxPhoneRegisterFragment registerFragment;

	CountdownRunnable(QytxPhoneRegisterFragment fragment) {
		this.registerFragment = fragment;
	}

	@Override
	public void run() {
		registerFragment.countdownSeconds = 60;
		// Clearing counting on the fragment ends the loop after the current sleep.
		while (registerFragment.counting && registerFragment.countdownSeconds > 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			registerFragment.countdownSeconds--;
			registerFragment.countdownHandler.sendEmptyMessage(1);
		}
	}
}
