/*
 * Listener installed on a RandomPhotoLoader's rebuilt options: successes pass straight to the
 * caller's own listener, while each failure raises the loader's retry count, excludes the failed
 * source and reloads.
 */
package app.imagery;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

class ResultRelay implements RandomPhotoLoader.PhotoListener {
    final RandomPhotoLoader loader;
    final ImagePickerOptions options;

    ResultRelay(RandomPhotoLoader loader, ImagePickerOptions options) {
        this.loader = loader;
        this.options = options;
    }

    @Override
    public void onPhoto(RandomPhotoLoader.PhotoResult result) {
        if (options.listener != null)
            options.listener.onPhoto(result);
    }

    @Override
    public void onFailure(RandomPhotoLoader.PhotoSource requestSource) {
        int count = RandomPhotoLoader.getRetryCount(loader);
        RandomPhotoLoader.setRetryCount(loader, count + 1);
        // count is the value before this failure, so with retryCount starting at 0 the first three
        // failures retry and the fourth reports onFailure(null) to the caller.
        if (count == 3) {
            if (options.listener != null)
                options.listener.onFailure(null);
            return;
        }

        // retry with the failed source excluded
        if (RandomPhotoLoader.getOptions(loader).excludedSources == null)
            RandomPhotoLoader.getOptions(loader).excludedSources = new ArrayList<>();
        RandomPhotoLoader.getOptions(loader).excludedSources.add(requestSource);

        // Posting runs the reload on the main thread after this callback returns.
        new Handler(Looper.getMainLooper()).post(() -> loader.load());
    }
}
