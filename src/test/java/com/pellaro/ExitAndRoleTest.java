/*
 * Checks the exit dialog and role reporting against the test server through SdkTestBase helpers.
 * Exit callbacks are stored as strings so both order and text can be asserted. Cancel must call
 * fail and leave the server's game token. Exit must clear the token, and exiting again after the
 * session ends must still report ExitSuccess. setExtData must store the role on the logged-in
 * user's server record.
 */
package com.pellaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.pellaro.common.ExitListener;
import com.pellaro.common.QYTXApi;
import com.pellaro.view.Exitdialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ExitAndRoleTest extends SdkTestBase {
	final List<String> exits = new ArrayList<>();

	final ExitListener listener = new ExitListener() {
		public void ExitSuccess(String msg) {
			exits.add("ExitSuccess " + msg);
		}

		public void fail(String msg) {
			exits.add("fail " + msg);
		}
	};

	/**
	 * Each call opens a fresh dialog and returns the newest one shown.
	 */
	private Dialog exitDialog() {
		QYTXApi.exit(game, listener);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Exitdialog && dialog.isShowing());
		return dialog;
	}

	@Test
	public void exitLogsTheSessionOutAtTheServerAndCancelSendsNothing() throws Exception {
		String account = newAccount("pw");
		loginAs(account, "pw", new Captured());
		Map<String, String> user = server.users.get(account);

		exitDialog().findViewById(R.id.dialog_cancel).performClick();
		// Cancel calls fail with "fail", recorded as "fail fail", and sends nothing to the server.
		assertEquals("fail fail", exits.get(0));
		assertNotNull(user.get("gametoken"));

		exitDialog().findViewById(R.id.dialog_exit).performClick();
		// Exit talks to the server, so the test waits for the second callback.
		waitFor(() -> exits.size() == 2);
		assertEquals("ExitSuccess exit", exits.get(1));
		assertEquals(null, user.get("gametoken"));

		// the session is gone: the server refuses, the game may still close
		exitDialog().findViewById(R.id.dialog_exit).performClick();
		waitFor(() -> exits.size() == 3);
		assertEquals("ExitSuccess exit", exits.get(2));
	}

	@Test
	public void setExtDataGivesTheRoleToTheServerForTheLoggedInUser() throws Exception {
		String account = newAccount("pw");
		loginAs(account, "pw", new Captured());
		Map<String, String> user = server.users.get(account);

		// Arguments are positional; only role id, name, level, server id and server name are
		// asserted.
		QYTXApi.setExtData(game, "1", "role-9", "阿青", "42", "s3", "三区", "100", "青帮", "1700000000", "6", "0");
		// The request is asynchronous, so the test waits until rolename appears on the server
		// record.
		waitFor(() -> user.containsKey("rolename"));
		assertEquals("role-9", user.get("roleid"));
		assertEquals("阿青", user.get("rolename"));
		assertEquals("42", user.get("rolelevel"));
		assertEquals("s3", user.get("serverid"));
		assertEquals("三区", user.get("servername"));
	}
}
