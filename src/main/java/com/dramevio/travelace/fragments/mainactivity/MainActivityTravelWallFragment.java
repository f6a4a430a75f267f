/*
 * Shows a paged feed of wall posts in a swipe-to-refresh list, with a collapsible column of action
 * buttons whose badges are fed by live Firestore listeners. onCreateView binds the views, wires
 * the buttons and pagination, builds the adapter, and starts the first load when signed in.
 * refreshPosts is the one path that fetches posts; pull-to-refresh, scrolling to the end, follow
 * updates, the sign-in card and search results all go through it, and the loadingPosts flag guards
 * it. Listeners attach in onResume and detach in onPause. Each badge change ends in
 * updateFabCount, so the toggle button shows the notification plus messaging total. Results from
 * launched screens come back through onActivityResult, keyed by the REQ_ codes.
 */
package com.dramevio.travelace.fragments.mainactivity;

import app.travel.PrefsUtils;
import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andremion.counterfab.CounterFab;
import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.CreatePostOnTravelWallActivity;
import com.dramevio.travelace.activities.MediaPickerActivity;
import com.dramevio.travelace.activities.TravelPeersChatPeersListActivity;
import com.dramevio.travelace.activities.TravelPeersNotificationsActivity;
import com.dramevio.travelace.activities.TravelPeersProfileActivity;
import com.dramevio.travelace.activities.TravelPeersSearchActivity;
import com.dramevio.travelace.activities.TravelWallPostCommentsActivity;
import com.dramevio.travelace.business.adapters.TravelWallIntroSlidesAdapter;
import com.dramevio.travelace.business.adapters.TravelWallPostsAdapter;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ChatMessages;
import com.dramevio.travelace.business.firestore.travelpeers.ChatRequest;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.NotificationQueries;
import com.dramevio.travelace.business.firestore.travelpeers.ProfileUpdates;
import com.dramevio.travelace.business.firestore.travelpeers.UsernameUtils;
import com.dramevio.travelace.business.firestore.travelpeers.WallPost;
import com.dramevio.travelace.ui.TravelWallRecyclerView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.ListenerRegistration;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.concurrent.TimeUnit;

/**
 * Hosts the travel wall feed and its floating-button menu. Loading, counters and overlays are
 * driven by the signed-in state and two PrefsUtils keys: the terms-of-use date and the intro-slides
 * flag.
 */
public class MainActivityTravelWallFragment extends Fragment {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, so each
     * value must stay distinct.
     */
    private static final int REQ_CHOOSE_MEDIA = 1000;
    private static final int REQ_CREATE_POST = 1001;
    private static final int REQ_SEARCH_QUERY = 1002;
    private static final int REQ_CLEAR_NOTIFICATIONS = 1003;
    private static final int REQ_EDIT_POST = 1004;

    @BindView(R.id.swRvTravelWall)
    SwipeRefreshLayout swRvTravelWall;
    @BindView(R.id.rvTravelWall)
    TravelWallRecyclerView rvTravelWall;
    @BindView(R.id.fabCreatePost)
    ExtendedFloatingActionButton fabCreatePost;
    @BindView(R.id.fabSearch)
    FloatingActionButton fabSearch;
    @BindView(R.id.fabMyProfile)
    FloatingActionButton fabMyProfile;
    @BindView(R.id.fabMessages)
    CounterFab fabMessaging;
    @BindView(R.id.fabNotifications)
    CounterFab fabNotifications;
    @BindView(R.id.fabToggleMenu)
    CounterFab fabToggleMenu;
    @BindView(R.id.vTimelineDivider)
    View vTimelineDivider;

    /**
     * Layout manager scroll state: read from the saved bundle in onCreateView, captured in
     * onSaveInstanceState and reapplied in onResume.
     */
    private Parcelable rvState;
    private TravelWallPostsAdapter adapter;
    private CardView notSignedInCard, greetingCard;
    /**
     * Static, so every instance of this fragment shares it and it outlives view recreation. Zero
     * means no fetch has completed yet, which turns off the 30-second pull-to-refresh throttle in
     * refreshPosts.
     */
    private static long lastFetchTime = 0;
    /**
     * True from the start of a getPosts call until its callback runs. refreshPosts and the scroll
     * listener both do nothing while it is set, so only one page request is in flight at a time.
     */
    private boolean loadingPosts = false;
    /**
     * Set only by a user swipe, so the 30-second throttle applies to swipes and not to
     * scroll-triggered or programmatic loads. refreshPosts clears it on its first check.
     */
    private boolean refreshRequested = false;
    /**
     * Becomes false when a page comes back empty; the scroll listener then stops asking for pages.
     * Nothing in this class sets it back to true.
     */
    private boolean hasMorePosts = true;
    /**
     * Non-null from inflation until Done is tapped. showSignInCard returns early while it is set,
     * and showGreeting won't inflate while it is shown, so neither card covers the slides.
     */
    private FrameLayout introOverlay;
    private ViewGroup rootView;
    private MainActivity mainActivity;

    /**
     * A null handle means not attached. startListeners uses this to avoid attaching twice, and
     * stopListeners uses it to know what to remove.
     */
    private ListenerRegistration profileRegistration, requestsRegistration,
            messagesRegistration;
    private ListenerRegistration notificationsRegistration;
    /**
     * Token for the ChatRequest.get call in flight. While it is set no second call starts, and
     * clearing or replacing it makes a late callback return without registering a listener.
     */
    private Object pendingRequestsCall;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_activity_travel_wall,
                container, false);
        // Fills the @BindView fields. It must run before any listener setup below touches those
        // views.
        ButterKnife.bind(this, rootView);

        FontUtils.applyTypeface(rootView);

        // The cast requires the host to be MainActivity; the reference is used for confirmSignOut
        // from the sign-in prompts.
        mainActivity = (MainActivity) getActivity();

        // Null on first creation; otherwise it holds the state saved under the same key in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            rvState = savedInstanceState.getParcelable("rvTravelWallState");
        }

        fabCreatePost.setOnClickListener(v -> {
            if (FirestoreManager.isSignedIn()) {
                // A user without a username is shown the change-username dialog, with the
                // media-picker launch passed in as its callback.
                if (!FirestoreManager.currentUser.isUsernameSet()) {
                    UsernameUtils.showChangeUsernameDialog(getActivity(),
                            () -> startActivityForResult(new Intent(getContext(),
                                    MediaPickerActivity.class),
                                    REQ_CHOOSE_MEDIA));
                } else {
                    // The picked media returns under REQ_CHOOSE_MEDIA, where onActivityResult
                    // hands it to openPostCreator.
                    startActivityForResult(new Intent(getContext(),
                            MediaPickerActivity.class),
                            REQ_CHOOSE_MEDIA);
                }

            } else {
                promptSignIn("You need to sign-in before posting");
            }
        });

        fabSearch.setOnClickListener(v -> {
            if (FirestoreManager.isSignedIn()) {
                // A RESULT_OK from search reloads posts in onActivityResult.
                startActivityForResult(new Intent(getContext(),
                        TravelPeersSearchActivity.class),
                        REQ_SEARCH_QUERY);
            } else {
                promptSignIn("Please sign-in to search");
            }

        });

        fabMyProfile.setOnClickListener(v -> {
            if (FirestoreManager.isSignedIn()) {
                startActivity(new Intent(getContext(),
                        TravelPeersProfileActivity.class));
            } else {
                promptSignIn("Please sign-in to view your profile");
            }


        });

        fabMessaging.setOnClickListener(v -> {
            startActivity(new Intent(getContext(),
                    TravelPeersChatPeersListActivity.class));
        });

        fabNotifications.setOnClickListener(v -> {
            if (FirestoreManager.isSignedIn()) {
                // On return from this screen the notifications badge is zeroed, whatever the
                // result code.
                startActivityForResult(new Intent(getContext(),
                        TravelPeersNotificationsActivity.class),
                        REQ_CLEAR_NOTIFICATIONS);
            } else {
                promptSignIn("Please sign-in to view your notifications");
            }
        });

        // The tag records the menu state, but toggleFabMenu decides direction from fabSearch's
        // visibility.
        fabToggleMenu.setTag("collapsed");
        fabToggleMenu.setOnClickListener(v -> toggleFabMenu());

        // Runs on every view creation, before any getPosts call in this class.
        ContentManagement.Posts.initMultiUserQueryPostsFetch();
        // The scroll listener reads adapter only when it fires, and by then setUpRecycler below
        // has assigned it.
        setUpPagination();
        setUpRecycler();

        if (FirestoreManager.isSignedIn()) {
            // Posted to the view's message queue, so the spinner is set and the load starts after
            // this method has returned the view.
            swRvTravelWall.post(() -> {
                swRvTravelWall.setRefreshing(true);
                refreshPosts();
            });
        } else {
            showSignInCard();
        }

        // Only swipes set refreshRequested, which opts this load into the 30-second throttle.
        swRvTravelWall.setOnRefreshListener(() -> {
            refreshRequested = true;
            refreshPosts();
        });

        // Keeps this instance across configuration changes, so fields such as hasMorePosts,
        // rvState and the listener handles persist while the view is rebuilt.
        setRetainInstance(true);
        return rootView;
    }

    /**
     * Acts only once the greeting has been inflated, and restores the divider that showGreeting
     * hides.
     */
    private void hideGreeting() {
        if (greetingCard != null) {
            greetingCard.setVisibility(View.GONE);
            vTimelineDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The divider is shown even if the sign-in card was never inflated.
     */
    private void hideSignInCard() {
        if (notSignedInCard != null) {
            notSignedInCard.setVisibility(View.GONE);
        }
        vTimelineDivider.setVisibility(View.VISIBLE);
    }

    private void setUpRecycler() {
        rvTravelWall.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));

        // Keeps up to 10 off-screen item views bound so scrolling back doesn't rebind them.
        rvTravelWall.setItemViewCacheSize(10);

        // The last argument is the comment-click callback; it opens the comments screen with the
        // post's reference id as "postRefId".
        adapter = new TravelWallPostsAdapter(getActivity(),
                rvTravelWall, postRefId -> {
            Intent i = new Intent(getContext(), TravelWallPostCommentsActivity.class);
            i.putExtra("postRefId", postRefId);
            startActivity(i);
        });

        rvTravelWall.setAdapter(adapter);
    }

    private void setUpPagination() {
        rvTravelWall.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page when no load is running, more posts may exist, and the last
                // visible row is the adapter's last item. For example, with 20 items, reaching
                // position 19 calls refreshPosts.
                if (!loadingPosts) {
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (hasMorePosts && layoutManager != null &&
                            layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                        refreshPosts();
                    }
                }
            }
        });
    }

    /**
     * isShown is false once the overlay or any ancestor is hidden or detached.
     */
    private boolean isIntroShown() {
        return introOverlay != null && introOverlay.isShown();
    }

    /**
     * Does nothing when signed out, and attaches each listener only if its handle is null, so
     * repeated calls from onResume and refreshPosts don't stack listeners.
     */
    private void startListeners() {
        if (FirestoreManager.isSignedIn()) {
            if (notificationsRegistration == null) {

                if (fabNotifications != null) {
                    // Zeroed before attaching because counts from this listener are added to the
                    // current badge by addNotifications rather than replacing it.
                    fabNotifications.setCount(0);
                }

                notificationsRegistration =
                        NotificationQueries.listenForNewNotificationsCount(
                                new FirestoreManager.SimpleCallback() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        onNotificationsCount((Integer) object);
                                    }

                                    public void onNotificationsCount(Integer awaitingCount) {
                                        addNotifications(awaitingCount);
                                    }
                                });
            }

            if (profileRegistration == null) {
                profileRegistration =
                        ProfileUpdates.listenForProfileUpdates(updates -> {
                            // Only a NEW_FOLLOWING update triggers a reload; other update types
                            // are ignored.
                            if (updates.contains(ProfileUpdates.ProfileUpdateType.NEW_FOLLOWING)) {
                                refreshPosts();
                            }
                        });
            }

            if (requestsRegistration == null && pendingRequestsCall == null) {
                // A fresh object's identity is the token. If onPause clears pendingRequestsCall
                // during the call, the callback sees a mismatch and returns, so no listener is
                // registered after the pause.
                Object call = new Object();
                pendingRequestsCall = call;
                ChatRequest.get(FirestoreManager.currentUser.getReference(), chatRequestList -> {
                    if (pendingRequestsCall != call) {
                        return;
                    }
                    pendingRequestsCall = null;
                    // The initial awaiting count goes onto the notifications badge, while later
                    // counts from listenForNewRequests replace the messaging badge through
                    // setRequestCount.
                    addNotifications(chatRequestList.getAwaitingRequestsCount());
                    requestsRegistration =
                            ChatMessages.listenForNewRequests(chatRequestList, count -> {
                                setRequestCount(count);
                            });
                });
            }

            if (messagesRegistration == null) {

                if (fabMessaging != null) {
                    // Zeroed because each unseen message adds one through onUnseenMessage.
                    fabMessaging.setCount(0);
                }

                messagesRegistration = ChatMessages.listenForUnseenChatMessages(message -> {
                    onUnseenMessage();
                });
            }
        }
    }

    /**
     * Removes each attached listener and nulls its handle so the next startListeners attaches it
     * again; called from onPause.
     */
    private void stopListeners() {
        if (notificationsRegistration != null) {
            notificationsRegistration.remove();
            notificationsRegistration = null;
        }

        if (profileRegistration != null) {
            profileRegistration.remove();
            profileRegistration = null;
        }

        // Clearing the token cancels the effect of any ChatRequest.get callback still pending.
        pendingRequestsCall = null;
        if (requestsRegistration != null) {
            requestsRegistration.remove();
            requestsRegistration = null;
        }

        if (messagesRegistration != null) {
            messagesRegistration.remove();
            messagesRegistration = null;
        }
    }

    /**
     * Works only when signed in. It reuses an inflated card, or inflates the ViewStub once;
     * inflating removes the stub, so a later lookup returns null. It won't inflate while the intro
     * overlay is visible.
     */
    private void showGreeting() {
        if (FirestoreManager.isSignedIn()) {
            if (greetingCard != null) {
                greetingCard.setVisibility(View.VISIBLE);
                vTimelineDivider.setVisibility(View.GONE);
            } else if (rootView != null && !isIntroShown()) {
                ViewStub stub = rootView.findViewById(R.id.stub_empty_greeting);
                if (stub != null) {
                    greetingCard = (CardView) stub.inflate();
                    FontUtils.applyTypeface(greetingCard);
                    TextView headingTv = greetingCard.findViewById(R.id.tvHeading);
                    headingTv.setText("Hi " +
                            FirestoreManager.currentUser.getFirstname() +
                            "!");

                    View createPostBtn = greetingCard.findViewById(R.id.btnCreatePost);
                    // Reuses fabCreatePost's handler, so the same username and sign-in checks
                    // apply.
                    createPostBtn.setOnClickListener(view ->
                            fabCreatePost.performClick());

                    vTimelineDivider.setVisibility(View.GONE);
                    // Dismiss is offered only if the feed already had items when the card was
                    // inflated; on an empty feed the greeting stays put.
                    if (adapter != null && adapter.getItemCount() > 0) {
                        TextView dismissBtn = greetingCard.findViewById(R.id.tvDismiss);
                        dismissBtn.setOnClickListener(view -> {
                            TransitionManager.beginDelayedTransition(rootView);
                            greetingCard.setVisibility(View.GONE);
                            vTimelineDivider.setVisibility(View.VISIBLE);
                        });
                        dismissBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Order matters: unseen intro slides win, an active overlay blocks the card, and only then is
     * the feed cleared and the sign-in card shown.
     */
    private void showSignInCard() {
        // True only when the overlay was just inflated.
        if (showIntroSlides()) {
            return;
        }

        if (introOverlay != null) {
            return;
        }

        if (adapter != null) {
            // Removes any loaded posts so a signed-out user doesn't see the earlier feed.
            adapter.clear();
        }

        if (notSignedInCard != null) {
            notSignedInCard.setVisibility(View.VISIBLE);
            vTimelineDivider.setVisibility(View.GONE);

        } else if (rootView != null) {
            ViewStub stub = rootView.findViewById(R.id.stub_not_signed_in);
            if (stub != null) {
                notSignedInCard = (CardView) stub.inflate();
                FontUtils.applyTypeface(notSignedInCard);
                View signInBtn = notSignedInCard.findViewById(R.id.btnSignIn);
                signInBtn.setOnClickListener(v -> {
                    // Sign-in state is rechecked at tap time: signed out goes to
                    // MainActivity.confirmSignOut, signed in reloads posts.
                    if (!FirestoreManager.isSignedIn()) {
                        mainActivity.confirmSignOut();
                    } else {
                        refreshPosts();
                    }

                });

                vTimelineDivider.setVisibility(View.GONE);

            } else {
                // Without the stub, a toast carries the sign-in message instead.
                Toast.makeText(getContext(),
                        "Not Signed-in. Please sign in to view community posts.",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * The action checks that the activity is still alive, since the tap can come after it has
     * gone.
     */
    private void promptSignIn(String message) {
        SnackbarUtils.showSnackbarWithAction(getActivity(),
                message,
                "Sign In",
                v -> {
                    if (AppUtils.isActivityAlive(getActivity())) {
                        mainActivity.confirmSignOut();
                    }
                });
    }

    /**
     * fabSearch's visibility picks the direction. Running animations are cleared first, and
     * beginDelayedTransition animates the visibility changes that follow it.
     */
    private void toggleFabMenu() {
        fabSearch.clearAnimation();
        fabNotifications.clearAnimation();
        fabMyProfile.clearAnimation();
        if (fabSearch.isShown()) {
            fabToggleMenu.setTag("collapsed");
            TransitionManager.beginDelayedTransition(rootView);
            fabNotifications.setVisibility(View.GONE);
            fabMessaging.setVisibility(View.GONE);
            fabMyProfile.setVisibility(View.GONE);
            fabSearch.setVisibility(View.GONE);
            fabToggleMenu.setImageResource(R.drawable.ic_expand_less_black_24dp);

        } else {
            TransitionManager.beginDelayedTransition(rootView);
            fabSearch.setVisibility(View.VISIBLE);
            fabMyProfile.setVisibility(View.VISIBLE);
            fabMessaging.setVisibility(View.VISIBLE);
            fabNotifications.setVisibility(View.VISIBLE);
            fabToggleMenu.setImageResource(R.drawable.ic_expand_more_black_24dp);
            fabToggleMenu.setTag("expanded");
        }
    }


    /**
     * Launches with REQ_CREATE_POST so the new post is handled in onActivityResult;
     * REQ_CHOOSE_MEDIA passes a null cameraImageUri.
     */
    public void openPostCreator(Uri uri, String cameraImageUri) {
        CreatePostOnTravelWallActivity.startForResult(this,
                uri, cameraImageUri, REQ_CREATE_POST);
    }

    public void refreshPosts() {
        // don't do anything if already loading posts
        if (!loadingPosts) {
            // Only whether a date was saved matters; without one, the method just stops the
            // spinner.
            String touAgreedDate = PrefsUtils.getString("travelpeers_tou_agreed_date", null);

            if (touAgreedDate != null) {

                // show not signed in message if user is not signed in
                if (FirestoreManager.isSignedIn()) {

                    // Attaches listeners on each signed-in load, covering sign-ins that happen
                    // after onResume.
                    startListeners();

                    if (refreshRequested) {
                        refreshRequested = false;
                        // Swipe throttle: a swipe 10 s after the last fetch gives 10000 < 30000,
                        // so the spinner is hidden after one second and no fetch runs; a swipe at
                        // 45 s fetches.
                        if (lastFetchTime > 0 &&
                                System.currentTimeMillis() - lastFetchTime <
                                        TimeUnit.SECONDS.toMillis(30)) {
                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(() -> swRvTravelWall.setRefreshing(false),
                                    1000);
                            return;
                        }
                    }

                    // Set before the request and cleared only in its callback.
                    loadingPosts = true;
                    adapter.showLoading();
                    // The callback swaps the loading row for the results and starts playback with
                    // playDefault. It records lastFetchTime for the throttle.
                    ContentManagement.Posts.getPosts(result -> {
                        adapter.removeLoading();
                        hideGreeting();
                        adapter.addPosts(result);
                        rvTravelWall.playDefault();
                        // An empty first page gives hasMorePosts false and, with zero items, shows
                        // the greeting. An empty later page on top of 15 items only sets
                        // hasMorePosts false.
                        if (result.size() == 0) {
                            hasMorePosts = false;
                            if (adapter.getItemCount() == 0) {
                                showGreeting();
                            }
                        }
                        swRvTravelWall.setRefreshing(false);
                        loadingPosts = false;
                        lastFetchTime = System.currentTimeMillis();
                    });

                    // Runs right after the request is issued, without waiting for its result.
                    hideSignInCard();
                } else {
                    showSignInCard();
                    if (swRvTravelWall != null) {
                        swRvTravelWall.setRefreshing(false);
                    }
                }

            } else if (swRvTravelWall != null) {
                swRvTravelWall.setRefreshing(false);
            }
        }
    }

    /**
     * Each unseen message raises the messaging badge by one, then recomputes the toggle total.
     */
    public void onUnseenMessage() {
        if (fabMessaging != null) {
            int count = fabMessaging.getCount();
            fabMessaging.setCount(++count);
            updateFabCount();
        }
    }

    /**
     * Adds to the current badge rather than replacing it: a badge of 2 plus a count of 3 shows 5.
     */
    public void addNotifications(int count) {
        if (fabNotifications != null) {
            int currentCount = fabNotifications.getCount();
            fabNotifications.setCount(currentCount + count);
            updateFabCount();
        }
    }

    /**
     * Returns true only while the slides are not marked done and the stub is still present, which
     * means on first inflation. It hides the main content and the sign-in card beneath the
     * overlay; only Done persists completion.
     */
    public boolean showIntroSlides() {
        if (!PrefsUtils.getBoolean("travelpeers_intro_slides_shown", false)) {
            if (rootView != null) {
                ViewStub stub = rootView.findViewById(R.id.stub_intro_overlay);
                if (stub != null) {
                    ViewGroup mainWrapper = rootView.findViewById(R.id.mainWrapper);
                    mainWrapper.setVisibility(View.GONE);
                    hideSignInCard();
                    introOverlay = (FrameLayout) stub.inflate();

                    ViewPager2 viewPager = introOverlay.findViewById(R.id.viewpager);
                    // This local shadows the posts adapter field; its item count marks the last
                    // slide.
                    TravelWallIntroSlidesAdapter adapter =
                            new TravelWallIntroSlidesAdapter();
                    viewPager.setAdapter(adapter);

                    Button btnDone = introOverlay.findViewById(R.id.btnDone);
                    ImageView ivPrev = introOverlay.findViewById(R.id.ivPrev);
                    ImageView ivNext = introOverlay.findViewById(R.id.ivNext);

                    WormDotsIndicator worm = introOverlay.findViewById(R.id.worm_dots_indicator);
                    worm.setViewPager2(viewPager);

                    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageScrolled(int position,
                                                   float positionOffset,
                                                   int positionOffsetPixels) {

                            // On the last slide Done replaces Next, and leaving it swaps them
                            // back. The isShown check skips redundant visibility changes on each
                            // scroll frame.
                            if (position == adapter.getItemCount() - 1) {
                                ivNext.setVisibility(View.GONE);
                                btnDone.setVisibility(View.VISIBLE);
                            } else if (btnDone.isShown()) {
                                ivNext.setVisibility(View.VISIBLE);
                                btnDone.setVisibility(View.GONE);
                            }
                        }
                    });

                    ivNext.setOnClickListener(v -> {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    });

                    ivPrev.setOnClickListener(v -> {
                        // Prevents moving before the first slide.
                        if (viewPager.getCurrentItem() > 0) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                        }
                    });

                    btnDone.setOnClickListener(v -> {
                        // Persists completion so the slides never reappear, removes the overlay,
                        // and nulls introOverlay so the sign-in and greeting checks stop treating
                        // it as active.
                        PrefsUtils.saveBoolean("travelpeers_intro_slides_shown", true);
                        TransitionManager.beginDelayedTransition(rootView);
                        introOverlay.setVisibility(View.GONE);
                        mainWrapper.setVisibility(View.VISIBLE);
                        GroupUtils.removeFromParent(introOverlay);
                        introOverlay = null;
                        showGreeting();
                        Handler h = new Handler(Looper.getMainLooper());
                        // The tutorial runs one second later on the main thread.
                        h.postDelayed(this::showTutorial, 1000);
                    });
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expands the menu first so fabMyProfile is visible as a target. When the step tagged id 1,
     * the menu target, completes, the menu collapses again.
     */
    public void showTutorial() {
        fabToggleMenu.performClick();

        TapTarget createPostTarget =
                TapTarget
                        .forView(fabCreatePost, "Create a Post",
                        "To create a post, tap on this button");

        TapTarget menuTarget = TapTarget.forView(fabMyProfile,
                "More Options",
                "Toggle the menu to view your notifications, your " +
                        "profile and search")
                .transparentTarget(true)
                .targetRadius(300);


        new TapTargetSequence(getActivity())
                .targets(TipHelper.styleTapTarget(getContext(),
                        createPostTarget),
                TipHelper.styleTapTarget(getContext(), menuTarget)
                        .id(1))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceCanceled(TapTarget tapTarget) {

                    }

                    @Override
                    public void onSequenceFinish() {

                    }

                    @Override
                    public void onSequenceStep(TapTarget tapTarget, boolean fromUser) {
                        if (tapTarget.id() == 1) {
                            fabToggleMenu.performClick();
                        }
                    }
                })
                .start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_EDIT_POST:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing extra yields -1, so only a real position refreshes its item.
                    int position =
                            data.getIntExtra("postPositionInAdapter", -1);
                    if (position != -1) {
                        adapter.refreshItem(position);
                    }

                }
                break;
            case REQ_CLEAR_NOTIFICATIONS:
                fabNotifications.setCount(0);
                break;
            case REQ_SEARCH_QUERY:
                if (resultCode == Activity.RESULT_OK) {
                    refreshPosts();
                }
                break;
            case REQ_CREATE_POST:
                if (resultCode == Activity.RESULT_OK && data != null) {

                    // Reads the new post by id and, on success, adds it and scrolls to the top.
                    // The snackbar below appears at once, without waiting for the read.
                    WallPost.getReference(data.getStringExtra("travelWallPostId"))
                            .get()
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    hideGreeting();
                                    adapter.addPost(new WallPost(task.getResult()));
                                    rvTravelWall.post(() -> rvTravelWall.smoothScrollToPosition(0));
                                }
                            });

                    SnackbarUtils.showShortSnackbar(getActivity(),
                            "Your post has been created successfully");
                }
                break;
            case REQ_CHOOSE_MEDIA:
                if (resultCode == Activity.RESULT_OK) {
                    openPostCreator(Uri.parse(data.getStringExtra("uri")), null);
                }
                break;
        }
        // super runs after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the list's media player once the view is torn down.
        rvTravelWall.releasePlayer();

    }

    @Override
    public void onPause() {
        // Playback pauses and listeners detach before super, so badges stay unchanged while
        // paused.
        rvTravelWall.pausePlayer();
        stopListeners();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches the listeners removed in onPause and reapplies any saved scroll position.
        startListeners();

        if (rvState != null) {
            rvTravelWall.getLayoutManager()
                    .onRestoreInstanceState(rvState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Also kept in the field so the retained instance can restore it in onResume without a
        // bundle.
        rvState = rvTravelWall.getLayoutManager()
                .onSaveInstanceState();
        outState.putParcelable("rvTravelWallState", rvState);
    }

    /**
     * Replaces the messaging badge outright, unlike onUnseenMessage: a badge of 4 followed by
     * setRequestCount(1) shows 1.
     */
    public void setRequestCount(int count) {
        if (fabMessaging != null) {
            fabMessaging.setCount(count);
            updateFabCount();
        }
    }

    /**
     * Both badge views must be bound here, since callers null-check only their own. For example, 2
     * notifications and 3 messages show 5 on the toggle.
     */
    public void updateFabCount() {
        int count = fabNotifications.getCount() + fabMessaging.getCount();
        fabToggleMenu.setCount(count);
    }

}
