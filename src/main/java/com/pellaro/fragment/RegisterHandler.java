/*
 * Updates the registration screen on the handler's thread from posted messages such as those of
 * RegisterApiListener. Code 3 shows a BaseResult's message and code 20 shows a plain string. Code
 * 4 saves the user, checks the real-name status from the result's valid field and closes the
 * hosting activity. Other codes are ignored, and each handled case casts the message object to the
 * type it expects.
 */
package com.pellaro.fragment;

import android.os.Handler;
import android.os.Message;

import com.pellaro.common.QYTXApi;
import com.pellaro.model.BaseResult;
import com.pellaro.model.UserResult;

class RegisterHandler extends Handler {
	final QytxPhoneRegisterFragment registerFragment;

	RegisterHandler(QytxPhoneRegisterFragment fragment) {
		this.registerFragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch(message.what){
			case 3:{
				BaseResult obj = (BaseResult)message.obj;
				registerFragment.showMessage(obj.getMessage());
				break;
			}
			case 4:{
				UserResult userResult = (UserResult)message.obj;
				QYTXApi.saveUserToSd(registerFragment.getActivity());
				registerFragment.showMessage("");
				registerFragment.checkRealNameStatus(userResult.getValid());
				registerFragment.getActivity().finish();
				break;
			}
			case 20:{
				String s = (String)message.obj;
				registerFragment.showMessage(s);
				break;
			}
			default:{
				break;
			}
		}

	}
}
