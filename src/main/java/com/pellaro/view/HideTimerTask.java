/*
 * Timer task that posts the hide message to the float's handler, so the view work runs on the
 * handler's thread rather than the timer's.
 */
package com.pellaro.view;

import java.util.TimerTask;

class HideTimerTask extends TimerTask {
	final QYTXFloatView floatView;

	HideTimerTask(QYTXFloatView view) {
		this.floatView = view;
	}

	@Override
	public void run() {
		floatView.mTimerHandler.sendEmptyMessage(QYTXFloatView.HANDLER_TYPE_HIDE_LOGO);
	}
}
