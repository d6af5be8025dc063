// Stands in for Firebase Authentication (com.google.firebase.auth): plain stand-in, reaches no server.
// A credential names the user it signs in; FirebaseAuth checks it in place of the server.
package com.google.firebase.auth;

public abstract class AuthCredential {

    public abstract String getProvider();

    /** The uid this credential signs in; throws when the credential is not valid. */
    abstract String verify() throws FirebaseAuthException;
}
