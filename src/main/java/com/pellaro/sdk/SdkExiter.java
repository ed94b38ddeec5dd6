/*
 * Sends a logout request with the app id, key, uid and game token held in QyConfig and the agent
 * from the manifest, then turns the reply into an empty message on the caller's handler.
 */
package com.pellaro.sdk;

import android.app.Activity;
import android.os.Handler;

import com.pellaro.config.QyConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.BaseResult;
import com.pellaro.utils.ActivityUtils;

/**
 * 退出游戏：在服务器注销，成功发 11，失败发 20
 */
public class SdkExiter implements ApiRequestListener {
	final Handler handler;

	SdkExiter(Handler handler) {
		this.handler = handler;
	}

	public static void exit(Activity activity, Handler handler) {
		SdkRequestFactory.getInstance().requestLogout(activity, QyConfig.appId, QyConfig.appKey,
				ActivityUtils.getAgent(activity), QyConfig.uid, QyConfig.gameToken, new SdkExiter(handler));
	}

	@Override
	public void onSuccess(Object data) {
		// Null data and a false success flag both count as failure, so only a successful
		// BaseResult yields 11.
		boolean success = data != null && ((BaseResult) data).isSuccess();
		handler.sendEmptyMessage(success ? 11 : 20);
	}

	@Override
	public void onError(int responseCode) {
		// Network errors also send 20, without the response code.
		handler.sendEmptyMessage(20);
	}
}
