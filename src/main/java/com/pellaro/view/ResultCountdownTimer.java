/*
 * Countdown timer for ResultDialog that ignores ticks and, when time runs out, reports "close"
 * through the dialog's listener.
 */
package com.pellaro.view;

import android.os.CountDownTimer;

class ResultCountdownTimer extends CountDownTimer {
	final ResultDialog resultDialog;

	ResultCountdownTimer(ResultDialog dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.resultDialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// Finishing sends the same "close" value a user dismissal would pass, so the listener
		// cannot tell a timeout apart.
		resultDialog.listener.onClick("close");
	}
}
