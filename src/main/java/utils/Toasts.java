package utils;

import android.content.Context;
import android.widget.Toast;

public final class Toasts {

    private Toasts() {
    }

    /** Shows the message in a short toast. */
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
