// Stands in for the MyTracker analytics SDK (com.my.tracker.MyTrackerConfig): plain stand-in.
package com.my.tracker;

public final class MyTrackerConfig {
}
