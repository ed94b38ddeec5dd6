package com.pellaro.fragment;

import com.pellaro.config.QyConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.UserResult;
import com.pellaro.utils.ActivityUtils;

class RegisterApiListener implements ApiRequestListener {
	final QytxUserRegisterFragment registerFragment;

	private final String phone;
	private final String password;
	RegisterApiListener(QytxUserRegisterFragment fragment, String _phone, String _password) {
		this.registerFragment = fragment;
		this.phone = _phone;
		this.password = _password;
	}

	@Override
	public void onError(int error) {
		registerFragment.sendHandlerMessage(20, ""+error, registerFragment.handler);
	}

	@Override
	public void onSuccess(Object data) {

		if(data != null){
			UserResult registerResult = (UserResult)data;
			if(registerResult.isSuccess()){
				QyConfig.gameToken = registerResult.getGameToken();
				QyConfig.loginTime = registerResult.getTime();
				QyConfig.uid = registerResult.getUid();
				QyConfig.userName = phone;
				QyConfig.userUrl = registerResult.getUserUrl();
				QyConfig.orderUrl = registerResult.getOrderUrl();
				QyConfig.libaoUrl = registerResult.getLibaoUrl();
				QyConfig.serviceUrl = registerResult.getService();
				QyConfig.tuijianUrl = registerResult.getTuijian();
				ActivityUtils.saveUserInfo(registerFragment.getActivity(), registerResult);
				String message = registerResult.getMessage();
				registerFragment.notifyLoginSuccess("",message, phone,
						registerResult.getUid(), registerResult.getTime(), registerResult.getGameToken(), QyConfig.loginListener);
				registerFragment.accountStore.saveAccount(phone, password, registerResult.getUid());
				QyConfig.rememberAccount(phone, password, registerResult.getUid());
				registerFragment.sendHandlerMessage(4, data, registerFragment.handler);
			}else{
				String message = registerResult.getMessage();
				registerFragment.sendHandlerMessage(20, message, registerFragment.handler);
			}
		}else{
			registerFragment.sendHandlerMessage(20, "", registerFragment.handler);
		}
	}
}
