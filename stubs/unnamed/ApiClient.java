// Stand-in for Play services' connected service client (not served here), for the first commit's
// copied plumbing, which no job reaches: the calls its tasks make.
package unnamed;

import android.content.Intent;
import android.os.Bundle;

interface ApiClient {
    Bundle getBundle();

    Intent getIntent();

    Intent createIntent(int requestCode, int itemId, boolean forceRefresh);

    void setPayload(ClientHandle roomHandle, ClientHandle statusHandle, ClientHandle messageHandle, Payload payload);

    void deletePayload(ClientHandle roomHandle, ClientHandle statusHandle, ClientHandle messageHandle, Payload payload);

    void remove(ClientHandle handle);

    void reset();

    Integer updateBytes(ClientHandle handle, byte[] data, String key, String label);
}
