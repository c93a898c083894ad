// Stand-in for Play Games services' RealTimeMessage (not served here): the bytes the opponent sent.
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {
    private final byte[] data;

    public RealTimeMessage(byte[] data) {
        this.data = data;
    }

    public byte[] getMessageData() {
        return data;
    }
}
