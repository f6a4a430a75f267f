/*
 * Lets the signed-in user edit their profile and saves the edits as four independent steps.
 * bindProfile fills the screen from the current user and wires the image pickers, country
 * selection and privacy switch. It also sets up a save button that resets the shared error text
 * and counters, then starts the cover upload, display-picture upload, username update and
 * attribute update. Each step, finished here or in a callback class, records its failures through
 * the static accessors and calls the shared SaveStepListener. That listener moves the progress bar
 * and reports the result once four steps are counted. Picked image URIs are kept in the saved
 * instance state.
 */
package com.dramevio.travelace.activities;

import coil.request.CachePolicy;
import coil.request.ImageRequest;

import coil.size.Scale;

import app.adapters.CategoryAdapter;

import app.util.SnackbarUtils;
import app.util.AlertHelper;
import app.util.CountryFlags;
import util.ImageLoaderHolder;
import app.util.FontUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.UsernameUtils;
import com.dramevio.travelace.dialogs.SelectCountryDialog;

import java.io.File;

public class TravelPeersEditProfileActivity extends LargeMiddleIconProfileStyleActivity implements
		CategoryAdapter.CategoryListener {

	/**
	 * These request codes tell onActivityResult which image a picker result is for; both codes
	 * open the same picker activity.
	 */
	private static final int COVER_PHOTO_PICKER_REQ_CODE = 1001;
	private static final int DISPLAY_PIC_PICKER_REQ_CODE = 1002;
	@BindView(R.id.btn_save)
	Button btnSave;
	@BindView(R.id.btn_change_cover_photo)
	Button btnChangeCoverPhoto;
	@BindView(R.id.btn_change_display_pic)
	Button btnChangeDisplayPic;
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.et_country)
	EditText etCountry;
	@BindView(R.id.et_bio)
	EditText etBio;
	@BindView(R.id.et_username)
	EditText etUsername;
	@BindView(R.id.tv_posts)
	TextView tvPosts;
	@BindView(R.id.tv_followers)
	TextView tvFollowers;
	@BindView(R.id.tv_following)
	TextView tvFollowing;
	@BindView(R.id.sw_public_account)
	Switch swPublicAccount;
	@BindView(R.id.sw_travel_wish_list_public)
	Switch swTravelWishList;
	@BindView(R.id.sw_past_trips_public)
	Switch swPastTrips;
	@BindView(R.id.fl_pb)
	FrameLayout fl_pb;
	@BindView(R.id.pb)
	ContentLoadingProgressBar pb;
	/**
	 * Set to the current user in onCreate only when signed in; bindProfile reads every displayed
	 * value from it.
	 */
	private UserProfile peerProfile;
	/**
	 * Set only by a successful picker result; while null, saving skips the cover upload and counts
	 * that step as done.
	 */
	private Uri coverPhotoUri;
	private Uri displayPicUri;
	/**
	 * Holds the pending delayed username check; UsernameTextWatcher reads and replaces it through
	 * the static accessors.
	 */
	private Handler usernameCheckHandler = null;
	/**
	 * Newline-joined failure messages of the current save, shown in the partial-failure dialog;
	 * reset to empty on each Save click.
	 */
	private String saveErrors;
	private int failureCount = 0;
	/**
	 * Finished steps of the current save, from 0 to 4, including steps that failed or were
	 * skipped.
	 */
	private int completedUploads;
	/**
	 * Set when a save finishes, and cleared again if all four of its steps failed; while true,
	 * back navigation returns RESULT_OK.
	 */
	private boolean saveFinished = false;

	/**
	 * Package-level static accessors let the separate callback and watcher classes read and write
	 * this activity's private save state.
	 */
	static String getSaveErrors(TravelPeersEditProfileActivity activity) {
		return activity.saveErrors;
	}

	static int getFailureCount(TravelPeersEditProfileActivity activity) {
		return activity.failureCount;
	}

	static Handler getUsernameCheckHandler(TravelPeersEditProfileActivity activity) {
		return activity.usernameCheckHandler;
	}

	static void setSaveErrors(TravelPeersEditProfileActivity activity, String saveErrors) {
		activity.saveErrors = saveErrors;
	}

	static void setFailureCount(TravelPeersEditProfileActivity activity, int failureCount) {
		activity.failureCount = failureCount;
	}

	static void setUsernameCheckHandler(TravelPeersEditProfileActivity activity, Handler handler) {
		activity.usernameCheckHandler = handler;
	}

	private void showDefaultCover() {
		ImageLoaderHolder.loadImage(R.drawable.default_cover, ivCoverImage);
	}

	private void bindProfile() {
		tvToolbarTitle.setText(peerProfile.getName());
		tvTitle.setText(peerProfile.getName());
		tvSubTitle.setText(peerProfile.username);

		peerProfile.loadUserProfilePic(civLargeRoundedIcon);

		if (peerProfile.hasCoverPhoto) {
			// Without a usable URI the default cover is shown; otherwise the memory cache is
			// bypassed for this image, and the picture is scaled to fill the view.
			peerProfile.getCoverPhotoImageUri((uri, coverPhotoExistsInLocalStorage, isCached) -> {
				if (uri == null) {
					showDefaultCover();

				} else {
					ImageLoaderHolder.getLoader().enqueue(
							new ImageRequest.Builder(ivCoverImage.getContext())
									.data(uri)
									.memoryCachePolicy(CachePolicy.DISABLED)
									.scale(Scale.FILL)
									.crossfade(true)
									.target(ivCoverImage)
									.build());
				}
			});

		} else {
			showDefaultCover();
		}

		btnChangeDisplayPic.setOnClickListener(v ->
				this.startActivityForResult(new Intent(this, MediaPickerActivity.class),
						DISPLAY_PIC_PICKER_REQ_CODE));

		civLargeRoundedIcon.setOnClickListener(v ->
				this.startActivityForResult(new Intent(this, MediaPickerActivity.class),
						DISPLAY_PIC_PICKER_REQ_CODE));

		btnChangeCoverPhoto.setOnClickListener(v ->
				this.startActivityForResult(new Intent(this, MediaPickerActivity.class),
						COVER_PHOTO_PICKER_REQ_CODE));

		ivCoverImage.setOnClickListener(v ->
				this.startActivityForResult(new Intent(this, MediaPickerActivity.class),
						COVER_PHOTO_PICKER_REQ_CODE));

		// Concatenating with an empty string turns each count into text; a bare int passed to
		// setText would be read as a string resource id.
		tvPosts.setText("" + peerProfile.numberOfPosts);

		tvFollowers.setText("" + peerProfile.getFollowersCount());
		tvFollowing.setText("" + peerProfile.getFollowingCount());
		etName.setText(peerProfile.getName());
		etUsername.setText(peerProfile.username);
		this.etCountry.setText(peerProfile.hasCountry() ? peerProfile.country : "");
		etBio.setText(peerProfile.hasBio() ? peerProfile.bio : "");
		// The watcher is added after the username text is filled in, so loading the current name
		// does not start an availability check.
		etUsername.addTextChangedListener(new UsernameTextWatcher(this));

		etCountry.setOnClickListener(v ->
				new SelectCountryDialog()
						.show(getSupportFragmentManager(), "Select Country Dialog"));

		civSmallRoundedIcon.setOnClickListener(v ->
				new SelectCountryDialog()
						.show(getSupportFragmentManager(), "Select Country Dialog"));

		swPublicAccount.setChecked(peerProfile.isPublic);
		// Only switching the account to private asks for confirmation. Cancel turns the switch
		// back on, which calls this listener again with true and shows no dialog. The value is
		// sent to the server only when Save is pressed.
		swPublicAccount.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (!isChecked) {
				AlertHelper.showYesNoWithNeutral(this, "Account Privacy", "Setting your account " +
								"as private requires new followers to get your approval for " +
								"them to view your posts.\n\n"
								+ "Are you sure?", "Yes Make Private",
						(dialog, which) -> {
						},
						"Cancel", (dialog, which) -> swPublicAccount.setChecked(true));
			}
		});

		swTravelWishList.setChecked(peerProfile.isTravelWishListPublic);
		swPastTrips.setChecked(peerProfile.isPastTripsPublic);

		// Does nothing when the profile has no country, leaving the small icon as it is.
		loadCountryFlag(peerProfile.country);

		// Counts the four save steps (cover photo, display picture, username, profile attributes)
		// and reports the outcome once all of them have finished.
		SaveStepListener stepListener = () -> {
			completedUploads++;

			// Progress moves in quarters: after three steps, 3 / 4f * 100 = 75. The float keeps
			// the int division from giving 0 until the last step.
			pb.setProgress((int) ((completedUploads / (float) 4) * 100));

			// Steps can finish in any order, either at once or from server callbacks, so the
			// report waits for the fourth call.
			if (completedUploads == 4) {
				saveFinished = true;

				if (failureCount > 0) {
					// Skipped image steps never fail, so four failures can only happen when both
					// images were picked and every step failed. Any smaller count shows the
					// collected messages instead.
					if (failureCount == 4) {
						saveFinished = false;

						SnackbarUtils.showSnackbar(this, "Failed to update your profile. " +
								"Make sure you are connected to the internet", 0);

					} else {
						AlertHelper.showIconMessage(this, "Something Went Wrong",
								"Some of your profile details failed to update properly. " +
										"Details:\n" + saveErrors, R.drawable.error_icon);
					}

				} else {
					SnackbarUtils.showShortSnackbar(this, "Your profile has been updated successfully");
				}

				btnSave.setEnabled(true);
				fl_pb.setVisibility(View.GONE);
			}
		};

		// Each click resets the shared counters before any step starts. Skipped steps complete at
		// once, inside this handler, so they must not be counted against the previous save.
		btnSave.setOnClickListener(v -> {
			// The button stays disabled until the fourth step re-enables it, so a second save
			// cannot start while these counters are in use.
			btnSave.setEnabled(false);
			this.saveErrors = "";
			this.completedUploads = 0;
			this.failureCount = 0;
			pb.setProgress(0);
			fl_pb.setVisibility(View.VISIBLE);

			// Without a picked image this step counts as done immediately, keeping the total at
			// four.
			if (this.coverPhotoUri != null) {
				ContentManagement.MediaContent.uploadCoverPhoto(this, this.coverPhotoUri,
						new CoverPhotoUploadCallback(this, stepListener));

			} else {
				stepListener.onStepComplete();
			}

			if (this.displayPicUri != null) {
				ContentManagement.MediaContent.uploadProfilePic(this, this.displayPicUri,
						new DisplayPicUploadCallback(this, stepListener));

			} else {
				stepListener.onStepComplete();
			}

			// The username and profile updates are always sent, even when nothing has changed; a
			// username the username dialog would refuse (UsernameUtils) fails its step instead.
			String usernameError = UsernameUtils.isUsernameValid(this.etUsername.getText().toString().trim());
			// An invalid username fails its step here without a server call: the message is shown
			// on the field and added to the save errors.
			if (usernameError != null) {
				this.etUsername.setError(usernameError);
				this.saveErrors += "\n" + usernameError;
				this.failureCount++;
				stepListener.onStepComplete();
			} else {
				FirestoreManager.currentUser.updateUsername(this.etUsername.getText().toString().trim(),
						new UsernameUpdateCallback(this, stepListener));
			}

			FirestoreManager.currentUser.bulkUpdate(
					this.etName.getText().toString().trim(),
					this.etCountry.getText().toString(),
					this.etBio.getText().toString().trim(),
					this.swTravelWishList.isChecked(),
					this.swPastTrips.isChecked(),
					this.swPublicAccount.isChecked(),
					new ProfileUpdateCallback(this, stepListener));
		});
	}

	private void loadCountryFlag(String country) {
		// A null or empty country leaves the current flag image in place.
		if (!TextUtils.isEmpty(country)) {
			String countryFlagUrl = CountryFlags.getFlagUrl(this, country);
			ImageLoaderHolder.loadImage(Uri.parse(countryFlagUrl), civSmallRoundedIcon);
		}
	}

	@Override
	public void onCategorySelected(String country) {
		this.etCountry.setText(country);
		loadCountryFlag(country);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK the picker's "uri" extra is parsed and previewed from its file path at
		// once; the upload waits for Save. Other request codes only reach the superclass.
		switch (requestCode) {
			case COVER_PHOTO_PICKER_REQ_CODE:
				if (resultCode == Activity.RESULT_OK) {
					this.coverPhotoUri = Uri.parse(data.getStringExtra("uri"));
					ImageLoaderHolder.loadTransformedNoCache(new File(this.coverPhotoUri.getPath()),
							this.ivCoverImage);
				}

				break;

			case DISPLAY_PIC_PICKER_REQ_CODE:
				if (resultCode == Activity.RESULT_OK) {
					this.displayPicUri = Uri.parse(data.getStringExtra("uri"));
					ImageLoaderHolder.loadTransformedNoCache(new File(this.displayPicUri.getPath()),
							this.civLargeRoundedIcon);
				}

				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// After a save that did not fail entirely, back reports RESULT_OK to the caller and
		// finishes, instead of the default back behaviour.
		if (this.saveFinished) {
			setResult(Activity.RESULT_OK);
			finish();

		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_travelpeers_edit_profile_base);

		ButterKnife.bind(this);
		FontUtils.applyToActivity(this);

		// Without a signed-in user, nothing is bound and no click or save listeners are set, so
		// the screen only shows its layout.
		if (!FirestoreManager.isSignedIn()) {
			Toast.makeText(this, "Not signed in", Toast.LENGTH_SHORT).show();
			return;
		}

		this.peerProfile = FirestoreManager.currentUser;
		bindProfile();
		initAppBarListener();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the picked images so that they are still uploaded on the next save after the
		// activity is recreated.
		this.coverPhotoUri = savedInstanceState.getParcelable("coverPhotoUri");
		this.displayPicUri = savedInstanceState.getParcelable("displayPicUri");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("coverPhotoUri", this.coverPhotoUri);
		outState.putParcelable("displayPicUri", this.displayPicUri);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Each save step calls this exactly once, whether it succeeded, failed or was skipped.
	 */
	interface SaveStepListener {
		void onStepComplete();
	}
}
