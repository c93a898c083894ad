// Stand-in for Google sign-in's GoogleSignInApi (not served here), which Auth.GoogleSignInApi hands
// out: reads the sign-in screen's result, whose data carries the player's id, name and photo, and
// stores the account it makes.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public final class GoogleSignInApi {
    // the sign-in screen's result data, as unnamed.PlayGamesServer makes it
    public static final String EXTRA_PLAYER_ID = "player_id";
    public static final String EXTRA_PLAYER_NAME = "player_name";
    public static final String EXTRA_PHOTO_URI = "photo_uri";

    public GoogleSignInApi() {
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_PLAYER_ID) == null) {
            return new GoogleSignInResult(null);
        }
        GoogleSignIn.account = new GoogleSignInAccount(data.getStringExtra(EXTRA_PLAYER_ID),
                data.getStringExtra(EXTRA_PLAYER_NAME), (Uri) data.getParcelableExtra(EXTRA_PHOTO_URI));
        return new GoogleSignInResult(GoogleSignIn.account);
    }
}
