package com.pellaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.common.InitListener;
import com.pellaro.common.QYTXApi;
import com.pellaro.config.QyConfig;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.utils.UserRecords;
import com.pellaro.view.AutoLoginDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Covers login end to end against the test server. A successful login must report the session to
 * the game, mark the user logged in and remember the account in preferences and on external
 * storage. Empty fields or a wrong password must keep the screen open with a toast and report
 * nothing. UserRecords must keep the newest account first and once only. A remembered account must
 * log in alone unless its dialog is cancelled.
 */
public class LoginTest extends SdkTestBase {

	@Test
	public void loginReportsTheSessionToTheGameAndRemembersTheAccount() throws Exception {
		String account = newAccount("secret1");
		final boolean[] initialized = new boolean[1];
		QYTXApi.initInterface(game, APP_ID, APP_KEY, new InitListener() {
			public void Success(String msg) {
				initialized[0] = true;
			}

			public void fail(String msg) {
			}
		});
		// Init runs first so QyConfig.sessid holds the app's session id, which login then reports.
		waitFor(() -> initialized[0]);
		LoginMessageinfo info = loginAs(account, "secret1", new Captured());

		String uid = server.users.get(account).get("uid");
		assertEquals("success", info.getResult());
		assertEquals(uid, info.getUid());
		assertEquals(server.users.get(account).get("gametoken"), info.getGametoken());
		assertEquals(server.apps.get(String.valueOf(APP_ID)).get("sessid"), info.getSessid());
		assertTrue(QyConfig.isLoggedIn);
		// The game URL is built from the uid of the logged-in user.
		assertEquals("https://api.gamesdk.example/Game/Play?uid=" + uid, QYTXApi.getGameurl(game));
		HashMap remembered = (HashMap) new UserRecords(game).getRecords().get(0);
		assertEquals(account, remembered.get("account"));
		assertEquals("secret1", remembered.get("password"));
		File saved = new File(Environment.getExternalStorageDirectory(), "qytx/users.txt");
		// The external file uses the same ':' and '#' layout with the password field left empty.
		assertEquals(account + "::" + uid + "#", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
	}

	@Test
	public void wrongPasswordOrEmptyFieldsKeepTheScreen() throws Exception {
		String account = newAccount("secret1");
		Captured listener = new Captured();
		QYTXApi.login(game, APP_ID, APP_KEY, listener);
		QytxLoginActivity screen = open(QytxLoginActivity.class, game);

		screen.findViewById(R.id.qy_login).performClick();
		assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.qy_edit_account, account);
		screen.findViewById(R.id.qy_login).performClick();
		assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
		// Waits for late toasts so the count is exact; two toasts show that neither empty-field
		// click sent a request.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());

		type(screen, R.id.qy_edit_password, "wrong");
		screen.findViewById(R.id.qy_login).performClick();
		// The wrong password reaches the server, whose error shows as the third toast.
		waitFor(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertTrue(listener.got.isEmpty());
	}

	@Test
	public void theLastAccountComesFirstAndIsKeptOnce() throws Exception {
		UserRecords records = new UserRecords(game);
		// After these four saves the stored string is "c%3Ad:p%231:103#a:3:101#b:2:102#", which
		// decodes back to three users.
		records.saveAccount("a", "1", "101");
		records.saveAccount("b", "2", "102");
		records.saveAccount("a", "3", "101");
		records.saveAccount("c:d", "p#1", "103");
		List users = records.getRecords();
		assertEquals(3, users.size());
		assertEquals("p#1", ((HashMap) users.get(0)).get("password"));
		assertEquals("c:d", ((HashMap) users.get(0)).get("account"));
		assertEquals("3", ((HashMap) users.get(1)).get("password"));
		assertEquals("b", ((HashMap) users.get(2)).get("account"));
	}

	@Test
	public void aRememberedAccountLogsInByItselfUnlessCancelled() throws Exception {
		String account = newAccount("secret2");
		new UserRecords(game).saveAccount(account, "secret2", server.users.get(account).get("uid"));

		Captured cancelled = new Captured();
		QYTXApi.login(game, APP_ID, APP_KEY, cancelled);
		QytxLoginActivity screen = open(QytxLoginActivity.class, game);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AutoLoginDialog && dialog.isShowing());
		dialog.findViewById(R.id.button_cancel).performClick();
		// Sleeps past the 2000 ms timer to show the cancelled login never fires.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(cancelled.got.isEmpty());
		assertFalse(screen.isFinishing());

		// the dialog closed by the back key ends the wait too
		QYTXApi.login(game, APP_ID, APP_KEY, cancelled);
		open(QytxLoginActivity.class, game);
		// cancel() acts like the back key, and must stop the wait just as the cancel button does.
		ShadowDialog.getLatestDialog().cancel();
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled.got.isEmpty());

		Captured listener = new Captured();
		// With nothing cancelled, the remembered account logs in by itself and the login screen
		// finishes.
		QYTXApi.login(game, APP_ID, APP_KEY, listener);
		screen = open(QytxLoginActivity.class, game);
		waitFor(() -> listener.got.size() > 0);
		LoginMessageinfo info = (LoginMessageinfo) listener.got.get(0);
		assertEquals("success", info.getResult());
		assertEquals(server.users.get(account).get("uid"), info.getUid());
		assertNotNull(info.getGametoken());
		assertTrue(screen.isFinishing());
	}
}
