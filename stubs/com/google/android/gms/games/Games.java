// Stand-in for Play Games services' Games (not served here): the extra of the opponent picker's result.
package com.google.android.gms.games;

public final class Games {
    public static final String EXTRA_PLAYER_IDS = "player_ids";

    private Games() {
    }
}
