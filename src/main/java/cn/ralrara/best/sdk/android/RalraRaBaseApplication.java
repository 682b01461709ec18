package cn.ralrara.best.sdk.android;

import android.app.Application;

/**
 * Base Application of the RalraRa SDK; the channel's own Application extends it.
 */
public class RalraRaBaseApplication extends Application {
}
