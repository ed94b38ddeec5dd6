/*
 * Static entry point for initializing, logging in, paying, switching accounts, exiting, reporting
 * role data and forwarding activity lifecycle events. Callers' listeners are kept in static
 * fields, and one shared handler dispatches results by message code: 1 and 2 go to
 * apiListenerInfo, 3 to userlistenerinfo, and 11 and 20 to the exit listener. login and payment
 * store their listener before work starts, because fragments such as QytxBaseFragment post results
 * to this handler later. appId and appKey live in QyConfig and are overwritten by initInterface,
 * login and payment.
 */
package com.pellaro.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.config.QyConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.http.RequestThread;
import com.pellaro.model.PaymentInfo;
import com.pellaro.sdk.PaymentLauncher;
import com.pellaro.sdk.SdkExiter;
import com.pellaro.sdk.SdkInitializer;
import com.pellaro.sdk.SdkRequestFactory;
import com.pellaro.utils.ActivityUtils;
import com.pellaro.utils.FudianUtils;
import com.pellaro.utils.SdCardStorage;
import com.pellaro.utils.UserRecords;
import com.pellaro.view.Exitdialog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * sdk对外提供界面
 *
 */
public class QYTXApi {

	// apiListenerInfo
	public static ApiListenerInfo apiListenerInfo;
	// 角色信息
	private static RequestThread roleInfoTask;
	public static Timer timer = null;
	/**
	 * Set by exit and read by handler cases 11 and 20.
	 */
	static ExitListener mExitListener;
	/**
	 * Set by setUserListener and read by switchAccount and handler case 3.
	 */
	public static UserApiListenerInfo userlistenerinfo;
	static Exitdialog exitdialog;

	/**
	 * Created during class initialization without an explicit Looper, so it binds to the looper of
	 * the thread that first loads QYTXApi, and that thread must have one. The outer try catches
	 * anything a listener throws, including when no listener is stored, so dispatch keeps running.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case 1:
					// 登录成功
					apiListenerInfo.onSuccess(msg.obj);
					break;
				case 2:
					try {
						apiListenerInfo.onSuccess(msg.obj);
					} catch (Exception e) {
					}
					break;
				case 3:
					try {
						userlistenerinfo.onLogout(msg.obj);
					} catch (Exception e) {
					}
					break;

				case 11:
					mExitListener.ExitSuccess("exit");
					break;
				case 20:
					mExitListener.ExitSuccess("exit");
					break;

				default:
					break;
				}
			} catch (Exception e) {

			}

		}
	};

	public static void applicationInit(Context context) {
		Log.i("kk", "applicationInit");
	}

	public static void exit(final Activity activity,
			final ExitListener mExitListener) {
		Log.i("kk", "---exit--");
		QYTXApi.mExitListener = mExitListener;
		// The dialog is kept in a static field so the click callback can dismiss it. The exit
		// button hands the shared handler to SdkExiter, whose cases 11 and 20 report ExitSuccess.
		// Cancel reports fail directly to the listener argument.
		exitdialog = new Exitdialog(
				activity,
				QyConfig.getResId(activity, "qytx_MyDialog", "style"),
				new Exitdialog.Exitdialoglistener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == QyConfig.getResId(activity, "dialog_exit",
								"id")) {
							SdkExiter.exit(activity, handler);
							exitdialog.dismiss();
						} else if (v.getId() == QyConfig.getResId(activity,
								"dialog_cancel", "id")) {
							mExitListener.fail("fail");
							exitdialog.dismiss();
						}
					}
				});
		exitdialog.show();
	}

	public static String getGameurl(Activity activity) {
		return ActivityUtils.getGameUrl(activity);
	}

	private static void reportRoleInfo(Context context, String roleVip,
			String roleId, String roleName, String roleLevel, String serverId,
			String serverName, String gameBi, String partyName,
			String createTime, String roleMoney, String roleOtherMoney) {
		try {
			String agent = ActivityUtils.getAgent(context);
			ActivityUtils.init(context);
			// The request carries serverId, serverName, roleId, roleName and roleLevel with the
			// QyConfig credentials, agent and channel. Both callbacks are empty and exceptions are
			// swallowed, so a failed report produces no signal.
			roleInfoTask = SdkRequestFactory.getInstance().requestRoleInfo(context,
					QyConfig.appId, QyConfig.appKey, agent, QyConfig.channel,
					serverId, serverName, roleId, roleName, roleLevel,
					new ApiRequestListener() {

						@Override
						public void onSuccess(Object data) {

						}

						@Override
						public void onError(int errCode) {

						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化
	 * @param context 上下文
	 * @param appId appid
	 * @param appkey appkey
	 * @param mInitListener 初始化回调接口
	 */
	public static void initInterface(Context context, int appId, String appkey,
			InitListener mInitListener) {
		try {
			// The credentials are stored in QyConfig before SdkInitializer is created. If anything
			// throws, the trace is printed and this method does not call mInitListener itself.
			QyConfig.appId = appId;
			QyConfig.appKey = appkey;
			String agent = ActivityUtils.getAgent(context);
			new SdkInitializer(context, agent,
					true,mInitListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录
	 * @param activity 当前activity对象
	 * @param appId appid
	 * @param appKey  appkey
	 * @param listener 回调对象
	 */
	public static void login(Activity activity, int appId, String appKey,
			ApiListenerInfo listener) {
		try {
			QyConfig.appId = appId;
			QyConfig.appKey = appKey;
			Intent intent = new Intent(activity, QytxLoginActivity.class);
			// 回调
			QYTXApi.apiListenerInfo = listener;
			activity.startActivity(intent);
		} catch (Exception e) {

		}
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {

		Log.i("kk", "onActivityResult");

	}

	/**
	 *监听oncreat生命周期
	 */
	public static void onCreate(Activity activity) {
		Log.i("kk", "onCreate");
	}

	/**
	 * 监听ondestory生命周期
	 */
	public static void onDestroy(Activity activity) {
		Log.i("kk", "onDestroy");
	}

	/**
	 * 同activity onNewIntent方法
	 */
	public static void onNewIntent(Intent intent) {
		Log.i("kk", "onNewIntent");
	}

	/**
	 * 监听onPause生命周期
	 */
	public static void onPause(Activity activity) {
		Log.i("kk", "onPause");
		FudianUtils.hideFloatView();
	}

	/**
	 * 监听onRestart生命周期
	 */
	public static void onRestart(Activity activity) {
		Log.i("kk", "onRestart");
	}

	/**
	 *  监听onResume生命周期
	 */
	public static void onResume(Activity activity) {
		Log.i("kk", "onResume");
		// isLoggedIn is set by QytxBaseFragment.notifyLoginResult on success and cleared by
		// switchAccount, so the floating view reappears only after a successful login. onPause
		// hides it again.
		if (QyConfig.isLoggedIn) {
			FudianUtils.showFloatView(activity);
		}
	}

	/**
	 *  监听onstop生命周期
	 */
	public static void onstop(Activity activity) {
		Log.i("kk", "onstop");
	}

	/**
	 * 支付接口
	 * @param activity 当前activity对象
	 * @param paymentInfo  当前订单信息
	 * @param listener     回调
	 */
	public static void payment(Activity activity, PaymentInfo paymentInfo,
			ApiListenerInfo listener) {
		try {
			// 游戏id
			QyConfig.appId = paymentInfo.getAppid();
			QyConfig.appKey = paymentInfo.getAppKey();
			String agent = ActivityUtils.getAgent(activity);
			paymentInfo.setAgent(agent);
			// 回调
			QYTXApi.apiListenerInfo = listener;
			PaymentLauncher.launch(activity, paymentInfo, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveUserToSd(Context context) {

		if (context != null) {
			// 得到相应的参数
			String account = "";
			String password = ""; // 外部存储其他应用可读，不写密码
			String uid = "";
			UserRecords userRecords = new UserRecords(context);
			SdCardStorage storage = new SdCardStorage();
			List<HashMap<String, Object>> users = userRecords.getRecords();
			if (users != null) {
				String tempUser = "";
				// Each record becomes account:password:uid#, with the password always empty;
				// records (a, u1) and (b, u2) give "a::u1#b::u2#". A null record list saves
				// nothing, while an empty list saves an empty string.
				for (int i = 0; i < users.size(); i++) {
					account = (String) users.get(i).get("account");
					uid = (String) users.get(i).get("uid");
					tempUser += account + ":" + password + ":" + uid + "#";

				}
				// 调用保存功能
				storage.save("", "", "", tempUser);
			}
		}

	}

	/**
	 * 设置角色信息接口
	 * @param context 上下文
	 * @param roleVip 游戏场景
	 * @param roleId  玩家id
	 * @param roleName 玩家名字
	 * @param roleLevel  玩家等级
	 * @param serverId   游戏服务器id
	 * @param serverName   游戏服务器名
	 * @param gameBi     游戏币余额
	 * @param partyName    帮派名称
	 * @param createTime    角色创建时间
	 * @param roleMoney    人民币余额
	 * @param roleOtherMoney 其他币余额
	 */
	public static void setExtData(Context context, String roleVip, String roleId,
			String roleName, String roleLevel, String serverId,
			String serverName, String gameBi, String partyName,
			String createTime, String roleMoney, String roleOtherMoney) {
		// The report is fired first and its outcome is never surfaced; the log line below is
		// written regardless.
		reportRoleInfo(context, roleVip, roleId, roleName, roleLevel, serverId,
				serverName, gameBi, partyName, createTime, roleMoney,
				roleOtherMoney);

		Log.i("kk", "额外信息" + "场景" + roleVip + "角色id" + roleId + "角色名"
				+ roleName + "角色等级" + roleLevel + "服务器id" + serverId + "服务器名"
				+ serverName + "游戏币余额" + gameBi + "帮派" + createTime + "创建时间"
				+ roleMoney + "升级时间" + roleOtherMoney);

	}

	/**
	 * 切换账号监听回调
	 * @param listener
	 */
	public static void setUserListener(UserApiListenerInfo listener) {
		QYTXApi.userlistenerinfo = listener;

	}

	public static void switchAccount() {
		Log.i("kk", "触发切换账号");
		// Nothing happens without a registered listener. isAutoLogin is cleared first. onLogout is
		// then called directly on the caller's thread, not through the handler, and it runs before
		// isLoggedIn is cleared, so it still sees the old flag.
		if (userlistenerinfo != null) {
			QyConfig.isAutoLogin = false;
			userlistenerinfo.onLogout("logout");
			QyConfig.isLoggedIn = false;
			FudianUtils.hideFloatView();
		}

	}
}
