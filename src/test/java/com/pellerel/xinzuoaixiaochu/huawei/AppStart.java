package com.pellerel.xinzuoaixiaochu.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import cn.ralrara.best.sdk.android.RalraRaLogger;
import cn.ralrara.best.sdk.android.huawei.RalraRaAPI;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does: the manifest's Application (made before start() runs), the
 * launcher activity, and after its one-second delay the activity that it asks for. It is no test:
 * the README's start command runs it, and it prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("Application " + app.getClass().getName() + " read CPSettings.txt: platform = "
				+ RalraRaAPI.Instance().platform.DataToString());
		// The Application turned the SDK's log off; the rest of the run is shown with it on.
		RalraRaLogger.showLog = true;
		ShadowLog.stream = System.out;

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(launch);
		ImageView image = splash.findViewById(app.getResources().getIdentifier("splash_ralrara_bg", "id", app.getPackageName()));
		System.out.println("splash shows " + app.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));

		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("after 1 s the splash started " + next.getComponent().getClassName() + ", finished: " + splash.isFinishing());
		start(next);
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		System.out.println("starting " + type.getName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
