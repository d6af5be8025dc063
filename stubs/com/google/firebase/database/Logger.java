// Stands in for Firebase Realtime Database (com.google.firebase.database.Logger): plain stand-in.
package com.google.firebase.database;

public interface Logger {
    enum Level { DEBUG, INFO, WARN, ERROR, NONE }
}
