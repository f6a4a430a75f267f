/*
 * Supplies rows for search suggestions that mix tags and user profiles, both TravelPeerDocument.
 * setItems replaces the list and starts loading every profile picture at once. getView fills rows
 * and uses a cached picture when one exists; otherwise it records which ImageView at which
 * position is waiting for that profile. When a picture arrives, the callback uses that record to
 * fill the waiting row and caches the drawable. Because rows are reused, getView first unregisters
 * the row's ImageView so a late picture cannot land on a row that now shows something else.
 */
package app.adapters;

import util.ImageLoaderHolder;

import coil.transform.CircleCropTransformation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.TravelPeerDocument;
import com.dramevio.travelace.business.firestore.travelpeers.TravelTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultsAdapter extends ArrayAdapter {

    /**
     * Own copy of the results, holding TravelTag and UserProfile objects. getCount and getItem
     * read this list rather than ArrayAdapter's storage.
     */
    private List items = new ArrayList<>();
    /**
     * Maps a position to the profile whose row is waiting for its picture. It is paired by key
     * with imageViews.
     */
    private SparseArray<UserProfile> pendingPositions;
    private SparseArray<ImageView> imageViews;
    /**
     * Null until setItems first runs, so getView on a profile row requires setItems to have been
     * called.
     */
    private HashMap<UserProfile, Drawable> drawableCache;

    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        // Loading starts before the notify, so the new maps exist when getView runs.
        resetAndLoadProfilePics();
        notifyDataSetChanged();
    }

    public SearchResultsAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public TravelPeerDocument getItem(int position) {
        return (TravelPeerDocument) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                // No filtering is done. Results come only from setItems, and publishResults leaves
                // the list unchanged.
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Do nothing
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Text for a chosen suggestion: "#" plus the tag for tags, or "@" plus the
                // username for anything else, which is cast to UserProfile.
                if (resultValue instanceof TravelTag) {
                    return "#" + ((TravelTag) resultValue).getTag();
                } else {
                    return "@" + ((UserProfile) resultValue).username;
                }
            }
        };
    }

    @Override
    public long getItemId(int position) {
        return ((TravelPeerDocument) items.get(position)).getId().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_search_results, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.subtitle = convertView.findViewById(R.id.subtitle);
            holder.image = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object object = items.get(position);
        // A null entry leaves the reused row showing whatever it held before.
        if (object == null) {
            return convertView;
        }

        // Drops any pending picture request tied to this ImageView, since the row may now show a
        // different item.
        unregister(holder.image);
        if (object instanceof TravelTag) {
            TravelTag result = (TravelTag) object;
            holder.title.setText(result.getTag());
            holder.subtitle.setText(result.getPostCount() + " posts");
            ImageLoaderHolder.loadImage(R.drawable.ic_default_location, holder.image);
        } else {
            UserProfile result = (UserProfile) object;
            holder.title.setText(result.getName());
            holder.subtitle.setText(result.username);
            if (drawableCache.containsKey(result)) {
                loadInto(holder.image, drawableCache.get(result));
            } else {
                // The image is blank until the picture arrives. The position is the key that links
                // the profile to this ImageView.
                holder.image.setImageDrawable(null);
                pendingPositions.put(position, result);
                imageViews.put(position, holder.image);
            }
        }

        return convertView;
    }

    private static class ViewHolder {

        TextView title;
        TextView subtitle;
        ImageView image;
    }

    // Loads every profile picture; each is cached for getView, and a picture whose row is already shown also goes straight into it
    private void resetAndLoadProfilePics() {
        drawableCache = new HashMap<>();
        imageViews = new SparseArray<>();
        pendingPositions = new SparseArray<>();
        for (TravelPeerDocument object : (List<TravelPeerDocument>) items) {
            if (object instanceof UserProfile) {
                UserProfile profile = (UserProfile) object;
                profile.getUserProfilePic(getContext(), new FirestoreManager.Callback<Drawable>() {
                    @Override
                    public void onSuccess(Drawable drawable) {
                        // SparseArray.indexOfValue compares by identity, so the match needs the
                        // same profile object that getView registered from items.
                        int index = pendingPositions.indexOfValue(profile);
                        if (index > -1) {
                            ImageView iv = imageViews.get(pendingPositions.keyAt(index));
                            loadInto(iv, drawable);
                        }
                        // Keep the picture so later getView calls for this profile can use it.
                        drawableCache.put(profile, drawable);
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
            }
        }
    }

    /**
     * Also matches by identity. Removing both entries by the same position keeps the two arrays in
     * step.
     */
    private void unregister(ImageView iv) {
        int i = imageViews.indexOfValue(iv);
        if (i > -1) {
            pendingPositions.remove(imageViews.keyAt(i));
            imageViews.removeAt(i);
        }
    }

    private void loadInto(ImageView iv, Drawable drawable) {
        ImageLoaderHolder.loadImageWithTransformations(drawable, iv, new CircleCropTransformation());
    }
}
