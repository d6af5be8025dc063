// Stands in for the Facebook Login SDK (com.facebook): plain stand-in for a sign-in service that reaches no server; log in reports cancellation unless a test sets an access token.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
