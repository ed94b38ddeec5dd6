/*
 * Turns the outcome of a login request into a message on the login fragment's handler: a
 * successful UserResult goes out as code 4 carrying the result, and an error code, a failed result
 * or an empty reply goes out as code 20 carrying a text.
 */
package com.pellaro.fragment;

import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.UserResult;

class LoginApiListener implements ApiRequestListener {
	final QytxUserLoginFragment loginFragment;
	LoginApiListener(QytxUserLoginFragment fragment) {
		this.loginFragment = fragment;
	}

	@Override
	public void onError(int error) {
		loginFragment.sendHandlerMessage(20, "" + error, loginFragment.handler);
	}

	@Override
	public void onSuccess(Object object) {

		if(object != null){
			UserResult loginResult = (UserResult)object;
			if(loginResult.isSuccess()){
				loginFragment.sendHandlerMessage(4,object,loginFragment.handler);

			}else{
				String message = loginResult.getMessage();
				loginFragment.sendHandlerMessage(20, message, loginFragment.handler);
			}
		}else{
			loginFragment.sendHandlerMessage(20, "", loginFragment.handler);
		}

	}
}
