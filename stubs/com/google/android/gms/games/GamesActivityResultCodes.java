// Stand-in for Play Games services' GamesActivityResultCodes (not served here): the waiting room's "left room" result.
package com.google.android.gms.games;

import android.app.Activity;

public final class GamesActivityResultCodes {
    public static final int RESULT_LEFT_ROOM = Activity.RESULT_FIRST_USER;

    private GamesActivityResultCodes() {
    }
}
