/*
 * Base for the SDK's fragment screens. It sets up local account storage, consumes touches on its
 * root view, and offers helpers for toasts, stacking fragments and opening web pages.
 * saveLoginSession copies a server login result into QyConfig and both account stores.
 * notifyLoginResult flags a successful login and posts the result to QYTXApi's handler as message
 * 1, which forwards it to the listener given to QYTXApi.login.
 */
package com.pellaro.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.common.QYTXApi;
import com.pellaro.config.QyConfig;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.model.UserResult;
import com.pellaro.utils.ActivityUtils;
import com.pellaro.utils.SdCardStorage;
import com.pellaro.utils.UserRecords;

public class QytxBaseFragment extends Fragment implements View.OnTouchListener {
 
	public UserRecords userRecords;

	public SdCardStorage sdCardStorage;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		// userRecords and sdCardStorage are created here, so they stay null until onCreate runs.
		userRecords = new UserRecords(getActivity());
		sdCardStorage = new SdCardStorage();
		ActivityUtils.init(getActivity());
	}
	
	/**
	 * 发送消息
	 * 
	 * @param msgWhat
	 * @param msgObj
	 * @param handler
	 */
	public void sendHandlerMessage(int msgWhat, Object msgObj, Handler handler) {
		// obtainMessage ties the message to the given handler, so sendToTarget queues it there;
		// handler must not be null.
		Message msg = handler.obtainMessage();
		msg.what = msgWhat;
		msg.obj = msgObj;
		msg.sendToTarget();
	}


	/**
	 * 添加页面
	 * 
	 * @param fragment
	 *            fragment对象
	 * @param frameId
	 *            容器控件id
	 */
	public void addFragment(FragmentManager fragmentManager,
			Fragment fragment, int frameId) {
		ActivityUtils.checkNotNull(fragmentManager);
		ActivityUtils.checkNotNull(fragment);
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// addToBackStack(null) lets the back button pop this fragment and reveal the one beneath
		// it in frameId.
		fragmentTransaction.add(frameId, fragment).addToBackStack(null);
		fragmentTransaction.commit();
	}

	/**
	 * 显示提示信息
	 * 
	 * @param text
	 *            提示信息字符串
	 */
	public void showToast(String text) {
		// Any exception from makeText, for example when the fragment has no activity, is
		// swallowed, so a toast failure doesn't reach the caller.
		try {
			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	/**
	 * 保存登录会话：QyConfig、用户信息、记住的账号
	 */
	public void saveLoginSession(UserResult user, String account, String password) {
		// Each QyConfig field is overwritten from the server result, replacing any earlier
		// session; the user name comes from the caller, not the result.
		QyConfig.gameToken = user.getGameToken();
		QyConfig.loginTime = user.getTime();
		QyConfig.uid = user.getUid();
		QyConfig.userName = account;
		QyConfig.userUrl = user.getUserUrl();
		QyConfig.orderUrl = user.getOrderUrl();
		QyConfig.libaoUrl = user.getLibaoUrl();
		QyConfig.serviceUrl = user.getService();
		QyConfig.tuijianUrl = user.getTuijian();
		ActivityUtils.saveUserInfo(getActivity(), user);
		// The account is stored twice: in the UserRecords list, which QYTXApi.saveUserToSd later
		// reads, and as QyConfig's remembered account.
		userRecords.saveAccount(account, password, user.getUid());
		QyConfig.rememberAccount(account, password, user.getUid());
	}

	public void notifyLoginResult(String result, String msg, String account,
			String uid, String time, String gametoken, String sessid) {
		
		// Only the exact string "success" sets isLoggedIn; any other result leaves the flag as it
		// was.
		if(result.equals("success")){
			QyConfig.isLoggedIn =true;
		}
		LoginMessageinfo logininfo = new LoginMessageinfo();
		logininfo.setMsg(msg);
		logininfo.setResult(result);
		logininfo.setTime(time);
		logininfo.setGametoken(gametoken);
		logininfo.setUid(uid);
		logininfo.setSessid(sessid);
		// what = 1 makes QYTXApi.handler pass this LoginMessageinfo to the stored ApiListenerInfo,
		// whether the login succeeded or failed.
		Message message = new Message();
		message.obj = logininfo;
		message.what = 1;
		QYTXApi.handler.sendMessage(message);

	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Because onTouch returns true, touches on this view are consumed and don't fall through
		// to fragments stacked beneath it by addFragment.
		view.setOnTouchListener(this);
	}

	public void openWebPage(String url) {
		// A null or empty URL is ignored; otherwise the page opens in QytxUserinfoActivity with
		// the URL in the "url" extra.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("url", url);
			intent.setClass(getActivity(), QytxUserinfoActivity.class);
			getActivity().startActivity(intent);
		}

	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
