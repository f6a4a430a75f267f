/*
 * Fills every view field of a JournalEntryViewHolder from its inflated card. Each field is looked
 * up by its layout id inside the given view and cast to the declared widget class.
 * Utils.findRequiredViewAsType throws when an id is absent or the view has another class, and the
 * quoted field name labels that error. The card layout must therefore hold all of these ids, even
 * for parts that bind() later hides.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class JournalEntryItemAdapter$JournalEntryViewHolder_ViewBinding implements Unbinder {
    private JournalEntryItemAdapter.JournalEntryViewHolder target;

    /**
     * Runs from ButterKnife.bind in the holder's constructor, so these fields are set before that
     * constructor applies the handwriting font to tvEntryTime, tvTitle and tvNoteText.
     */
    public JournalEntryItemAdapter$JournalEntryViewHolder_ViewBinding(JournalEntryItemAdapter.JournalEntryViewHolder journalEntryViewHolder, View view) {
        this.target = journalEntryViewHolder;
        // The declared classes must match the layout: cvOptions and cvMain must be
        // RelativeLayouts, and a layout change to another class fails here at bind time rather
        // than later.
        journalEntryViewHolder.cvOptions = Utils.findRequiredViewAsType(view, R.id.cvOptions, "field 'cvOptions'", RelativeLayout.class);
        journalEntryViewHolder.cvMain = Utils.findRequiredViewAsType(view, R.id.cvMain, "field 'cvMain'", RelativeLayout.class);
        journalEntryViewHolder.ll_menuHdr = Utils.findRequiredViewAsType(view, R.id.ll_menuHdr, "field 'll_menuHdr'", LinearLayout.class);
        journalEntryViewHolder.ll_menu = Utils.findRequiredViewAsType(view, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
        journalEntryViewHolder.ivMenu = Utils.findRequiredViewAsType(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
        journalEntryViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        journalEntryViewHolder.tvEntryTime = Utils.findRequiredViewAsType(view, R.id.tvEntryTime, "field 'tvEntryTime'", TextView.class);
        journalEntryViewHolder.tvEdit = Utils.findRequiredViewAsType(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
        journalEntryViewHolder.tvAddPhoto = Utils.findRequiredViewAsType(view, R.id.tvAddPhoto, "field 'tvAddPhoto'", TextView.class);
        journalEntryViewHolder.tvAddGalleryImage = Utils.findRequiredViewAsType(view, R.id.tvAddGalleryImage, "field 'tvAddGalleryImage'", TextView.class);
        journalEntryViewHolder.tvAddLocation = Utils.findRequiredViewAsType(view, R.id.tvAddLocation, "field 'tvAddLocation'", TextView.class);
        // The four photo slots and the overflow frame are always required; bind() hides whichever
        // it does not use for an entry.
        journalEntryViewHolder.ll_photosContainer = Utils.findRequiredViewAsType(view, R.id.ll_photosContainer, "field 'll_photosContainer'", LinearLayout.class);
        journalEntryViewHolder.ivPhoto1 = Utils.findRequiredViewAsType(view, R.id.ivPhoto1, "field 'ivPhoto1'", ImageView.class);
        journalEntryViewHolder.ivPhoto2 = Utils.findRequiredViewAsType(view, R.id.ivPhoto2, "field 'ivPhoto2'", ImageView.class);
        journalEntryViewHolder.ivPhoto3 = Utils.findRequiredViewAsType(view, R.id.ivPhoto3, "field 'ivPhoto3'", ImageView.class);
        journalEntryViewHolder.ivPhoto4 = Utils.findRequiredViewAsType(view, R.id.ivPhoto4, "field 'ivPhoto4'", ImageView.class);
        journalEntryViewHolder.fl_4PhotosPlus = Utils.findRequiredViewAsType(view, R.id.fl_4PhotosPlus, "field 'fl_4PhotosPlus'", FrameLayout.class);
        journalEntryViewHolder.tvPlusNPhotos = Utils.findRequiredViewAsType(view, R.id.tvPlusNPhotos, "field 'tvPlusNPhotos'", TextView.class);
        journalEntryViewHolder.ll_location = Utils.findRequiredViewAsType(view, R.id.ll_location, "field 'll_location'", LinearLayout.class);
        journalEntryViewHolder.tvLocation = Utils.findRequiredViewAsType(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        journalEntryViewHolder.ivMapLocation = Utils.findRequiredViewAsType(view, R.id.ivMapLocation, "field 'ivMapLocation'", ImageView.class);
        journalEntryViewHolder.tvNoteText = Utils.findRequiredViewAsType(view, R.id.tvNoteText, "field 'tvNoteText'", TextView.class);
    }

    @Override
    public void unbind() {
        // No listeners are removed here, so click handlers set in bind() stay attached to the
        // views.
        this.target = null;
    }
}
