/*
 * Drives RalraRaSDK's Lua-facing calls, using small int handles for the Lua callbacks, and reads
 * back what each handle received from the Lua bridge's log, so lastCall and calls are the
 * assertion tools. Some tests change HMSAgent's static state (billing, init) and restore it in
 * finally blocks. Every test starts with Origin built, a logout and an emptied log.
 */
package com.vallavel.line.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cn.ralrara.best.sdk.android.RalraRaEvent;
import cn.ralrara.best.sdk.android.RalraRaEvent.EventType;
import cn.ralrara.best.sdk.android.RalraRaEventManager;

import com.huawei.android.hms.agent.HMSAgent;
import com.pellerel.xinzuoaixiaochu.huawei.R;
import com.vallavel.line.Origin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Login, logout, account switch, pay, exit, ads and login time, from the call that Lua makes to
 * what the Lua bridge stand-in is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class RalraRaSDKTest {

	@Before
	public void startGame() {
		// Each test runs against a freshly started Origin.
		Robolectric.buildActivity(Origin.class).setup();
		RalraRaSDK.startLogout(9);
		// Clears the logout's own bridge calls, so lastCall sees only the calls the test itself
		// makes.
		ShadowLog.reset();
	}

	@Test
	public void loginHandsLuaTheUserAndReportsThePlayer() {
		// Handle 1 gets the login answer and handle 3 any later relogin, as the tests below check.
		RalraRaSDK.startLogin(1, 2, 3, "1.0");
		assertFalse(RalraRaSDK.user_id.isEmpty());
		assertEquals("sfLoginInfo = {uid = \"" + RalraRaSDK.user_id + "\", token = \"" + RalraRaSDK.user_token + "\" }", lastCall(1));
		assertTrue(calls().contains("release 1"));
		// Logging in also saved a player record, whose role came from the game's role_name.
		assertEquals("无敌二三", HMSAgent.playerInfo.get("role"));
	}

	@Test
	public void failedSignInHandsLuaEmpty() {
		// Without init, HMSAgent.signIn answers NOT_INIT; the finally block restores init so later
		// tests can sign in.
		HMSAgent.init(null);
		try {
			RalraRaSDK.startLogin(1, 2, 3, "1.0");
		} finally {
			HMSAgent.init(RuntimeEnvironment.getApplication());
		}
		// A failed sign-in hands Lua an empty string, not an sfLoginInfo line.
		assertEquals("", lastCall(1));
	}

	@Test
	public void accountSwitchHandsReloginTheNewUser() {
		RalraRaSDK.startLogin(1, 2, 3, "1.0");
		String first = RalraRaSDK.user_id;
		// Switching account fires the registered account listener, so the new user arrives on
		// handle 3 without any login call.
		HMSAgent.switchAccount();
		assertNotEquals(first, RalraRaSDK.user_id);
		assertEquals("sfLoginInfo = {uid = \"" + RalraRaSDK.user_id + "\", token = \"" + RalraRaSDK.user_token + "\" }", lastCall(3));
	}

	@Test
	public void logoutHandsLuaEmptyAndClearsUser() {
		RalraRaSDK.startLogin(1, 2, 3, "1.0");
		RalraRaSDK.startLogout(4);
		assertEquals("", lastCall(4));
		assertEquals("", RalraRaSDK.user_id);
		assertNull(HMSAgent.playerInfo);
	}

	@Test
	public void unpaidPayHandsLuaFailed() {
		RalraRaSDK.startLogin(1, 2, 3, "1.0");
		pay();
		// The default billing returns no receipt, so the pay is answered UNPAID and Lua gets
		// "failed".
		assertEquals("failed", lastCall(5));
	}

	@Test
	public void paidPayHandsLuaSuccess() {
		RalraRaSDK.startLogin(1, 2, 3, "1.0");
		HMSAgent.billing = request -> "paid " + request.get("order_id") + " app " + request.get("app_id");
		try {
			pay();
		} finally {
			// Restored because billing is static and would otherwise leak into later tests.
			HMSAgent.billing = request -> null;
		}
		assertEquals("success", lastCall(5));
	}

	@Test
	public void unknownPayResultHandsLuaUnknown() {
		// No pay call is made here, so the handle is set directly.
		RalraRaSDK.luaPayFunc = 5;
		// A pay_result other than "1" or "0", here "2", is handed to Lua as "unknown".
		notify(EventType.AND_EVENT_PAY_RESULT, "{\"pay_result\":\"2\"}");
		assertEquals("unknown", lastCall(5));
	}

	@Test
	public void exitDialogOkHandsLuaSuccess() {
		RalraRaSDK.exitGame(6);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNull(lastCall(6));
		dialog.findViewById(R.id.exit_sure_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("success", lastCall(6));
	}

	@Test
	public void exitDialogCancelOnlyCloses() {
		RalraRaSDK.exitGame(6);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.exit_cancel_btn).performClick();
		assertFalse(dialog.isShowing());
		// Cancel closes the dialog and sends Lua nothing.
		assertNull(lastCall(6));
	}

	@Test
	public void confirmedExitSkipsDialog() {
		RalraRaSDK.luaExitFunc = 6;
		// exit_confirm "true" answers Lua at once, with no dialog.
		notify(EventType.AND_EVENT_EXIT_GAME, "{\"exit_confirm\":\"true\"}");
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("success", lastCall(6));
	}

	@Test
	public void playAdHandsLuaTheAdCode() {
		RalraRaSDK.playAD(7);
		// The ad plug-in answers NO_AD at once, so Lua gets "-1" and the handle is released.
		assertEquals("-1", lastCall(7));
		assertTrue(calls().contains("release 7"));
	}

	@Test
	public void loginTimeComesFromDateHeader() throws Exception {
		// The Date header's time comes back as epoch milliseconds; with no Date header the device
		// clock is used.
		assertEquals(1893456000000L, loginTimeServed("Date: Tue, 01 Jan 2030 00:00:00 GMT\r\n"));
		long before = System.currentTimeMillis();
		long time = loginTimeServed("");
		assertTrue(time >= before && time <= System.currentTimeMillis());
	}

	/** Serves one response with the given header lines on port 80 and returns the login time taken from it. */
	private static long loginTimeServed(String headers) throws Exception {
		try (ServerSocket server = new ServerSocket(80, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket client = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
					// Reads request lines up to the blank line that ends the headers, then
					// answers.
					while (!in.readLine().isEmpty()) {
					}
					OutputStream out = client.getOutputStream();
					out.write(("HTTP/1.1 200 OK\r\n" + headers + "Content-Length: 0\r\nConnection: close\r\n\r\n")
							.getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}).start();
			// Called inside the try, so the listener stays open while loginResult's request is
			// served.
			return loginTime(true);
		}
	}

	@Test
	public void loginTimeFallsBackToDeviceClock() throws Exception {
		long before = System.currentTimeMillis();
		// With no server started here, the result must still fall inside the device-clock window.
		long time = loginTime(true);
		assertTrue(time >= before && time <= System.currentTimeMillis());
	}

	@Test
	public void failedLoginLeavesLoginTime() throws Exception {
		assertEquals(0, loginTime(false));
	}

	/** Calls loginResult and waits for the login time; 0 when none came within two seconds. */
	private static long loginTime(boolean ok) throws InterruptedException {
		// Reset so that the poll notices only a newly written time.
		RalraRaSDK.loginTime = 0;
		RalraRaSDK.loginResult(ok);
		// Up to 20 waits of 100 ms, about two seconds, because the time may be set from another
		// thread.
		for (int i = 0; i < 20 && RalraRaSDK.loginTime == 0; i++) {
			Thread.sleep(100);
		}
		return RalraRaSDK.loginTime;
	}

	private static void pay() {
		RalraRaSDK.pay("T1", "6.00", "60 gems", "1", "gem60", "", 5);
	}

	private static void notify(EventType type, String data) {
		RalraRaEventManager.Instance().NotifyEvent(new RalraRaEvent(type, data, ""));
	}

	private static java.util.List<String> calls() {
		return ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG).stream().map(log -> log.msg).collect(java.util.stream.Collectors.toList());
	}

	/** The last value that Lua handle got, or null when it got none. */
	private static String lastCall(int handle) {
		String value = null;
		for (String call : calls()) {
			// The last match wins, so a handle answered twice reports its latest value.
			if (call.startsWith("call " + handle + " ")) {
				value = call.substring(("call " + handle + " ").length());
			}
		}
		return value;
	}
}
