/*
 * Login screen for account and password, with an auto-login path. When auto-login is on and an
 * account is remembered, it fills both fields from the newest record, shows a cancellable dialog,
 * starts a poll thread and schedules LoginTimerTask for 2000 ms later. stopAutoLogin undoes all
 * three, and onDestroy calls it if the wait is still live. A successful reply from
 * LoginApiListener reaches loginSuccess, which saves the session, writes users to storage, reports
 * to the game and finishes the activity.
 */
package com.pellaro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pellaro.activity.QytxBaseActivity;
import com.pellaro.common.QYTXApi;
import com.pellaro.config.QyConfig;
import com.pellaro.model.UserResult;
import com.pellaro.sdk.SdkRequestFactory;
import com.pellaro.utils.ActivityUtils;
import com.pellaro.view.AutoLoginDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 账号登录，有记住的账号时自动登录
 */
public class QytxUserLoginFragment extends QytxBaseFragment implements View.OnClickListener {

	Handler handler = new LoginHandler(this);
	/**
	 * Set before the poll thread starts and cleared by stopAutoLogin; onDestroy reads it to know
	 * whether timer and dialog still exist.
	 */
	boolean polling = false;
	AutoLoginDialog autoLoginDialog;
	private Timer timer;
	private EditText accountInput;
	private EditText passwordInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(QyConfig.getResId(getActivity(), "qyuserlogin", "layout"), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		accountInput = (EditText) getView().findViewById(QyConfig.getResId(getActivity(), "qy_edit_account", "id"));
		passwordInput = (EditText) getView().findViewById(QyConfig.getResId(getActivity(), "qy_edit_password", "id"));
		getView().findViewById(QyConfig.getResId(getActivity(), "qy_login", "id")).setOnClickListener(this);
		getView().findViewById(QyConfig.getResId(getActivity(), "qy_toregister", "id")).setOnClickListener(this);

		// Index 0 is the most recently saved account, because UserRecords puts the newest record
		// first.
		List records = userRecords.getRecords();
		if (QyConfig.isAutoLogin && records.size() > 0) {
			HashMap record = (HashMap) records.get(0);
			accountInput.setText((String) record.get("account"));
			passwordInput.setText((String) record.get("password"));
			startAutoLogin();
		}
	}

	// 显示自动登录框，LoginTimerTask 到时登录，取消则留在登录页
	private void startAutoLogin() {
		autoLoginDialog = new AutoLoginDialog(getActivity(), QyConfig.getResId(getActivity(),
				"qytx_MyDialog", "style"), new AutoLoginDialog.CancelListener() {
			public void onClick(View view) {
				stopAutoLogin();
			}
		});
		autoLoginDialog.show();
		polling = true;
		new Thread(new LoginPollRunnable(this)).start();
		timer = new Timer();
		// Login fires 2000 ms later unless stopAutoLogin cancels the timer first.
		timer.schedule(new LoginTimerTask(this), 2000);
	}

	/**
	 * Needs startAutoLogin to have run, since timer and autoLoginDialog are null before it.
	 */
	void stopAutoLogin() {
		polling = false;
		timer.cancel();
		autoLoginDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == QyConfig.getResId(getActivity(), "qy_login", "id")) {
			// login runs only when the activity's verfy check returns false; otherwise the request
			// is not sent.
			if (!((QytxBaseActivity) getActivity()).verfy(accountInput, passwordInput)) {
				login();
			}
		} else {
			// Any click other than the login button opens registration; only qy_login and
			// qy_toregister have this listener.
			addFragment(getFragmentManager(), new QytxPhoneRegisterFragment(),
					QyConfig.getResId(getActivity(), "qycontent", "id"));
		}
	}

	void login() {
		// Both fields are trimmed before sending, and the reply comes back through
		// LoginApiListener.
		SdkRequestFactory.getInstance().requestLogin(getActivity(), QyConfig.appId,
				QyConfig.appKey, ActivityUtils.getAgent(getActivity()),
				accountInput.getText().toString().trim(), passwordInput.getText().toString().trim(),
				new LoginApiListener(this));
	}

	void loginSuccess(UserResult user) {
		// The account and password saved are read from the fields, so they are what was typed or
		// filled in from the remembered record.
		String account = accountInput.getText().toString().trim();
		saveLoginSession(user, account, passwordInput.getText().toString().trim());
		QYTXApi.saveUserToSd(getActivity());
		notifyLoginResult("success", user.getMessage(), account, user.getUid(), user.getTime(),
				user.getGameToken(), QyConfig.sessid);
		getActivity().finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Checking polling first avoids touching a timer and dialog that were never created.
		if (polling) {
			stopAutoLogin();
		}
	}
}
