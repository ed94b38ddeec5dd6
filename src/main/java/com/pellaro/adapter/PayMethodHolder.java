package com.pellaro.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Per-cell cache of the icon, the name text and the outer layout, which PayMethodAdapter stores in
 * each view's tag so recycled cells skip findViewById.
 */
class PayMethodHolder {
	final PayMethodAdapter adapter;
	
	PayMethodHolder(PayMethodAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView icon;
	TextView nameText;
	LinearLayout layout;

}
