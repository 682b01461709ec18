/*
 * Static entry points for the game activity. onCreate and onDestroy register and clear the
 * channel's account listener through RalraRaAPI, and the other lifecycle hooks only log. Each
 * Call* method logs and forwards to the RalraRaAPI singleton, whose answers come back as events;
 * CallUserData is the only call that returns a value.
 */
package cn.ralrara.best.sdk.android;

import android.app.Activity;
import android.content.Intent;

import cn.ralrara.best.sdk.android.huawei.RalraRaAPI;

/**
 * The SDK calls of the game activity: its lifecycle, and the Call* requests from the Lua bridge,
 * which go to the channel adapter. Each desc names the call in the log and travels as the event's
 * extra.
 */
public class RalraRaHelper {

	public static void onCreate(Activity activity) {
		RalraRaLogger.i("onCreate");
		// Must run first, or a later account switch never reaches the game as AND_EVENT_RELOGIN.
		RalraRaAPI.Instance().onCreate(activity);
	}

	public static void onStart(Activity activity) {
		RalraRaLogger.i("onStart");
	}

	public static void onRestart(Activity activity) {
		RalraRaLogger.i("onRestart");
	}

	public static void onResume(Activity activity) {
		RalraRaLogger.i("onResume");
	}

	public static void onPause(Activity activity) {
		RalraRaLogger.i("onPause");
	}

	public static void onStop(Activity activity) {
		RalraRaLogger.i("onStop");
	}

	public static void onDestroy(Activity activity) {
		RalraRaLogger.i("onDestroy");
		RalraRaAPI.Instance().onDestroy(activity);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		RalraRaLogger.i("onNewIntent " + intent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		RalraRaLogger.i("onActivityResult " + requestCode + " " + resultCode);
	}

	public static void CallInitSDK(Activity activity, String desc) {
		RalraRaLogger.i(desc);
		// Init finishes at once: the AND_EVENT_INIT_FINISH event fires before this returns, with
		// desc as its extra.
		RalraRaAPI.Instance().initSDK(desc);
	}

	public static void CallLogin(Activity activity, String clientV) {
		RalraRaLogger.i("CallLogin " + clientV);
		// clientV, not a desc, becomes the login event's extra.
		RalraRaAPI.Instance().login(clientV);
	}

	public static void CallLogout(Activity activity, String desc) {
		RalraRaLogger.i(desc);
		RalraRaAPI.Instance().logout(desc);
	}

	public static String CallUserData(Activity activity, String desc) {
		RalraRaLogger.i(desc);
		// Returns synchronously, as JSON: "{}" before any sign-in, otherwise user_id and
		// user_token, both "" after a logout.
		return RalraRaAPI.Instance().getUserData();
	}

	public static void CallSetPlayerInfo(Activity activity, String data) {
		RalraRaLogger.i("CallSetPlayerInfo " + data);
		RalraRaAPI.Instance().setPlayerInfo(data);
	}

	public static void CallPayItem(Activity activity, String data) {
		RalraRaLogger.i("CallPayItem " + data);
		// The pay event's extra is always the fixed text "CallPayItem", whatever the caller sends.
		RalraRaAPI.Instance().payItem(data, "CallPayItem");
	}

	public static void CallExitGame(Activity activity, String desc) {
		RalraRaLogger.i(desc);
		RalraRaAPI.Instance().exitGame(desc);
	}
}
