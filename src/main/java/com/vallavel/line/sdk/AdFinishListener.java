/*
 * Receives the ad plug-in's finish callback, logs it, and hands the result code to Lua on the GL
 * thread.
 */
package com.vallavel.line.sdk;

import cn.ralrara.best.sdk.android.RalraRaLogger;

import com.dwn.th.plug.inf.OnFinishListener;
import com.vallavel.line.Origin;

class AdFinishListener implements OnFinishListener
{
	@Override
	public void callbackResult(int code, String payId) {
		RalraRaLogger.i("ad payId: " + payId + " code: " + code);
		Origin.currInstance.runOnGLThread(new AdFinishRunnable(code));
	}
}
