// Stands in for Firebase Authentication (com.google.firebase.auth): plain stand-in, reaches no server.
// Credentials are checked here in place of the server; the signed-in user lives for the process.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The signed-in user and the sent links live only in memory for the process, and every task
 * returned here is already complete.
 */
public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static final FirebaseAuth instance = new FirebaseAuth();

    private final Map<String, String> sentLinks = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            return signIn(credential.verify());
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn("anonymous:" + UUID.randomUUID());
    }

    public Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings actionCodeSettings) {
        String link = actionCodeSettings.getUrl() + (actionCodeSettings.getUrl().contains("?") ? "&" : "?")
                + "oobCode=" + UUID.randomUUID();
        synchronized (this) {
            sentLinks.put(link, email);
        }
        // No mail leaves the device: the link the e-mail would carry is written to the log.
        Log.i(TAG, "Sign-in link for " + email + ": " + link);
        return Tasks.forResult(null);
    }

    /**
     * Only links this process sent count as sign-in links, where the library judges the link's
     * form.
     */
    public synchronized boolean isSignInWithEmailLink(String link) {
        return sentLinks.containsKey(link);
    }

    public Task<AuthResult> signInWithEmailLink(String email, String link) {
        synchronized (this) {
            if (email == null || !email.equals(sentLinks.get(link))) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_ACTION_CODE",
                        "The action code is invalid."));
            }
            sentLinks.remove(link);
        }
        return signIn("email:" + email);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signIn(String uid) {
        final FirebaseUser user = new FirebaseUser(uid);
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }

            @Override
            public String toString() {
                return "AuthResult(" + user + ")";
            }
        });
    }
}
