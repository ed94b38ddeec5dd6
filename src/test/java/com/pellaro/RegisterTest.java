package com.pellaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.common.QYTXApi;
import com.pellaro.config.QyConfig;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.utils.UserRecords;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends SdkTestBase {
	final Captured listener = new Captured();

	private QytxLoginActivity openRegister() {
		QYTXApi.login(game, APP_ID, APP_KEY, listener);
		QytxLoginActivity screen = open(QytxLoginActivity.class, game);
		screen.findViewById(R.id.qy_toregister).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void aPhoneRegistersWithTheSmsCodeAndLogsTheGameIn() throws Exception {
		QytxLoginActivity screen = openRegister();
		Button sendCode = (Button) screen.findViewById(R.id.qy_btcode);
		type(screen, R.id.qy_edit_phone, "13800000001");
		sendCode.performClick();
		assertEquals("发送60秒", sendCode.getText().toString());
		assertFalse(sendCode.isClickable());
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> sendCode.getText().toString().equals("发送59秒"));
		// leaving the screen stops the countdown and frees the button
		screen.getFragmentManager().popBackStackImmediate();
		waitFor(() -> sendCode.getText().toString().equals("获取验证码"));
		assertTrue(sendCode.isClickable());
		screen.findViewById(R.id.qy_toregister).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(screen.isFinishing());
		type(screen, R.id.qy_edit_phone, "13800000001");
		type(screen, R.id.qy_edit_code, server.codes.get("13800000001"));
		screen.findViewById(R.id.qy_phoneregister).performClick();
		waitFor(() -> listener.got.size() > 0);

		LoginMessageinfo info = (LoginMessageinfo) listener.got.get(0);
		assertEquals("success", info.getResult());
		assertEquals(server.users.get("13800000001").get("uid"), info.getUid());
		assertEquals(server.users.get("13800000001").get("gametoken"), info.getGametoken());
		assertTrue(QyConfig.isLoggedIn);
		assertEquals("13800000001", ((HashMap) new UserRecords(game).getRecords().get(0)).get("account"));
		waitFor(screen::isFinishing);
	}

	@Test
	public void anEmptyPhoneOrCodeIsRefusedAndAWrongCodeShowsTheServersMessage() throws Exception {
		QytxLoginActivity screen = openRegister();
		screen.findViewById(R.id.qy_btcode).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.qy_edit_phone, "13800000002");
		screen.findViewById(R.id.qy_phoneregister).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(server.codes.get("13800000002"));

		type(screen, R.id.qy_edit_code, "000000");
		screen.findViewById(R.id.qy_phoneregister).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(listener.got.isEmpty());
		assertFalse(QyConfig.isLoggedIn);
	}
}
