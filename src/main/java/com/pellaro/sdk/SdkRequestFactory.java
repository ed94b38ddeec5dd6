/*
 * Singleton that turns each API call into a parameter map and starts it through
 * ApiEndpoints.startRequest. post adds appid and agent to every request, copies the name-value
 * pairs, and appends the path to the fixed HOST; appKey is handed on separately and not sent as a
 * parameter. Each method returns the RequestThread, which PaySdk keeps to avoid duplicate calls.
 */
package com.pellaro.sdk;

import android.content.Context;

import com.pellaro.config.ApiEndpoints;
import com.pellaro.config.QyConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.http.RequestThread;

import java.util.HashMap;

/**
 * 按接口组织参数并发起请求
 */
public class SdkRequestFactory {
	private static final String HOST = "https://api.gamesdk.example/Api/";
	private static SdkRequestFactory instance;

	public static synchronized SdkRequestFactory getInstance() {
		if (instance == null) {
			instance = new SdkRequestFactory();
		}
		return instance;
	}

	private RequestThread post(Context context, String path, int appId, String appKey,
			String agent, ApiRequestListener listener, String... pairs) {
		// Raw HashMap; every key and value put into it is a String.
		HashMap params = new HashMap();
		params.put("appid", String.valueOf(appId));
		// A null agent or pair value becomes an empty string, so a missing field is still sent, as
		// an empty parameter.
		params.put("agent", agent == null ? "" : agent);
		// pairs alternate name and value; for ("mobile", m, "type", t) the loop runs at i = 0 and
		// 2, and an odd count makes pairs[i + 1] throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2) {
			// A repeated name keeps only its last value, and a pair named appid or agent would
			// replace the defaults.
			params.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
		}
		return ApiEndpoints.startRequest(context, HOST + path, listener, params, appKey);
	}

	public RequestThread requestInit(Context context, int appId, String appKey, String agent,
			ApiRequestListener listener) {
		// Init and update send only the default appid and agent.
		return post(context, "Common/SdkInit", appId, appKey, agent, listener);
	}

	public RequestThread requestUpdate(Context context, int appId, String appKey, String agent,
			ApiRequestListener listener) {
		return post(context, "Common/SdkUpdate", appId, appKey, agent, listener);
	}

	public RequestThread requestSmsCode(Context context, int appId, String appKey, String agent,
			String mobile, String type, ApiRequestListener listener) {
		return post(context, "Common/RequestSMS", appId, appKey, agent, listener,
				"mobile", mobile, "type", type);
	}

	public RequestThread requestRegister(Context context, int appId, String appKey, String agent,
			String mobile, String password, String code, String parentCode,
			ApiRequestListener listener) {
		// parentCode is sent under the name "parent".
		return post(context, "Common/Register", appId, appKey, agent, listener,
				"mobile", mobile, "password", password, "code", code, "parent", parentCode);
	}

	public RequestThread requestLogin(Context context, int appId, String appKey, String agent,
			String account, String password, ApiRequestListener listener) {
		// The account is sent under the name "username".
		return post(context, "Common/Login", appId, appKey, agent, listener,
				"username", account, "password", password);
	}

	public RequestThread requestPayInfo(Context context, int appId, String appKey, String agent,
			String uid, String amount, String serverId, ApiRequestListener listener) {
		return post(context, "Member/GetPay", appId, appKey, agent, listener,
				"uid", uid, "amount", amount, "serverid", serverId);
	}

	public RequestThread requestPayOrder(Context context, int appId, String appKey, String agent,
			String orderNo, String uid, String amount, String payChannel, String channel,
			String serverId, String extraInfo, String subject, String testMode,
			String roleName, String roleLevel, String roleServer, String roleId,
			ApiRequestListener listener) {
		// Parameter names differ from the Java names: orderNo goes as "billno", extraInfo as
		// "extinfo" and testMode as "istest".
		return post(context, "Member/CenterToPay", appId, appKey, agent, listener,
				"billno", orderNo, "uid", uid, "amount", amount, "paychannel", payChannel,
				"channel", channel, "serverid", serverId, "extinfo", extraInfo,
				"subject", subject, "istest", testMode, "rolename", roleName,
				"rolelevel", roleLevel, "roleserver", roleServer, "roleid", roleId);
	}

	public RequestThread requestLogout(Context context, int appId, String appKey, String agent,
			String uid, String gameToken, ApiRequestListener listener) {
		return post(context, "Member/Loginout", appId, appKey, agent, listener,
				"uid", uid, "gametoken", gameToken);
	}

	public RequestThread requestRealName(Context context, int appId, String appKey, String agent,
			String uid, ApiRequestListener listener) {
		return post(context, "Member/Isshiming", appId, appKey, agent, listener, "uid", uid);
	}

	public RequestThread requestRoleInfo(Context context, int appId, String appKey, String agent,
			String channel, String serverId, String serverName, String roleId, String roleName,
			String roleLevel, ApiRequestListener listener) {
		// uid and gametoken are read from QyConfig rather than taken as arguments, so they carry
		// whatever QyConfig holds when this runs.
		return post(context, "Rolemember/Roleinfo", appId, appKey, agent, listener,
				"uid", QyConfig.uid, "gametoken", QyConfig.gameToken, "channel", channel,
				"serverid", serverId, "servername", serverName, "roleid", roleId,
				"rolename", roleName, "rolelevel", roleLevel);
	}
}
