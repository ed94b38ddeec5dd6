/*
 * Singleton that holds one pending order and reports pay requests back through a Handler. pay only
 * stores the order fields and the handler; request then fetches pay info, and query or check
 * places the order, each through SdkRequestFactory with this object as listener. onSuccess and
 * onError turn the reply into a handler message, so pay must run before any request or the handler
 * is still null.
 */
package com.pellaro.sdk;

import android.content.Context;
import android.os.Handler;

import com.pellaro.http.ApiRequestListener;
import com.pellaro.http.RequestThread;
import com.pellaro.model.BaseResult;
import com.pellaro.model.PayRequest;

/**
 * 支付请求：pay 记下订单和接收结果的 handler（1 为结果，20 为失败信息），
 * request 取支付信息，query/check 下单
 */
public class PaySdk implements ApiRequestListener {
	/**
	 * One shared instance, so a second pay call overwrites the first order's fields.
	 */
	private static PaySdk instance;

	private Context context;
	private int appId;
	private String appKey, agent, orderNo, uid, amount, payChannel, channel, serverId,
			extraInfo, subject, testMode, roleName, roleLevel, roleServer, roleId;
	private Handler handler;

	public static synchronized PaySdk getInstance() {
		if (instance == null) {
			instance = new PaySdk();
		}
		return instance;
	}

	public void pay(Context context, int appId, String appKey, String agent, String orderNo,
			String uid, String amount, String payChannel, String channel, String serverId,
			String extraInfo, String subject, String testMode, String roleName, String roleLevel,
			String roleServer, String roleId, String reserved, Handler handler) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		this.agent = agent;
		this.orderNo = orderNo;
		this.uid = uid;
		this.amount = amount;
		this.payChannel = payChannel;
		this.channel = channel;
		this.serverId = serverId;
		this.extraInfo = extraInfo;
		this.subject = subject;
		this.testMode = testMode;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.roleServer = roleServer;
		this.roleId = roleId;
		this.handler = handler;
	}

	// 上一次同类请求未结束时不重复发送
	private static boolean running(RequestThread task) {
		return task != null && task.isAlive();
	}

	public RequestThread request(RequestThread task) {
		// A thread that is still alive is returned unchanged, giving one in-flight request per
		// caller slot; a finished or null thread starts a new request.
		if (running(task)) {
			return task;
		}
		// Pay info sends only the stored uid, amount and serverId besides the app fields.
		return SdkRequestFactory.getInstance().requestPayInfo(context, appId, appKey, agent, uid,
				amount, serverId, this);
	}

	public RequestThread query(RequestThread task) {
		if (running(task)) {
			return task;
		}
		return SdkRequestFactory.getInstance().requestPayOrder(context, appId, appKey, agent,
				orderNo, uid, amount, payChannel, channel, serverId, extraInfo, subject, testMode,
				roleName, roleLevel, roleServer, roleId, this);
	}

	public RequestThread check(RequestThread task) {
		// check behaves exactly like query.
		return query(task);
	}

	@Override
	public void onSuccess(Object data) {
		BaseResult result = (BaseResult) data;
		if (result == null) {
			// A null result becomes message 20 with a fixed text; an unsuccessful one carries the
			// server's message.
			handler.sendMessage(handler.obtainMessage(20, "支付信息获取失败"));
		} else if (result.isSuccess()) {
			// The amount given to pay overwrites the PayRequest's amount, so the handler sees the
			// amount the game asked for.
			if (result instanceof PayRequest) {
				((PayRequest) result).setAmount(amount);
			}
			handler.sendMessage(handler.obtainMessage(1, result));
		} else {
			handler.sendMessage(handler.obtainMessage(20, result.getMessage()));
		}
	}

	@Override
	public void onError(int responseCode) {
		// A transport error sends its code as a string, e.g. 404 becomes "404".
		handler.sendMessage(handler.obtainMessage(20, "" + responseCode));
	}
}
