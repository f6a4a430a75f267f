package app.util;

import app.travel.PrefsUtils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class PermissionUtil {

    /**
     * Exactly one callback runs. A granted permission goes to onGranted. Otherwise a rationale
     * comes first. Then a permission never asked (its stored flag unset) is requested, and the flag
     * is cleared to record the ask. Otherwise, asked before and refused without a rationale, it
     * is reported as permanently denied.
     */
    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        if (isPermissionDenied(activity, permission)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                callback.onShowRationale();
            } else if (PrefsUtils.isEnabled(permission)) {
                PrefsUtils.saveFlag(permission, false);
                callback.onRequestPermission();
            } else {
                callback.onPermanentlyDenied();
            }
        } else {
            callback.onGranted();
        }
    }

    public interface PermissionCallback {

        void onShowRationale();

        void onPermanentlyDenied();

        void onRequestPermission();

        void onGranted();
    }

    /**
     * True only when checking is enabled and the permission is not granted.
     */
    private static boolean isPermissionDenied(Context context, String permission) {
        return isPermissionCheckEnabled() && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionCheckEnabled() {
        return true;
    }
}
