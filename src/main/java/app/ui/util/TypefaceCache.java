/*
 * Loads typefaces from the assets "fonts" folder by file name and memoizes them in a static map
 * guarded by its own lock, so concurrent callers share one instance per name. A failed load
 * returns null and is not cached, so it is retried next time.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public abstract class TypefaceCache {
    private static final SimpleArrayMap cache = new SimpleArrayMap();

    public static Typeface loadTypeface(Context context, String name) {
        synchronized (cache) {
            if (cache.containsKey(name)) {
                return (Typeface) cache.get(name);
            }
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", name));
                cache.put(name, typeface);
                return typeface;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
