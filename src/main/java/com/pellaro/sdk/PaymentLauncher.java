/*
 * Starts the payment activity with the PaymentInfo under extra "pay_info", setting
 * QyConfig.payInProgress just before launching.
 */
package com.pellaro.sdk;

import android.app.Activity;
import android.content.Intent;

import com.pellaro.activity.QytxFlatPaymentActivity;
import com.pellaro.common.ApiListenerInfo;
import com.pellaro.config.QyConfig;
import com.pellaro.model.PaymentInfo;

/**
 * 打开支付页
 */
public class PaymentLauncher {
	public static void launch(Activity activity, PaymentInfo info, ApiListenerInfo listener) {
		Intent intent = new Intent(activity, QytxFlatPaymentActivity.class);
		// Passing PaymentInfo to putExtra relies on it being Serializable or Parcelable.
		intent.putExtra("pay_info", info);
		QyConfig.payInProgress = true;
		activity.startActivity(intent);
	}
}
