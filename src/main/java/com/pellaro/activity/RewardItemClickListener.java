/*
 * Item-click listener for preset reward items: clicking one writes its amount into sumEdit.
 */
package com.pellaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pellaro.model.RewardItem;

class RewardItemClickListener implements AdapterView.OnItemClickListener {
	final QytxFlatPaymentActivity payActivity;

	RewardItemClickListener(QytxFlatPaymentActivity activity) {
		this.payActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes rewardItems directly, so the list must show items in the same order
		// as rewardItems.
		RewardItem rewardItem = (RewardItem) payActivity.rewardItems.get(position);
		payActivity.sumEdit.setText(rewardItem.getAmount() + "");
	}
}
