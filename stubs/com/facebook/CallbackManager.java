// Stands in for the Facebook Login SDK (com.facebook): plain stand-in for a sign-in service that reaches no server; log in reports cancellation unless a test sets an access token.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Never handles a result, unlike the SDK, whose manager passes login results on.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
