/*
 * Shows a themed dialog built from the "qyexitdialog" layout with an exit button and a cancel
 * button. The layout is inflated in the constructor and attached in onCreate, and both buttons are
 * wired to this dialog, whose onClick forwards the clicked View to the single Exitdialoglistener.
 */
package com.pellaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.pellaro.config.QyConfig;

public class Exitdialog extends Dialog implements android.view.View.OnClickListener {

	private Exitdialoglistener exitListener;
	private Context context;
	private View contentView;
	private Button exitButton,cancelButton;
	

	public Exitdialog(Context context,int dialogThemeResId, Exitdialoglistener qListener) {
		super(context, dialogThemeResId);
		this.context = context;
		exitListener = qListener;
		contentView = LayoutInflater.from(context).inflate(QyConfig.getResId(context, "qyexitdialog", "layout"), null);
	}

	@Override
	public void onClick(View v) {
		// Both buttons arrive here, so the listener can tell exit from cancel only by the View it
		// gets, for example by its id.
		exitListener.onClick(v);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// dialog内容
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		// These lookups must come after setContentView, since before it the dialog window has no
		// content to search.
		exitButton = (Button)findViewById(QyConfig.getResId(context, "dialog_exit", "id"));
		cancelButton = (Button)findViewById(QyConfig.getResId(context, "dialog_cancel", "id"));
		exitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	//退出确认监听
	public interface Exitdialoglistener {
		public void onClick(View view);
	}

}
