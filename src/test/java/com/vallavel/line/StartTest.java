/*
 * Robolectric checks of app start-up: the manifest Application loading CPSettings.txt into
 * RalraRaAPI.platform, the splash image for each orientation, the splash's one-second hand-off to
 * Origin, and Origin's own start-up. ShadowOrigin answers as a debug build for the Wi-Fi warning
 * cases. Several tests read or change shared state such as the RalraRaAPI singleton,
 * RalraRaLogger.showLog and the latest dialog.
 */
package com.vallavel.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.ralrara.best.sdk.android.RalraRaLogger;
import cn.ralrara.best.sdk.android.huawei.RalraRaAPI;
import cn.ralrara.best.sdk.android.huawei.SplashActivity;
import cn.ralrara.best.sdk.application.RalraRaApplication;

import java.net.InetAddress;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void applicationReadsCpSettingsIntoPlatform() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof RalraRaApplication);
		// The expected value comes from the CPSettings.txt asset that the test build reads.
		assertEquals("100000001", RalraRaAPI.Instance().platform.GetData("app_id"));
	}

	@Test
	public void missingCpSettingsLeavesPlatformAsItWas() {
		// A known value goes in first, so an unchanged result proves that the failed read left
		// platform alone.
		RalraRaAPI.Instance().platform.SetData("app_id", "kept");
		// A second RalraRaApplication on the running app's context, but with an empty
		// AssetManager, so CPSettings.txt cannot be opened.
		RalraRaApplication app = new RalraRaApplication() {
			{ attachBaseContext(RuntimeEnvironment.getApplication()); }

			@Override
			public AssetManager getAssets() {
				return new AssetManager();
			}
		};
		app.onCreate();
		assertEquals("kept", RalraRaAPI.Instance().platform.GetData("app_id"));
	}

	@Test
	public void splashShowsPortraitThenStartsOrigin() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("splash_portrait", splashImage(splash));
		// Nothing is started before the delay has passed.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Runs the main looper's tasks that fall due within one second, which includes the
		// splash's delayed start.
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Origin.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void splashInLandscapeShowsLandscapeImage() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The resource name is spelled as it appears in the app's resources.
		assertEquals("slpash_landspace", splashImage(splash));
	}

	@Test
	public void originStartsSdkAndInitFinishes() {
		// Turned back on because the Application turns the log off, and this test looks for the
		// init log line.
		RalraRaLogger.showLog = true;
		Origin origin = Robolectric.buildActivity(Origin.class).setup().get();
		assertEquals(origin, Origin.currInstance);
		// Origin keeps the screen on and is locked to portrait.
		assertTrue((origin.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, origin.getRequestedOrientation());
		assertTrue(ShadowLog.getLogsForTag(RalraRaLogger.TAG).stream()
				.anyMatch(log -> log.msg.startsWith("Event:type=AND_EVENT_INIT_FINISH")));
		// A build that is not a debug build shows no Wi-Fi warning.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// With no Wi-Fi address set, the local address comes back as all zeros.
		assertEquals("0.0.0.0", Origin.getLocalIpAddress());
	}

	@Test
	@Config(shadows = ShadowOrigin.class)
	public void debugBuildWithoutWifiWarnsAndTakesHostAddress() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// A Wi-Fi address is set but the active network is not Wi-Fi, so the warning shows while
		// the address is still taken from Wi-Fi.
		shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

		Robolectric.buildActivity(Origin.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Please open WIFI for debuging...", shadowOf(dialog).getMessage().toString());
		assertEquals("192.168.1.23", Origin.getLocalIpAddress());
	}

	@Test
	@Config(shadows = ShadowOrigin.class)
	public void debugBuildOnWifiShowsNoWarning() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network as the active network is what suppresses the warning.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		Robolectric.buildActivity(Origin.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Finds the splash ImageView by its resource name and returns the name of the drawable
	 * resource it was created from.
	 */
	private static String splashImage(Activity splash) {
		ImageView image = splash.findViewById(splash.getResources().getIdentifier("splash_ralrara_bg", "id", splash.getPackageName()));
		return splash.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
