/*
 * Shows trending places as photo cards. Each bind records the holder's current place. It takes the
 * photo URI from a SparseArray keyed by adapter position, or else requests a random photo using
 * the place name. It also loads a flag for the country part of the location and counts pinned
 * activities on a background thread. Each async callback checks that the holder still shows the
 * same place before changing views. Recycling clears the main photo.
 */
package app.adapters;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import imagerequest.ImageRequest;
import imagecleanup.ImageCleaner;
import app.ai.TrendingDestinationsRightNowRecommender.RightNowPlace;
import app.database.AppDatabase;
import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;
import app.ui.binding.PhotoCardBinding;
import app.util.AppUtils;
import app.util.CountryFlags;
import util.ImageLoaderHolder;
import org.modeshape.common.text.Inflector;

public class PhotoListAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final List<RightNowPlace> items;
    private final CountryFlags fileResolver;
    private final PhotoActionListener listener;
    /**
     * Shared with every holder and keyed by adapter position; click listeners read the URI for the
     * holder's position at click time.
     */
    private final SparseArray uriCache;

    public interface PhotoActionListener {
        void onItemClick(RightNowPlace item, View imageView, Uri uri);

        void onItemLongClick(RightNowPlace item, View imageView, Uri uri);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final PhotoCardBinding binding;
        private RightNowPlace item;
        private final Activity activity;
        private final SparseArray uriCache;
        private final PhotoActionListener listener;

        public PhotoViewHolder(PhotoCardBinding binding, Activity activity, SparseArray uriCache, PhotoActionListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.activity = activity;
            this.uriCache = uriCache;
            this.listener = listener;
        }

        private void loadImageInto(Activity activity, Uri uri) {
            // If the activity is gone, nothing loads and the click listeners are left as they are.
            if (!AppUtils.isActivityAlive(activity)) {
                return;
            }
            binding.imageThird.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageRequest request = new ImageRequest.ImageRequestBuilder(activity)
                    .load(uri)
                    .crop(true).placeholder(R.drawable.history)
                    .into(binding.imageThird).build();
            ImageLoaderHolder.getLoader().load(request);
            bindClickListeners();
        }

        private void loadPinnedCount() {
            // Hidden first, so a reused card shows no stale count until this place's count
            // arrives.
            binding.cardFrame.setVisibility(View.GONE);
            // A new single-thread executor for each bind; shutdown lets the submitted query finish
            // and then ends the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            RightNowPlace place = item;
            executor.execute(() -> {
                long id = AppDatabase.PlaceDao.findIdByName(place.getLocation(), place.getName());
                // Ids below zero mean no matching place; a count of zero also keeps the badge
                // hidden.
                if (id > -1) {
                    int activities = AppDatabase.ActivityDao.countByTrip(id);
                    if (activities > 0) {
                        binding.cardFrame.post(() -> {
                            // Compares by reference with the place captured before the query, so a
                            // rebind in the meantime drops the result.
                            if (item != place) {
                                return;
                            }
                            ((TextView) binding.cardFrame.getChildAt(0)).setText(activities + " pinned " + Inflector.getInstance().pluralize("item", activities));
                            binding.cardFrame.setVisibility(View.VISIBLE);
                        });
                    }
                }
            });
            executor.shutdown();
        }

        private void loadThumbnail(CountryFlags fileResolver, String location) {
            if (location != null) {
                // the country is the part after the first comma, if any
                String country = location.contains(",") ? location.substring(location.indexOf(",") + 1).trim() : location;
                String uriString = fileResolver.getFlagUrlForName(country);
                if (uriString == null) {
                    // No flag for that name, so the image is cleared rather than left from an
                    // earlier bind.
                    binding.imageFirst.setImageDrawable(null);
                } else {
                    ImageLoaderHolder.loadImage(Uri.parse(uriString), binding.imageFirst);
                }
            } else {
                binding.imageFirst.setImageDrawable(null);
            }
        }

        private void loadUri(String[] keywords, int position) {
            Uri uri = (Uri) uriCache.get(position);
            RightNowPlace place = item;
            if (uri == null) {
                ImagePickerOptions pickerOptions = new ImagePickerOptions.ImagePickerOptionsBuilder()
                        .setActivity(activity)
                        .setSize(2)
                        .setSearchTerms(keywords)
                        .setListener(new RandomPhotoLoader.PhotoListener() {
                            @Override
                            public void onPhoto(RandomPhotoLoader.PhotoResult result) {
                                if (!AppUtils.isActivityAlive(activity)) {
                                    return;
                                }
                                // Stored under the position captured at bind time, even if the
                                // holder shows another place by now.
                                uriCache.put(position, result.getUri());
                                // Posted so the view work runs on the image view's thread; the
                                // image is drawn only if the holder still shows this place.
                                binding.imageThird.post(() -> {
                                    if (item == place) {
                                        loadImageInto(activity, result.getUri());
                                    }
                                });
                            }

                            @Override
                            public void onFailure(RandomPhotoLoader.PhotoSource photoSource) {
                                // The placeholder is shown only while the holder still shows the
                                // place the request was for.
                                if (!AppUtils.isActivityAlive(activity) || item != place) {
                                    return;
                                }
                                ImageLoaderHolder.loadImage(R.drawable.history, binding.imageThird);
                                bindClickListeners();
                            }
                        }).build();
                (new RandomPhotoLoader(pickerOptions)).load();
            } else {
                loadImageInto(activity, uri);
            }
        }

        private void bindClickListeners() {
            // The URI may be null if no photo has loaded for this position yet.
            itemView.setOnClickListener(v -> listener.onItemClick(item, binding.imageThird, (Uri) uriCache.get(getAbsoluteAdapterPosition())));
            itemView.setOnLongClickListener(v -> {
                listener.onItemLongClick(item, binding.imageThird, (Uri) uriCache.get(getAbsoluteAdapterPosition()));
                return true;
            });
        }

        public void bind(RightNowPlace item, CountryFlags resolver) {
            this.item = item;
            ImageLoaderHolder.loadImage(R.drawable.local_flqag, binding.imageSecond);
            bindClickListeners();
            // Both search terms are the place name.
            String[] keywords = new String[]{item.getName(), item.getName()};
            // The position at bind time is both the cache key and the key for a URI that arrives
            // later.
            loadUri(keywords, getAbsoluteAdapterPosition());
            loadPinnedCount();
            loadThumbnail(resolver, item.getLocation());
            binding.titleText.setText(Html.fromHtml("<big><b>" + item.getName() + "</b></big> " + item.getLocation(), Html.FROM_HTML_MODE_LEGACY));
            binding.subtitleText.setText(item.getDescription());
        }
    }

    public PhotoListAdapter(Activity activity, List<RightNowPlace> items, PhotoActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        fileResolver = new CountryFlags(activity);
        uriCache = new SparseArray();
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        RightNowPlace item = (RightNowPlace) items.get(position);
        // Id is the hash of location and name joined together.
        return (item.getLocation() + item.getName()).hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PhotoViewHolder) holder).bind((RightNowPlace) items.get(position), fileResolver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new PhotoViewHolder(PhotoCardBinding.inflate(inflater, parent, false), activity, uriCache, listener);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        // ImageCleaner.recycle runs on the photo view first; its drawable is then cleared.
        ImageCleaner.recycle(viewHolder.binding.imageThird);
        viewHolder.binding.imageThird.setImageDrawable(null);
    }
}
