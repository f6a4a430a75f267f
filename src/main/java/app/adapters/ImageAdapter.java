/*
 * Lists image sections as cards of a fixed size. Each card shows a title and a photo, and a click
 * reports the section, the image view and the photo's URI. When a position has no photo yet, its
 * holder asks RandomPhotoLoader for one, using the section's urls as search terms.
 * ImagePickCallback stores the returned URI in a map that every holder shares, keyed by position,
 * and shows it only if the holder still sits at that position. Later binds of the same position
 * reuse the stored URI, so a row keeps its photo when it scrolls away and back.
 */
package app.adapters;

import app.imaging.ImageRequest;

import app.logging.Logger;

import app.ui.binding.ListRowBinding;

import util.ImageLoaderHolder;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;

import com.dramevio.travelace.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * Position-to-URI map created once and handed to every holder; nothing in this class clears
     * it, so entries stay keyed by position for the adapter's life.
     */
    private final SparseArray selectedUris = new SparseArray<>();
    /**
     * Raw list; its elements are cast to ImageSection in bindItem and getItemId.
     */
    private final List items;
    private final ImageClickListener listener;

    public interface ImageClickListener {
        void onImageClick(ImageSection section, View imageView, Uri uri);
    }

    public static class ImageSection {
        public String title;
        public String[] urls;

        public ImageSection(String title, String[] urls) {
            this.title = title;
            this.urls = urls;
        }
    }

    public ImageAdapter(Activity activity, List items, ImageClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        setHasStableIds(true);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(
                ListRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                activity, selectedUris, listener);
    }

    public void bindItem(ImageHolder holder, int position) {
        holder.bind((ImageSection) items.get(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ImageHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // ImageSection does not override hashCode, so this is the object's identity hash: the id
        // follows the instance, not its title or urls.
        return ((ImageSection) items.get(position)).hashCode();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {

        private final ListRowBinding binding;
        private final Activity activity;
        private final SparseArray selectedUris;
        private ImageSection section;

        public ImageHolder(ListRowBinding binding, Activity activity, SparseArray selectedUris, ImageClickListener listener) {
            super(binding.getRoot());

            // The card is 77.5% of the screen width and 67.5% of that width high. On a screen 1080
            // px wide, 1080 * 0.775 = 837 px wide, and 837 * 0.675 = 564.975, cut to 564 px high.
            int widthPx = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.775);
            int heightPx = (int) (widthPx * 0.675);

            // The params are present because onCreateViewHolder inflates against the parent. Since
            // every holder gets the same size, all cards match.
            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            params.width = widthPx;
            params.height = heightPx;
            binding.getRoot().setLayoutParams(params);
            this.binding = binding;
            this.activity = activity;
            this.selectedUris = selectedUris;

            // section is read when the click happens, so the click reports whichever section was
            // bound last.
            binding.getRoot().setOnClickListener(v -> {
                // The tag holds the URI set by ImagePickCallback or fetchImage and is null until a photo has
                // arrived.
                Logger.d("currentImageUri1: %s", binding.avatarImage.getTag());
                listener.onImageClick(section, binding.avatarImage, (Uri) binding.avatarImage.getTag());
            });
        }

        static Activity getActivity(ImageHolder holder) {
            return holder.activity;
        }

        static ListRowBinding getBinding(ImageHolder holder) {
            return holder.binding;
        }

        static SparseArray getUris(ImageHolder holder) {
            return holder.selectedUris;
        }

        /**
         * Static route for ImagePickCallback into the private loadImage.
         */
        static void loadThumbnail(ImageHolder holder, Activity activity, Uri uri) {
            holder.loadImage(activity, uri);
        }

        private void loadImage(Activity activity, Uri uri) {
            // Center crop fills the fixed card size; the placeholder shows until the request
            // delivers the image.
            binding.avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.ImageRequestBuilder(activity).data(uri).crossfade(true).placeholder(R.drawable.nostars2).target(binding.avatarImage).build());
        }

        private void fetchImage(String[] photoArray, int index) {
            // index is the adapter position given to bind; ImagePickCallback stores the URI under
            // the same key.
            Uri currentImageUri = (Uri) selectedUris.get(index);
            // Null for a position with no photo yet, so a recycled holder drops the last row's URI.
            binding.avatarImage.setTag(currentImageUri);
            if (currentImageUri == null) {
                // The callback is tied to this holder and index. A late result is still stored
                // under index, but it is shown only if the holder still sits there.
                RandomPhotoLoader photoLoader = new RandomPhotoLoader(new ImagePickerOptions.ImagePickerOptionsBuilder()
                        .setActivity(activity).setSize(2).setOrientation(2).setSearchTerms(photoArray)
                        .setListener(new ImagePickCallback(this, index)).build());
                photoLoader.load();
            } else {
                loadImage(activity, currentImageUri);
            }
        }

        public void bind(ImageSection item, int position) {
            this.section = item;
            // The parity of the absolute position picks the style: even rows such as 0 and 2 show
            // nameText with the divider, and odd rows show detailText with the selection view.
            // Each branch sets all four visibilities, so a recycled holder keeps nothing from its
            // last row.
            if (getAbsoluteAdapterPosition() % 2 == 0) {
                binding.nameText.setText(Html.fromHtml(item.title, Html.FROM_HTML_MODE_COMPACT));
                binding.nameText.setVisibility(View.VISIBLE);
                binding.dividerView.setVisibility(View.VISIBLE);
                binding.selectionView.setVisibility(View.GONE);
                binding.detailText.setVisibility(View.GONE);
            } else {
                binding.detailText.setText(Html.fromHtml(item.title, Html.FROM_HTML_MODE_COMPACT));
                binding.detailText.setVisibility(View.VISIBLE);
                binding.selectionView.setVisibility(View.VISIBLE);
                binding.dividerView.setVisibility(View.GONE);
                binding.nameText.setVisibility(View.GONE);
            }
            fetchImage(item.urls, position);
        }
    }
}
