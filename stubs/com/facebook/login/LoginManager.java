// Stands in for the Facebook Login SDK (com.facebook): plain stand-in for a sign-in service that reaches no server; log in reports cancellation unless a test sets an access token.
package com.facebook.login;

import androidx.fragment.app.Fragment;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static String testAccessToken;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new LinkedHashMap<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: the access token the next log in succeeds with (null: log in is cancelled). */
    public static void setTestAccessToken(String token) {
        testAccessToken = token;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbacks.remove(callbackManager);
    }

    public void logOut() {
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        // Answers every registered callback at once, without the login screen the SDK shows.
        for (FacebookCallback<LoginResult> callback : callbacks.values().toArray(new FacebookCallback[0])) {
            if (testAccessToken == null) callback.onCancel();
            else callback.onSuccess(new LoginResult(new AccessToken(testAccessToken)));
        }
    }
}
