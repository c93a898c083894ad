// Stand-in for Play Games services' OnRealTimeMessageReceivedListener (not served here).
package com.google.android.gms.games.multiplayer.realtime;

public interface OnRealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
