/*
 * Keeps one float view in a static field. Showing builds it on demand, rebuilds it when the
 * activity changes, and does nothing while fudianActive is false; reset destroys it.
 */
package com.pellaro.utils;

import android.app.Activity;

import com.pellaro.config.QyConfig;
import com.pellaro.view.QYTXFloatView;

/**
 * 游戏界面上的浮点
 */
public class FudianUtils {
	private static QYTXFloatView floatView;

	public static void showFloatView(Activity activity) {
		if (!QyConfig.fudianActive) {
			return;
		}
		// A float built for another activity is destroyed first, since it holds that activity as
		// its context.
		if (floatView != null && floatView.getContext() != activity) {
			reset();
		}
		if (floatView == null) {
			floatView = new QYTXFloatView(activity);
		}
		floatView.show();
	}

	public static void hideFloatView() {
		if (floatView != null) {
			floatView.hide();
		}
	}

	public static void reset() {
		if (floatView != null) {
			floatView.destroy();
			floatView = null;
		}
	}
}
