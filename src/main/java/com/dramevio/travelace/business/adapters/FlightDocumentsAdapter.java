/*
 * Lists a flight's attached documents (images, PDFs and links) in a RecyclerView, with each row
 * showing an icon, title and name and a delete button. Each row is a FlightDocument subclass that
 * fixes its icon and type name and knows how to open its stored file, which is found through
 * DocumentStorage.Local by id and path. Tapping a row calls open. Tapping delete removes the item
 * from the list, deletes its file and shows a snackbar. The adapter keeps the caller's list
 * object, so addDocument and removeDocument change that list in place and notify the RecyclerView
 * of the affected position.
 */
package com.dramevio.travelace.business.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.dialogs.MediaPreviewDialog;

import helpers.DocumentStorage;
import util.TripFileIo;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;
import helpers.ViewUtils2;
import app.util.AppUtils;

import java.util.List;

public class FlightDocumentsAdapter extends RecyclerView.Adapter<FlightDocumentsAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * This is the caller's list, not a copy, so adds and removes made here also change the list
     * the caller holds.
     */
    private final List<FlightDocument> documents;

    /**
     * Base for the row items. Subclasses set iconRes through the constructor and provide the type
     * name used in the delete snackbar. The id and path pair always locates the stored file, both
     * for opening it and for deleting it.
     */
    public abstract static class FlightDocument {
        public int iconRes;
        public String title;
        public String name;
        public Context context;
        public long id;
        public String path;

        public abstract String getTypeName();

        public abstract void open();

        public FlightDocument(Context context, long id, String title, String name, String path, @DrawableRes int iconRes) {
            this.context = context;
            this.title = title;
            this.name = name;
            this.id = id;
            this.path = path;
            this.iconRes = iconRes;
        }

        /**
         * This only deletes the stored file. The row is taken out of the adapter list separately,
         * through the DeleteListener.
         */
        public void deleteFile() {
            DocumentStorage.Local.delete(id, path);
        }
    }

    public static class ImageDocument extends FlightDocument {
        public ImageDocument(Context context, long id, String title, String name, String path) {
            super(context, id, title, name, path, R.drawable.img_color);
        }

        @Override
        public String getTypeName() {
            return "Image";
        }

        @Override
        public void open() {
            // Resolves the local file from id and path, turns it into a Uri through TripFileIo and
            // shows it in the media preview dialog.
            MediaPreviewDialog.showResourceUri(
                    context,
                    TripFileIo.getFileUri(context, DocumentStorage.Local.resolveFile(id, path)),
                    0
            );
        }
    }

    public static class PdfDocument extends FlightDocument {
        public PdfDocument(Context context, long id, String title, String name, String path) {
            super(context, id, title, name, path, R.drawable.pdf_color);
        }

        @Override
        public String getTypeName() {
            return "Pdf";
        }

        @Override
        public void open() {
            TripFileIo.openPdfFile(context, DocumentStorage.Local.resolveFile(id, path));
        }
    }

    public static class UrlDocument extends FlightDocument {
        public UrlDocument(Context context, long id, String title, String name, String path) {
            super(context, id, title, name, path, R.drawable.link_color);
        }

        @Override
        public String getTypeName() {
            return "Url";
        }

        @Override
        public void open() {
            // A link is also resolved through local storage first, and then converted to a Uri and
            // opened.
            ViewUtils2.openUri(
                    context,
                    TripFileIo.toUri(DocumentStorage.Local.resolveFile(id, path))
            );
        }
    }

    /**
     * onBindViewHolder supplies the adapter's removeDocument as this listener, so a delete tap
     * removes the row from the adapter.
     */
    private interface DeleteListener {
        void onDelete(FlightDocument document);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvName)
        TextView tvName;

        private static void onItemClicked(FlightDocument item, View v) {
            item.open();
        }

        /**
         * The steps run in order: the row is removed from the list, then the file is deleted, then
         * the snackbar shows, for example "Pdf has been deleted".
         */
        private static void onDeleteClicked(DeleteListener listener, FlightDocument item, Activity activity, View view) {
            listener.onDelete(item);
            // Delete the stored file too
            item.deleteFile();
            SnackbarUtils.showShortSnackbar(activity, item.getTypeName() + " has been deleted");
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are recycled, so both click listeners are set again on every bind and replace
         * those of the previous item. The lambdas capture the item itself, not its position.
         */
        public void bind(Activity activity, FlightDocument item, DeleteListener listener) {
            ivIcon.setImageResource(item.iconRes);
            tvTitle.setText(item.title);
            tvName.setText(item.name);

            ivDelete.setOnClickListener(view -> onDeleteClicked(listener, item, activity, view));
            itemView.setOnClickListener(view -> onItemClicked(item, view));
        }
    }

    public FlightDocumentsAdapter(Activity activity, List<FlightDocument> documents) {
        this.activity = activity;
        this.documents = documents;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * Appends at the end and notifies that index. For example, a list of 3 grows to 4 and position
     * 3 is reported as inserted.
     */
    public void addDocument(FlightDocument item) {
        documents.add(item);
        notifyItemInserted(documents.size() - 1);
    }

    /**
     * Searches by equals, which none of these classes override, so only the same instance matches.
     * For example, removing the third element of [a, b, c] gives i = 2, removes it and notifies
     * position 2. An item not in the list changes nothing.
     */
    public void removeDocument(FlightDocument item) {
        int i = 0;
        boolean found = false;
        for (FlightDocument d : documents) {
            if (d.equals(item)) {
                found = true;
                break;
            }
            i++;
        }

        if (found) {
            // Removing by index uses the position found above, so the notified position matches
            // the element that was removed.
            documents.remove(i);
            notifyItemRemoved(i);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(activity, documents.get(position), this::removeDocument);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent is passed so the row gets its layout params. attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.layout_flight_document_resource_item, parent, false);
        // Fonts are applied once per created row view, not on every bind.
        FontUtils.applyTypeface(view);
        return new ViewHolder(view);
    }
}
