package com.calvatro.shayaricollection;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

// Application class: hands each screen the analytics tracker it reports to
public class MyApps_Analytics extends Application {
    public enum TrackerName {
        APP_TRACKER
    }

    /**
     * Read and filled only inside the synchronized getTracker, so every caller gets the same
     * tracker for a name.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    // One tracker per name, made on first use
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // The app name string is passed as the tracking id.
            mTrackers.put(trackerId, analytics.newTracker(getString(R.string.app_name)));
        }
        return mTrackers.get(trackerId);
    }
}
