// Stands in for Google Sign-In (com.google.android.gms.auth.api.signin): plain stand-in; sign-in reports cancellation unless a test sets an account.
// The sign-in screen: it shows nothing and returns at once (RESULT_OK with a test account, else RESULT_CANCELED).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        boolean signedIn = GoogleSignIn.getSignedInAccountFromIntent(data).isSuccessful();
        setResult(signedIn ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
