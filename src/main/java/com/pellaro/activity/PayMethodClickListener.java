/*
 * Item-click listener for the payment channel list: it takes the PayChannel at the clicked
 * position and the trimmed amount from sumEdit, then starts payment with the channel type and the
 * sub-channel held in QyConfig.channel.
 */
package com.pellaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pellaro.config.QyConfig;
import com.pellaro.model.PayChannel;

class PayMethodClickListener implements AdapterView.OnItemClickListener {
	final QytxFlatPaymentActivity payActivity;

	PayMethodClickListener(QytxFlatPaymentActivity activity) {
		this.payActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PayChannel payChannel = (PayChannel) payActivity.payMethods.get(position);
		String amount = payActivity.sumEdit.getText().toString().trim();
		// 平台币支付
		if ("platform".equals(payChannel.getType())) {
			payActivity.startPayAndCheck(payChannel.getType(), QyConfig.channel, amount);
		} else {
			// Every type other than "platform" goes through startPay instead of startPayAndCheck.
			payActivity.startPay(payChannel.getType(), QyConfig.channel, amount);
		}
	}
}
