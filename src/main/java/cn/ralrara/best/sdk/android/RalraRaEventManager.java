/*
 * Routes SDK events by type through one shared instance: AddEventListener files a listener under
 * an EventType, and NotifyEvent calls that type's listeners synchronously, on the caller's thread.
 */
package cn.ralrara.best.sdk.android;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each event to the listeners added for its type, in the order they were added.
 */
public class RalraRaEventManager {
	private static final RalraRaEventManager instance = new RalraRaEventManager();

	private final Map<RalraRaEvent.EventType, List<RalraRaEventListener>> listeners =
			new EnumMap<RalraRaEvent.EventType, List<RalraRaEventListener>>(RalraRaEvent.EventType.class);

	public static RalraRaEventManager Instance() {
		return instance;
	}

	public void AddEventListener(RalraRaEvent.EventType type, RalraRaEventListener listener) {
		List<RalraRaEventListener> list = listeners.get(type);
		if (list == null) {
			list = new ArrayList<RalraRaEventListener>();
			listeners.put(type, list);
		}
		// Duplicates are kept, so a listener added twice for one type is called twice for each
		// event.
		list.add(listener);
	}

	public void NotifyEvent(RalraRaEvent event) {
		List<RalraRaEventListener> list = listeners.get(event.type);
		if (list == null) {
			RalraRaLogger.i("no listener for " + event.type);
			return;
		}
		// Iterating over a copy lets a listener add listeners during dispatch without a
		// ConcurrentModificationException; listeners added this way are called only from the next
		// event on.
		for (RalraRaEventListener listener : new ArrayList<RalraRaEventListener>(list)) {
			listener.NotifySDKEvent(event);
		}
	}
}
