/*
 * Stand-in for the ad plug-in: there is no ad to show here, so playAd answers at once with
 * NO_AD (-1, "no ad played") and an empty payId.
 */
package com.dwn.th.plug;

import android.app.Activity;

import com.dwn.th.plug.inf.OnFinishListener;

public class AdPlug {
	public static final int NO_AD = -1;

	public static void playAd(Activity activity, OnFinishListener listener) {
		listener.callbackResult(NO_AD, "");
	}
}
