package com.pellaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.common.QYTXApi;
import com.pellaro.common.UserApiListenerInfo;
import com.pellaro.config.QyConfig;
import com.pellaro.view.QYTXFloatView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Checks the float view through its whole life. It appears after login on resume, its menu opens
 * the account page with the uid, and it hides on pause and returns on resume. The fudian entry
 * removes it for good, and switching account logs out, hides it and leaves no auto-login dialog.
 */
public class FloatMenuTest extends SdkTestBase {

	/**
	 * Finds the float among views added to the game's window manager; null when none is attached.
	 */
	private QYTXFloatView floatView() {
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
			if (view instanceof QYTXFloatView) {
				return (QYTXFloatView) view;
			}
		}
		return null;
	}

	@Test
	public void theFloatShowsAfterLoginAndItsMenuOpensThePages() throws Exception {
		// With no recommend page configured, the recommend entry is expected to show a toast
		// rather than open a page.
		app.put("tuijian", "");
		String uid = loginAs(newAccount("pw"), "pw", new Captured()).getUid();

		QYTXApi.onResume(game);
		QYTXFloatView floatView = floatView();
		assertEquals(View.VISIBLE, floatView.getVisibility());
		// Tapping the first child opens the menu.
		floatView.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, floatView.findViewById(R.id.ll_menu).getVisibility());

		floatView.findViewById(R.id.tv_account).performClick();
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(QytxUserinfoActivity.class.getName(), page.getComponent().getClassName());
		// The account page URL ends with the logged-in uid.
		assertEquals("https://api.gamesdk.example/Member/Center?uid=" + uid, page.getStringExtra("url"));
		floatView.findViewById(R.id.tv_tuijian).performClick();
		assertEquals("此功能暂未开通", ShadowToast.getTextOfLatestToast());

		QYTXApi.onPause(game);
		assertEquals(View.GONE, floatView.getVisibility());
		QYTXApi.onResume(game);
		assertEquals(View.VISIBLE, floatView.getVisibility());

		// After the fudian entry removes the float, a later onResume must not bring it back.
		floatView.findViewById(R.id.tv_fudian).performClick();
		assertNull(floatView());
		QYTXApi.onResume(game);
		assertNull(floatView());
	}

	@Test
	public void switchAccountLogsOutHidesTheFloatAndStopsAutoLogin() throws Exception {
		String account = newAccount("pw");
		loginAs(account, "pw", new Captured());
		QYTXApi.onResume(game);
		List<Object> logouts = new ArrayList<>();
		QYTXApi.setUserListener(new UserApiListenerInfo() {
			public void onLogout(Object obj) {
				logouts.add(obj);
			}
		});

		// switchAccount must tell the user listener "logout", clear isLoggedIn and hide the float.
		QYTXApi.switchAccount();
		assertEquals("logout", logouts.get(0));
		assertFalse(QyConfig.isLoggedIn);
		assertEquals(View.GONE, floatView().getVisibility());

		QYTXApi.login(game, APP_ID, APP_KEY, new Captured());
		open(com.pellaro.activity.QytxLoginActivity.class, game);
		// No dialog may appear, so no auto-login starts even though this account logged in before.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
