package com.pellaro.adapter;

import android.widget.TextView;

/**
 * Holds the amount text view of one grid cell. It is stored as that cell's view tag.
 */
class AmountHolder {
	TextView amountText;
	final AmountAdapter adapter;
	
	AmountHolder(AmountAdapter adapter) {
		this.adapter = adapter;
	}

}
