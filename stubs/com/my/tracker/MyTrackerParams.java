// Stands in for the MyTracker analytics SDK (com.my.tracker.MyTrackerParams): plain stand-in.
package com.my.tracker;

public final class MyTrackerParams {
}
