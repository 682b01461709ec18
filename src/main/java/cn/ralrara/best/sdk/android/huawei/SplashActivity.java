/*
 * Shows a full-screen splash image chosen by screen orientation, then after one second opens
 * another activity named by class string, applies fade transitions and closes itself. Every
 * layout, view, drawable and animation is looked up by name at runtime through getSourceId rather
 * than through generated resource constants.
 */
package cn.ralrara.best.sdk.android.huawei;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(getSourceId("splash_ralrara", "layout"));

        //使用的是 @layout/splash_ralrara 中的 @+id/splash_ralrara_bg @drawable/splash_portrait @drawable/slpash_landspace
        ImageView imageView = findViewById(getSourceId("splash_ralrara_bg", "id"));
        // Every orientation other than portrait gets the landscape image.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            imageView.setImageResource(getSourceId("splash_portrait", "drawable"));
        } else {
            imageView.setImageResource(getSourceId("slpash_landspace", "drawable"));
        }

        // The Runnable is posted to the main looper, so the switch happens on the UI thread 1000
        // ms after onCreate.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClassName(SplashActivity.this, "com.vallavel.line.Origin");
                SplashActivity.this.startActivity(intent);
                // This must follow startActivity to take effect; an anim name that getSourceId
                // cannot find yields 0, which means no custom animation.
                SplashActivity.this.overridePendingTransition(SplashActivity.this.getSourceId("fade_in", "anim"), SplashActivity.this.getSourceId("fade_out", "anim"));
                // Finishing removes the splash from the back stack, so Back does not return to it.
                SplashActivity.this.finish();
            }
        }, 1000L);

    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in this package.
     */
    private int getSourceId(String name, String type) {
        return this.getResources().getIdentifier(name, type, this.getPackageName());
    }
}
