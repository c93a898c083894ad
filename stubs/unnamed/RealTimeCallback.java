// Stand-in for Play Games services' OnRealTimeMessageReceivedListener (not served here).
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

public interface RealTimeCallback {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
