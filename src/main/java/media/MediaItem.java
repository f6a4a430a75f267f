package media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo (type 0) or video (type 1) of a gallery or preview: its uri and, for videos, the
 * thumbnail shown in lists. Parcelable, so a list of them travels in a dialog's arguments.
 */
public class MediaItem implements Parcelable {
    public Uri uri;
    public Uri thumbnailUri;
    public int type;

    public MediaItem(Uri uri, Uri thumbnailUri, int type) {
        this.uri = uri;
        this.thumbnailUri = thumbnailUri;
        this.type = type;
    }

    protected MediaItem(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        thumbnailUri = in.readParcelable(Uri.class.getClassLoader());
        type = in.readInt();
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeParcelable(thumbnailUri, flags);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
