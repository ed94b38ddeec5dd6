/*
 * Shows a themed dialog from the "qyrecharge_result" layout whose text view displays the message
 * given to the constructor. The constructor also starts a ResultCountdownTimer with this dialog, a
 * 3000 ms total and a 1000 ms step, so the countdown runs from construction, before the dialog is
 * shown.
 */
package com.pellaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pellaro.config.QyConfig;

/**
 * 充值结果 dialog
 */
public class ResultDialog extends Dialog implements android.view.View.OnClickListener {

	ResultListener listener;
	private Context context;
	private View contentView;

	private Button resultButton;
	private TextView resultText;
	private String message;

	public ResultDialog(Context context, int dialogThemeResId, String msg, ResultListener rListener) {
		super(context, dialogThemeResId);
		this.context = context;
		message = msg;
		listener = rListener;
		contentView = LayoutInflater.from(context).inflate(QyConfig.getResId(context, "qyrecharge_result", "layout"), null);
		
		
		// Started here rather than in onCreate, so the 3000 ms count includes any delay before
		// show is called.
		countdownTimer = new ResultCountdownTimer(this,3000, 1000);
		countdownTimer.start();
	}

	private ResultCountdownTimer countdownTimer;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// dialog内容
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		
		resultButton = (Button) findViewById(QyConfig.getResId(context,"resultbutton", "id"));
		resultText = (TextView) findViewById(QyConfig.getResId(context, "result", "id"));
		// The message is applied here because the text view exists only after setContentView.
		resultText.setText(message);
		resultButton.setOnClickListener(this);
	}

	//支付结果监听
	public interface ResultListener {
		public void onClick(String update);

	}

}
