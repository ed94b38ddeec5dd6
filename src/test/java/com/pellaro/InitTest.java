package com.pellaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.pellaro.common.InitListener;
import com.pellaro.common.QYTXApi;
import com.pellaro.config.QyConfig;
import com.pellaro.view.Noticedialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Checks initInterface against the test server. Fields put on the server's app record must land in
 * QyConfig, and a notice dialog must follow. An unknown app id must fail with the server's
 * message.
 */
public class InitTest extends SdkTestBase {
	final String[] result = new String[2];

	final InitListener listener = new InitListener() {
		public void Success(String msg) {
			result[0] = "success";
			result[1] = msg;
		}

		public void fail(String msg) {
			result[0] = "fail";
			result[1] = msg;
		}
	};

	@Test
	public void initFillsConfigFromTheServerAndShowsTheNotice() throws Exception {
		// These app fields are what the test server returns in the init and update replies.
		app.put("qq", "800123");
		app.put("phone", "400-100-200");
		app.put("tuijianfloat", "0");
		app.put("libaonew", "1");
		app.put("announcementurl", "https://api.gamesdk.example/Notice/1");

		QYTXApi.initInterface(game, APP_ID, APP_KEY, listener);
		waitFor(() -> result[0] != null);

		assertEquals("success", result[0]);
		assertEquals("800123", QyConfig.contactInfo.get("qq"));
		assertEquals("400-100-200", QyConfig.contactInfo.get("phone"));
		// userfloat was not put, and init always overwrites this field, so "1" here comes from the
		// server's reply.
		assertEquals("1", QyConfig.accountVisible);
		assertEquals("0", QyConfig.tuijianVisible);
		assertEquals("1", QyConfig.libaoSelected);
		assertEquals("https://api.gamesdk.example/Common/Agree", QyConfig.termsUrl);

		// The notice comes from the second request after Success, so the test waits again.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof Noticedialog);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		// While this flag stays true, SdkInitializer will not open another notice.
		assertTrue(QyConfig.noticeShowing);
	}

	@Test
	public void initWithAnUnknownAppFailsWithTheServersMessage() throws Exception {
		// 999 is an app id the test server does not know.
		QYTXApi.initInterface(game, 999, APP_KEY, listener);
		waitFor(() -> result[0] != null);
		assertEquals("fail", result[0]);
		assertEquals("应用不存在", result[1]);
	}
}
