// Stands in for Firebase Authentication (com.google.firebase.auth): plain stand-in, reaches no server.
package com.google.firebase.auth;

/**
 * The token is never checked against Facebook: any non-empty token is accepted and becomes part of
 * the uid.
 */
public class FacebookAuthProvider {

    public static final String PROVIDER_ID = "facebook.com";

    public static AuthCredential getCredential(final String accessToken) {
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }

            @Override
            String verify() throws FirebaseAuthException {
                if (accessToken == null || accessToken.isEmpty()) {
                    throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "No Facebook access token.");
                }
                return "facebook:" + accessToken;
            }
        };
    }
}
