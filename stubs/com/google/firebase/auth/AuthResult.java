// Stands in for Firebase Authentication (com.google.firebase.auth): plain stand-in, reaches no server.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
