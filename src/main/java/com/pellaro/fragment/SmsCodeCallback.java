/*
 * Listener for the SMS code request that forwards the outcome to the register fragment's handler:
 * non-null data as message 3, and errors or null data as message 20.
 */
package com.pellaro.fragment;

import com.pellaro.http.ApiRequestListener;

class SmsCodeCallback implements ApiRequestListener {
	final QytxPhoneRegisterFragment registerFragment;

	SmsCodeCallback(QytxPhoneRegisterFragment fragment) {
		this.registerFragment = fragment;
	}

	@Override
	public void onError(int error) {
		// The error code is sent as its decimal string, e.g. 500 becomes "500".
		registerFragment.sendHandlerMessage(20, "" + error, registerFragment.handler);
	}

	@Override
	public void onSuccess(Object data) {
		if (data != null) {
			registerFragment.sendHandlerMessage(3, data, registerFragment.handler);
		} else {
			// Null data sends an empty string as the 20 payload.
			registerFragment.sendHandlerMessage(20, "", registerFragment.handler);
		}
	}
}
