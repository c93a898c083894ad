// Stand-in for Play Games services' GameEntity (not served here): the game's description as
// GameEntityCreator reads it from a parcel, fields 1 to 25 in order; nothing reads it back.
package com.google.android.gms.games;

import android.net.Uri;

public final class GameEntity {
    public GameEntity(String field1, String field2, String field3, String field4, String field5, String field6,
            Uri field7, Uri field8, Uri field9, boolean field10, boolean field11, String field12, int field13,
            int field14, int field15, boolean field16, boolean field17, String field18, String field19,
            String field20, boolean field21, boolean field22, boolean field23, String field24, boolean field25) {
    }
}
