// Stand-in for Play Games services' Multiplayer (not served here): the extra that carries an Invitation.
package com.google.android.gms.games.multiplayer;

public final class Multiplayer {
    public static final String EXTRA_INVITATION = "invitation";

    private Multiplayer() {
    }
}
