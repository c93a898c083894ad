/*
 * Reports online only when the connectivity service exists and its active network says it is
 * connected; a missing service or no active network counts as offline.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.dt.scopaa15.ui.CustomApplication;

public class NetworkUtils {
    public static boolean isOnline() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) CustomApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork;
        if (connectivityManager != null) {
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetwork = null;
        }
        return (activeNetwork != null && activeNetwork.isConnected());
    }

}
