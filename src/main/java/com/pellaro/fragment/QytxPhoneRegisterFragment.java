/*
 * Phone-number registration screen. Sending a code requests an SMS for the entered number and
 * immediately locks the send button while a countdown thread starts. Registering submits the
 * number with the typed code. Replies arrive through SmsCodeCallback and RegisterApiListener, both
 * built with this fragment. The counting flag is set on each send and cleared on back press and in
 * onDestroy. checkRealNameStatus asks the server whether the account is verified and shows a
 * warning on the main thread if it is not.
 */
package com.pellaro.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.config.QyConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.http.RequestThread;
import com.pellaro.model.RealNameResult;
import com.pellaro.sdk.SdkRequestFactory;
import com.pellaro.utils.ActivityUtils;

public class QytxPhoneRegisterFragment extends QytxBaseFragment implements
		View.OnClickListener {

	 Button sendCodeButton;
	 private Button registerButton;
	 private ImageView backButton;
     private EditText phoneInput;
     private LinearLayout termsLayout;
 	private RequestThread smsRequest;
 	private RequestThread registerRequest;
 	private EditText codeInput;
 	private String phone;
 	String code;
 	String extra;

	boolean counting = true;
	/**
	 * Both handlers receive this fragment and are created with it, so they bind to the looper of
	 * the thread that constructs the fragment.
	 */
	Handler countdownHandler = new CountdownHandler(this);
	int countdownSeconds = 0;// 倒计时秒数
	Handler handler = new RegisterHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(QyConfig.getResId(getActivity(),
				"qyphoneregister", "layout"), container, false);

		return rootView;
	}

	/**
	 * Uses getView(), so it can only run once the layout exists; onActivityCreated calls it after
	 * onCreateView has returned the inflated view.
	 */
	private void find() {
		
		backButton = (ImageView) getView().findViewById(QyConfig.getResId(getActivity(),
				"qy_ivback", "id"));
		backButton.setOnClickListener(this);
		
		phoneInput = (EditText) getView().findViewById(
				QyConfig.getResId(getActivity(), "qy_edit_phone", "id"));

		codeInput = (EditText) getView().findViewById(
				QyConfig.getResId(getActivity(), "qy_edit_code", "id"));

		sendCodeButton = (Button) getView().findViewById(
				QyConfig.getResId(getActivity(), "qy_btcode", "id"));
		sendCodeButton.setOnClickListener(this);

		
		registerButton = (Button) getView().findViewById(QyConfig.getResId(getActivity(),
				"qy_phoneregister", "id"));
		registerButton.setOnClickListener(this);
		
		termsLayout = (LinearLayout) getView().findViewById(QyConfig.getResId(getActivity(),
				"termsofservice", "id"));
		termsLayout.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		find();
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name through QyConfig.getResId on every click, so each branch
		// compares against an id looked up at runtime.
		final int resId = v.getId();
		if (resId == QyConfig.getResId(getActivity(), "qy_ivback", "id")) {
			counting=false;
			getActivity().onBackPressed();
		} else if (resId == QyConfig.getResId(getActivity(), "qy_btcode", "id")) {

			// The number is trimmed, so input made only of spaces counts as empty and gets the
			// prompt instead of a request.
			phone = phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showToast("请输入手机号");
			} else {

				sendSmsCode(phone);
				counting =true;
				// The button is locked before any server reply, so repeated taps can't send more
				// requests while the countdown thread runs.
				sendCodeButton.setClickable(false);
				sendCodeButton.setText("发送60秒");

				new Thread(new CountdownRunnable(this)).start();
			}
		}else if (resId == QyConfig.getResId(getActivity(), "qy_phoneregister", "id")) {
			// The phone field is read again here, so registration uses its current value even if
			// it changed after the code was sent; only the code is checked for emptiness.
			phone = phoneInput.getText().toString().trim();
			code = codeInput.getText().toString().trim();

			if (TextUtils.isEmpty(code)) {
				showToast("请输入验证码");
			} else {
				// Empty strings are passed for the password and parent code, so registration
				// relies on the phone number and SMS code alone.
				registerAccount(phone, "", code, "");
			}
		}else if (resId == QyConfig.getResId(getActivity(), "termsofservice", "id")) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The terms page opens in QytxUserinfoActivity with QyConfig.termsUrl as the "url"
			// extra, as openWebPage does.
			intent.putExtra("url", QyConfig.termsUrl);
			intent.setClass(getActivity(),
					QytxUserinfoActivity.class);
			startActivity(intent);
			
		}
	}

	public void sendSmsCode(final String mobile ) {

		// The agent is looked up from the activity on each call; the reply goes to SmsCodeCallback
		// and the request thread is kept in smsRequest.
		smsRequest = SdkRequestFactory.getInstance().requestSmsCode(
				getActivity(), QyConfig.appId, QyConfig.appKey,
				ActivityUtils.getAgent(getActivity()), mobile, "1",
				new SmsCodeCallback(this));
	}

	public void registerAccount(String mobile, String new_pwd, String smsCode,
			String parentCode) {
			// RegisterApiListener receives this fragment together with the mobile number and
			// password; the request thread is kept in registerRequest.
			registerRequest = SdkRequestFactory.getInstance()
				.requestRegister(getActivity(), QyConfig.appId, QyConfig.appKey,
						ActivityUtils.getAgent(getActivity()), mobile, new_pwd,
						smsCode, parentCode, new RegisterApiListener(this, mobile, new_pwd));	
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Cleared here as on back press, so the flag is false once the fragment is destroyed.
		counting = false;
	}


	
	public void showMessage(String message) {
		// Null or empty messages are skipped, so callers can pass a server message straight
		// through without checking it.
		if (!TextUtils.isEmpty(message)) {
			showToast(message);
		}
	}

	/**
	 * 注册结果未实名时向服务器确认，仍未实名则提示
	 */
	public void checkRealNameStatus(String valid) {
		// A value of "1" returns at once with no request; any other value, null included, asks the
		// server.
		if ("1".equals(valid)) {
			return;
		}
		// The application context and a main-looper handler are captured first, so the toast can
		// still be shown if the reply arrives after the fragment has left its activity or off the
		// main thread.
		final Context context = getActivity().getApplicationContext();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		SdkRequestFactory.getInstance().requestRealName(context, QyConfig.appId, QyConfig.appKey,
				ActivityUtils.getAgent(context), QyConfig.uid, new ApiRequestListener() {
					public void onSuccess(Object data) {
						// A null reply shows nothing, and onError below does nothing, so the
						// warning appears only when a reply arrives whose valid value is not "1".
						if (data != null && !"1".equals(((RealNameResult) data).getValid())) {
							mainHandler.post(new Runnable() {
								public void run() {
									Toast.makeText(context, "您的账号尚未实名认证", Toast.LENGTH_LONG).show();
								}
							});
						}
					}

					public void onError(int responseCode) {
					}
				});
	}
}
