/*
 * Base Activity for the SDK screens. onCreate removes the title bar, goes fullscreen and hands the
 * activity to ActivityUtils.setupActivity. Subclasses reuse its helpers to add fragments, switch
 * pages, show toasts and check input. Login results go out through wrapaLoginInfo, which sets
 * QyConfig.isLoggedIn on success and posts a LoginMessageinfo with what 1 to the shared
 * QYTXApi.handler.
 */
package com.pellaro.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.pellaro.common.QYTXApi;
import com.pellaro.config.QyConfig;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.utils.ActivityUtils;

/**
 * 类描述：SDK主界面父Activity
 * 
 */
public class QytxBaseActivity extends Activity {
	/**
	 * Shared values for subclasses. QytxFlatPaymentActivity declares its own appKey and serverId,
	 * which hide these two, while it writes appId here.
	 */
	public int appId;
	public String appKey = "";
	public String serverId = "";
	public String verId = "";

	/**
	 * Checks both arguments with ActivityUtils.checkNotNull, then adds the fragment to the
	 * container with id frameId and commits it in one transaction.
	 */
	public void addFragmentToActivity(FragmentManager fragmentManager,
			Fragment fragment, int frameId) {
		ActivityUtils.checkNotNull(fragmentManager);
		ActivityUtils.checkNotNull(fragment);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(frameId, fragment);
		transaction.commit();
	}

	public void callBack(String result, String msg, String time,
			String gametoken, String uid, String sessid, String verifystring) {

	}

	private void initData() {
	}
	
	/**
	 * Starts page from the given activity with an empty extras Bundle, so the target receives no
	 * parameters.
	 */
	public void changePage(Activity activity, Class page) {
		Intent intent = new Intent(activity, page);
		Bundle extras = new Bundle();
		intent.putExtras(extras);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView; subclasses call setContentView only after
		// super.onCreate returns, which keeps this order.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ActivityUtils.setupActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Takes a pooled Message from handler and delivers it back to that same handler, so handler
	 * must not be null.
	 */
	public void sendData(int what, Object obj, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	/**
	 * 弹出信息
	 * */
	public void showMsg(String showstr) {
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 验证输入
	 * */
	public boolean verfy(EditText usernameEditText, EditText passwordEditText) {
		if (usernameEditText != null && passwordEditText != null) {
			if (usernameEditText.getText() == null
					|| "".equals(usernameEditText.getText().toString())) {
				showMsg("请输入账号!");
				return true;
			} else if (passwordEditText.getText() == null
					|| "".equals(passwordEditText.getText().toString())) {
				showMsg("请输入密码!");
				return true;
			}
		}

		// When one field is null, only the other field is checked, with its matching prompt.
		if (usernameEditText == null
				&& (passwordEditText.getText() == null || ""
						.equals(passwordEditText.getText().toString()))) {
			showMsg("请输入密码!");
			return true;
		} else if (passwordEditText == null
				&& (usernameEditText.getText() == null || ""
						.equals(usernameEditText.getText().toString()))) {
			showMsg("请输入账号!");
			return true;
		}
		return false;
	}

	public void showLoginFinish(String finish, int appid, int userid,
			int gametoken) {

	}

	/**
	 * 返回值及返回信息
	 * */
	public void wrapaLoginInfo(String result, String msg, String verifystring,
			String uid, String time, String gametoken, String sessid) {
		// Only the exact string success sets the logged-in flag; any other result, such as fail
		// from the back key, leaves it unchanged.
		if (result.equals("success"))
			QyConfig.isLoggedIn = true;

		LoginMessageinfo loginmsg = new LoginMessageinfo();
		loginmsg.setMsg(msg);
		loginmsg.setResult(result);
		loginmsg.setTime(time);
		loginmsg.setGametoken(gametoken);
		loginmsg.setUid(uid);
		loginmsg.setSessid(sessid);

		// what 1 marks a login result on QYTXApi.handler; the payment screen uses what 2 for its
		// close action.
		Message message = new Message();
		message.obj = loginmsg;
		message.what = 1;
		QYTXApi.handler.sendMessage(message);
	}
}
