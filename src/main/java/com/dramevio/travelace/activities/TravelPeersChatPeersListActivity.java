/*
 * Shows the signed-in user's chat contacts in a pull-to-refresh list. Creating the screen and each
 * swipe both call loadContacts. It fetches the user's chat requests unless a recent fetch
 * succeeded, then shows either an empty-state alert or a new adapter built from the result. One
 * alert card serves as the loading, error and empty message. The adapter's listeners are removed
 * whenever it is replaced and when the activity is destroyed.
 */
package com.dramevio.travelace.activities;

import app.util.AppUtils;
import app.util.GroupUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.ChatContactListItemAdapter;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ChatRequest;

import app.util.FontUtils;

import java.util.concurrent.TimeUnit;

public class TravelPeersChatPeersListActivity extends AppCompatActivity {


	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.cv_alert)
	CardView cvAlert;

	@BindView(R.id.tv_alert)
	TextView tvAlert;

	@BindView(R.id.sr_contact_list)
	SwipeRefreshLayout srContactList;

	@BindView(R.id.rv_contact_list)
	RecyclerView rvContactList;

	private ChatContactListItemAdapter adapter = null;

	public static void start(Context context) {
		context.startActivity(new Intent(context, TravelPeersChatPeersListActivity.class));
	}

	/**
	 * Epoch milliseconds of the last successful fetch; the starting value of 0 means the first
	 * load always fetches.
	 */
	private long lastSyncTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_travelpeers_chat_peers_list);

		ButterKnife.bind(this);
		FontUtils.applyToActivity(this);

		showAlert("Loading...");

		this.rvContactList.setLayoutManager(new LinearLayoutManager(this));
		this.rvContactList.setHasFixedSize(true);
		this.srContactList.setOnRefreshListener(() -> loadContacts());
		// The spinner is turned on before the first load, and each branch of loadContacts turns it
		// off again.
		this.srContactList.setRefreshing(true);

		this.loadContacts();
		setSupportActionBar(this.toolbar);
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	private void loadContacts() {
		if (!FirestoreManager.isSignedIn()) {
			showAlert("You are not signed in. Please sign in first and try again.");
			this.srContactList.setRefreshing(false);
			return;
		}

		// toMinutes truncates, so the fetch needs a gap of at least two whole minutes: 119 s gives
		// 1 and skips the fetch, while 120 s gives 2 and fetches.
		long diff = System.currentTimeMillis() - this.lastSyncTime;
		long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);

		if (minutes > 1) {
			ChatRequest.get(FirestoreManager.currentUser.getReference(), chatRequest -> {
				if (chatRequest == null) {
					showAlert("Failed to contact server. Make sure you have an internet connection and try again.");

				} else {
					// Only a non-null result updates the sync time, so after a failed fetch the
					// next swipe fetches again.
					this.lastSyncTime = System.currentTimeMillis();

					// The list counts as empty only when the user follows nobody and has no
					// granted and no awaiting requests.
					if (FirestoreManager.currentUser.getFollowingCount() == 0
							&& chatRequest.getGrantedRequestsCount() == 0
							&& chatRequest.getAwaitingRequestsCount() == 0) {
						// Before the old adapter is dropped or replaced, its listeners are
						// detached; onDestroy does the same for the current one.
						if (this.adapter != null) this.adapter.removeListeners();
						this.adapter = null;
						this.rvContactList.setAdapter(null);
						showAlert(
								"Your contact list is empty. Start following other peers to start chatting.");

					} else {
						if (this.adapter != null) this.adapter.removeListeners();
						this.adapter = new ChatContactListItemAdapter(this, chatRequest);
						this.rvContactList.setAdapter(this.adapter);

						this.hideAlert();
					}
				}

				// This sits inside the callback, so the spinner stops only after the server has
				// answered, on both the failure and the success path.
				srContactList.setRefreshing(false);
			});

		} else {
			// Synced less than a minute ago: just end the refresh animation after a short delay
			new Handler(Looper.getMainLooper()).postDelayed(() -> {
				// The activity may have finished during the 2-second delay, so its views are
				// touched only while AppUtils reports it alive.
				if (AppUtils.isActivityAlive(this)) {
					this.srContactList.setRefreshing(false);
				}
			}, 2000);
		}
	}

	private void hideAlert() {
		// beginDelayedTransition on the content view animates the card's change in visibility.
		TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
		this.cvAlert.setVisibility(View.GONE);
	}

	private void showAlert(String message) {
		// The text is set before the card becomes visible, so the transition shows the new message
		// rather than the old one.
		this.tvAlert.setText(message);
		TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
		this.cvAlert.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		if (this.adapter != null) {
			this.adapter.removeListeners();
		}

		super.onDestroy();
	}


}
