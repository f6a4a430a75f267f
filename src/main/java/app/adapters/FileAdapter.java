/*
 * Shows a list of journal files as cards, each with an image and a title above a short date and
 * time. FileItem pairs a file with its journal entry. FileHolder binds one item: it loads the
 * image, then either writes the title at once or starts a reverse geocode whose FileHolderCallback
 * writes the title later. The holder's boundItem is shared with that callback and lets it tell
 * whether the card still shows the same item. Clicks go to FileClickListener with the item at the
 * card's current position.
 */
package app.adapters;

import app.database.TravelDbHelper;
import app.imagery.GeocodingHelper;

import app.ui.binding.CardItemBinding4;

import util.ImageLoaderHolder;
import app.util.TimeFormatter;
import app.util.FontUtils;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;

import java.io.File;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference: setFiles clears and refills this same list, so the list passed in must be
     * mutable, and its owner sees the changes.
     */
    private final List<FileItem> files;
    private final FileClickListener listener;

    public interface FileClickListener {
        void onFileSelected(FileItem fileItem);
    }

    public FileAdapter(List<FileItem> files, FileClickListener listener) {
        this.files = files;
        this.listener = listener;
        // Stable ids let RecyclerView match rows across notifyDataSetChanged calls; getItemId
        // supplies them.
        setHasStableIds(true);
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileHolder(CardItemBinding4.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void bindFile(FileHolder fileHolder, int pos) {
        fileHolder.bind(files.get(pos));
        // The position is read when the click happens, not captured from pos, so a click after
        // items shift reports the right file. NO_POSITION, as while the row is being removed, is
        // skipped.
        fileHolder.itemView.setOnClickListener(v -> {
            int p = fileHolder.getBindingAdapterPosition();
            if (p != RecyclerView.NO_POSITION) {
                listener.onFileSelected(files.get(p));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindFile((FileHolder) holder, pos);
    }

    /**
     * Called from onViewRecycled and does nothing, so a geocode still running for this holder is
     * handled by FileHolderCallback's boundItem check.
     */
    public void unbindFile(FileHolder holder) {
    }

    @Override
    public long getItemId(int pos) {
        // Ids come from the file's full path, so files with the same name in different folders get
        // different ids.
        return files.get(pos).getFile().getAbsolutePath().hashCode();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        unbindFile((FileHolder) holder);
    }

    /**
     * Replaces the contents in place and redraws every row. newFiles must not be the held list
     * itself, since clear runs first and would empty it before addAll.
     */
    public void setFiles(List<FileItem> newFiles) {
        files.clear();
        files.addAll(newFiles);
        notifyDataSetChanged();
    }

    public static class FileHolder extends RecyclerView.ViewHolder {

        private final CardItemBinding4 binding;
        /**
         * The item last bound. FileHolderCallback compares it by identity to drop results meant
         * for an earlier item.
         */
        FileItem boundItem;

        public FileHolder(CardItemBinding4 binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Fonts are applied once, when the holder is created, because the same views are
            // reused for later items.
            FontUtils.applyTypeface(binding.getRoot());
        }

        /**
         * Static access to the private binding for FileHolderCallback.
         */
        static CardItemBinding4 getBinding(FileHolder holder) {
            return holder.binding;
        }

        public void bind(FileItem fileItem) {
            // Set before the geocode starts, so a callback created below matches boundItem until
            // the holder is bound again.
            this.boundItem = fileItem;
            ImageLoaderHolder.loadImageWithPlaceholder(fileItem.getFile(), binding.imageView, R.drawable.nostars2);
            // With a location, FileHolderCallback fills the title later, unless the holder was bound
            // to another file meanwhile; without one, it is set at once.
            if (fileItem.getInfo().location != null) {
                GeocodingHelper.reverseGeocode(fileItem.getInfo().location, new FileHolderCallback(this, fileItem));
            } else {
                binding.titleView.setText(Html.fromHtml(fileItem.getInfo().title + "<br><small>" + TimeFormatter.formatShortDateTime(fileItem.getInfo().entryDate) + "</small>", Html.FROM_HTML_MODE_COMPACT));
            }
        }
    }

    /**
     * Класс-обертка для хранения файла и связанной с ним информации
     */
    public static class FileItem {
        private final File file;
        private final TravelDbHelper.JournalEntry info;

        public FileItem(File file, TravelDbHelper.JournalEntry journalEntry) {
            this.file = file;
            this.info = journalEntry;
        }

        /**
         * Static access to the private entry for FileHolderCallback.
         */
        static TravelDbHelper.JournalEntry readInfo(FileItem item) {
            return item.info;
        }

        public TravelDbHelper.JournalEntry getInfo() {
            return info;
        }

        public File getFile() {
            return file;
        }
    }
}
