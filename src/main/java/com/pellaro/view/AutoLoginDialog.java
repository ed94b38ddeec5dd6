/*
 * Shows a themed dialog built from the "qylogindialog" layout, which is inflated once in the
 * constructor and attached in onCreate. There the "button_cancel" button is wired to this dialog,
 * and its onClick hands the pressed View straight to the CancelListener passed in, so the caller
 * decides what cancelling does; that listener must be non-null.
 */
package com.pellaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.pellaro.config.QyConfig;

//验证登录dialog
public class AutoLoginDialog extends Dialog implements android.view.View.OnClickListener {

	private CancelListener cancelListener;
	private Context context;
	private View contentView;
	private Button cancelButton;
	

	public AutoLoginDialog(Context context,int dialogThemeResId, CancelListener qListener) {
		super(context, dialogThemeResId);
		this.context = context;
		cancelListener = qListener;
		contentView = LayoutInflater.from(context).inflate(QyConfig.getResId(context, "qylogindialog", "layout"), null);
	}

	@Override
	public void onClick(View v) {
		cancelListener.onClick(v);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// dialog内容
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	
		cancelButton = (Button)findViewById(QyConfig.getResId(context, "button_cancel", "id"));
		cancelButton.setOnClickListener(this);
	}

	//登录验证监听
	public interface CancelListener {
		public void onClick(View view);
	}

}
