// Stands in for the MyTracker analytics SDK (com.my.tracker.MyTracker): plain stand-in; it does nothing.
package com.my.tracker;

import android.app.Application;

public final class MyTracker {

    private static final MyTrackerParams trackerParams = new MyTrackerParams();
    private static final MyTrackerConfig trackerConfig = new MyTrackerConfig();

    private MyTracker() {
    }

    public static MyTrackerParams getTrackerParams() {
        return trackerParams;
    }

    public static MyTrackerConfig getTrackerConfig() {
        return trackerConfig;
    }

    public static void initTracker(String sdkKey, Application application) {
    }

    public static void setDebugMode(boolean debugMode) {
    }
}
