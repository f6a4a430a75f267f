/*
 * Shows and edits the packing checklist of one trip, whose id arrives in the launching intent.
 * Saved items are read from AppDatabase.ChecklistDao into a ChecklistAdapter. New items come from
 * a text dialog or from a row of suggestion chips built from a fixed list; each is inserted into
 * the database first and only then appended to the adapter by its returned id. An adapter observer
 * raises hasChanges, and the back handler reports the trip id and item count to the caller only
 * when it is set. An interstitial ad is loaded at start and handed to AdLoader in onStop.
 */
package com.dramevio.travelace.activities;

import app.adapters.ChecklistAdapter;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.android.gms.ads.FullScreenContentCallback;

import androidx.activity.result.ActivityResultLauncher;

import app.database.AppDatabase;
import app.database.TravelDbHelper.ChecklistItem;

import app.travel.PrefsUtils;

import app.ui.binding.MainScreenBinding3;

import app.util.AdLoader;
import app.util.AppUtils;
import app.util.AlertHelper;
import app.util.ShareUtils;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import com.dramevio.travelace.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CheckListActivity extends AppCompatActivity {
    private MainScreenBinding3 binding;
    private ChecklistAdapter adapter;
    private InterstitialAd interstitialAd;
    /**
     * Read from the "tripPlanId" extra in onCreate, and -1 when the extra is absent; it is also
     * sent back in the result intent so the caller knows which trip changed.
     */
    private long tripPlanId;
    /**
     * Set by the adapter observer on inserts and removals made after onCreate; items loaded at
     * startup never set it, because the observer is registered only after the adapter is built.
     */
    private boolean hasChanges = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = MainScreenBinding3.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Returning CONSUMED keeps the insets from reaching child views, so the header margin and
        // bottom spacer set here are the only inset handling on this screen.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) -> {
            // Offset the header below the system bars
            Insets statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams statusBarParams = (ViewGroup.MarginLayoutParams) binding.headerLayout.getLayoutParams();
            // Example: a 24 px top inset gives a header top margin of 24 px plus 16 dp converted
            // to pixels.
            statusBarParams.topMargin = statusBarsInsets.top + AppUtils.dpToPx(16);
            binding.headerLayout.setLayoutParams(statusBarParams);
            // Size the bottom spacer to the bottom inset
            binding.divider.getLayoutParams().height = statusBarsInsets.bottom;
            return WindowInsetsCompat.CONSUMED;
        });
        GroupUtils.showSystemBars(this);
        FontUtils.applyToActivity(this);
        AdLoader.loadInterstitialAd(this, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Kept so onStop can pass it to AdLoader; it stays null until loading succeeds.
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Closing the ad also finishes this activity.
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared once shown, so a later onStop passes null rather than the same
                        // ad again.
                        interstitialAd = null;
                    }
                });
            }
        });
        GroupUtils.loadActivityBackground(this);
        tripPlanId = getIntent().getLongExtra("tripPlanId", -1L);
        // The trip title is shown in emptyText whether or not the list has items.
        String tripName = AppDatabase.TripPlanDao.getTitle(tripPlanId);
        binding.emptyText.setText(tripName);

        List<ChecklistItem> checklistItems = AppDatabase.ChecklistDao.findByTrip(tripPlanId);
        // With saved items the list is set up at once; otherwise it stays hidden behind an empty
        // adapter, and addItem sets up the RecyclerView when the first item arrives.
        if (!checklistItems.isEmpty()) {
            adapter = new ChecklistAdapter(checklistItems);
            setupRecyclerView();
        } else {
            binding.itemList.setVisibility(View.GONE);
            adapter = new ChecklistAdapter(new ArrayList<>());
        }
        binding.addButton.setOnClickListener(v -> {
            AlertHelper.showTextInputWithSelection(this, "New Checklist Item", "Enter new item", "Item name", "", 99, "Add", text -> {
                addItem(text);
            });
        });

        //update has changes flag
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                hasChanges = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                hasChanges = true;
            }
        });
        // Suggested items; the <b> markup is rendered bold in the chips and is also stored
        // verbatim when a chip is tapped, so a picked suggestion is saved under exactly this
        // string.
        String[] checklist = new String[]{
                "Flight Tickets \uD83C\uDF9F\uFE0F",
                "Passport",
                "Identification Card",
                "Driving License",
                "Health Insurance",
                "Travel Insurance",
                "Glasses/Sunglasses \uD83D\uDC53",
                "Underwear \uD83E\uDE72",
                "Jewelry",
                "Electric Converters/Adapters",
                "Headphones \uD83C\uDFA7",
                "Camera \uD83D\uDCF7",
                "Cash Money \uD83D\uDCB5",
                "Lip Balm",
                "Sunscreen/Sun lotion",
                "<b>Toiletries</b> > Shampoo/Conditioner",
                "<b>Toiletries</b> > Shower Gel",
                "<b>Toiletries</b> > Shaving Kit & Razors",
                "<b>Toiletries</b> > Facial Tissues",
                "<b>Toiletries</b> > Toothpaste & Toothbrush",
                "<b>Toiletries</b> > Deodorant & Perfumes",
                "<b>Toiletries</b> > Mouthwash",
                "<b>Toiletries</b> > Hair brush/Comb",
                "<b>Toiletries</b> > Contact Lenses & Solution",
                "<b>Pharmaceuticals</b> > Pain Relievers",
                "<b>Pharmaceuticals</b> > Aspirin",
                "<b>Pharmaceuticals</b> > Allergy Medicines",
                "<b>Pharmaceuticals</b> > Motion Sickness",
                "<b>Pharmaceuticals</b> > Altitude Sickness",
                "<b>Pharmaceuticals</b> > Eye drops",
                "<b>Pharmaceuticals</b> > Multivitamins",
                "<b>Pharmaceuticals</b> > Diarrhea/laxative medicines"
        };

        // A chip is built only for suggestions not already saved for the trip. The match ignores
        // case but includes markup: a saved "<b>toiletries</b> > mouthwash" hides the Mouthwash
        // chip, while a typed "Mouthwash" does not.
        for (String checklistItem : checklist) {
            boolean shouldHide = false;
            for (ChecklistItem item : checklistItems) {
                if (item.itemName.equalsIgnoreCase(checklistItem)) {
                    shouldHide = true;
                }
            }
            if (!shouldHide) {
                // The inflated layout must have the label TextView as child 0 and a dismiss view
                // as child 1.
                final ViewGroup tabLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_filter_tabs, binding.tabScroll, false);
                final TextView tabText = (TextView) tabLayout.getChildAt(0);
                final View imageView = tabLayout.getChildAt(1);
                FontUtils.applyTypeface(tabLayout);
                tabText.setText(Html.fromHtml(checklistItem));
                // Dismissing removes the whole chip, the clicked view's parent, with an animated
                // transition and adds nothing.
                imageView.setOnClickListener(v -> {
                    TransitionManager.beginDelayedTransition(binding.footerLayout);
                    binding.footerLayout.removeView((View) v.getParent());
                });
                // The raw string with markup is kept in the tag because the TextView now holds the
                // rendered text.
                tabText.setTag(checklistItem);
                // Tapping the label adds the suggestion as an item and then removes its chip, so
                // the same chip cannot be tapped twice.
                tabText.setOnClickListener(v -> {
                    addItem((String) tabText.getTag());
                    TransitionManager.beginDelayedTransition(binding.footerLayout);
                    binding.footerLayout.removeView((View) v.getParent());
                });

                binding.footerLayout.addView(tabLayout);
            }
        }
        binding.emptyIcon.setOnClickListener(v -> {
            // Sharing needs at least one item in a visible list; otherwise a snackbar explains and
            // nothing is shared.
            if (adapter.getItemCount() == 0 || !binding.itemList.isShown()) {
                SnackbarUtils.showShortSnackbar(this, "Nothing to share. Start adding items and then try again...");
                return;
            }
            // Users without a valid purchase are sent to the subscription screen instead of
            // sharing.
            if (PrefsUtils.Subscription.isPurchaseValid()) {
                ShareUtils.shareView(this, binding.itemList, "Share List");
            } else {
                PremiumSubscriptionActivity.startWithHighlight(this, 6);
            }
        });
        // Handle back button presses
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Without changes no result is set, so the caller receives the default
                // RESULT_CANCELED.
                if (hasChanges) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("tripPlanId", tripPlanId);
                    resultIntent.putExtra("itemCount", adapter.getItemCount());
                    setResult(Activity.RESULT_OK, resultIntent);
                }
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        // Runs before super.onStop(); AdLoader shows a loaded interstitial only when the screen
        // is closing.
        AdLoader.showInterstitial(this, interstitialAd);
        super.onStop();
    }

    /**
     * Both launchers store the trip id under "tripPlanId", the key onCreate reads, and the
     * back-press result goes to the given launcher.
     */
    public static void launchFromFragment(Fragment fragment, ActivityResultLauncher launcher, long tripId) {
        Intent intent = new Intent(fragment.getContext(), CheckListActivity.class);
        intent.putExtra("tripPlanId", tripId);
        launcher.launch(intent);
    }

    public static void launchFromActivity(Activity activity, ActivityResultLauncher launcher, long tripId) {
        Intent intent = new Intent(activity, CheckListActivity.class);
        intent.putExtra("tripPlanId", tripId);
        launcher.launch(intent);
    }

    /**
     * Called from onCreate when saved items exist and from addItem when the first item goes into
     * an empty adapter; it hides contentLayout and shows the list with a vertical layout.
     */
    private void setupRecyclerView() {
        binding.contentLayout.setVisibility(View.GONE);
        binding.itemList.setAdapter(adapter);
        binding.itemList.setHasFixedSize(true);
        binding.itemList.setLayoutManager(new LinearLayoutManager(this));
        binding.itemList.setVisibility(View.VISIBLE);
    }

    private void addItem(String item) {
        // The database insert runs first; -1 signals failure, and in that case neither the adapter
        // nor the list is touched.
        long id = AppDatabase.ChecklistDao.insert(tripPlanId, item);
        if (id == -1) {
            SnackbarUtils.showShortSnackbar(this, "Something went wrong. Item not added...");
            return;
        }
        // An empty adapter means the list may still be hidden from onCreate, so it is set up
        // before the first item is appended.
        if (adapter.getItemCount() == 0) {
            setupRecyclerView();
        }
        adapter.addItem(id);
        // Targets the last position; after a sixth item the count is 6 and the scroll goes to 5,
        // which relies on adapter.addItem appending at the end.
        binding.itemList.smoothScrollToPosition(adapter.getItemCount()-1);
    }
}
