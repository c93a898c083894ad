// Stand-in for Google sign-in's GoogleSignInOptions (not served here): g is the games sign-in, the only one used.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions g = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
