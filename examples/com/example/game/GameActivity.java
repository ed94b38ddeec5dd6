/*
 * Sample host activity that drives the QYTXApi facade. onCreate registers a logout listener and
 * starts init; a successful init starts login, and a successful login stores the uid and reports
 * role data. buy builds a PaymentInfo carrying that uid, changeAccount asks the SDK to switch
 * accounts, and the back key exits through QYTXApi.exit before finishing. Each overridden
 * lifecycle callback calls super first and then forwards to the QYTXApi method of the same
 * purpose.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pellaro.common.ApiListenerInfo;
import com.pellaro.common.ExitListener;
import com.pellaro.common.InitListener;
import com.pellaro.common.QYTXApi;
import com.pellaro.common.UserApiListenerInfo;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.model.PaymentInfo;

/**
 * 示例：游戏如何调用 sdk —— 初始化、登录、角色信息、支付、切换账号、退出及生命周期
 */
public class GameActivity extends Activity {
	static final int APP_ID = 1001;
	static final String APP_KEY = "game-key";
	/**
	 * Stays empty until a login succeeds, so a purchase made before that sends an empty uid.
	 */
	String uid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setUserListener and initInterface, so the SDK's onCreate comes first in the
		// sequence.
		QYTXApi.onCreate(this);
		// 切换账号后 sdk 回调 onLogout，游戏回到登录
		QYTXApi.setUserListener(new UserApiListenerInfo() {
			public void onLogout(Object obj) {
				login();
			}
		});
		QYTXApi.initInterface(this, APP_ID, APP_KEY, new InitListener() {
			// Login starts only after init reports Success; on fail the game only logs and never
			// reaches login.
			public void Success(String msg) {
				login();
			}

			public void fail(String msg) {
				Log.e("game", "初始化失败 " + msg);
			}
		});
	}

	void login() {
		QYTXApi.login(this, APP_ID, APP_KEY, new ApiListenerInfo() {
			public void onSuccess(Object obj) {
				LoginMessageinfo info = (LoginMessageinfo) obj;
				// Only a result of "success" records the uid and reports the role; any other
				// result leaves uid unchanged.
				if ("success".equals(info.getResult())) {
					uid = info.getUid();
					// 进入游戏后上报角色
					QYTXApi.setExtData(GameActivity.this, "1", "role-1", "阿青", "1", "s1", "一区",
							"0", "", "", "0", "0");
				}
			}
		});
	}

	/**
	 * billno and amount come from the caller; app id, key, server, subject and role are fixed
	 * sample values, and uid is the one saved at login.
	 */
	void buy(String billno, String amount) {
		PaymentInfo info = new PaymentInfo();
		info.setAppid(APP_ID);
		info.setAppKey(APP_KEY);
		info.setUid(uid);
		info.setBillno(billno);
		info.setAmount(amount);
		info.setServerid("s1");
		info.setSubject("钻石");
		info.setRoleid("role-1");
		info.setRolename("阿青");
		info.setRolelevel("1");
		QYTXApi.payment(this, info, new ApiListenerInfo() {
			public void onSuccess(Object obj) {
				Log.i("game", "支付页关闭 " + obj); // "close"
			}
		});
	}

	void changeAccount() {
		QYTXApi.switchAccount();
	}

	@Override
	public void onBackPressed() {
		// Only ExitSuccess finishes the activity; fail does nothing, so the game stays open.
		QYTXApi.exit(this, new ExitListener() {
			public void ExitSuccess(String msg) {
				finish();
			}

			public void fail(String msg) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		QYTXApi.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		QYTXApi.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		QYTXApi.onRestart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		QYTXApi.onstop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		QYTXApi.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		QYTXApi.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		QYTXApi.onActivityResult(this, requestCode, resultCode, data);
	}
}
