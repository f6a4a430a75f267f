/*
 * Shows the followers and following lists of one user profile as two swipeable tabs. onCreate
 * reads the optional userProfileId and page extras. Without an id it uses the signed-in user at
 * once; with one it loads the profile through a callback and builds the pager only on success.
 * setupViewPager needs profile set first, since it reads the follower and following counts for the
 * tab titles. getProfile returns that same profile, which stays null until one of those paths sets
 * it.
 */
package com.dramevio.travelace.activities;

import app.tabs.adapters.TravelPeersPagerAdapter;
import app.util.SnackbarUtils;
import app.util.FontUtils;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.fragments.TravelPeersFollowersFragment;
import com.dramevio.travelace.fragments.TravelPeersFollowingFragment;

/**
 * Shows a list of {@link UserProfile}s in a {@link androidx.viewpager.widget.ViewPager}.
 * <p>
 * Opens on the tab given by the "page" extra.
 * <p>
 * Page 0 is the followers list and page 1 is the following list.
 */
public class TravelPeersListActivity extends AppCompatActivity {

    /**
     * Tab index to open first, taken from the page extra; 0 when the extra is missing.
     */
    private int startPage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private UserProfile profile;

    /**
     * Adding followers before following is what gives the tabs the indices startPage refers to, so
     * reordering these calls changes what each page extra opens. The counts are read once, so a
     * title such as "12 Followers" does not update later.
     */
    private void setupViewPager() {
        TravelPeersPagerAdapter adapter = new TravelPeersPagerAdapter(getSupportFragmentManager());
        adapter.addPage(new TravelPeersFollowersFragment(), profile.getFollowersCount() + " Followers");
        adapter.addPage(new TravelPeersFollowingFragment(), profile.getFollowingCount() + " Following");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPage);
    }

    public UserProfile getProfile() { return this.profile; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_peers_list);
        ButterKnife.bind(this);
        FontUtils.applyToActivity(this);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        String userProfileId = intent.getStringExtra("userProfileId");
        startPage = intent.getIntExtra("page", 0);
        // No id means the signed-in user's own list. A signed-out user gets a toast, and the
        // method returns without setting up the pager or calling finish.
        if (userProfileId == null) {
            if (!FirestoreManager.isSignedIn()) {
                Toast.makeText(this, "Not signed in", Toast.LENGTH_SHORT).show();
                return;
            }
            profile = FirestoreManager.currentUser;
            toolbar.setTitle("Your" + " Travel Peers");
            setupViewPager();
        } else {
            // Until onSuccess runs, profile is null and getProfile returns null.
            UserProfile.get(userProfileId, new FirestoreManager.Callback<UserProfile>() {
                @Override
                public void onSuccess(UserProfile p) {
                    profile = p;
                    // isSelf picks the title: "Your Travel Peers" for the signed-in user,
                    // otherwise the profile's name followed by "'s Travel Peers".
                    toolbar.setTitle((p.isSelf() ? "Your" : p.name + "'s") + " Travel Peers");
                    setupViewPager();
                }

                @Override
                public void onFailure(String exception) {
                    // On failure no adapter is set, so the pager shows no tabs.
                    SnackbarUtils.showShortSnackbar(TravelPeersListActivity.this, "Failed to get user profiles");
                }
            });
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up action behaves the same as the back button.
        onBackPressed();
        return true;
    }
}
