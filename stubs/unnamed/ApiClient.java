// Stand-in for Play services' connected service client (not served here), for the first commit's
// copied plumbing, which no job reaches: the calls its tasks make.
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.games.multiplayer.realtime.RoomConfig;

interface ApiClient {
    Bundle getBundle();

    Intent getIntent();

    Intent createIntent(int requestCode, int itemId, boolean forceRefresh);

    void setPayload(ClientHandle roomHandle, ClientHandle statusHandle, ClientHandle messageHandle, RoomConfig config);

    void deletePayload(ClientHandle roomHandle, ClientHandle statusHandle, ClientHandle messageHandle, RoomConfig config);

    void remove(ClientHandle handle);

    void reset();

    Integer updateBytes(ClientHandle handle, byte[] data, String key, String label);
}
