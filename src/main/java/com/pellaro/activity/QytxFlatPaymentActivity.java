/*
 * Payment screen. onCreate picks the portrait or landscape layout, reads a PaymentInfo from the
 * intent extra pay_info, binds the views and asks PaySdk for the payment details. Each PaySdk.pay
 * call receives the full order plus callbackHandler, so replies go to PayCallbackHandler.
 * showPaymentInfo, buildPayUrl and showResultDialog fill the grids, open QytxPaywebActivity and
 * show the final dialog. The back arrow, the back key and the dialog's close all call
 * finishWithResult, which clears QyConfig.payInProgress and posts what 2 to QYTXApi.handler.
 */
package com.pellaro.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.adapter.AmountAdapter;
import com.pellaro.adapter.PayMethodAdapter;
import com.pellaro.common.QYTXApi;
import com.pellaro.config.QyConfig;
import com.pellaro.http.RequestThread;
import com.pellaro.model.PayRequest;
import com.pellaro.model.PaymentDetail;
import com.pellaro.model.PaymentInfo;
import com.pellaro.model.RewardItem;
import com.pellaro.sdk.PaySdk;
import com.pellaro.view.ResultDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QytxFlatPaymentActivity extends QytxBaseActivity {
	public PaymentInfo paymentInfo;
	public String appKey = "";
	public String agent = "";
	public String serverId = "";
	public String orderNo = "";
	public String amount = "";
	public String extraInfo = "";
	public String subject = "";
	public String uid = "";
	public String testMode = "";
	public String reserved = "";
	public String payType = "";
	public String reserved2 = "";
	public String balance = "";

	private String roleName;
	private String roleLevel;
	private String roleServer;
	private String roleId;

	/**
	 * Guards openPaywebPage so only one web page opens; it is set back to true only in
	 * onActivityResult for request code 10 with non-null data.
	 */
	private Boolean payReady = true;

	/**
	 * Set in onCreate from the orientation and read in showPaymentInfo for the QQ label; it stays
	 * true if the orientation is neither portrait nor landscape.
	 */
	private Boolean portrait = true;

	/**
	 * Task handles from PaySdk; each call passes the previous handle in and stores the one
	 * returned.
	 */
	private RequestThread queryTask;
	private RequestThread payTask;

	private ImageView backButton;

	private TextView usernameText;
	private TextView qqText;
	private TextView phoneText;

	private AmountAdapter amountAdapter;
	private GridView rewardGrid;
	private PayMethodAdapter payMethodAdapter;
	private GridView cardGrid;

	private TextView moneyText;
	private TextView activityText;

	/**
	 * Raw lists of PayChannel and RewardItem, created empty in readPaymentInfo and replaced in
	 * showPaymentInfo.
	 */
	List payMethods;
	List rewardItems;

	TextView ptAmountText;
	EditText sumEdit;

	Handler handler;
	String rate = "0";
	Runnable pendingTask;

	ResultDialog resultDialog;

	/**
	 * Built at field initialisation, so it already exists when onCreate reaches the first
	 * PaySdk.pay call.
	 */
	private Handler callbackHandler = new PayCallbackHandler(this);

	/**
	 * Must run after readPaymentInfo, which creates payMethods and rewardItems; the adapters call
	 * size() on these lists in getCount.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(QyConfig.getResId(this,
				"qy_backiv", "id"));
		usernameText = (TextView) findViewById(QyConfig.getResId(this,
				"usernametv", "id"));
		qqText = (TextView) findViewById(QyConfig.getResId(this, "tvqq", "id"));
		phoneText = (TextView) findViewById(QyConfig.getResId(this, "tviphone",
				"id"));
		cardGrid = (GridView) findViewById(QyConfig.getResId(this, "cardgrid",
				"id"));

		payMethodAdapter = new PayMethodAdapter(this, payMethods);
		cardGrid.setAdapter(payMethodAdapter);

		cardGrid.setOnItemClickListener(new PayMethodClickListener(this));

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Reports close to the SDK handler before finishing, so the caller learns the
				// screen was left.
				finishWithResult("close");
				finish();
			}
		});

		moneyText = (TextView) findViewById(QyConfig.getResId(this,
				"qyflatpaymoney", "id"));
		activityText = (TextView) findViewById(QyConfig.getResId(this,
				"qyactivity", "id"));
		
		ptAmountText = (TextView) findViewById(QyConfig.getResId(this,
				"tvptamount", "id"));
		sumEdit = (EditText) findViewById(QyConfig.getResId(this, "qyetsum",
				"id"));
		
		// Created during onCreate on the UI thread, so it is bound to the main looper.
		handler = new Handler();
		pendingTask = new AmountUpdateTask(this);
		
		sumEdit.addTextChangedListener(new SumTextWatcher(this));

		rewardGrid = (GridView) findViewById(QyConfig.getResId(this,
				"rewardgrid", "id"));

		amountAdapter = new AmountAdapter(this, rewardItems);
		rewardGrid.setAdapter(amountAdapter);
		rewardGrid.setOnItemClickListener(new RewardItemClickListener(this));
	}

	/**
	 * Loads the full order into PaySdk with the chosen channels and amount, then starts query;
	 * startPayAndCheck differs only in starting check instead.
	 */
	final void startPay(String pt_channel, String channel, String amount) {
		PaySdk.getInstance().pay(this, appId, appKey, agent, orderNo, uid, amount,
				pt_channel, channel, serverId, extraInfo, subject, testMode,
				roleName, roleLevel, roleServer, roleId, "", callbackHandler);
		
		payTask = PaySdk.getInstance().query(payTask);
	}

	final void startPayAndCheck(String pt_channel, String channel, String amount) {
		PaySdk.getInstance().pay(this, appId, appKey, agent, orderNo, uid, amount,
				pt_channel, channel, serverId, extraInfo, subject, testMode,
				roleName, roleLevel, roleServer, roleId, "", callbackHandler);
		
		payTask = PaySdk.getInstance().check(payTask);
	}

	/**
	 * Sends the order with the original amount, pt_channel 1 and an empty channel, then starts
	 * request; the reply reaches callbackHandler.
	 */
	private void requestPayInfo() {
		PaySdk.getInstance().pay(this, appId, appKey, agent, orderNo, uid, amount, "1",
				"", serverId, extraInfo, subject, testMode,
				roleName, roleLevel, roleServer, roleId, "", callbackHandler);
		
		queryTask = PaySdk.getInstance().request(queryTask);
	}

	/**
	 * Looks up the reward rate for an exact amount; the last matching item wins and no match gives
	 * 0. Example: items (500, 0.1) and (1000, 0.2) with itemValue 1000 return 0.2.
	 */
	public double getRewardAmount(int itemValue) {
		double amount = 0.00D;
		if (rewardItems.size() > 0) {
			for (int i = 0; i < rewardItems.size(); i++) {
				if (itemValue == ((RewardItem) rewardItems.get(i)).getAmount()) {
					amount = ((RewardItem) rewardItems.get(i)).getReward();
				}
			}
		}
		return amount;
	}

	/**
	 * Total is amount times ptrate plus amount times reward. Example: amount 1000, ptrate 10 and
	 * reward 0.2 give 10000 + 200 = 10200. Both strings must be integers or parseInt throws, and
	 * the int product is computed before widening to double.
	 */
	public String calculateTotal(String amount, String ptrate) {
		double totalValue = Integer.parseInt(amount) * Integer.parseInt(ptrate)
				+ Integer.parseInt(amount) * getRewardAmount(Integer.parseInt(amount));
		// The # pattern drops the fraction with half-even rounding, so 10200.5 becomes 10200.
		DecimalFormat decimalFormat = new DecimalFormat("#");
		return decimalFormat.format(totalValue) + "";
	}

	public void readPaymentInfo() {
		// With no intent, every field keeps its default and both lists stay null.
		if (getIntent() == null) {
			return;
		}
		paymentInfo = getIntent().getParcelableExtra("pay_info");
		appId = paymentInfo.getAppid();
		appKey = paymentInfo.getAppKey();
		agent = paymentInfo.getAgent();
		serverId = paymentInfo.getServerid();
		orderNo = paymentInfo.getBillno();
		amount = paymentInfo.getAmount();
		extraInfo = paymentInfo.getExtrainfo();
		subject = paymentInfo.getSubject();
		uid = paymentInfo.getUid();
		// payType is always 0 here, whatever the intent holds.
		payType = "0";
		// A null or empty uid falls back to QyConfig.defaultValue, which then goes into every
		// PaySdk call and the pay URL.
		if (uid == null || uid.equals("")) {
			uid = QyConfig.defaultValue;
		}
		testMode = paymentInfo.getIstest();
		roleName = paymentInfo.getRolename();
		roleLevel = paymentInfo.getRolelevel();
		roleId = paymentInfo.getRoleid();
		payMethods = new ArrayList();
		rewardItems = new ArrayList();
	}

	/**
	 * The type doubles as the request code, and onActivityResult handles only 10, so any other
	 * type leaves payReady false.
	 */
	public void openPaywebPage(int type, String url) {
		if (payReady) {
			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("type", type);
			intent.setClass(this, QytxPaywebActivity.class);
			startActivityForResult(intent, type);
			payReady = false;
		}
	}

	public void buildPayUrl(PayRequest payinfo) {
		String mz = payinfo.getAmount();
		String oid = payinfo.getOrderId();
		String spid = payinfo.getSpid();
		String md5 = payinfo.getMd5();
		// Query parameters are built in the order mz, md5, uid, oid, spid; uid comes from this
		// activity rather than from payinfo.
		String targetUrl = payinfo.getPayUrl() + "?mz=" + mz + "&md5=" + md5 + "&uid="
				+ uid + "&oid=" + oid + "&spid=" + spid;
		openPaywebPage(10, targetUrl);
	}

	/**
	 * Swaps both grids to new adapters over the detail's lists; the reward grid keeps its old
	 * adapter when the new list is empty. Any exception, such as a null list, is caught and
	 * ignored, which leaves the screen partly filled.
	 */
	public void showPaymentInfo(PaymentDetail paymentDetail) {
		try {
			payMethods = paymentDetail.getPayChannels();
			payMethodAdapter = new PayMethodAdapter(this, payMethods);
			payMethodAdapter.notifyDataSetChanged();
			cardGrid.setAdapter(payMethodAdapter);

			rewardItems = paymentDetail.getRewardItems();
			if (rewardItems.size() > 0) {
				amountAdapter = new AmountAdapter(this, rewardItems);
				amountAdapter.notifyDataSetChanged();
				rewardGrid.setAdapter(amountAdapter);
			}

			
			// The landscape label adds spaces after 客服; the phone label is the same in both
			// layouts.
			if (portrait) {
				qqText.setText("客服QQ：" + QyConfig.contactInfo.get("qq"));
			}else{
				qqText.setText("客服   QQ："
						+ QyConfig.contactInfo.get("qq"));
			}
			phoneText.setText("客服电话：" + QyConfig.contactInfo.get("phone"));

			String sdkUserName = QyConfig.userName;
			if (sdkUserName == null || sdkUserName.equals("")) {
				sdkUserName = QyConfig.defaultValue;
			}
			
			
			this.balance = paymentDetail.getBalance() + "";
			usernameText.setText(sdkUserName);
			moneyText.setText(paymentDetail.getMoney() + "");
			activityText.setText(Html.fromHtml(paymentDetail.getActivityInfo()));
			
			// Prefills 50; setText fires SumTextWatcher just like a user edit.
			sumEdit.setText("50");

		} catch (Exception e) {

		}
	}

	/**
	 * Creates at most one dialog per activity; once it exists, later calls show nothing, so a
	 * second message is not displayed.
	 */
	public void showResultDialog(String msg) {
		if (resultDialog == null) {
			resultDialog = new ResultDialog(this, QyConfig.getResId(this,
					"qytx_MyDialog", "style"), msg,
					new ResultDialog.ResultListener() {
						public void onClick(String cmd) {
							// Only the close command dismisses the dialog, reports close and
							// finishes; other commands do nothing.
							if (cmd.equals("close")) {
								if (resultDialog != null) {
									resultDialog.dismiss();
								}
								finishWithResult("close");
								finish();
							}

						}
					});
			if (resultDialog != null) {
				resultDialog.setCancelable(false);
				resultDialog.show();
			}
		}
	}

	/**
	 * Clears QyConfig.payInProgress, then posts the action with what 2; the login path uses what 1
	 * on the same handler.
	 */
	public void finishWithResult(String action) {
		Message message = new Message();
		message.obj = action;
		message.what = 2;
		QyConfig.payInProgress = false;
		QYTXApi.handler.sendMessage(message);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data, as when the web page finishes without setting a result, returns here and
		// leaves payReady false.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 10:

			this.payReady = true;
			String resultInfo = data.getStringExtra("result");
			showResultDialog(resultInfo);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is chosen once, here; the base onCreate has already removed the title bar,
		// which must come before setContentView.
		int orientation = this.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(QyConfig.getResId(this, "qyflatpay_portrait", "layout"));
			portrait = true;
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(QyConfig.getResId(this, "qyflatpay", "layout"));
			portrait = false;
		}
		// readPaymentInfo must come first, because initViews needs its lists and requestPayInfo
		// needs its order fields.
		readPaymentInfo();
		initViews();
		requestPayInfo();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports close, and the default handling still runs and finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult("close");
		}
		return super.onKeyDown(keyCode, event);
	}
}
