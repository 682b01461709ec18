/*
 * Stand-in for the Huawei HMS agent (sign-in and billing). Sign-in signs a local player in, with
 * an id and a token made here; switchAccount does what the channel's own account screen would.
 * Billing never takes payment: every pay request is answered UNPAID.
 */
package com.huawei.android.hms.agent;

import android.app.Application;

import java.util.Map;
import java.util.UUID;

public class HMSAgent {
	public static final int OK = 0;
	public static final int NOT_INIT = -1000;
	public static final int NOT_SIGNED_IN = -1001;
	public static final int UNPAID = 30000;

	public static final class Player {
		public final String playerId;
		public final String token;

		Player(String playerId, String token) {
			this.playerId = playerId;
			this.token = token;
		}
	}

	public interface SignInHandler {
		void onResult(int code, Player player);
	}

	public interface PayHandler {
		void onResult(int code, String detail);
	}

	/**
	 * Decides a pay request: the order's receipt when paid, null when not. This stand-in's own
	 * answer is always null.
	 */
	public interface Billing {
		String charge(Map<String, String> request);
	}

	public static Billing billing = request -> null;

	/** The last player record saved for the signed-in player. */
	public static Map<String, String> playerInfo;

	private static Application application;
	private static Player player;
	private static SignInHandler accountListener;
	private static int nextPlayer = 1;

	public static void init(Application app) {
		application = app;
	}

	/**
	 * Signs the local player in, or answers the one already signed in; fails before init.
	 */
	public static void signIn(SignInHandler handler) {
		if (application == null) {
			handler.onResult(NOT_INIT, null);
			return;
		}
		if (player == null) {
			player = newPlayer();
		}
		handler.onResult(OK, player);
	}

	public static void signOut() {
		player = null;
		playerInfo = null;
	}

	public static void setAccountListener(SignInHandler listener) {
		accountListener = listener;
	}

	/**
	 * The player switched account on the channel's screen: another player is signed in and the
	 * account listener is told.
	 */
	public static void switchAccount() {
		player = newPlayer();
		playerInfo = null;
		if (accountListener != null) {
			accountListener.onResult(OK, player);
		}
	}

	public static int savePlayerInfo(Map<String, String> info) {
		if (player == null) {
			return NOT_SIGNED_IN;
		}
		playerInfo = info;
		return OK;
	}

	public static void pay(Map<String, String> request, PayHandler handler) {
		if (player == null) {
			handler.onResult(NOT_SIGNED_IN, "no player signed in");
			return;
		}
		String receipt = billing.charge(request);
		if (receipt == null) {
			handler.onResult(UNPAID, "unpaid: " + request.get("product_name") + " for " + request.get("amount"));
		} else {
			handler.onResult(OK, receipt);
		}
	}

	private static Player newPlayer() {
		return new Player(String.valueOf(nextPlayer++), UUID.randomUUID().toString());
	}
}
