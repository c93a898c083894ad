// Stand-in for Google sign-in's GoogleSignInClient (not served here): the sign-in screen is an
// Intent for startActivityForResult; silent sign-in answers the stored account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import unnamed.PlayGamesServer;

public final class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(PlayGamesServer.ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.account == null) {
            return Tasks.forException(new IllegalStateException("no signed-in account"));
        }
        return Tasks.forResult(GoogleSignIn.account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.account = null;
        return Tasks.forResult(null);
    }
}
