// Stand-in for Google sign-in's GoogleSignIn (not served here): holds the signed-in account in
// memory, from a successful sign-in result until sign-out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    // public for unnamed.PlayGamesServer, which signs in and resets
    public static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
