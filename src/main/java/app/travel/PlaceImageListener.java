/*
 * Receives a random place photo for a TripActivity. The photo's URI is stored on the activity
 * first; then, only while the activity is alive, the photo is loaded as a drawable into the drawer
 * header's background. A failed lookup does nothing.
 */
package app.travel;

import app.imagery.RandomPhotoLoader;

import app.util.AppUtils;
import util.ImageLoaderHolder;

class PlaceImageListener implements RandomPhotoLoader.PhotoListener {
    final TripActivity tripActivity;
    
    PlaceImageListener(TripActivity tripActivity) {
        this.tripActivity = tripActivity;
    }
    
    @Override
    public void onPhoto(RandomPhotoLoader.PhotoResult result) {
        this.tripActivity.tripImageUri = result.getUri();
        if (AppUtils.isActivityAlive(this.tripActivity)) {
            ImageLoaderHolder.loadWithDrawableCallback(this.tripActivity, this.tripActivity.tripImageUri, (drawable) -> {
                // The header is null until buildDrawer runs, so a photo that arrives earlier only
                // updates the stored URI.
                if (this.tripActivity.getHeaderView() != null) {
                    this.tripActivity.getHeaderView().setBackground(drawable);
                }
            });
        }
    }
    
    @Override
    public void onFailure(RandomPhotoLoader.PhotoSource source) { }
}
