/*
 * Runnable that reads the trimmed amount from the payment screen's sumEdit and shows
 * calculateTotal of it at the current rate in ptAmountText; SumTextWatcher schedules it.
 */
package com.pellaro.activity;

class AmountUpdateTask implements Runnable {
	final QytxFlatPaymentActivity payActivity;

	AmountUpdateTask(QytxFlatPaymentActivity activity) {
		this.payActivity = activity;
	}

	@Override
	public void run() {
		try {
			String amount = payActivity.sumEdit.getText().toString().trim();
			payActivity.ptAmountText.setText(payActivity.calculateTotal(amount, payActivity.rate));
		} catch (NumberFormatException e) {
			// If calculateTotal throws NumberFormatException, the total is blanked rather than
			// left stale.
			payActivity.ptAmountText.setText("");
		}
	}
}
