/*
 * Shows a trip's attached files as cards in a RecyclerView, and lets each card open or delete its
 * file. Each Attachment subclass sets an icon and a type label, and opens its stored file in its
 * own way: images in a media dialog, PDFs through TripFileIo, and URL entries by reading the
 * file's text and passing it to a web view. The adapter works on the list the caller passes in,
 * not a copy. It also passes its own removeItem as the delete listener, so a tap on the delete
 * icon first drops the row, then deletes the file, then shows a snackbar.
 */
package app.adapters;

import app.dialog.MediaResourceDialog;
import app.ui.binding.InfoCardBinding;
import app.util.AppUtils;
import app.util.FontUtils;
import util.TripFileIo;
import app.util.SnackbarUtils;
import app.util.TripStorage.FlightFiles;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;

import java.io.File;
import java.util.List;

public class AttachmentAdapter extends
        RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

    /**
     * Base for one attached file. The id and fileName together locate the stored file through
     * FlightFiles, and each subclass decides how the file is opened and how it is named in
     * messages.
     */
    public static abstract class Attachment {
        public Context context;
        public String title;
        public String subtitle;
        public long id;
        public int iconRes;
        public String fileName;

        public Attachment(Context context, long id,
                          String title, String subtitle,
                          String fileName, int iconRes) {
            this.context = context;
            this.title = title;
            this.subtitle = subtitle;
            this.id = id;
            this.fileName = fileName;
            this.iconRes = iconRes;
        }
        
        /**
         * Runs when the card itself is tapped.
         */
        public abstract void open();

        /**
         * Used to build the delete message: "Pdf" gives "Pdf has been deleted".
         */
        public abstract String getTypeLabel();

        /**
         * Removes only the stored file. The row is taken out of the list separately, by the
         * adapter's listener.
         */
        public void deleteFile() {
            FlightFiles.deleteFlightFile(id, fileName);
        }
    }

    public static interface OnAttachmentDeletedListener {
        void onDelete(Attachment attachment);
    }

    public static class ImageAttachment extends Attachment {

        public ImageAttachment(Context context,
                               long id, String title,
                               String subtitle,
                               String fileName) {
            super(context, id, title, subtitle, fileName, R.drawable.ic_image);
        }

        @Override
        public void open() {
            File file = FlightFiles.flightFile(id, fileName);
            MediaResourceDialog.showUri(context, TripFileIo.getFileUri(context, file), 0);
        }

        @Override
        public String getTypeLabel() {
            return "Image";
        }
    }

    public static class PdfAttachment extends Attachment {

        public PdfAttachment(Context context,
                             long id, String title,
                             String subtitle,
                             String fileName) {
            super(context, id, title, subtitle, fileName, R.drawable.ic_pdf);
        }

        @Override
        public void open() {
            timber.log.Timber.d("pdfFilename: %s", fileName);
            File file = FlightFiles.flightFile(id, fileName);
            TripFileIo.openPdfFile(context, file);
        }

        @Override
        public String getTypeLabel() {
            return "Pdf";
        }
    }

    public static class UrlAttachment extends Attachment {

        public UrlAttachment(Context context,
                             long id,
                             String title,
                             String subtitle,
                             String fileName) {
            super(context, id, title, subtitle, fileName, R.drawable.ic_data);
        }

        @Override
        public void open() {
            // The file's whole text content is what openWebView receives.
            File file = FlightFiles.flightFile(id, fileName);
            AppUtils.openWebView(context, 
                    TripFileIo.readFileText(file));
        }

        @Override
        public String getTypeLabel() {
            return "Url";
        }
    }

    private final List<Attachment> items;

    private final Activity activity;

    public AttachmentAdapter(Activity activity,
                             List<Attachment> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Appends to the shared list and notifies only the new last position, so existing rows keep
     * their views.
     */
    public void addItem(Attachment item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removes the first entry equal to the given one. Attachment declares no equals, so the match
     * is by reference, and nothing changes if no entry matches. The position counter runs
     * alongside the for-each loop so the method can return right after removing, before the
     * iterator is used again.
     */
    public void removeItem(Attachment attachment) {
        int position = 0;
        for (Attachment item : items) {
            if (item.equals(attachment)) {
                items.remove(position);
                notifyItemRemoved(position);
                return;
            }
            position++;
        }
    }

    public static class AttachmentViewHolder
            extends RecyclerView.ViewHolder {
        private final InfoCardBinding binding;

        public AttachmentViewHolder(
                @NonNull InfoCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(binding.getRoot());
        }

        /**
         * Sets the icon, both texts and both click listeners on every bind, so a recycled holder
         * always acts on the attachment it last showed.
         */
        public void bind(Activity activity,
                         Attachment attachment,
                         OnAttachmentDeletedListener listener) {
            binding.imageSecond.setImageResource(
                    attachment.iconRes);
            binding.subtitleText.setText(attachment.title);
            binding.titleText.setText(attachment.subtitle);

            // The order matters here: the listener (the adapter's removeItem) drops the row first,
            // then the file is deleted, then a message naming the type is shown.
            binding.imageFirst.setOnClickListener(v -> {
                listener.onDelete(attachment);
                attachment.deleteFile();
                SnackbarUtils.showShortSnackbar(activity,
                                attachment.getTypeLabel() + " has been deleted");
            });
            itemView.setOnClickListener(v -> attachment.open());
        }
    }

    @NonNull
    @Override
    public AttachmentViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        InfoCardBinding binding = InfoCardBinding
                .inflate(inflater, parent, false);
        return new AttachmentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentViewHolder holder, int position) {
        Attachment currentItem = items.get(position);
        // Passing removeItem as a method reference means a delete from any card updates this
        // adapter's own list and notifications.
        holder.bind(activity, currentItem, this::removeItem);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
