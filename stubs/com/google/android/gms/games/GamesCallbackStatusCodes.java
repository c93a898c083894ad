// Stand-in for Play Games services' GamesCallbackStatusCodes (not served here): OK; any other code is a failure.
package com.google.android.gms.games;

public final class GamesCallbackStatusCodes {
    public static final int OK = 0;

    private GamesCallbackStatusCodes() {
    }
}
