// Stands in for Firebase Authentication (com.google.firebase.auth): plain stand-in, reaches no server.
package com.google.firebase.auth;

/**
 * The ID token is never checked against Google: any non-empty one is accepted, and the access
 * token is ignored.
 */
public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(final String idToken, final String accessToken) {
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }

            @Override
            String verify() throws FirebaseAuthException {
                if (idToken == null || idToken.isEmpty()) {
                    throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "No Google ID token.");
                }
                return "google:" + idToken;
            }
        };
    }
}
