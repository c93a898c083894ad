// Stand-in for Play Games services' Player (not served here): id, display name and photo.
package com.google.android.gms.games;

import android.net.Uri;

public final class Player {
    private final String id;
    private final String displayName;
    private final Uri photoUri;

    public Player(String id, String displayName, Uri photoUri) {
        this.id = id;
        this.displayName = displayName;
        this.photoUri = photoUri;
    }

    public String getPlayerId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getIconImageUri() {
        return photoUri;
    }
}
