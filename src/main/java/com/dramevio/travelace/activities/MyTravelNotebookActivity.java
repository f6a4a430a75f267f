/*
 * Shows the signed-in traveler's profile and travel statistics, lets them change their username
 * and home country, and opens the wish-list, past-trip and saved-place screens. onCreate inflates
 * the binding and makes the collapsing app bar hide the status bar. It then fills the header from
 * FirestoreManager.currentUser, loads a cover photo and country flag, and finally calls loadStats,
 * which reads trip and cost totals from AppDatabase and starts an asynchronous wish-list count.
 * Username edits go through changeUsername and finish in UsernameUpdateCallback, which reaches
 * back through the static reopenUsernameDialog. The asynchronous wish-list callbacks check
 * binding, which onDestroy clears.
 */
package com.dramevio.travelace.activities;

import app.imagery.CurrencyUtils;
import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;

import app.travel.PrefsUtils;

import app.adapters.CategoryAdapter;

import app.itinerary.ItineraryBuilder;

import app.util.CountryFlags;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.ui.binding.ProfileBinding;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.TravelWishList;
import com.dramevio.travelace.business.firestore.travelpeers.UsernameUtils;
import com.dramevio.travelace.dialogs.SelectCountryDialog;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import app.logging.Logger;

public class MyTravelNotebookActivity extends LargeMiddleIconProfileStyleActivity
        implements CategoryAdapter.CategoryListener {
    private ProfileBinding binding;
    /**
     * Static, so the last cover photo URI outlives this activity instance and is handed to the
     * photo loader the next time the screen is created; each successful photo replaces it.
     */
    private static Uri coverImageUri;
    private WindowInsetsController insetsController;
    /**
     * Tracks whether the collapse listener last hid the status bar, so hide and show run only when
     * the 90% threshold is crossed, not on every offset change.
     */
    private boolean statusBarHidden = false;

    static void setCoverImageUri(Uri coverImageUri) {
        MyTravelNotebookActivity.coverImageUri = coverImageUri;
    }

    static Uri getCoverImageUri() {
        return coverImageUri;
    }

    /**
     * Package-private bridge that lets UsernameUpdateCallback reopen the private username dialog
     * when the chosen name is unavailable.
     */
    static void reopenUsernameDialog(MyTravelNotebookActivity activity) {
        activity.changeUsername();
    }

    /**
     * insetsController is assigned in onCreate only on Android 11 and later, so this branch uses
     * the same version check to stay on the path where it is set; older versions set the
     * fullscreen flag on the decor view instead.
     */
    private void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insetsController.hide(WindowInsets.Type.statusBars());
        } else {
            // Fallback to the old method of hiding the status bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Fills the statistics sections and their click targets; every figure except the wish-list
     * count is read synchronously from AppDatabase, while the wish-list count arrives later
     * through loadWishListCount.
     */
    private void loadStats() {
        loadWishListCount();

        // Request code 1000 ties this launch to onActivityResult, which refreshes the wish-list
        // count only when the wish-list screen reports RESULT_OK after removals.
        binding.section4.setOnClickListener(v -> {
            Intent intent = new Intent(this, MyTravelWishListActivity.class);
            startActivityForResult(intent, 1000);
        });

        String placesText = AppDatabase.TripPlanDao.countActive() + " trips";
        binding.subtitleText.setText(placesText);

        binding.section2.setOnClickListener(v -> {
            Intent intent = new Intent(this, PastTripsActivity.class);
            startActivity(intent);
        });

        binding.section3.setOnClickListener(v -> {
            Intent intent = new Intent(this, SavedPlacesActivity.class);
            startActivity(intent);
        });

        // Each trip's itinerary is rebuilt to get its plan total cost, and these are summed into
        // days; two trips costing 120 and 80 give 200, shown in countText and added to the grand
        // total.
        List<TravelDbHelper.TripPlan> trips=AppDatabase.TripPlanDao.listAllTrips();
        float days=0;
        for (TravelDbHelper.TripPlan trip : trips) {
            days += (float) new ItineraryBuilder(trip.id).getPlan().getTotalCost();
        }

        binding.valueText7.setText(TimeFormatter.formatFullMonthDate(PrefsUtils.getDateOfFirstLaunch()));
        binding.valueText6.setText(trips.size()+" trips");
        binding.nameText.setText(AppDatabase.TripLocationDao.count()+" places");

        double flightCost= AppDatabase.CostDao.sumAllByType(TravelDbHelper.Expenditure.ExpenseType.FLIGHTS);
        double accommodationCost= AppDatabase.CostDao.sumAllByType(TravelDbHelper.Expenditure.ExpenseType.LODGING);
        double transportCost= AppDatabase.CostDao.sumAllByType(TravelDbHelper.Expenditure.ExpenseType.TRANSPORT);
        double otherCost= AppDatabase.CostDao.sumAllByType(TravelDbHelper.Expenditure.ExpenseType.OTHER);
        double tripCost = days;
        binding.valueText1.setText(CurrencyUtils.formatCurrency(flightCost));
        binding.valueText2.setText(CurrencyUtils.formatCurrency(accommodationCost));
        binding.valueText4.setText(CurrencyUtils.formatCurrency(transportCost));
        binding.countText.setText(CurrencyUtils.formatCurrency(tripCost));
        binding.valueText3.setText(CurrencyUtils.formatCurrency(otherCost));
        // The grand total is the four expense-type sums plus the itinerary sum; flights 300,
        // lodging 200, transport 50, other 0 and itineraries 200 show 750.
        binding.titleText.setText(CurrencyUtils.formatCurrency(flightCost+accommodationCost+transportCost+otherCost+tripCost));
    }

    private void changeUsername() {
        if (FirestoreManager.isSignedIn()) {
            // Prefills the current username when one is set, otherwise an empty field.
            String existingValue = FirestoreManager.currentUser.isUsernameSet()?FirestoreManager.currentUser.username:"";
            AlertHelper.showTextInputWithSelection(this, "Change Username",
                    "Enter a new username", "", existingValue , 32,
                    "Change", newUsername -> {
                        // isUsernameValid returns null for an acceptable name and otherwise the
                        // message to show; an invalid name reopens the input dialog and shows that
                        // message, so the user can retry without tapping the subtitle again.
                        String invalidUsername=UsernameUtils.isUsernameValid(newUsername);
                        if(invalidUsername !=null){
                            changeUsername();
                            AlertHelper.showMessage(this, "Invalid Username",
                                    invalidUsername);
                        }else {
                            // The result arrives in UsernameUpdateCallback, which updates the
                            // subtitle on success or reopens this dialog when the name is taken.
                            FirestoreManager.currentUser.updateUsername(newUsername, new UsernameUpdateCallback(this, newUsername));
                        }
                    });
        } else {
            SnackbarUtils.showShortSnackbar(this, "You need to be signed in to change your username");
        }
    }

    /**
     * Mirrors hideStatusBar and relies on the same version check for insetsController.
     */
    private void showStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insetsController.show(WindowInsets.Type.statusBars());
        } else {
            // Fallback for devices running lower than Android 11
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * A null country, as when none has been saved yet, leaves the flag image as it is.
     */
    private void loadCountryIcon(String country) {
        if (country != null) {
            String imagePath=CountryFlags.getFlagUrl(this, country);
            Uri countryFlag= Uri.parse(imagePath);
            ImageLoaderHolder.loadImage(countryFlag, civSmallRoundedIcon);
        }
    }

    /**
     * The load is asynchronous and either callback may run after onDestroy, so both return early
     * once binding is null.
     */
    private void loadWishListCount() {
        ContentManagement.WishListStore.getWishList(new FirestoreManager.Callback() {
            @Override
            public void onSuccess(Object object) {
                handleWishList((TravelWishList) object);
            }

            @Override
            public void onFailure(String errorMessage) {
                Logger.d(errorMessage);
                // On failure the count cell shows a grey italic error marker, rendered through
                // Html.fromHtml, instead of a number.
                String placesText = "<font color='#666666'><i>!Error!</i></font>";
                if (binding == null) return;
                binding.valueText5.setText(Html.fromHtml(placesText));
            }

            public void handleWishList(TravelWishList wishList) {
                String placesText = wishList.getDestinationsCount() + " places";
                if (binding == null) return;
                binding.valueText5.setText(placesText);
            }
        });

    }

    @Override
    public void onCategorySelected(String country) {
        if (FirestoreManager.isSignedIn()) {
            // The remote profile is updated only when signed in, but the country is always saved
            // locally under user_country, the key onCreate reads to restore the flag.
            FirestoreManager.currentUser.updateCountry(country, null);
        }
        PrefsUtils.saveString("user_country", country);

        loadCountryIcon(country);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the wish-list count is reloaded; the other statistics keep the values from when
        // loadStats ran.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            loadWishListCount();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        GroupUtils.showSystemBars(this);
        ButterKnife.bind(this);
        FontUtils.applyToActivity(this);

        // insetsController exists only on Android 11 and later; otherwise it stays null and the
        // status bar helpers fall back to system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insetsController = getWindow().getInsetsController();
        }
        binding.appBar.addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Calculate how far the app bar has been collapsed
            int maxScroll = appBarLayout.getTotalScrollRange();
            // This is the fraction collapsed, from 0 when expanded to 1 when fully collapsed; with
            // a scroll range of 200 and an offset of -180 it is 0.9, which hides the status bar.
            float percentage = (float) Math.abs(verticalOffset) / maxScroll;

            // Once the app bar is at least 90% collapsed and the status bar is visible, hide it
            if (percentage >= 0.9f && !statusBarHidden) {
                hideStatusBar();
                statusBarHidden = true;
            }
            // When the app bar expands back below 90% and the status bar is hidden, show it
            else if (percentage < 0.9f && statusBarHidden) {
                showStatusBar();
                statusBarHidden = false;
            }
        });

        // Checks FirebaseAuth for a signed-in user, then reads the name, username and photo from
        // FirestoreManager.currentUser.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            tvToolbarTitle.setText(FirestoreManager.currentUser.getName());
            tvTitle.setText(FirestoreManager.currentUser.getName());
            tvSubTitle.setText(FirestoreManager.currentUser.username);
            FirestoreManager.currentUser.loadUserProfilePic(civLargeRoundedIcon,
                    R.drawable.ic_profile_image_placeholder);
        } else {
            SnackbarUtils.showShortSnackbar(this, "You are not signed in");
        }

        //load cover image
        final RandomPhotoLoader photoLoader = new RandomPhotoLoader(
                new ImagePickerOptions.ImagePickerOptionsBuilder()
                        .setActivity(this)
                        .setImageView(ivCoverImage)
                        .applyImageViewStyle(R.drawable.app_bg_3_no_padding)
                        .setImageUri(coverImageUri)
                        .setOrientation(2)
                        .skipOnMobileData()
                        .setListener(new RandomPhotoLoader.PhotoListener() {
                            @Override
                            public void onPhoto(RandomPhotoLoader.PhotoResult result) {
                                // Stores the loaded photo's URI in the static field before showing
                                // it, so a recreated screen can pass it back to the loader.
                                setCoverImageUri(result.getUri());
                                ImageLoaderHolder.loadImage(getCoverImageUri(), ivCoverImage);
                            }
                            @Override
                            public void onFailure(RandomPhotoLoader.PhotoSource source) {
                            }
                        })
                        .build());
        photoLoader.load();

        // Restores the flag from the locally saved country; the null default means no flag is
        // loaded until a country is chosen.
        final String savedCountry = PrefsUtils.getString("user_country", null);
        loadCountryIcon(savedCountry);
        civSmallRoundedIcon.setOnClickListener(view -> {
            SelectCountryDialog dialog = new SelectCountryDialog();
            dialog.show(getSupportFragmentManager(), "Select Country Dialog");
        });

        tvSubTitle.setOnClickListener(view -> changeUsername());
        initAppBarListener();

        loadStats();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing binding lets pending wish-list callbacks see that the screen is gone and skip
        // updating views.
        binding = null;
    }

}
