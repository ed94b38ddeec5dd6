package com.pellaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.pellaro.activity.QytxFlatPaymentActivity;
import com.pellaro.activity.QytxPaywebActivity;
import com.pellaro.common.InitListener;
import com.pellaro.common.QYTXApi;
import com.pellaro.model.PaymentInfo;
import com.pellaro.utils.JsInterface;
import com.pellaro.view.ResultDialog;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {
	final Captured listener = new Captured();

	private QytxFlatPaymentActivity pay(String uid) {
		PaymentInfo info = new PaymentInfo();
		info.setAppid(APP_ID);
		info.setAppKey(APP_KEY);
		info.setUid(uid);
		info.setBillno("game-order-7");
		info.setAmount("6");
		info.setServerid("s1");
		info.setSubject("60 钻石");
		info.setRolename("阿青");
		QYTXApi.payment(game, info, listener);
		return open(QytxFlatPaymentActivity.class, game);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aTierAndAChannelMakeAnOrderWhosePageResultClosesThePayment() throws Exception {
		app.put("qq", "800123");
		app.put("phone", "400-100-200");
		String[] init = new String[1];
		QYTXApi.initInterface(game, APP_ID, APP_KEY, new InitListener() {
			public void Success(String msg) {
				init[0] = msg;
			}

			public void fail(String msg) {
			}
		});
		waitFor(() -> init[0] != null);
		String account = newAccount("pw");
		String uid = loginAs(account, "pw", new Captured()).getUid();
		server.users.get(account).put("balance", "35");

		QytxFlatPaymentActivity screen = pay(uid);
		GridView channels = (GridView) screen.findViewById(R.id.cardgrid);
		waitFor(() -> channels.getAdapter().getCount() == 3);
		assertEquals(account, text(screen, R.id.usernametv));
		assertEquals("客服QQ：800123", text(screen, R.id.tvqq));
		assertEquals("客服电话：400-100-200", text(screen, R.id.tviphone));
		assertEquals(2, ((GridView) screen.findViewById(R.id.rewardgrid)).getAdapter().getCount());
		assertEquals("35", screen.balance);

		GridView tiers = (GridView) screen.findViewById(R.id.rewardgrid);
		tiers.performItemClick(null, 1, 0);
		assertEquals("1000", text(screen, R.id.qyetsum));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("10100", text(screen, R.id.tvptamount));

		int orders = server.orders.size();
		channels.performItemClick(null, 0, 0);
		channels.performItemClick(null, 0, 0); // a second tap while the first order is on its way
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Thread.sleep(300);
		assertEquals(orders + 1, server.orders.size());
		Intent page = shadowOf(screen).getNextStartedActivity();
		String url = page.getStringExtra("url");
		String oid = url.replaceAll(".*&oid=([^&]*).*", "$1");
		Map<String, String> order = server.orders.get(oid);
		assertTrue(url + server.orders, order != null);
		assertEquals("1000", order.get("amount"));
		assertEquals("alipaywap", order.get("paychannel"));
		assertEquals("unpaid", order.get("status"));
		assertTrue(url, url.startsWith("https://api.gamesdk.example/Pay/Index?mz=1000&md5="));
		assertTrue(url, url.endsWith("&uid=" + uid + "&oid=" + oid + "&spid=" + APP_ID));

		QytxPaywebActivity web = Robolectric.buildActivity(QytxPaywebActivity.class, page).setup().get();
		new JsInterface(web).onJsFunctionCalled("支付成功");
		assertTrue(web.isFinishing());
		shadowOf(screen).receiveResult(page, Activity.RESULT_OK, shadowOf(web).getResultIntent());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ResultDialog);
		assertEquals("支付成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result)).getText());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("close", listener.got.get(listener.got.size() - 1));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPayInfoRefusedByTheServerShowsItsMessage() throws Exception {
		pay("99999");
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
