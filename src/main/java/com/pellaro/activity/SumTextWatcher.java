/*
 * Debounces edits of the amount field: each change cancels the queued pendingTask and reposts it
 * 500 ms later, so the total is recomputed once typing pauses.
 */
package com.pellaro.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SumTextWatcher implements TextWatcher {
	final QytxFlatPaymentActivity payActivity;

	SumTextWatcher(QytxFlatPaymentActivity activity) {
		this.payActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Removing first keeps at most one run queued; typing 1, 0, 0 within half a second gives a
		// single recalculation for 100.
		payActivity.handler.removeCallbacks(payActivity.pendingTask);
		payActivity.handler.postDelayed(payActivity.pendingTask, 500);
	}
}
