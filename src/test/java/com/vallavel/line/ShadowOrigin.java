package com.vallavel.line;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Answers Origin's native debug flag, which has no library here, as a debug build would.
 */
@Implements(value = Origin.class, isInAndroidSdk = false)
public class ShadowOrigin extends ShadowActivity {
	@Implementation
	protected static boolean nativeIsDebug() {
		return true;
	}
}
