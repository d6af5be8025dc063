// Stands in for Firebase Authentication (com.google.firebase.auth): plain stand-in, reaches no server.
// The ID token is "firebase:" + uid; the uid is "phone:<number>", "google:<id token>", "facebook:<access token>",
// "email:<address>" or "anonymous:<random>", so the backend replacement can read who signed in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return uid.startsWith("anonymous:");
    }

    public String getPhoneNumber() {
        return uid.startsWith("phone:") ? uid.substring("phone:".length()) : null;
    }

    public String getEmail() {
        return uid.startsWith("email:") ? uid.substring("email:".length()) : null;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("firebase:" + uid));
    }

    @Override
    public String toString() {
        return "FirebaseUser(" + uid + ")";
    }
}
