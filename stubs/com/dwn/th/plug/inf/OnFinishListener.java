/*
 * Stand-in for the ad plug-in's finish callback.
 */
package com.dwn.th.plug.inf;

public interface OnFinishListener {
	void callbackResult(int code, String payId);
}
