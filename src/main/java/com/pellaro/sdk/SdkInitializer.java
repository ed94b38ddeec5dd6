/*
 * Drives SDK start-up. The constructor sends the init request at once, and since this Handler is
 * bound to the main looper, both network callbacks come back as messages, so listener calls and
 * QyConfig writes happen on the main thread. A successful SdkInitResult fills QyConfig and calls
 * Success, then requests update info if checkUpdate is set. An update reply with an announcement
 * shows a notice dialog, but only for an Activity context and when no notice is already showing.
 */
package com.pellaro.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pellaro.common.InitListener;
import com.pellaro.config.QyConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.SdkInitResult;
import com.pellaro.model.UpdateResult;
import com.pellaro.view.Noticedialog;

/**
 * 初始化：请求 SdkInit，成功后按 checkUpdate 请求 SdkUpdate 并显示公告
 */
public class SdkInitializer extends Handler implements ApiRequestListener, Noticedialog.NoticeListener {
	private final Context context;
	private final String agent;
	private final boolean checkUpdate;
	private final InitListener listener;
	private boolean updating = false;
	private Noticedialog noticedialog;

	public SdkInitializer(Context context, String agent, boolean checkUpdate, InitListener listener) {
		// The main looper makes handleMessage run on the UI thread, whichever thread the request
		// callbacks use.
		super(Looper.getMainLooper());
		this.context = context;
		this.agent = agent;
		this.checkUpdate = checkUpdate;
		this.listener = listener;
		// The request starts inside the constructor, so every field above must already be set;
		// this object is its callback.
		SdkRequestFactory.getInstance().requestInit(context, QyConfig.appId, QyConfig.appKey, agent, this);
	}

	@Override
	public void onSuccess(Object data) {
		// what 20 marks failure and 1 a reply; a null reply becomes a failure with an empty
		// message.
		sendMessage(obtainMessage(data == null ? 20 : 1, data == null ? "" : data));
	}

	@Override
	public void onError(int responseCode) {
		// The HTTP code becomes the failure text, so 500 gives "500".
		sendMessage(obtainMessage(20, "" + responseCode));
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 20) {
			// Once updating is set, any failure belongs to the update request and is dropped, so
			// the game never hears fail after Success.
			if (!updating) {
				listener.fail((String) msg.obj);
			}
		} else if (msg.obj instanceof SdkInitResult) {
			SdkInitResult result = (SdkInitResult) msg.obj;
			// A reply the server marks unsuccessful fails with the server's own message, which
			// InitTest checks for an unknown app id.
			if (!result.isSuccess()) {
				listener.fail(result.getMessage());
				return;
			}
			QyConfig.contactInfo.put("qq", result.getQq());
			QyConfig.contactInfo.put("phone", result.getPhone());
			QyConfig.accountVisible = result.getUserFloat();
			QyConfig.libaoVisible = result.getLibaoFloat();
			QyConfig.kefuVisible = result.getServiceFloat();
			QyConfig.tuijianVisible = result.getTuijianFloat();
			QyConfig.libaoSelected = result.getLibaoNew();
			QyConfig.kefuSelected = result.getServiceNew();
			QyConfig.termsUrl = result.getAgree();
			QyConfig.sessid = result.getSessid();
			// Success is reported before the update request, so the game does not wait on it.
			listener.Success(result.getMessage());
			if (checkUpdate) {
				updating = true;
				SdkRequestFactory.getInstance().requestUpdate(context, QyConfig.appId, QyConfig.appKey, agent, this);
			}
		} else if (msg.obj instanceof UpdateResult) {
			UpdateResult update = (UpdateResult) msg.obj;
			// Each condition must hold to show the notice; any other reply object type falls
			// through and is ignored.
			if (update.isSuccess() && update.isAnnouncementStatus() && !QyConfig.noticeShowing
					&& context instanceof Activity) {
				noticedialog = new Noticedialog(context, QyConfig.getResId(context, "qytx_MyDialog", "style"),
						update.getAnnouncementUrl(), this);
				noticedialog.show();
			}
		}
	}

	// 公告返回键
	@Override
	public void onClick(String update) {
		// Closing the notice only dismisses it; the init listener is not called again.
		noticedialog.dismiss();
	}
}
