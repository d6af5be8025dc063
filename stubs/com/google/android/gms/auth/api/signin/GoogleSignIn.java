// Stands in for Google Sign-In (com.google.android.gms.auth.api.signin): plain stand-in; sign-in reports cancellation unless a test sets an account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** The status code Google Sign-In gives when the user backs out. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    /** For tests only: the account the next sign-ins return; null makes them report cancellation. */
    public static synchronized void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    static synchronized GoogleSignInAccount getTestAccount() {
        return testAccount;
    }

    /**
     * The options are ignored.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /**
     * Ignores the intent; the real method reads the result that the intent carries.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = getTestAccount();
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        return Tasks.forResult(account);
    }
}
