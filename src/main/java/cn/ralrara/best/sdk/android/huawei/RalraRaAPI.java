/*
 * Turns the helper's calls into HMSAgent calls and every answer into a RalraRaEvent, fired
 * synchronously through RalraRaEventManager. Two BaseData maps are shared state: platform supplies
 * app_id and cp_id to pay requests, and user is overwritten by sign-in, account switch and logout
 * and read by getUserData. With the HMSAgent shown here, pay and savePlayerInfo fail until a
 * player is signed in.
 */
package cn.ralrara.best.sdk.android.huawei;

import android.app.Activity;

import cn.ralrara.best.sdk.android.RalraRaData;
import cn.ralrara.best.sdk.android.RalraRaEvent;
import cn.ralrara.best.sdk.android.RalraRaEvent.EventType;
import cn.ralrara.best.sdk.android.RalraRaEventManager;
import cn.ralrara.best.sdk.android.RalraRaLogger;

import com.huawei.android.hms.agent.HMSAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Huawei channel adapter: RalraRaHelper's calls go to HMSAgent through it, and HMSAgent's answers
 * come back from it as events.
 */
public class RalraRaAPI {
	private static final RalraRaAPI instance = new RalraRaAPI();

	/**
	 * The CP settings from CPSettings.txt (app_id, cp_id).
	 */
	public RalraRaData.BaseData platform = new RalraRaData.BaseData();

	/**
	 * The signed-in user (user_id, user_token); both "" when nobody is signed in.
	 */
	private final RalraRaData.BaseData user = new RalraRaData.BaseData();

	public static RalraRaAPI Instance() {
		return instance;
	}

	/**
	 * The game activity is up: from now on an account switch at the channel reaches the game.
	 */
	public void onCreate(Activity activity) {
		HMSAgent.setAccountListener(new HMSAgent.SignInHandler() {
			@Override
			public void onResult(int code, HMSAgent.Player player) {
				// The result code is not checked: the player is kept as given, and a null player
				// blanks user. onDestroy removes this listener.
				keepUser(player);
				// A relogin carries no extra, because no game call raised it.
				fire(EventType.AND_EVENT_RELOGIN, user.DataToString(), "");
			}
		});
	}

	public void onDestroy(Activity activity) {
		HMSAgent.setAccountListener(null);
	}

	public void initSDK(String extra) {
		// The data is the CP settings as JSON, or "{}" if no settings were ever loaded into
		// platform.
		fire(EventType.AND_EVENT_INIT_FINISH, platform.DataToString(), extra);
	}

	public void login(final String extra) {
		HMSAgent.signIn(new HMSAgent.SignInHandler() {
			@Override
			public void onResult(int code, HMSAgent.Player player) {
				if (code != HMSAgent.OK) {
					RalraRaLogger.e("sign-in failed: " + code);
				}
				// A failed sign-in clears any earlier user, so the LOGIN event then carries
				// {"user_id":"","user_token":""}.
				keepUser(code == HMSAgent.OK ? player : null);
				fire(EventType.AND_EVENT_LOGIN, user.DataToString(), extra);
			}
		});
	}

	public void logout(String extra) {
		HMSAgent.signOut();
		// The local copy is cleared after the channel sign-out; the logout event carries empty
		// data.
		keepUser(null);
		fire(EventType.AND_EVENT_LOGOUT, "", extra);
	}

	public String getUserData() {
		return user.DataToString();
	}

	public void setPlayerInfo(String playerData) {
		RalraRaData.BaseData data = new RalraRaData.BaseData();
		data.StringToData(playerData);
		// Game keys are renamed for the channel: role_name to role, role_level to level, zone_name
		// to area, party_name to party. Absent keys become "".
		Map<String, String> info = new HashMap<String, String>();
		info.put("role", data.GetData("role_name"));
		info.put("level", data.GetData("role_level"));
		info.put("area", data.GetData("zone_name"));
		info.put("party", data.GetData("party_name"));
		// The result code is only logged; a failed save reaches neither the game nor an event.
		int code = HMSAgent.savePlayerInfo(info);
		RalraRaLogger.i("savePlayerInfo: " + code);
	}

	/**
	 * Pays through Huawei billing; pay_result is "1" with pay_result_data when paid, else "0" with
	 * pay_result_reason.
	 */
	public void payItem(String payData, final String extra) {
		RalraRaData.BaseData data = new RalraRaData.BaseData();
		data.StringToData(payData);
		Map<String, String> request = new HashMap<String, String>();
		// Both platform values are "" when platform was never filled, because GetData answers ""
		// for absent keys.
		request.put("app_id", platform.GetData("app_id"));
		request.put("merchant_id", platform.GetData("cp_id"));
		request.put("order_id", data.GetData("bill_number"));
		request.put("product_name", data.GetData("item_name"));
		request.put("product_desc", data.GetData("item_desc"));
		request.put("amount", data.GetData("real_price"));
		request.put("extra", data.GetData("extra"));
		HMSAgent.pay(request, new HMSAgent.PayHandler() {
			@Override
			public void onResult(int code, String detail) {
				RalraRaData.BaseData result = new RalraRaData.BaseData();
				// Example: an unpaid answer gives pay_result "0" and a pay_result_reason of
				// "30000: unpaid: 60 gems for 6.00".
				if (code == HMSAgent.OK) {
					result.SetData("pay_result", "1");
					result.SetData("pay_result_data", detail);
				} else {
					result.SetData("pay_result", "0");
					result.SetData("pay_result_reason", code + ": " + detail);
				}
				fire(EventType.AND_EVENT_PAY_RESULT, result.DataToString(), extra);
			}
		});
	}

	/**
	 * Huawei has no exit screen of its own, so the game's dialog asks.
	 */
	public void exitGame(String extra) {
		RalraRaData.BaseData data = new RalraRaData.BaseData();
		// "false" leaves confirmation to the game; a listener that sees "true" answers without
		// asking.
		data.SetData("exit_confirm", "false");
		fire(EventType.AND_EVENT_EXIT_GAME, data.DataToString(), extra);
	}

	/**
	 * Both keys are always written, so after the first call user's JSON always holds both keys.
	 */
	private void keepUser(HMSAgent.Player player) {
		user.SetData("user_id", player == null ? "" : player.playerId);
		user.SetData("user_token", player == null ? "" : player.token);
	}

	private void fire(EventType type, String data, String extra) {
		RalraRaEventManager.Instance().NotifyEvent(new RalraRaEvent(type, data, extra));
	}
}
