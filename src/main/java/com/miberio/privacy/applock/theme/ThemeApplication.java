/*
 * Keeps a static handle to the running Application and lazily builds one analytics Tracker from
 * the ga_tracking_id string resource, so every caller of getTracker shares that tracker.
 */
package com.miberio.privacy.applock.theme;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lock.apps.privacy.theme.football.R;

/**
 * The theme package's Application: holds the one analytics Tracker that both screens report to.
 */
public class ThemeApplication extends Application {
    private static ThemeApplication instance;
    private Tracker tracker;

    /**
     * Returns null until onCreate has run.
     */
    public static ThemeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The lock keeps two threads from each creating a tracker on the first call; later calls
     * return the stored one.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }
}
