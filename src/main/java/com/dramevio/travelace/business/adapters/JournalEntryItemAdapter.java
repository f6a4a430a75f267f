/*
 * Shows a journal as a RecyclerView list in which each run of same-day entries sits under a date
 * header card. The caller's entry list is kept by reference and edited in place by addEntry,
 * removeEntry and updateEntry, which then patch the derived display list and send matching notify
 * calls, so the two lists must always change together. Changes that can alter day grouping fall
 * back to a full rebuild and notifyDataSetChanged. Each bind fills a recycled entry card from
 * scratch, reading photos from disk and fetching a map image, and tags its buttons with the entry
 * id so clicks reach the listener with an id rather than a position.
 */
package com.dramevio.travelace.business.adapters;

import maps.AddressLookup;
import app.imagery.PlacesHelper;

import coil.request.CachePolicy;
import coil.request.ImageRequest;

import coil.size.Scale;

import utils.AnimationHelper;
import app.util.GroupUtils;
import app.util.TimeFormatter;
import app.util.AppUtils;
import app.util.FontUtils;
import util.ImageLoaderHolder;
import util.TripFileIo;

import models.JournalModels;

import gallery.PhotoGallery;

import android.app.Activity;
import android.graphics.Typeface;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerView Adapter for journal entries.
 * Stores a mixed list: Long for date headers, JournalEntry for entries.
 * Groups entries by consecutive same-day.
 */
public class JournalEntryItemAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders; they only need to differ.
     */
    private static final int DATE_LAYOUT = 1;
    private static final int ENTRY_LAYOUT = 2;

    /**
     * Display list: a Long is a header holding the timestamp of the first entry of its day run, a
     * JournalEntry is a card. Adapter positions index this list, not journalEntries.
     */
    private ArrayList items;
    /**
     * Held by reference, not copied, so edits made by this adapter are visible to the caller;
     * addEntry puts new entries at index 0.
     */
    private final List journalEntries;
    private final Activity activity;

    /**
     * Value returned by AnimationHelper.animateItem on the previous attach, handed back on the
     * next one.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Grows by 40 on every attach and is not reset anywhere in this adapter.
     */
    private int animationOffset = 0;
    private final OnJournalEntryActionListener listener;


    /**
     * Callbacks for the four option buttons; each gets the id read from the clicked view's tag.
     */
    public interface OnJournalEntryActionListener {
        void onEditEntry(long entryId);
        void onAddLocation(long entryId);
        void onAddPhoto(long entryId);
        void onAddGalleryImage(long entryId);
    }

    public JournalEntryItemAdapter(Activity activity, List journalEntries, OnJournalEntryActionListener listener) {
        this.activity = activity;
        this.journalEntries = journalEntries;
        this.listener = listener;
        // Builds the display list at once so getItemCount is valid before the first layout pass.
        rebuildItems();
    }

    /** Build the items list from journalEntries, inserting a date header for each new day. */
    private void rebuildItems() {
        items = new ArrayList();
        // An empty journal yields an empty display list with no headers.
        if (journalEntries.isEmpty()) return;

        // The first entry always opens a header, so items.get(0) is a header whenever the list is
        // non-empty, which addEntry relies on.
        String lastDate = TimeFormatter.formatDayKey(((JournalModels.JournalEntry) journalEntries.get(0)).timestamp);
        items.add(((JournalModels.JournalEntry) journalEntries.get(0)).timestamp); // date header
        items.add(journalEntries.get(0));                                           // first entry

        for (int i = 1; i < journalEntries.size(); i++) {
            String entryDate = TimeFormatter.formatDayKey(((JournalModels.JournalEntry) journalEntries.get(i)).timestamp);
            // Only neighbouring entries are compared: days Mon, Mon, Tue give [hdr, Mon1, Mon2,
            // hdr, Tue], while Mon, Tue, Mon give three headers because Monday reappears after
            // Tuesday.
            if (!entryDate.equals(lastDate)) {
                lastDate = TimeFormatter.formatDayKey(((JournalModels.JournalEntry) journalEntries.get(i)).timestamp);
                items.add(((JournalModels.JournalEntry) journalEntries.get(i)).timestamp);  // new date header
            }
            items.add(journalEntries.get(i));
        }
    }

    /** Insert a new entry and notify only the changed items (date header + entry). */
    public void addEntry(JournalModels.JournalEntry entry) {
        // 1. Insert into data list at the front
        journalEntries.add(0, entry);

        // 2. Scan for an existing date header that matches this entry's day
        boolean needNewDateHeader = true;
        // Checks only the top header for the entry's day. With an empty list none is
        // found and the entry gets a fresh header.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Long) {
                String headerDate = TimeFormatter.formatDayKey((Long) items.get(i));
                String entryDate = TimeFormatter.formatDayKey(entry.timestamp);
                if (headerDate.equals(entryDate)) {
                    needNewDateHeader = false;
                }
                break;
            }
        }

        // E.g. items [hdrMon, e1] plus a Monday entry become [hdrMon, new, e1] with one insert; a
        // Tuesday entry gives [hdrTue, new, hdrMon, e1] with inserts at 0 and then 1.
        if (needNewDateHeader) {
            // Add a date header at the top
            items.add(0, entry.timestamp);
            notifyItemInserted(0);
        }

        // Insert the entry right below the first header
        items.add(1,  entry);
        // Index 1 is correct only because index 0 holds a header at this point, either the
        // existing top one or the one just added.
        notifyItemInserted( 1);
    }

    /** Remove an entry and notify changes. */
    public void removeEntry(long entryId) {
        // 1. Remove the entry from the data list
        for (int i = 0; i < journalEntries.size(); i++) {
            // The entry must leave journalEntries first, because the same-day check below scans
            // this list and would otherwise find the entry being removed.
            if (((JournalModels.JournalEntry) journalEntries.get(i)).id == entryId) {
                journalEntries.remove(i);
                break;
            }
        }

        // 2. Find the entry in items list
        for (int i = 0; i < items.size(); i++) {
            // An unknown id changes neither list and sends no notification.
            if (items.get(i) instanceof JournalModels.JournalEntry && ((JournalModels.JournalEntry) items.get(i)).id == entryId) {
                String thisDate = TimeFormatter.formatDayKey(((JournalModels.JournalEntry) items.get(i)).timestamp);

                // 3. Remove the entry itself
                items.remove(i);

                // 4. Check if any other entries remain for the same day
                boolean anyEntryRemainsForDay = false;
                // Scans the whole journal for another entry with the same day key, not only the
                // neighbouring run.
                for (Iterator iterator = journalEntries.iterator(); iterator.hasNext();) {
                    JournalModels.JournalEntry other = (JournalModels.JournalEntry) iterator.next();
                    if (TimeFormatter.formatDayKey(other.timestamp).equals(thisDate)) {
                        anyEntryRemainsForDay = true;
                        break;
                    }
                }
                if (!anyEntryRemainsForDay) {
                    // The day has no entries left: rebuild so its header goes too
                    rebuildItems();
                    notifyDataSetChanged();
                } else {
                    // i is the position the entry held before removal, which is what
                    // notifyItemRemoved expects.
                    notifyItemRemoved(i);
                }
            }
        }
    }

    /**
     * Counts entries only; getItemCount also counts headers.
     */
    public int getEntryCount() {
        return journalEntries.size();
    }

    public JournalModels.JournalEntry getItemAt(int position) {
        // The position must hold an entry: a header position throws ClassCastException, an
        // out-of-range one IndexOutOfBoundsException.
        return (JournalModels.JournalEntry) items.get(position);
    }

    /** Find the adapter position of the entry with given ID, or -1. */
    public int findPositionById(long entryId) {
        // The counter includes headers, so the result is an adapter position, matching what notify
        // calls use.
        int i = 0;
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            if (item instanceof JournalModels.JournalEntry && ((JournalModels.JournalEntry) item).id == entryId) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an entry, in practice the Long headers, gets the date layout.
        if (items.get(position) instanceof JournalModels.JournalEntry) {
            return ENTRY_LAYOUT;
        }
        return DATE_LAYOUT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == DATE_LAYOUT) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardv_itinerary_date, parent, false);
            // The typeface is applied before the holder exists, so the handwriting font set in the
            // entry holder's constructor overrides it on three text views.
            FontUtils.applyTypeface(view);
            return new DateViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardv_journal_entry, parent, false);
            FontUtils.applyTypeface(view);
            return new JournalEntryViewHolder(view, activity);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case DATE_LAYOUT:
                ((DateViewHolder) holder).bindDate(((Long) items.get(position)));
                break;
            case ENTRY_LAYOUT:
                JournalModels.JournalEntry entry = (JournalModels.JournalEntry) items.get(position);
                JournalEntryViewHolder entryHolder = (JournalEntryViewHolder) holder;
                // bind() sets each button's tag to the entry id before the listeners below read
                // it.
                entryHolder.bind(entry);

                // Set click listeners for action buttons
                entryHolder.tvEdit.setOnClickListener(v -> {
                    long entryId = (Long) v.getTag();
                    listener.onEditEntry(entryId);
                });

                entryHolder.tvAddPhoto.setOnClickListener(v -> {
                    long entryId = (Long) v.getTag();
                    listener.onAddPhoto(entryId);
                });

                entryHolder.tvAddGalleryImage.setOnClickListener(v -> {
                    long entryId = (Long) v.getTag();
                    listener.onAddGalleryImage(entryId);
                });

                entryHolder.tvAddLocation.setOnClickListener(v -> {
                    long entryId = (Long) v.getTag();
                    listener.onAddLocation(entryId);
                });
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Both branches reach the two-argument bind, since the base class's three-argument version
        // forwards to it; payload contents are never read, and a payload update rebinds the whole
        // card.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /** Replace an existing entry in-place and notify changes. Returns the adapter position, or -1. */
    public int updateEntry(long entryId, JournalModels.JournalEntry entry) {
        // 1. Update the data list
        for (int i = 0; i < journalEntries.size(); i++) {
            // journalEntries is updated first because rebuildItems, used below when the day
            // changes, reads only this list.
            if (((JournalModels.JournalEntry) journalEntries.get(i)).id == entryId) {
                journalEntries.set(i, entry);
                break;
            }
        }

        // 2. Update the items list and notify
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof JournalModels.JournalEntry && ((JournalModels.JournalEntry) items.get(i)).id == entryId) {
                // Check if date changed (might need to move between day groups)
                String oldDate = TimeFormatter.formatDayKey(((JournalModels.JournalEntry) items.get(i)).timestamp);
                String newDate = TimeFormatter.formatDayKey(entry.timestamp);
                // Same day key means the card can stay under its header; a changed day may need a
                // new header or leave an old one empty.
                if (oldDate.equals(newDate)) {
                    // Same day — safe to swap in-place
                    items.set(i, entry);
                    // The entry is sent as payload, which marks this as a partial change although
                    // onBindViewHolder then does a full rebind.
                    notifyItemChanged(i, entry);
                    return i;
                } else {
                    // Date changed — fall back to full rebuild
                    rebuildItems();
                    // The entry's position is looked up again after the rebuild.
                    notifyDataSetChanged();
                    return findPositionById(entryId);
                }
            }
        }
        // -1 when no card carries this id.
        return -1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int newPos = AnimationHelper.animateItem(holder.itemView.getContext(),
                holder.itemView,
                holder.getAdapterPosition(),
                lastAnimatedPosition,
                animationOffset);
        // The helper's return value is stored and passed back on the next attach.
        lastAnimatedPosition = newPos;
        animationOffset += 40;
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDayOfMonth) TextView tvDayOfMonth;
        @BindView(R.id.tvDayOfWeek) TextView tvDayOfWeek;
        @BindView(R.id.tvMonth) TextView tvMonth;
        @BindView(R.id.tvYear) TextView tvYear;


        public DateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bindDate(long dateMillis) {
            // Uses the default time zone and locale, so a header shows the local day, weekday and
            // month names of its stored timestamp.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dateMillis);

            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Single-digit days are padded: 7 becomes "07", 23 stays "23".
            tvDayOfMonth.setText(day < 10 ? "0" + day : String.valueOf(day));
            tvDayOfWeek.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
            tvMonth.setText(cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
            tvYear.setText(String.valueOf(cal.get(Calendar.YEAR)));
        }
    }

    public static class JournalEntryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cvOptions) public RelativeLayout cvOptions;
        @BindView(R.id.cvMain) public RelativeLayout cvMain;
        @BindView(R.id.ll_menuHdr) LinearLayout ll_menuHdr;
        @BindView(R.id.ll_menu) LinearLayout ll_menu;
        @BindView(R.id.ivMenu) ImageView ivMenu;
        @BindView(R.id.tvTitle) TextView tvTitle;
        @BindView(R.id.tvEntryTime) TextView tvEntryTime;
        @BindView(R.id.tvEdit) TextView tvEdit;
        @BindView(R.id.tvAddPhoto) TextView tvAddPhoto;
        @BindView(R.id.tvAddGalleryImage) TextView tvAddGalleryImage;
        @BindView(R.id.tvAddLocation) TextView tvAddLocation;
        @BindView(R.id.ll_photosContainer) LinearLayout ll_photosContainer;
        @BindView(R.id.ivPhoto1) ImageView ivPhoto1;
        @BindView(R.id.ivPhoto2) ImageView ivPhoto2;
        @BindView(R.id.ivPhoto3) ImageView ivPhoto3;
        @BindView(R.id.ivPhoto4) ImageView ivPhoto4;
        @BindView(R.id.fl_4PhotosPlus) FrameLayout fl_4PhotosPlus;
        @BindView(R.id.tvPlusNPhotos) TextView tvPlusNPhotos;
        @BindView(R.id.ll_location) LinearLayout ll_location;
        @BindView(R.id.tvLocation) TextView tvLocation;
        @BindView(R.id.ivMapLocation) ImageView ivMapLocation;
        @BindView(R.id.tvNoteText) TextView tvNoteText;

        /**
         * Used to load the handwriting font, find photo files, open the gallery and start the
         * location viewer.
         */
        private final Activity activity;

        public JournalEntryViewHolder(View itemView, Activity activity) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.activity = activity;

            Typeface oFontHandwriting = FontUtils.getTypeface(activity, "Handwriting-Regular.ttf");
            tvEntryTime.setTypeface(oFontHandwriting);
            tvTitle.setTypeface(oFontHandwriting);
            tvNoteText.setTypeface(oFontHandwriting);
        }

        /**
         * Every text and visibility is set on each call, because holders are recycled and anything
         * left unset would show the previous entry's data; entry.title must not be null, and an
         * empty title falls back to the formatted timestamp.
         */
        public void bind(JournalModels.JournalEntry entry) {
            // Title
            tvTitle.setText(entry.title.isEmpty() ? TimeFormatter.formatTitleDate(entry.timestamp) : entry.title);

            // Time
            tvEntryTime.setText(TimeFormatter.formatTime(entry.timestamp));

            // Note preview
            if (entry.note != null && !entry.note.isEmpty()) {
                tvNoteText.setText(entry.note);
                tvNoteText.setVisibility(View.VISIBLE);
            } else {
                tvNoteText.setVisibility(View.GONE);
            }

            // Photos - show up to 4 photos, then "+N" overlay
            fl_4PhotosPlus.setVisibility(View.VISIBLE);
            // All four slots start hidden, and the loop re-shows only the slots that receive an
            // image.
            ivPhoto1.setVisibility(View.GONE);
            ivPhoto2.setVisibility(View.GONE);
            ivPhoto3.setVisibility(View.GONE);
            ivPhoto4.setVisibility(View.GONE);

            if (entry.photoCount > 0) {
                ll_photosContainer.setVisibility(View.VISIBLE);

                ImageView[] photoViews = new ImageView[]{ivPhoto1, ivPhoto2, ivPhoto3, ivPhoto4};
                int photosShown = 0;
                int consecutiveMisses = 0;
                // Probes numbered files from 1 upward and fills slots in order, skipping gaps:
                // photoCount 3 with files 1, 2 and 5 fills slots 0 and 1, misses at 3 and 4, fills
                // slot 2 at 5 and stops; more than 500 misses in a row end the loop with slots
                // left hidden.
                for (int p = 1; photosShown < entry.photoCount && photosShown < 4; ++p) {
                    File file = TripFileIo.findJournalImage(activity, entry.id, p);
                    if (file != null) {
                        // Loads asynchronously through the shared Coil loader, with the disk cache
                        // turned off for these requests.
                        ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(itemView.getContext())
                                .data(file)
                                .diskCachePolicy(CachePolicy.DISABLED)
                                .scale(Scale.FIT)
                                .target(photoViews[photosShown])
                                .build());
                        photoViews[photosShown].setVisibility(View.VISIBLE);
                        photosShown++;
                        consecutiveMisses = 0;
                    } else {
                        if (++consecutiveMisses > 500) break;
                    }
                }

                // Adjust height based on photo count
                if (entry.photoCount > 2) {
                    // Three or more photos cap each slot at 120dp, one or two at 240dp; all four
                    // slots are set because a recycled card may keep the previous cap.
                    for (int h = 0; h < 4; h++)
                        photoViews[h].setMaxHeight(AppUtils.dpToPx(120));
                } else {
                    for (int h = 0; h < 4; h++)
                        photoViews[h].setMaxHeight(AppUtils.dpToPx(240));
                }

                // Uses photoCount, not the slots actually filled: a count of 4 shows the frame
                // with no counter, while 7 shows "+3" for the photos beyond four.
                if (entry.photoCount > 3) {
                    fl_4PhotosPlus.setVisibility(View.VISIBLE);
                    if (entry.photoCount > 4) {
                        tvPlusNPhotos.setText("+" + (entry.photoCount - 4));
                        tvPlusNPhotos.setVisibility(View.VISIBLE);
                    } else {
                        tvPlusNPhotos.setVisibility(View.GONE);
                    }
                } else {
                    fl_4PhotosPlus.setVisibility(View.GONE);
                    tvPlusNPhotos.setVisibility(View.GONE);
                }

                // Click to preview photos — load File paths from disk
                ll_photosContainer.setOnClickListener(v -> {
                    // Scans numbered files from 1 upward, skipping gaps, and stops once photoCount
                    // existing files have been collected or after 500 missing files in a row.
                    ArrayList<String> paths = new ArrayList<>();
                    File dir = new File(activity.getApplicationInfo().dataDir + "/journal_photos");
                    int p = 1, found = 0, misses = 0;
                    while (true) {
                        File f = new File(dir, "journal_img_" + entry.id + "_" + p + ".jpg");
                        if (f.exists()) { found++; misses = 0; paths.add(f.getAbsolutePath()); }
                        else if (++misses > 500) break;
                        p++;
                        // found is checked after p advances: photoCount 2 with files 1 and 3 adds
                        // file 1, misses 2, adds file 3 and stops.
                        if (found >= entry.photoCount) break;
                    }
                    // Only files that exist at click time are passed, so the list can be shorter
                    // than photoCount or even empty.
                    PhotoGallery.open(activity, paths);
                });
            } else {
                // Hidden when photoCount is 0 or below, so no click listener is set for it in that
                // case.
                ll_photosContainer.setVisibility(View.GONE);
            }

            // Store entry ID on buttons for click handling

            tvEdit.setTag(entry.id);
            tvAddLocation.setTag(entry.id);
            tvAddPhoto.setTag(entry.id);
            tvAddGalleryImage.setTag(entry.id);

            // Location section: show existing location
            final String locationAddressInfo;
            // A null location hides the section and resets both labels, which a recycled card may
            // still hold from an entry that had a location.
            if (entry.location == null) {
                ll_location.setVisibility(View.GONE);
                tvLocation.setText("Location");
                tvAddLocation.setText("ADD LOCATION");
            } else {
                tvAddLocation.setText("EDIT LOCATION");
                ll_location.setVisibility(View.VISIBLE);

                // The resolved address text is shown under the map image.
                locationAddressInfo = AddressLookup.getAddress(activity, entry.location);

                tvLocation.setText(locationAddressInfo);
                // Posted so ivMapLocation's width is read later on the UI thread, after layout has
                // had a chance to run, since an unmeasured view reports 0; the result arrives in
                // MapImageCallback, which writes into this holder's map view.
                ivMapLocation.post(() -> PlacesHelper.StaticMaps.fetchStaticMap(
                        entry.location,
                        ivMapLocation.getWidth(),
                        AppUtils.dpToPx(76),
                        15,
                        new MapImageCallback(JournalEntryViewHolder.this)
                ));

                ivMapLocation.setOnClickListener(v -> {
                    String locationLatLng = entry.location;
                    // Hands the entry's stored location string straight to the location viewer.
                    LocationViewerActivity.start(activity,locationLatLng);
                });
            }

            // Options menu toggle
            ll_menuHdr.setOnClickListener(v -> {
                // Animates the menu's show or hide across the whole card.
                TransitionManager.beginDelayedTransition((ViewGroup) itemView);
                // isShown is also false when an ancestor is hidden; a shown menu is closed with
                // its icon reset, otherwise it is opened with the flip icon.
                if (ll_menu.isShown()) {
                    ivMenu.setImageResource(R.drawable.ic_action_menu);
                    ll_menu.setVisibility(View.GONE);

                    return;
                }
                ivMenu.setImageResource(R.drawable.ic_action_flip);
                ll_menu.setVisibility(View.VISIBLE);

            });

        }
    }
}
