package cn.ralrara.best.sdk.android;

/**
 * An SDK event: its type, its data (BaseData's string form) and the description of the call that
 * raised it.
 */
public class RalraRaEvent {
	public enum EventType {
		AND_EVENT_INIT_FINISH,
		AND_EVENT_LOGIN,
		AND_EVENT_LOGOUT,
		AND_EVENT_RELOGIN,
		AND_EVENT_PAY_RESULT,
		AND_EVENT_EXIT_GAME
	}

	public final EventType type;
	public final String data;
	public final String extra;

	public RalraRaEvent(EventType type, String data, String extra) {
		this.type = type;
		this.data = data;
		this.extra = extra;
	}
}
