/*
 * Shows journal entries as a flat list of rows in which a date header precedes each day's entries.
 * The items list is derived from the entries list by rebuildItems, and addEntry, removeEntry and
 * updateEntry change both lists together. They send a narrow change notification where the row
 * layout allows it and rebuild everything otherwise. Entry rows show text, up to four thumbnails
 * loaded from disk and a static map. Their action buttons carry the entry id in their view tag,
 * which the listeners set in onBindViewHolder read before calling the JournalListener.
 */
package app.adapters;

import app.database.TravelDbHelper;

import coil.request.CachePolicy;
import coil.request.ImageRequest;

import app.imagery.GeocodingHelper;
import app.imagery.PlacesHelper;

import app.ui.binding.JournalEntryBinding;
import app.ui.binding.LinearTextBinding;

import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.FontUtils;
import util.ImageLoaderHolder;
import util.TripFileIo;
import app.util.GroupUtils;

import app.dialog.MediaResourceDialog;

import coil.size.Scale;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for journal entries grouped under date headers, with insertion of a
 * single entry, removal (rebuilding when a date has no entries left) and an
 * in-place update path that refreshes a single row.
 */
public class JournalEntryAdapter extends RecyclerView.Adapter {

    /**
     * View type for header rows, whose items are Long timestamps; TYPE_ENTRY marks rows whose
     * items are JournalEntry objects.
     */
    private static final int TYPE_DATE   = 1;
    private static final int TYPE_ENTRY  = 2;

    /**
     * Loaded once in the constructor and applied by every entry holder to its time, title and
     * notes text.
     */
    private final Typeface handwritingTypeface;

    /**
     * Each callback receives the id of the entry whose button was tapped, read from that button's
     * tag.
     */
    public interface JournalListener {
        void onOpen(long entryId);
        void onDelete(long entryId);
        void onShare(long entryId);
        void onEditLocation(long entryId);
    }

    /**
     * The list passed to the constructor, kept by reference; the add, remove and update methods
     * change it in place, so the caller's list changes too.
     */
    private final List<TravelDbHelper.JournalEntry> entries;
    private final Activity activity;
    private final JournalListener listener;
    /**
     * Mix of Long date headers and JournalEntry rows, one item per adapter position; rebuildItems
     * replaces it with a new list rather than clearing it.
     */
    private ArrayList items;

    /**
     * Last position handed back by GroupUtils.startAnimationIfLarger; -1 means no row has been
     * animated yet.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Grows by 40 on every attach and is reset once the current layout pass is done.
     */
    private int animationOffset = 0;

    public JournalEntryAdapter(Activity activity, List entries, JournalListener listener) {
        this.activity = activity;
        this.entries = entries;
        this.listener = listener;

        handwritingTypeface = FontUtils.loadTypeface(activity, "Handwriting-Regular.ttf");

        // items must exist before the RecyclerView first calls getItemCount.
        rebuildItems();
    }

    /**
     * Walks entries in order and adds a header whenever the compact date differs from the previous
     * entry's, so entries of one day must be adjacent or that day gets a second header. For
     * entries on days A, A, B the result is [A, e1, e2, B, e3], where each header is the entryDate
     * of the first entry in its run.
     */
    private void rebuildItems() {
        items = new ArrayList<>();
        // An empty entries list yields no rows at all, not even a header.
        if (entries.isEmpty()) {
            return;
        }

        String lastDate = TimeFormatter.formatCompactDate(entries.get(0).entryDate);
        items.add(entries.get(0).entryDate);
        items.add(entries.get(0));
        for (int i = 1; i < entries.size(); i++) {
            if (!TimeFormatter.formatCompactDate(entries.get(i).entryDate).equals(lastDate)) {
                lastDate = TimeFormatter.formatCompactDate(entries.get(i).entryDate);
                items.add(entries.get(i).entryDate);
            }
            items.add(entries.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Everything that is not a JournalEntry is treated as a header; items only ever receives
        // Long dates and entries.
        Object item = items.get(position);
        if (item instanceof TravelDbHelper.JournalEntry) {
            return TYPE_ENTRY;
        } else {
            return TYPE_DATE;
        }
    }

    /**
     * The entry goes first among its day's entries in entries, matching its placement directly
     * under its day's header.
     */
    public void addEntry(TravelDbHelper.JournalEntry entry) {
        // Insert directly under the header for the entry's day.

        int i = items.size() - 1;
        // Scans backward from the last row for the header whose compact date matches the new
        // entry; on a match i is that header's position.
        while (i >= 0) {
            // Does this entry belong to this date?
            if ((items.get(i) instanceof Long) &&
                TimeFormatter.formatCompactDate(entry.entryDate).equals(TimeFormatter.formatCompactDate((Long) items.get(i)))) {
                break;
            }
            i--;
        }

        // No header for that day exists, so one is added at the top and notified; the entry then
        // goes to position 1, placing a new day first in the list.
        if (i < 0) {
            // No date found, so this must be a new date.
            items.add(0, entry.entryDate);
            notifyItemInserted(0);
            i = 0;
        }
        // Counting entry rows above the header turns the item position into an index into entries.
        // With items [A, e1, e2, B, e3] and a match on B at i = 3, two entries precede it, so the
        // new entry goes to entries index 2, just before e3.
        int entryIndex = 0;
        for (int j = 0; j < i; j++) {
            if (items.get(j) instanceof TravelDbHelper.JournalEntry) {
                entryIndex++;
            }
        }
        this.entries.add(entryIndex, entry);
        // The entry sits right after its header, ahead of that day's existing entries.
        items.add(i + 1, entry);
        notifyItemInserted(i + 1);
    }

    /**
     * Removes the entry from entries first, so the later check for remaining same-day entries no
     * longer sees it.
     */
    public void removeEntry(long entryId) {
        // Remove from underlying entries.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).id == entryId) {
                entries.remove(i);
                break;
            }
        }

        // Find item by id.
        for (int i = 0; i < items.size(); i++) {
            if ((items.get(i) instanceof TravelDbHelper.JournalEntry) &&
                (((TravelDbHelper.JournalEntry) items.get(i)).id == entryId)) {
                String entryDate = TimeFormatter.formatCompactDate(((TravelDbHelper.JournalEntry) items.get(i)).entryDate);
                items.remove(i);

                // Does any remaining entry still have this date? If not, rebuild to drop the header.
                boolean dateEntryExists = false;
                // The day keeps its header only if another entry in entries still shares its
                // compact date.
                for (TravelDbHelper.JournalEntry je : entries) {
                    if (TimeFormatter.formatCompactDate(je.entryDate).equals(entryDate)) {
                        dateEntryExists = true;
                        break;
                    }
                }
                // With no entry left for the day the header must go too, so items is rebuilt and
                // every row refreshed; otherwise only the one row is removed. For [A, e1, B, e2],
                // removing e2 takes the rebuild path and gives [A, e1].
                if (!dateEntryExists) {
                    rebuildItems();
                    notifyDataSetChanged();
                } else {
                    notifyItemRemoved(i);
                }
            }
        }
    }

    /**
     * Counts entries only, while getItemCount also counts headers.
     */
    public int getEntryCount() {
        return entries.size();
    }

    /**
     * Expects an entry row; at a header position the item is a Long and the cast throws
     * ClassCastException.
     */
    public TravelDbHelper.JournalEntry getEntry(int position) {
        return (TravelDbHelper.JournalEntry) items.get(position);
    }

    /**
     * Returns the adapter position including headers, so the first entry is at 1, or -1 when no
     * entry has the id.
     */
    public int indexOfEntry(long entryId) {
        int i = 0;
        for (Object item : items) {
            if ((item instanceof TravelDbHelper.JournalEntry) && (((TravelDbHelper.JournalEntry) item).id == entryId)) {
                return i;
            } else {
                i++;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's view type, which onCreateViewHolder chose from
        // getItemViewType for this position.
        switch (holder.getItemViewType()) {
            case TYPE_DATE:
                ((DateHeaderViewHolder) holder).bindDate((Long) items.get(position));
                break;
            case TYPE_ENTRY:
                TravelDbHelper.JournalEntry thisEntry = (TravelDbHelper.JournalEntry) items.get(position);
                ((JournalEntryViewHolder) holder).bind(thisEntry);
                // Listeners are attached after bind has stored the entry id as each button's tag;
                // the lambdas unbox that Long at tap time, so a rebound holder reports its current
                // entry.
                JournalEntryViewHolder.getBinding((JournalEntryViewHolder) holder).openButton.setOnClickListener(v -> {
                    long entryId = (long) v.getTag();
                    listener.onOpen(entryId);
                });
                JournalEntryViewHolder.getBinding((JournalEntryViewHolder) holder).deleteButton.setOnClickListener(v -> {
                    long entryId = (long) v.getTag();
                    listener.onDelete(entryId);
                });
                JournalEntryViewHolder.getBinding((JournalEntryViewHolder) holder).shareButton.setOnClickListener(v -> {
                    long entryId = (long) v.getTag();
                    listener.onShare(entryId);
                });
                JournalEntryViewHolder.getBinding((JournalEntryViewHolder) holder).editLocationButton.setOnClickListener(v -> {
                    long entryId = (long) v.getTag();
                    listener.onEditLocation(entryId);
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows use the plain text layout; any other view type gets an entry card with the
        // shared handwriting typeface.
        if (viewType == TYPE_DATE) {
            var binding = LinearTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new DateHeaderViewHolder(binding);
        } else {
            var binding = JournalEntryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new JournalEntryViewHolder(binding, handwritingTypeface);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Each holder attached in the same layout pass gets a larger offset, 0, 40, 80 and so on,
        // because the reset posted on the next line only runs once the pass returns to the message
        // queue.
        lastAnimatedPosition = GroupUtils.startAnimationIfLarger(holder.itemView.getContext(), holder.itemView, holder.getBindingAdapterPosition(), lastAnimatedPosition, animationOffset);
        animationOffset += 40;
        holder.itemView.post(() -> animationOffset = 0);
    }

    public static class DateHeaderViewHolder extends RecyclerView.ViewHolder {

        private final LinearTextBinding binding;

        public DateHeaderViewHolder(LinearTextBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        /**
         * Fills day, weekday, month and year from the header's timestamp in the default time zone
         * and locale.
         */
        public void bindDate(long date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);

            int dayNumber = calendar.get(Calendar.DAY_OF_MONTH);

            // Pads single-digit days, so 7 shows as 07 while 23 stays 23.
            binding.firstText.setText(dayNumber < 10 ? "0" + dayNumber : String.valueOf(dayNumber));
            binding.secondText.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
            binding.thirdText.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
            binding.fourthText.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        }
    }

    public static class JournalEntryViewHolder extends RecyclerView.ViewHolder {

        private final JournalEntryBinding binding;
        /**
         * Taken from the inflated root and used to find photo files, resolve localities and launch
         * the map viewer.
         */
        private final Context context;

        public JournalEntryViewHolder(JournalEntryBinding binding, Typeface typeface) {
            super(binding.getRoot());

            context = binding.getRoot().getContext();

            this.binding = binding;
            this.binding.timeText.setTypeface(typeface);
            this.binding.titleText.setTypeface(typeface);
            this.binding.notesText.setTypeface(typeface);
        }

        /**
         * Sets every view state on each call, because the holder is reused for other entries and
         * nothing from the previous entry may remain.
         */
        public void bind(TravelDbHelper.JournalEntry thisEntry) {
            // Show the entry title when available, otherwise the date.
            binding.titleText.setText(thisEntry.title.isEmpty() ? TimeFormatter.formatAbbrevDate(thisEntry.entryDate) : thisEntry.title);
            binding.timeText.setText(TimeFormatter.formatTime(thisEntry.entryDate));

            if (thisEntry.noteText != null && !thisEntry.noteText.isEmpty()) {
                binding.notesText.setText(thisEntry.noteText);
                binding.notesText.setVisibility(View.VISIBLE);
            } else {
                binding.notesText.setVisibility(View.GONE);
            }

            // Load journal photos into the grid (max 4) and show thumbnails.

            binding.photoCoverShadow.setVisibility(View.VISIBLE);

            // All four thumbnails, the second row and the cover frame start hidden; the branches
            // below show only what this entry needs.
            binding.photoOne.setVisibility(View.GONE);
            binding.photoTwo.setVisibility(View.GONE);
            binding.photoThree.setVisibility(View.GONE);
            binding.photoFour.setVisibility(View.GONE);
            binding.photoRowTwo.setVisibility(View.GONE);
            binding.photoCoverFrame.setVisibility(View.GONE);

            if (thisEntry.numPhotos > 0) {
                binding.photoGrid.setVisibility(View.VISIBLE);
                ImageView[] imageViews = new ImageView[] {
                        binding.photoOne,
                        binding.photoTwo,
                        binding.photoThree,
                        binding.photoFour
                };
                // Photo numbers may have gaps, so keep looking until 500 numbers in a row are missing.
                int numberMissed = 0;
                // i counts filled views and ix is the photo number tried. With numPhotos 3 and
                // files numbered 1, 2 and 5, numbers 1 and 2 fill the first two views, 3 and 4
                // miss, and 5 fills the third view, ending the loop; at most four views are
                // filled.
                for (int i = 0, ix = 1; i < thisEntry.numPhotos && i < imageViews.length; ix++) {
                    File journalImage = TripFileIo.findJournalImage(context, thisEntry.id, ix);
                    if (journalImage != null) {
                        // Memory caching is disabled for these requests, so each bind reads the
                        // image file again instead of a cached copy.
                        ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(itemView.getContext()).data(journalImage).memoryCachePolicy(CachePolicy.DISABLED).scale(Scale.FIT).target(imageViews[i]).build());
                        imageViews[i].setVisibility(View.VISIBLE);
                        i++;
                        numberMissed = 0;
                    } else {
                        numberMissed++;
                        // Stops after 501 missing numbers in a row, which ends the search when
                        // fewer files exist than numPhotos.
                        if (numberMissed > 500) { break; }
                    }

                }

                // Show second row if more than one photo.
                if (thisEntry.numPhotos > 1) {
                    binding.photoRowTwo.setVisibility(View.VISIBLE);
                }

                // Limit the photo height: 120 dp for more than 2 photos, 240 dp otherwise.
                if (thisEntry.numPhotos > 2) {
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[i].setMaxHeight(AppUtils.dpToPx(120));
                    }
                } else {
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[i].setMaxHeight(AppUtils.dpToPx(240));
                    }
                }

                // If there are more than 3 photos, show the cover and the count of any extra photos.
                if (thisEntry.numPhotos > 3) {
                    binding.photoCoverFrame.setVisibility(View.VISIBLE);
                    binding.photoCoverShadow.setVisibility(View.VISIBLE);

                    // The count covers photos beyond the four shown: numPhotos 6 gives +2, and
                    // exactly 4 hides the label.
                    if (thisEntry.numPhotos > 4) {
                        binding.morePhotosText.setText("+" + (thisEntry.numPhotos - 4));
                        binding.morePhotosText.setVisibility(View.VISIBLE);
                    } else {
                        binding.morePhotosText.setVisibility(View.GONE);
                    }
                } else {
                    // With three or fewer photos, the shadow made visible at the top of bind is
                    // hidden again.
                    binding.photoCoverShadow.setVisibility(View.GONE);
                    binding.morePhotosText.setVisibility(View.GONE);
                }

                // The full-size list is built when the grid is tapped, not at bind time, and holds
                // every photo found, not just the four thumbnails.
                binding.photoGrid.setOnClickListener(v -> {
                    ArrayList<String> photoUris = new ArrayList<>();

                    int photoCount = 0, photoNumber = 1;
                    // Paths follow journal_img_<entry id>_<number>.jpg under journal_photos in the
                    // app data directory. For entry 12 the first is journal_img_12_1.jpg. Numbers
                    // are tried upward from 1, skipping gaps, until photoCount existing files are
                    // collected or more than 500 numbers in a row are missing.
                    File mediaDirectory = new File(context.getApplicationInfo().dataDir + "/journal_photos");
                    int missed = 0;
                    while (missed <= 500) {
                        File mediaImage = new File(mediaDirectory, "journal_img_" + thisEntry.id + "_" + photoNumber + ".jpg");
                        if (mediaImage.exists()) {
                            photoCount++;
                            photoUris.add(mediaImage.getAbsolutePath());
                            missed = 0;
                        } else {
                            missed++;
                        }
                        photoNumber++;
                        // The check follows the increment, so the loop ends as soon as numPhotos
                        // paths are collected.
                        if (photoCount >= thisEntry.numPhotos) {
                            break;
                        }
                    }

                    // photoUris can hold fewer paths than numPhotos when the miss limit ended the
                    // search.
                    MediaResourceDialog.showPhotoList(context, photoUris);
                });
            } else {
                binding.photoGrid.setVisibility(View.GONE);
            }

            // Read by the click listeners in onBindViewHolder and, on openButton, by the map
            // callbacks to detect that the holder was rebound.
            binding.openButton.setTag(Long.valueOf(thisEntry.id));
            binding.editLocationButton.setTag(Long.valueOf(thisEntry.id));
            binding.deleteButton.setTag(Long.valueOf(thisEntry.id));
            binding.shareButton.setTag(Long.valueOf(thisEntry.id));

            // Without a location the row is hidden and the button offers to add one; the label
            // texts are reset because a reused holder may still show the previous entry's.
            if (thisEntry.location == null) {
                binding.locationRow.setVisibility(View.GONE);
                binding.locationText.setText("Location");
                binding.editLocationButton.setText("ADD LOCATION");
            } else {
                binding.editLocationButton.setText("EDIT LOCATION");
                binding.locationRow.setVisibility(View.VISIBLE);
                binding.locationText.setText(GeocodingHelper.getLocality(context, thisEntry.location));

                // Posted so the map is requested after layout, when getWidth returns the measured
                // width rather than 0; the height is a fixed 76 dp.
                binding.locationMap.post(() -> {
                    int mapWidth = binding.locationMap.getWidth();
                    int mapHeight = AppUtils.dpToPx(76);

                    PlacesHelper.StaticMaps.fetchStaticMap(thisEntry.location, mapWidth, mapHeight, 15, new PlacesHelper.StaticMaps.ImageCallback() {
                        @Override
                        public void onBitmap(Bitmap bitmap) {
                            // The holder may have been rebound to another entry before the map
                            // arrives; openButton's tag then holds a different id and the bitmap
                            // is dropped.
                            if (!Long.valueOf(thisEntry.id).equals(binding.openButton.getTag())) {
                                return;
                            }
                            ImageLoaderHolder.loadImage(bitmap, JournalEntryViewHolder.this.binding.locationMap);
                        }

                        @Override
                        public void onFailure(String reason) {
                            // Same check as in onBitmap, so a failure for an earlier entry does
                            // not replace the current entry's map.
                            if (!Long.valueOf(thisEntry.id).equals(binding.openButton.getTag())) {
                                return;
                            }
                            ImageLoaderHolder.loadImage(R.drawable.ic_no_photo, JournalEntryViewHolder.this.binding.locationMap);
                        }
                    });
                });

                binding.locationMap.setOnClickListener(v -> {
                    LocationViewerActivity.launchWithLocation(context, thisEntry.location);
                });
            }

            // beginDelayedTransition animates the panel's visibility change; isShown is false when
            // the panel or any ancestor is hidden, and then the panel opens.
            binding.expandToggle.setOnClickListener(v -> {
                TransitionManager.beginDelayedTransition((ViewGroup) itemView);
                if(binding.actionsPanel.isShown()) {
                    binding.expandIcon.setImageResource(R.drawable.ic_chevron_vert_24);
                    binding.actionsPanel.setVisibility(View.GONE);
                } else {
                    binding.expandIcon.setImageResource(R.drawable.ic_close_circle_24);
                    binding.actionsPanel.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Lets the adapter reach the buttons so it can attach listeners after bind.
         */
        static JournalEntryBinding getBinding(JournalEntryViewHolder holder) {
            return holder.binding;
        }

        /**
         * The swipe callback moves this inner view instead of the whole item view.
         */
        public View getContentView() {
            return this.binding.contentView;
        }
    }

    /**
     * Replaces the entry with the given id and refreshes its row via
     * {@code notifyItemChanged} with the entry as payload. Rebuilds the whole
     * list when the entry's date changes. Returns the row position, or -1
     * when the entry is not shown.
     */
    public int updateEntry(long entryId, TravelDbHelper.JournalEntry updated) {
        // Replace underlying data object.
        for (int i = 0; i < entries.size(); i++) {
            // Replaces the object in entries first, so any later sort or rebuild works on the
            // updated data.
            if (entries.get(i).id == entryId) {
                entries.set(i, updated);
                break;
            }
        }

        // Find adapter position for this entity.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof TravelDbHelper.JournalEntry &&
                    ((TravelDbHelper.JournalEntry) items.get(i)).id == entryId) {

                // Read from the item still in items, which is the entry as it was before the
                // update.
                String oldDate = TimeFormatter.formatCompactDate(((TravelDbHelper.JournalEntry) items.get(i)).entryDate);
                String newDate = TimeFormatter.formatCompactDate(updated.entryDate);

                // A day change can move the entry under another header or empty its old one, so
                // entries are sorted newest first and all rows rebuilt; the returned i is then the
                // row's position before the rebuild.
                if (!oldDate.equals(newDate)) {
                    // Reorder entries newest first, then rebuild the structure.
                    Collections.sort(entries, (a, b) -> Long.compare(b.entryDate, a.entryDate));
                    rebuildItems();
                    notifyDataSetChanged();
                } else {
                    // Replace the entry in the adapter items list and notify with the entry as payload.
                    items.set(i, updated);
                    notifyItemChanged(i, updated);
                }
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Both branches end in a full bind: the superclass method calls the two-argument
        // onBindViewHolder, and a non-empty payload, as sent by updateEntry, calls it directly.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            onBindViewHolder(holder, position);
        }
    }
}
