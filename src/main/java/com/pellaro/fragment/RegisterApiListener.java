/*
 * Handles the reply to a phone registration request, keeping the phone and password it was built
 * with so a successful reply can be stored as a login session. On success it saves the session,
 * reports a "success" login result with the user's id, time, game token and the session id held in
 * QyConfig, then sends code 4 with the result. Otherwise code 20 carries the server's message, the
 * error code as text, or an empty text when no result was parsed.
 */
package com.pellaro.fragment;

import com.pellaro.config.QyConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.UserResult;

class RegisterApiListener implements ApiRequestListener {
	final QytxPhoneRegisterFragment registerFragment;

	private final String phone;
	private final String password;
	RegisterApiListener(QytxPhoneRegisterFragment fragment, String _phone, String _password) {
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
				registerFragment.saveLoginSession(registerResult, phone, password);
				String message = registerResult.getMessage();
				registerFragment.notifyLoginResult("success",message, phone,
						registerResult.getUid(), registerResult.getTime(), registerResult.getGameToken(), QyConfig.sessid);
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
