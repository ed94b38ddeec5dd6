/*
 * Grid adapter that shows each RewardItem's amount as text in a qy_amountitem cell, caching the
 * text view in an AmountHolder kept in the view tag. Amounts 500, 1000, 2000, 3000 and 5000 each
 * get their own background drawable. Other amounts keep the background from the layout or from the
 * cell's earlier use when it is recycled.
 */
package com.pellaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellaro.config.QyConfig;
import com.pellaro.model.RewardItem;

import java.util.List;

public class AmountAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public AmountAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null for every position, and getItemId returns 0, so item clicks always report id 0.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AmountHolder holder;
		if (convertView == null) {
			// Inflated with a null parent; the holder caches the text view, so recycled cells skip
			// findViewById.
			convertView = LayoutInflater.from(context).inflate(
					QyConfig.getResId(context, "qy_amountitem", "layout"), null);
			holder = new AmountHolder(this);
			holder.amountText = (TextView) convertView.findViewById(QyConfig
					.getResId(context, "payamount", "id"));
			convertView.setTag(holder);
		} else {
			holder = (AmountHolder) convertView.getTag();
		}
		// Reads the list by position directly, so the list must hold RewardItem objects or the
		// cast fails.
		RewardItem rewardItem = (RewardItem) items.get(position);
		holder.amountText.setText(rewardItem.getAmount() + "");
		if (rewardItem.getAmount() == 500) {
			holder.amountText.setBackgroundResource(QyConfig.getResId(context,
					"qy_one", "drawable"));
		} else if (rewardItem.getAmount() == 1000) {
			holder.amountText.setBackgroundResource(QyConfig.getResId(context,
					"qy_two", "drawable"));
		} else if (rewardItem.getAmount() == 2000) {
			holder.amountText.setBackgroundResource(QyConfig.getResId(context,
					"qy_three", "drawable"));
		} else if (rewardItem.getAmount() == 3000) {
			holder.amountText.setBackgroundResource(QyConfig.getResId(context,
					"qy_four", "drawable"));
		} else if (rewardItem.getAmount() == 5000) {
			holder.amountText.setBackgroundResource(QyConfig.getResId(context,
					"qy_five", "drawable"));
		}
		return convertView;
	}

}
