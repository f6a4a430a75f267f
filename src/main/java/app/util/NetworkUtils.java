/*
 * Thin wrappers over ConnectivityManager's active network. Each check reads only the current
 * default network, and a network that is still connecting counts as connected.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class NetworkUtils {

    /**
     * Returns null when there is no active network; context must not be null.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {

        // Only this check accepts a null context, and it answers false for it.
        if (context == null) return false;
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * When both Wi-Fi and mobile are up, only whichever is the active network reports true.
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);

        return (info != null && info.isConnectedOrConnecting()
                && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);

        return (info != null && info.isConnectedOrConnecting()
                && info.getType() == ConnectivityManager.TYPE_WIFI);
    }
}
