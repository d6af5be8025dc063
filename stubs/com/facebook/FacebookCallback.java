// Stands in for the Facebook Login SDK (com.facebook): plain stand-in for a sign-in service that reaches no server; log in reports cancellation unless a test sets an access token.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
