/*
 * Static SDK settings and the current session, shared process-wide as public fields that any class
 * reads and writes directly, with no locking. SdkInitializer fills the contact map, float flags,
 * terms URL and sessid from the init reply, and login code fills the user fields. getResId lets
 * code find layouts, ids and styles by name instead of generated constants.
 */
package com.pellaro.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk配置及当前会话状态
 */
public class QyConfig {
	// 游戏参数
	public static int appId;
	public static String appKey = "";
	public static String channel = "";
	public static String defaultValue = "";

	// 客服信息：qq、phone
	public static Map contactInfo = new HashMap();

	// 当前登录用户
	public static String gameToken = "";
	public static String loginTime = "";
	public static String uid = "";
	public static String userName = "";
	public static String sessid = "";
	public static boolean isLoggedIn = false;
	public static boolean isAutoLogin = true;

	// 页面地址
	public static String userUrl = "";
	public static String orderUrl = "";
	public static String libaoUrl = "";
	public static String serviceUrl = "";
	public static String tuijianUrl = "";
	public static String termsUrl = "";
	public static String payPageUrl = "";

	// 浮点菜单入口（"1" 为开启）
	public static boolean fudianActive = true;
	/**
	 * Each entry flag is a string where "1" means shown; a successful init overwrites all of them
	 * with the server's values.
	 */
	public static String accountVisible = "1";
	public static String libaoVisible = "1";
	public static String kefuVisible = "1";
	public static String tuijianVisible = "1";
	public static String libaoSelected = "0";
	public static String kefuSelected = "0";

	public static boolean noticeShowing = false;
	public static boolean payInProgress = false;

	/**
	 * 记住当前登录的账号
	 */
	public static void rememberAccount(String account, String password, String uid) {
		// Only userName and uid change here, and only in memory for this process.
		QyConfig.userName = account;
		QyConfig.uid = uid;
	}

	/**
	 * 按名称查找资源id
	 */
	public static int getResId(Context context, String name, String type) {
		// Resources.getIdentifier returns 0 when no resource of that name and type exists in the
		// app package.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
