/*
 * Lists the device's shared images and then its videos as a grid of file names, newest first
 * within each kind, and returns the tapped one. onCreate calls loadMedia for images and then for
 * videos, both appending to mediaPaths, so a grid position indexes that list directly. A tap sets
 * an OK result carrying the file uri and closes the screen.
 */
package com.dramevio.travelace.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a picture or video from the device's media store and returns it, as a file:// URI
 * string, in the result extra "uri".
 */
public class MediaPickerActivity extends AppCompatActivity {
    GridView gvMediaGallery;
    MaterialSpinner spAlbumChooser;
    ImageView ivTakePhoto;
    TextView tvNoMediaFound;

    /**
     * Paths from the DATA column, images before videos, in the same order as the grid's names:
     * grid position i is mediaPaths.get(i).
     */
    private final List<String> mediaPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_picker);
        ButterKnife.bind(this);

        spAlbumChooser.setItems("All media");
        ivTakePhoto.setVisibility(View.GONE);
        loadMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        loadMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

        List<String> names = new ArrayList<>();
        for (String path : mediaPaths) {
            names.add(new File(path).getName());
        }
        gvMediaGallery.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // With no media at all, the empty message shows in place of the grid.
        tvNoMediaFound.setVisibility(mediaPaths.isEmpty() ? View.VISIBLE : View.GONE);
        gvMediaGallery.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra("uri", Uri.fromFile(new File(mediaPaths.get(position))).toString());
            setResult(RESULT_OK, result);
            finish();
        });
    }

    private void loadMedia(Uri collection) {
        // Only the DATA column is requested, sorted by DATE_ADDED descending, and
        // try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // ContentResolver.query can return null; in that case nothing is added for this
            // collection.
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                mediaPaths.add(cursor.getString(0));
            }
        }
    }
}
