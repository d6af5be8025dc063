// Stands in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase): plain stand-in, only the log level is kept.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private Logger.Level logLevel = Logger.Level.INFO;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public synchronized void setLogLevel(Logger.Level logLevel) {
        // Only stored; unlike Firebase, nothing logs by it.
        this.logLevel = logLevel;
    }
}
