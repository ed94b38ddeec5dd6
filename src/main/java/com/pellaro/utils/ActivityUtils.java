/*
 * Static helpers for the host app: manifest meta-data lookups for the agent and sub-channel,
 * soft-input setup, a null check, and a private SharedPreferences file holding the last user's
 * game url.
 */
package com.pellaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.WindowManager;

import com.pellaro.config.QyConfig;
import com.pellaro.model.UserResult;

/**
 * 宿主应用的配置、界面设置及登录用户的保存
 */
public class ActivityUtils {

	/**
	 * 渠道号，取宿主 AndroidManifest 的 meta-data "QYTX_AGENT"
	 */
	public static String getAgent(Context context) {
		// Falls back to "0" when the meta-data is absent.
		return getMetaData(context, "QYTX_AGENT", "0");
	}

	/**
	 * 读取宿主的子渠道 meta-data "QYTX_CHANNEL"
	 */
	public static void init(Context context) {
		// Missing meta-data leaves QyConfig.channel empty, and PayMethodClickListener sends it as
		// it is.
		QyConfig.channel = getMetaData(context, "QYTX_CHANNEL", "");
	}

	/**
	 * Returns defaultValue when the lookup throws, when there is no meta-data bundle, or when the
	 * key is absent; a numeric value comes back through toString, e.g. 100 gives "100".
	 */
	private static String getMetaData(Context context, String name, String defaultValue) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(name) != null) {
				return info.metaData.get(name).toString();
			}
		} catch (Exception e) {
		}
		return defaultValue;
	}

	public static void setupActivity(Activity activity) {
		// Adjust-pan shifts the window so the focused input stays visible, instead of resizing the
		// layout.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	public static void checkNotNull(Object object) {
		if (object == null) {
			throw new NullPointerException();
		}
	}

	/**
	 * 保存最近登录用户的游戏地址
	 */
	public static void saveUserInfo(Activity activity, UserResult user) {
		// commit writes synchronously on the calling thread; only gameUrl is kept.
		getUserPrefs(activity).edit().putString("gameurl", user.getGameUrl()).commit();
	}

	public static String getGameUrl(Activity activity) {
		return getUserPrefs(activity).getString("gameurl", "");
	}

	private static SharedPreferences getUserPrefs(Context context) {
		return context.getSharedPreferences("qytx_user", Context.MODE_PRIVATE);
	}

	public static void reportMenuOpen(Context context) {
		Log.i("kk", "浮点菜单打开 uid=" + QyConfig.uid);
	}
}
