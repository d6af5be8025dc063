// Stands in for the Facebook Login SDK (com.facebook): plain stand-in for a sign-in service that reaches no server; log in reports cancellation unless a test sets an access token.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
