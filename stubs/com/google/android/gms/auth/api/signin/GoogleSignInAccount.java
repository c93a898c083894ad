// Stand-in for Google sign-in's GoogleSignInAccount (not served here): the player's id, name and
// photo, as the sign-in result brought them.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final Uri photoUri;

    public GoogleSignInAccount(String id, String displayName, Uri photoUri) {
        this.id = id;
        this.displayName = displayName;
        this.photoUri = photoUri;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUri;
    }
}
