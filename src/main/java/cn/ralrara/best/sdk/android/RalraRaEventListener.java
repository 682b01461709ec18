/*
 * RalraRaEventManager calls NotifySDKEvent once per event and ignores the returned Boolean.
 */
package cn.ralrara.best.sdk.android;

public interface RalraRaEventListener {
	Boolean NotifySDKEvent(RalraRaEvent event);
}
