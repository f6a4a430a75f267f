/*
 * Builds a wall post from one piece of media, an optional caption and an optional place, and sends
 * it through ContentManagement.Posts with a PostCompletionListener. resolveMediaUri turns the
 * incoming URI into a local file URI where it can, reads its MIME type and sets isVideo, true when
 * that type starts with "image". loadMedia then either saves the decoded bitmap to photoFile or
 * transcodes the clip, swapping mediaUri for the result and setting videoReady; the post button
 * waits on whichever applies. The caption field suggests tags after '#' and peers after '@' while
 * the user types.
 */
package com.dramevio.travelace.activities;

import coil.request.ImageRequest;
import coil.request.SuccessResult;

import app.adapters.SearchResultsAdapter;

import app.util.SnackbarUtils;
import app.util.AppUtils;
import app.util.AlertHelper;
import app.util.FontUtils;
import util.TripFileIo;
import util.ImageLoaderHolder;
import util.BitmapUtils;

import app.imagery.PlacesHelper;

import media.VideoTranscodeTask;
import media.FileSizeFormatter;

import androidx.core.util.Pair;

import app.logging.Logger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement.Posts.Post;
import com.dramevio.travelace.ui.CustomAutoCompleteTextView;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreatePostOnTravelWallActivity extends AppCompatActivity {
    /**
     * Written from the decoded preview bitmap in loadMedia; when isVideo is true the post is built
     * from this file and cannot be sent before it exists.
     */
    private File photoFile = null;
    private Uri mediaUri;
    /**
     * Captured at the start of resolveMediaUri, before mediaUri is converted, so the transcoding
     * task starts from the media as it was passed in.
     */
    private String mediaUrl;
    private Place place;
    /**
     * Becomes true only in the transcoding callback and is reset when new media is picked; it
     * gates posting when isVideo is false.
     */
    private boolean videoReady = false;
    /**
     * True when the resolved MIME type starts with "image"; it selects the photoFile path over the
     * transcoding path.
     */
    private boolean isVideo;
    //indicates whether a transcoded video is attached
    private boolean mediaChanged = false;

    /**
     * Set when the transcoded clip is prepared for playback, so posting can stop it.
     */
    private MediaPlayer mediaPlayer;

    @BindView(R.id.btn_post)
    Button btnPost;

    @BindView(R.id.btn_change_media_attachment)
    Button btnChangeMediaAttachment;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ac_photo_description)
    CustomAutoCompleteTextView acPhotoDescription;

    @BindView(R.id.iv_photo_preview)
    ImageView ivPhoto;

    @BindView(R.id.cb_public_post)
    CheckBox cbPublicPost;

    @BindView(R.id.vv_video_view)
    VideoView videoView;

    @BindView(R.id.iv_toggle_volume)
    ImageView ivToggleVolume;

    @BindView(R.id.fl_pb)
    FrameLayout fl_pb;

    @BindView(R.id.pb)
    ContentLoadingProgressBar pb;
    @BindView(R.id.ll_transcodingVideoStatus)
    LinearLayout ll_transcodingVideoStatus;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1000 matches the picker started by the change-media button; other results
        // go straight to super.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            String newMediaUrl = intent.getStringExtra("uri");
            //delete the previously transcoded clip before switching media
            if (!isVideo) {
                // When isVideo is false, mediaUri at this point is the transcoded clip from
                // loadMedia, so its file is removed before being replaced; a failed delete is only
                // logged.
                if (!new File(mediaUri.getPath()).delete()) {
                    Logger.w("Failed to delete old video clip");
                }
            }
            mediaUri = Uri.parse(newMediaUrl);
            // Resetting videoReady blocks posting until the new media has been processed again.
            videoReady = false;
            resolveMediaUri();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createpost);
        // Views must be bound before resolveMediaUri, which reaches the preview, video and status
        // views.
        ButterKnife.bind(this);
        FontUtils.applyToActivity(this);
        setSupportActionBar(toolbar);
        // The place is restored before setupPlaceAutocomplete, which writes its name into the
        // search field.
        if (savedInstanceState != null) {
            place = savedInstanceState.getParcelable("place");
        }
        Intent intent = getIntent();
        mediaUri = intent.getParcelableExtra("mediaResourceUri");
        resolveMediaUri();
        if (intent.getStringExtra("postText") != null) {
            acPhotoDescription.setText(intent.getStringExtra("postText"));
        }
        setupPlaceAutocomplete();

        SearchResultsAdapter adapter = new SearchResultsAdapter(this, R.layout.row_search_results);
        acPhotoDescription.setAdapter(adapter);
        acPhotoDescription.addTextChangedListener(new TextWatcher() {
            // Walks back from the cursor to the delimiter and returns the text between them, or
            // null. For "hi #ab" with the cursor at 6, tPos stops at 3 on '#', 6 - 3 = 3 passes
            // the length check and "ab" is returned; "hi #a" gives 5 - 3 = 2 and null, so at least
            // two characters must follow the delimiter. Stepping back onto a space returns null,
            // and with the cursor at 0 tPos is -1, so the length check returns null before any
            // index is read.
            private String findTokenAt(char c) {
                String tag;
                int cPos = acPhotoDescription.getSelectionStart();
                int tPos = acPhotoDescription.getSelectionStart() - 1;
                final String msg = acPhotoDescription.getText().toString();
                while (tPos > 0 && msg.charAt(tPos) != c) {
                    tPos--;
                    if (msg.charAt(tPos) == ' ') {
                        return null;
                    }
                }
                if (cPos - tPos < 3) {
                    return null;
                }
                // Only a word that starts with the delimiter is a token
                if (msg.charAt(tPos) != c) {
                    // Reached when the walk stops at index 0 without meeting the delimiter, as for
                    // "abc".
                    return null;
                }

                tag = msg.substring(tPos + 1, cPos);
                return tag;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tag;
                // Skipped while the field is inserting a chosen suggestion, so the completion text
                // starts no new search.
                if (!acPhotoDescription.isPerformingCompletion()) {
                    tag = findTokenAt('#');
                    if (tag != null) {
                        List results = new ArrayList<>();
                        ContentManagement.PeerSearch.searchTags(tag, new FirestoreManager.Callback<List>() {
                            @Override
                            public void onSuccess(List result) {
                                // Tag results reach the adapter only when non-empty, and the
                                // field's token delimiter is switched to '#' before the items are
                                // set.
                                if (result != null && !result.isEmpty()) {
                                    results.addAll(result);
                                    acPhotoDescription.setTokenDelimiter('#');
                                    adapter.setItems(results);
                                }
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                // Failures are ignored
                            }
                        });
                    }

                    tag = findTokenAt('@');
                    if (tag != null) {
                        List results = new ArrayList<>();
                        ContentManagement.PeerSearch.searchPeersForMention(tag, new FirestoreManager.Callback<List>() {
                            @Override
                            public void onSuccess(List result) {
                                // Unlike tags, mention results are applied even when empty,
                                // handing the adapter an empty list.
                                if (result != null) {
                                    results.addAll(result);
                                }
                                acPhotoDescription.setTokenDelimiter('@');
                                adapter.setItems(results);
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                // Failures are ignored
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        btnPost.setOnClickListener(v -> {
            // With isVideo true the post can go once photoFile is saved. Otherwise it waits for
            // videoReady, which is set only when transcoding completes.
            if (isVideo ? photoFile != null : videoReady) {
                // With isVideo false the looping preview player is stopped before upload.
                if (!isVideo && mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                // The overlay stays up until PostCompletionListener finishes the activity or hides
                // it on failure.
                fl_pb.setVisibility(View.VISIBLE);
                acPhotoDescription.clearFocus();

                AppUtils.hideKeyboardFor(this, acPhotoDescription);
                Post.PostBuilder postBuilder;
                if (isVideo) {
                    postBuilder = new Post.PostBuilder(photoFile);
                } else {
                    postBuilder = new Post.PostBuilder(mediaUri);
                }
                postBuilder = postBuilder.withPostText(acPhotoDescription.getText().toString().trim())
                        .asPublic(cbPublicPost.isChecked());

                // Local copy taken once, since the autocomplete listener can replace this.place.
                Place place = this.place;
                if (place != null) {
                    postBuilder = postBuilder.withPlace(place);
                }
                Pair resolution;
                // Dimensions come from the saved bitmap file on the photoFile path and from the
                // clip at mediaUri otherwise; both helpers must return Integer pairs for the casts
                // below.
                if (isVideo) {
                    resolution = TripFileIo.getImageSize(photoFile);
                }else{
                    resolution = FileSizeFormatter.getVideoSize(mediaUri);

                }

                postBuilder = postBuilder.withMetaData(new Post.PostMetaData((Integer) resolution.first, (Integer) resolution.second));

                // Upload progress and the final outcome are reported to PostCompletionListener.
                ContentManagement.Posts.post(this, postBuilder.build(), new PostCompletionListener(this));
            } else {
                SnackbarUtils.showShortSnackbar(this, "Your video is still processing, please wait till it finishes");
            }
        });

        btnChangeMediaAttachment.setOnClickListener(v -> {
            // The picked media comes back through onActivityResult under request code 1000.
            startActivityForResult(new Intent(this, MediaPickerActivity.class), 1000);
        });
    }

    private void loadMedia(Uri videoUri) {

        // With a null argument the preview is decoded from mediaUri by the shared image loader.
        if (videoUri == null) {
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(
                    this).data(mediaUri)
                    .listener(new ImageRequest.Listener() {
                        @Override
                        public void onSuccess(@NonNull ImageRequest request, @NonNull SuccessResult result) {
                            // The decoded drawable is cast to BitmapDrawable; its bitmap is
                            // written to a temp file that becomes the upload when isVideo is true.
                            photoFile = BitmapUtils.saveTempBitmap(CreatePostOnTravelWallActivity.this,
                                    ((BitmapDrawable) result.getDrawable()).getBitmap());
                            ImageLoaderHolder.loadTransformedNoCache(result.getDrawable(), ivPhoto);
                            ImageRequest.Listener.super.onSuccess(request, result);
                        }


                    })
                    .build());
        }else{
            ImageLoaderHolder.loadTransformedNoCache(videoUri, ivPhoto);
        }

        // When isVideo is true the still preview is shown; otherwise the clip is transcoded, and
        // the change-media button is hidden until the task calls back.
        if (isVideo) {
            ivPhoto.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        } else {
            btnChangeMediaAttachment.setVisibility(View.GONE);
            ll_transcodingVideoStatus.setVisibility(View.VISIBLE);
            // On completion the transcoded URI replaces mediaUri, mediaChanged arms the discard
            // prompt, and looped playback starts with sound on.
            new VideoTranscodeTask(transcodedUri -> {
                                mediaChanged = true;
                                ivPhoto.setVisibility(View.GONE);
                                videoView.setVisibility(View.VISIBLE);
                                ivToggleVolume.setVisibility(View.VISIBLE);
                                // The "on"/"off" tag carries the mute state for the volume toggle
                                // below.
                                ivToggleVolume.setTag("on");
                                mediaUri = transcodedUri;
                                videoView.setVideoURI(transcodedUri);
                                videoView.setOnErrorListener((mp, what, extra) -> {
                                    return true;
                                }); // Swallow playback errors
                                MediaController mediaController = new MediaController(this);
                                mediaController.setAnchorView(videoView);
                                videoView.setMediaController(mediaController);
                                videoView.setOnPreparedListener(mp -> {
                                    mediaPlayer = mp;
                                    mp.setLooping(true);
                                    videoView.requestFocus();
                                    videoView.start();

                                    ivToggleVolume.setOnClickListener(v -> {
                                        if (ivToggleVolume.getTag().equals("on")) {
                                            mp.setVolume(0.0F, 0.0F);
                                            ivToggleVolume.setTag("off");
                                            ivToggleVolume.setImageResource(R.drawable.volumeoff);
                                        } else {
                                            mp.setVolume(1.0F, 1.0F);
                                            ivToggleVolume.setTag("on");
                                            ivToggleVolume.setImageResource(R.drawable.volumeon);
                                        }
                                    });
                                });
                                ll_transcodingVideoStatus.setVisibility(View.GONE);
                                btnChangeMediaAttachment.setVisibility(View.VISIBLE);
                                // Set last, after the player is configured; this unblocks the post
                                // button.
                                videoReady = true;
                    }
            ).execute(Uri.parse(mediaUrl));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the place is kept across recreation; media and caption are read from the intent
        // again in onCreate.
        outState.putParcelable("place", place);
    }

    private void setupPlaceAutocomplete() {
        @SuppressLint("ResourceType") AutocompleteSupportFragment autocompleteFragment =
                (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(2131429269);

        // Nothing is configured when the fragment is not found.
        if (autocompleteFragment != null) {
            if (autocompleteFragment.getView() != null) {
                EditText editText = (EditText) autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input);
                if(editText != null) {
                    // TextView.setTextSize with one argument uses scaled pixels, so this is 16 sp.
                    editText.setTextSize(16);
                }
            }

            PlacesHelper.fetchLocation(this, location -> {
                if(location != null){
                    autocompleteFragment.setLocationBias(RectangularBounds.newInstance(
                            new LatLng(location.getLatitude(), location.getLongitude()),
                            new LatLng(location.getLatitude(), location.getLongitude())
                    ));
                }
            });

            // Only name and coordinates are requested; the name is what setText shows after
            // recreation.
            autocompleteFragment.setPlaceFields(Arrays.asList(
                    Place.Field.NAME,
                    Place.Field.LAT_LNG));

            autocompleteFragment.setActivityMode(AutocompleteActivityMode.FULLSCREEN);
            autocompleteFragment.setHint("Add Location");
            autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onError(@NonNull Status status) {
                    Logger.i("An error occurred: " + status);
                }

                @Override
                public void onPlaceSelected(@NonNull Place place) {
                    // Stored on the activity so posting and onSaveInstanceState can read it.
                    CreatePostOnTravelWallActivity.this.place = place;
                }
            });

            if (this.place != null) {
                autocompleteFragment.setText(this.place.getName());
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Confirmation is asked only when a non-blank caption or a transcoded clip would be lost;
        // returning true marks the up action as handled.
        if (!TextUtils.isEmpty(acPhotoDescription.getText().toString().trim()) || mediaChanged) {
            AlertHelper.showYesNoSimple(this, "Discard Post", "Are you sure you want to exit and discard your post?", (dialog, which) -> {
                onBackPressed();
            });
        } else {
            onBackPressed();
        }
        return true;
    }

    private void showMediaError() {
        Toast.makeText(this, "Failed to load media", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void resolveMediaUri() {
        // Any exception while resolving or starting the preview ends the screen with a toast.
        try {
            mediaUrl = mediaUri.toString();
            // Non-web URIs are turned into file URIs through TripFileIo; content URIs are first
            // mapped to a file path.
            if (!URLUtil.isHttpsUrl(mediaUrl) && !URLUtil.isHttpUrl(mediaUrl)) {
                File f;
                if (mediaUrl.startsWith("content:/")) {
                    f = new File(TripFileIo.getFilePath(this, mediaUri));
                } else {
                    f = new File(mediaUri.getPath());
                }
                // URIs with this one provider prefix keep their original form.
                if (!mediaUrl.startsWith("content://com.facebook.katana")) {
                    mediaUri = TripFileIo.getFileUri(this, f);
                }
            }
            String type = getContentResolver().getType(mediaUri);
            Logger.d("Media uri to preview: " + mediaUri + " " + type);
            if (type == null) {
                if (mediaUrl.contains(".instagram.com")) {
                    if (mediaUrl.contains("reel")) {
                        mediaUrl = mediaUrl.replace("reel", "p");
                    }
                    mediaUrl = mediaUrl.replace("media/?size=l", "?__a=1");
                    Logger.d("Instagram graph url: %s", mediaUrl);
                } else {
                    // Without a resolver type the extension decides: a URL ending in .jpg maps to
                    // image/jpeg and sets isVideo true, while .mp4 gives video/mp4 and false.
                    String guessedType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            MimeTypeMap.getFileExtensionFromUrl(mediaUrl));
                    isVideo = guessedType != null && guessedType.startsWith("image");
                    loadPreview();
                }
                return;
            }
            // For example a content URI typed image/png sets isVideo true and takes the photoFile
            // path.
            isVideo = type.startsWith("image");
            loadPreview();
        } catch (Exception e) {
            Logger.e(e);
            showMediaError();
        }
    }

    /**
     * resultCode is passed as the request code; the new post id returns in the result intent set
     * by PostCompletionListener.
     */
    public static void startForResult(Fragment fragment, Uri mediaResourceUri, String postText, int resultCode) {
        Intent postIntent = new Intent(fragment.getContext(), CreatePostOnTravelWallActivity.class);
        postIntent.putExtra("mediaResourceUri", mediaResourceUri);
        postIntent.putExtra("postText", postText);
        fragment.startActivityForResult(postIntent, resultCode);
    }

    /**
     * Both branches of resolveMediaUri that settle on a type start the preview here.
     */
    private void loadPreview() {
        loadMedia(null);
    }
}
