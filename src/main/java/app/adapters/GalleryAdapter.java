/*
 * Has two roles. Static loaders query MediaStore for images and videos and group them into
 * MediaFolder objects keyed by folder name. The instance is a grid adapter that draws square
 * thumbnails for the entries passed to setFolders. loadGalleryFolders calls queryFolders once per
 * media type and merges the two maps, and each queryFolders call runs two cursor queries: the
 * first fills a catch-all folder and the second fills per-folder groups. For entries whose b field
 * is non-zero, the adapter reads a duration through one shared MediaMetadataRetriever, which
 * releaseRetriever frees.
 */
package app.adapters;

import coil.request.CachePolicy;
import coil.request.ImageRequest;

import coil.size.Scale;

import Q.c_2;

import format.FileSizeFormatter;
import app.util.AppUtils;
import util.ImageLoaderHolder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    public static class MediaItem {
        public String bucketId;
        public String bucketName;
        public String fileName;
        public String filePath;
        public int mediaType;

        public MediaItem(String bucketId, String bucketName, String fileName, String filePath, int mediaType) {
            this.bucketId = bucketId;
            this.bucketName = bucketName;
            this.fileName = fileName;
            this.filePath = filePath;
            this.mediaType = mediaType;
        }
    }

    /**
     * Images are added first and videos second. A video folder whose display name equals an
     * image folder's name has its items added to that image folder.
     */
    public static HashMap loadGalleryFolders(Activity activity) {

        // Raw map from folder name to MediaFolder. The image results are copied in first so that
        // video folders can merge into them.
        HashMap folders = new HashMap();
        folders.putAll(queryFolders(activity, "images"));
        HashMap videoFolders = queryFolders(activity, "videos");
        for (Object key : videoFolders.keySet()) {
            // Video items are appended to the image folder's own list, so a merged folder lists
            // its images first and then its videos. The two catch-all keys differ ("Image Gallery
            // MISC" and "Video Gallery MISC"), so those two folders stay separate.
            MediaFolder existing = (MediaFolder) folders.get(key);
            if (existing == null)
                folders.put(key, videoFolders.get(key));
            else
                existing.items.addAll(((MediaFolder) videoFolders.get(key)).items);
        }

        return folders;
    }

    /**
     * Any type other than "videos" is treated as images. The returned map is built fresh on each
     * call.
     */
    private static HashMap queryFolders(Activity activity, String type) {
        HashMap folders = new HashMap<>();
        String mediaFolderName;

        Uri u;
        String orderBy;
        int mediaType;

        if (!type.equals("videos")) {
            u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            mediaFolderName = "Image";
            mediaType = 0;

            // On Android 10 and later, rows are sorted by folder name and then newest first. Older
            // versions pass null, which leaves the provider's default order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                orderBy = "bucket_display_name ASC, date_modified DESC";
            else
                orderBy = null;
        } else {
            u = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            mediaFolderName = "Video";
            mediaType = 1;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                orderBy = "bucket_display_name ASC, date_modified DESC";
            else
                orderBy = null;
        }


        // One cursor variable serves both queries. Each try closes it in finally, so an exception
        // thrown inside a loop still releases the cursor.
        Cursor c = null;

        // Every file of this media type also goes into one catch-all folder
        try {
            String[] projection = new String[]{
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DISPLAY_NAME
            };

            // The catch-all list is ordered newest first, with ties broken by name.
            String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC, " + MediaStore.Files.FileColumns.DISPLAY_NAME +  " ASC";
            c = activity.getContentResolver().query(u, projection, null, null, sortOrder);
            // The catch-all key, "Image Gallery MISC" or "Video Gallery MISC", is used as the
            // bucket id, the bucket name and the folder name.
            final String bucketKey = mediaFolderName + " Gallery MISC";

            if (c != null) {
                int dataColumn = c.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int fileNameColumn = c.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);

                while (c.moveToNext()) {
                    final String filePath = c.getString(dataColumn);
                    final String fileName = c.getString(fileNameColumn);

                    MediaItem item = new MediaItem(
                            bucketKey,
                            bucketKey,
                            fileName,
                            filePath,
                            mediaType
                    );

                    MediaFolder folder = (MediaFolder) folders.get(bucketKey);
                    if (folder == null)
                        folder = new MediaFolder(bucketKey, new ArrayList<>());

                    folder.items.add(item);
                    // Putting the same folder object back for every row is harmless; it only
                    // matters the first time the folder is created.
                    folders.put(bucketKey, folder);

                    timber.log.Timber.d("image path(1): " + filePath);
                }
            }
        } finally {
            if (c != null)
                c.close();
        }

        // Then group the files by the folder they are stored in
        try {
            String[] projection = new String[]{
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            };

            // This query uses orderBy, which may be null, instead of the catch-all query's sort
            // order.
            c = activity.getContentResolver().query(u, projection, null, null, orderBy);

            if (c != null) {
                int dataColumn = c.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int fileNameColumn = c.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                int bucketColumn = c.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int folderNameColumn = c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);


                while (c.moveToNext()) {
                    final String filePath = c.getString(dataColumn);
                    final String fileName = c.getString(fileNameColumn);
                    final String bucketId = c.getString(bucketColumn);
                    // Folders are keyed by the trimmed display name, not by bucket id. Different
                    // buckets with the same name merge into one folder, and a name equal to the
                    // catch-all key merges into the catch-all. A file with a null name is
                    // left to the catch-all folder only.
                    final String folderName = c.getString(folderNameColumn);
                    if (folderName == null)
                        continue;
                    // Trimming makes "Camera " and "Camera" land in one folder.
                    final String bucketKey = folderName.trim();

                    // The item keeps the real bucket id, even though its folder is keyed by
                    // display name.
                    MediaItem item = new MediaItem(
                            bucketId,
                            bucketKey,
                            fileName,
                            filePath,
                            mediaType
                    );

                    MediaFolder folder = (MediaFolder) folders.get(bucketKey);
                    if (folder == null)
                        folder = new MediaFolder(bucketKey, new ArrayList<>());

                    folder.items.add(item);
                    folders.put(bucketKey, folder);

                    timber.log.Timber.d("image path(2): " + c.getString(folderNameColumn));
                }
            }
        } finally {
            if (c != null)
                c.close();
        }

        return folders;
    }

    public static class MediaFolder {
        public String name;
        public List items;

        public MediaFolder(String name, List items) {
            this.name = name;
            this.items = items;
        }
    }

    private final Activity activity;
    private final int thumbnailSize;
    private final MediaMetadataRetriever retriever;
    private final List entries = new ArrayList<>();

    public GalleryAdapter(Activity activity) {
        this.activity = activity;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a 1080 px wide screen gives 360 px per column; if 4 dp is 12 px, each cell
        // is 348 px square.
        thumbnailSize = (displayMetrics.widthPixels / 3) - AppUtils.dpToPx(4);
        // One retriever is owned by the adapter and reused for every duration lookup. It stays
        // open until releaseRetriever is called.
        retriever = new MediaMetadataRetriever();
    }

    public void releaseRetriever(){
        try {
            // release declares IOException, which is caught here and only printed.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getFileCount(int pos){
        // Casts field b to Integer, so an entry whose b holds another type throws
        // ClassCastException.
        return (Integer) (((c_2)entries.get(pos)).b);
    }

    public String getFolderName(int pos){
        return (String) (((c_2)entries.get(pos)).a);
    }

    /**
     * Returns milliseconds as reported by METADATA_KEY_DURATION. It returns 0 when that key is
     * missing or when setDataSource rejects the path with IllegalArgumentException. A non-numeric
     * value makes parseInt throw NumberFormatException, which is not caught.
     */
    public int getVideoDuration(Uri u){
        try {
            retriever.setDataSource(u.toString());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            if(duration != null)
                return Integer.parseInt(duration);
            else
                return 0;
        } catch (IllegalArgumentException iae){
            return 0;
        }
    }

    public void setFolders(List items) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list are not seen until setFolders runs again.
        entries.clear();
        entries.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        FrameLayout layout;
        ImageView image;
        ImageView overlay;
        TextView info;

        // A new cell gets three children in a fixed order: image, overlay, info. The recycling
        // branch reads them back by index 0, 1 and 2, so that order must not change.
        if (view == null) {
            layout = new FrameLayout(activity);
            layout.setLayoutParams(new FrameLayout.LayoutParams(thumbnailSize, thumbnailSize));

            image = new ImageView(activity);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(image);

            overlay = new ImageView(activity);
            overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Translucent black, alpha 0x66 out of 0xFF, drawn over the thumbnail.
            overlay.setBackgroundColor(0x66000000);
            overlay.setScaleType(ImageView.ScaleType.CENTER);
            overlay.setImageResource(2131232310);
            layout.addView(overlay);

            info = new TextView(activity);
            FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );

            infoParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            infoParams.bottomMargin = AppUtils.dpToPx(4);
            info.setLayoutParams(infoParams);
            info.setTextColor(0xCCFFFFFF);
            layout.addView(info);
        } else {
            layout = (FrameLayout) view;
            image = (ImageView) layout.getChildAt(0);
            overlay = (ImageView) layout.getChildAt(1);
            info = (TextView) layout.getChildAt(2);
        }


        // The image is reset before the request below is enqueued, so a recycled cell drops the
        // previous entry's picture.
        ImageLoaderHolder.loadImage(2131231660, image);

        c_2 item = (c_2) entries.get(position);
        // When b is 0, the overlay and duration text are hidden. Any other value shows them, with
        // the duration read synchronously during getView from field a parsed as a Uri.
        if(((Integer) item.b).intValue() == 0){
            overlay.setVisibility(View.GONE);
            info.setVisibility(View.GONE);
        } else {
            overlay.setVisibility(View.VISIBLE);
            // For example, a duration of 75000 ms is passed to formatDuration. A failed lookup
            // passes 0.
            info.setText(FileSizeFormatter.formatDuration(getVideoDuration(Uri.parse((String) item.a))));
            info.setVisibility(View.VISIBLE);
        }

        ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(activity)
                .data(item.a)
                .f(true)
                .j(CachePolicy.ENABLED)
                .scale(Scale.FILL)
                .build());


        return layout;
    }
}
