package com.pellaro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.widget.TextView;

import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.common.ApiListenerInfo;
import com.pellaro.common.QYTXApi;
import com.pellaro.config.QyConfig;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.stub.SdkStubServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the stand-in once, registers the game's app on it and gives each test a game activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected static final int APP_ID = 1001;
	protected static final String APP_KEY = "game-key";
	protected static SdkStubServer server;
	private static int accounts = 0;

	protected Map<String, String> app;
	protected Activity game;

	@Before
	public void startGame() throws Exception {
		if (server == null) {
			server = SdkStubServer.start(System.getProperty("javax.net.ssl.trustStore"), 443);
		}
		app = server.addApp(String.valueOf(APP_ID), APP_KEY);
		QyConfig.appId = APP_ID;
		QyConfig.appKey = APP_KEY;
		QyConfig.isLoggedIn = false;
		QyConfig.isAutoLogin = true;
		QyConfig.fudianActive = true;
		QyConfig.noticeShowing = false;
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the main looper until the answers from the stand-in have been handled. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** A new account on the stand-in, as a player registered earlier. */
	protected static String newAccount(String password) {
		String name = "player" + (++accounts);
		synchronized (server) {
			server.users.put(name, new HashMap<>(Map.of("uid", String.valueOf(20000 + accounts),
					"password", password, "valid", "1")));
		}
		return name;
	}

	/** What the game's ApiListenerInfo was handed. */
	protected static class Captured extends ApiListenerInfo {
		public final List<Object> got = new ArrayList<>();

		@Override
		public void onSuccess(Object obj) {
			got.add(obj);
		}
	}

	/** The SDK screen that the game's activity started last. */
	protected <T extends Activity> T open(Class<T> screen, Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Logs in through the login screen, as a player would. */
	protected LoginMessageinfo loginAs(String account, String password, Captured listener) throws Exception {
		QYTXApi.login(game, APP_ID, APP_KEY, listener);
		QytxLoginActivity screen = open(QytxLoginActivity.class, game);
		type(screen, R.id.qy_edit_account, account);
		type(screen, R.id.qy_edit_password, password);
		screen.findViewById(R.id.qy_login).performClick();
		waitFor(() -> listener.got.size() > 0);
		return (LoginMessageinfo) listener.got.get(0);
	}
}
