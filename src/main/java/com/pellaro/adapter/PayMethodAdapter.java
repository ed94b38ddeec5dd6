/*
 * Grid adapter for PayChannel items: each cell shows the channel name and an icon chosen by the
 * type string, with views cached in a PayMethodHolder kept as the view tag. union and credit reuse
 * the deposit icon, platform also restyles the cell layout, and any other type gets the credit
 * icon.
 */
package com.pellaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.config.QyConfig;
import com.pellaro.model.PayChannel;

import java.util.List;

public class PayMethodAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public PayMethodAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null for every position, and getItemId returns 0.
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
		PayMethodHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					QyConfig.getResId(context, "qy_payitem", "layout"), null);
			holder = new PayMethodHolder(this);
			holder.icon = (ImageView) convertView.findViewById(QyConfig
					.getResId(context, "payimage", "id"));
			holder.nameText = (TextView) convertView.findViewById(QyConfig
					.getResId(context, "payname", "id"));
			holder.layout = (LinearLayout) convertView.findViewById(QyConfig
					.getResId(context, "payli", "id"));
			convertView.setTag(holder);
		} else {
			holder = (PayMethodHolder) convertView.getTag();
		}

		PayChannel payMethod = (PayChannel) items.get(position);
		// Concatenating with an empty string turns a null name into the text null.
		holder.nameText.setText(payMethod.getName() + "");

		// Type matching is exact and case-sensitive, and a null type throws NullPointerException.
		if (payMethod.getType().equals("alipaywap")) {
			holder.icon.setBackgroundResource(QyConfig.getResId(context,
					"qy_alipay", "drawable"));
		} else if (payMethod.getType().equals("wechat")) {
			holder.icon.setBackgroundResource(QyConfig.getResId(context,
					"qy_wechat", "drawable"));
		} else if (payMethod.getType().equals("deposit")) {
			holder.icon.setBackgroundResource(QyConfig.getResId(context,
					"qy_deposit", "drawable"));
		} else if (payMethod.getType().equals("union")) {
			holder.icon.setBackgroundResource(QyConfig.getResId(context,
					"qy_deposit", "drawable"));
		} else if (payMethod.getType().equals("credit")) {
			holder.icon.setBackgroundResource(QyConfig.getResId(context,
					"qy_deposit", "drawable"));
		}else if (payMethod.getType().equals("platform")) {
			// Only platform sets the layout background and no branch resets it, so a recycled
			// platform cell keeps that background for another channel.
			holder.layout.setBackgroundResource(QyConfig.getResId(context,
					"qy_pyb", "drawable"));
			holder.icon.setBackgroundResource(QyConfig.getResId(context,
					"qy_ptb", "drawable"));
		} else {
			holder.icon.setBackgroundResource(QyConfig.getResId(context,
					"qy_credit", "drawable"));
		}
		return convertView;
	}
}
