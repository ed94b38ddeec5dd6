/*
 * Handler that passes PaySdk results to the payment activity: a 1 message holds either a
 * PaymentDetail, whose rate is stored as a string and then shown, or a PayRequest handed to
 * buildPayUrl; a 20 message's string is shown.
 */
package com.pellaro.activity;

import android.os.Handler;
import android.os.Message;

import com.pellaro.model.PayRequest;
import com.pellaro.model.PaymentDetail;

class PayCallbackHandler extends Handler {
	final QytxFlatPaymentActivity payActivity;

	PayCallbackHandler(QytxFlatPaymentActivity activity) {
		this.payActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj instanceof PaymentDetail) {
				payActivity.rate = ((PaymentDetail) msg.obj).getRate() + "";
				payActivity.showPaymentInfo((PaymentDetail) msg.obj);
			} else {
				// Any 1 payload that is not a PaymentDetail is cast to PayRequest, so another type
				// would throw ClassCastException.
				payActivity.buildPayUrl((PayRequest) msg.obj);
			}
			break;
		case 20:
			payActivity.showMsg((String) msg.obj);
			break;
		default:
			break;
		}
	}
}
