// Stands in for Firebase core (com.google.firebase.FirebaseApp): plain stand-in, reaches no server.
package com.google.firebase;

import android.content.Context;

/**
 * Keeps only the application context from the first initializeApp call; no Firebase options are
 * read.
 */
public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
