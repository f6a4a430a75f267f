package social;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the sign-in service's friend list (the Facebook Graph "user friends" request),
 * which cannot run here: no Facebook session exists on this host (the Facebook Login stand-in
 * never signs in), so the signed-in user has no friends who use the app. fetchFriends answers,
 * on the main looper, with an empty list.
 */
public final class FriendsService {
    private FriendsService() {
    }

    public interface Callback {
        void onSuccess(Object data);

        void onFailure(int errorCode, String message);
    }

    public static void fetchFriends(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new ArrayList<>()));
    }
}
