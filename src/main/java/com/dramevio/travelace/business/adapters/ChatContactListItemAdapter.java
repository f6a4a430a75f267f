/*
 * Shows the current user's chat contacts as a RecyclerView list, one row per Firestore user
 * reference, with buttons to send, accept or ignore a chat request. The adapter builds its
 * ChatContact list once, in the constructor. Each bind resets the row and starts a UserProfile
 * lookup, and its UserLookupCallback fills in the name, picture, request status and buttons.
 * Button clicks call the shared ChatRequest and update the row only when the result comes back. A
 * row click opens the chat only once the status is 3, and listeners attached to contacts are
 * released through removeListeners.
 */
package com.dramevio.travelace.business.adapters;

import coil.transform.CircleCropTransformation;

import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.FontUtils;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dramevio.travelace.R;
import butterknife.ButterKnife;

import com.dramevio.travelace.activities.TravelPeersChatInstanceActivity;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.travelpeers.ChatRequest;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.List;

public class ChatContactListItemAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * Filled only in the constructor and not changed afterwards by the shown code, so positions
     * and item ids stay fixed for the adapter's lifetime.
     */
    private final List<ChatContact> contacts;
    private final ChatRequest peers;

    public ChatContactListItemAdapter(Activity activity, ChatRequest peers) {
        this.activity = activity;
        this.peers = peers;
        this.contacts = new ArrayList<>();

        // Followed users come first and are added without a duplicate check. Only the two request
        // lists are checked against what is already there, so a user who is both followed and
        // awaiting appears once, at the followed position.
        for(DocumentReference following : FirestoreManager.currentUser.getFollowingWithoutSelf()) {
            contacts.add(new ChatContact(following));
        }

        for(DocumentReference awaitingChatRequestFrom : this.peers.getAwaitingRequests()) {
            if(isNotInList(awaitingChatRequestFrom)) contacts.add(new ChatContact(awaitingChatRequestFrom));
        }

        for(DocumentReference grantedChatRequestsWith : this.peers.getGrantedRequests()) {
            if(isNotInList(grantedChatRequestsWith)) contacts.add(new ChatContact(grantedChatRequestsWith));
        }

        // Ids come from getItemId, which hashes the user's document id string, so a row keeps the
        // same id whichever holder it is bound to.
        setHasStableIds(true);
    }

    /**
     * A linear scan comparing references with equals, so building the list costs time quadratic in
     * the number of contacts.
     */
    private boolean isNotInList(DocumentReference user) {
        for(ChatContact existingContact : contacts) {
            if(existingContact.user.equals(user)) return false;
        }
        return true;
    }

    public void bindItem(ViewHolder holder, int position) {
        ChatContact chatContact = contacts.get(position);
        holder.bindContact(chatContact);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public long getItemId(int index) {
        return contacts.get(index).user.getId().hashCode();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131624238, parent, false);

        FontUtils.applyTypeface(view);

        return new ViewHolder(view, activity, this.peers);
    }

    /**
     * Removes each Firestore listener that UserLookupCallback stored on a contact. Contacts
     * without one are skipped, so calling this twice does nothing extra.
     */
    public void removeListeners() {
        for(ChatContact contact : contacts) {
            contact.removeListener();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_contact_pic)
        ImageView ivContactPic;

        @BindView(R.id.tv_contact_name)
        TextView tvContactName;
        @BindView(R.id.tv_status)
        TextView tvStatusLabel;
        @BindView(R.id.tv_status_secondary)
        TextView tvSecondaryStatusLabel;

        @BindView(R.id.btn_action_1)
        Button btnAction1;
        @BindView(R.id.btn_action_2)
        Button btnAction2;

        /**
         * Holds -1 while the profile lookup for the bound contact is pending. Otherwise it holds
         * the value ChatRequest.getRequestStatus returned, or 3 after a local accept. Only 3 lets
         * a row click open the chat.
         */
        private int requestStatus;
        /**
         * The contact bound last; UserLookupCallback compares against it to drop results for a
         * contact this holder no longer shows.
         */
        private ChatContact contact;

        private final ChatRequest peers;

        public ViewHolder(View itemView, final Activity activity, ChatRequest peers) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.peers = peers;

            final ViewHolder holder = this;

            // Both buttons are disabled first, so a second tap cannot start another request while
            // one is pending. The action that runs depends on the label UserLookupCallback gave
            // the button.
            btnAction1.setOnClickListener(view -> {
                holder.btnAction1.setEnabled(false);
                holder.btnAction2.setEnabled(false);

                switch (holder.btnAction1.getText().toString()) {
                    case "Accept":
                        holder.peers.grantRequest(holder.contact.user, success -> {
                            if(success) {
                                // Status 3 is set locally so that a row click opens the chat
                                // without waiting for another lookup.
                                holder.requestStatus = 3;
                                holder.btnAction1.setVisibility(View.GONE);
                                holder.btnAction2.setVisibility(View.GONE);

                                holder.setStatusHtml("You can now chat with each other. Say hello!");
                                holder.setSecondaryCount(0);
                            } else {
                                holder.btnAction1.setEnabled(true);
                                holder.btnAction2.setEnabled(true);

                                SnackbarUtils.showShortSnackbar(activity, "Failed to accept request. " +
                                        "Make sure you are connected to the internet.");
                            }
                        });

                        break;

                    case "Send Chat Request":
                        holder.peers.sendChatRequest(holder.contact.user, success -> {
                            if(success) {
                                holder.btnAction1.setVisibility(View.GONE);
                                holder.btnAction2.setVisibility(View.GONE);

                                holder.setStatusHtml("<i><font color='#666666'>Request Pending</font></i>");
                            } else {
                                // Only the first button is re-enabled; the second one is hidden in
                                // the status that shows this label.
                                holder.btnAction1.setEnabled(true);

                                SnackbarUtils.showShortSnackbar(activity, "Failed to accept request. " +
                                        "Make sure you are connected to the internet.");
                            }
                        });

                        break;
                }
            });

            btnAction2.setOnClickListener(view -> {
                holder.btnAction1.setEnabled(false);
                holder.btnAction2.setEnabled(false);

                String buttonText = holder.btnAction2.getText().toString();

                // Only the Ignore label starts an action. On success the row shows the ignored
                // text, but requestStatus keeps its old value.
                if("Ignore".equals(buttonText)) {
                    holder.peers.ignoreRequest(holder.contact.user, success -> {
                        if(success) {
                            holder.setStatusHtml("<i>Request Ignored</i>");
                            holder.hideSecondaryStatusLabel();

                            holder.btnAction1.setVisibility(View.GONE);
                            holder.btnAction2.setVisibility(View.GONE);
                        } else {
                            holder.btnAction1.setEnabled(true);
                            holder.btnAction2.setEnabled(true);

                            SnackbarUtils.showShortSnackbar(activity, "Failed to ignore request. " +
                                    "Make sure you are connected to the internet.");
                        }
                    });
                }

            });

            itemView.setOnClickListener(view -> {
                // Opening the chat clears the unread count locally, both on the contact and in the
                // label.
                if(holder.requestStatus == 3) {
                    TravelPeersChatInstanceActivity.startChat(activity, holder.contact.user.getId());
                    holder.contact.unreadCount = 0;
                    holder.setSecondaryCount(0);
                }
            });
        }

        // Accessors used by the user lookup callback
        static int getRequestStatus(ViewHolder holder) {
            return holder.requestStatus;
        }

        static ChatContact getContact(ViewHolder holder) {
            return holder.contact;
        }

        static ChatRequest getPeers(ViewHolder holder) {
            return holder.peers;
        }

        static void setRequestStatus(ViewHolder holder, int requestStatus) {
            holder.requestStatus = requestStatus;
        }

        static void hideSecondaryStatus(ViewHolder holder) {
            holder.hideSecondaryStatusLabel();
        }

        static void showUnreadCount(ViewHolder holder, int count) {
            holder.setSecondaryCount(count);
        }

        static void showStatusHtml(ViewHolder holder, String html) {
            holder.setStatusHtml(html);
        }

        static void showStatusHtmlColor(ViewHolder holder, String html, int color) {
            holder.setStatusHtmlColor(html, color);
        }

        private void hideSecondaryStatusLabel() {
            tvSecondaryStatusLabel.setVisibility(View.GONE);
        }

        /**
         * Example: a count of 2 gives "2 new messages" in the resource color with the unread
         * background. A count of 0 gives "0 new messages" in grey 0xFF666666 with the other
         * background. The label is always made visible again, which undoes
         * hideSecondaryStatusLabel.
         */
        private void setSecondaryCount(int count) {
            tvSecondaryStatusLabel.setText(count + " new messages");
            tvSecondaryStatusLabel.setTextColor(count == 0 ? 0xFF666666 : itemView
                    .getContext().getResources().getColor(2131099736));
            tvSecondaryStatusLabel.setVisibility(View.VISIBLE);

            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), count == 0 ?
                    2131101665 : 2131101022));
        }

        /**
         * Sets the whole label to grey. Inline font colors in the HTML, as in the pending text,
         * still apply to their own span.
         */
        private void setStatusHtml(String html) {
            tvStatusLabel.setText(Html.fromHtml(html));
            tvStatusLabel.setTextColor(0xFF666666);
            tvStatusLabel.setVisibility(View.VISIBLE);
        }

        private void setStatusHtmlColor(String html, int color) {
            tvStatusLabel.setText(Html.fromHtml(html));
            tvStatusLabel.setTextColor(color);
            tvStatusLabel.setVisibility(View.VISIBLE);
        }

        /**
         * Resets the picture and name to placeholders and requestStatus to -1 before the
         * asynchronous lookup starts. A recycled row therefore shows neither the previous
         * contact's picture nor name and cannot open its chat while the lookup runs. Status text
         * and buttons stay as they were until UserLookupCallback sets them.
         */
        public void bindContact(final ChatContact newContact) {
            ImageLoaderHolder.loadImageWithTransformations(2131232298,
                    ivContactPic,
                    new CircleCropTransformation());
            tvContactName.setText("TravelAce User");

            contact = newContact;
            requestStatus = -1;

            UserProfile.get(newContact.user.getId(), new UserLookupCallback(this, newContact));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Per-row state kept apart from the recycled ViewHolder: the user reference, the unread
     * counter shown in the secondary label, and the registration of the unseen-message listener
     * set for status 3.
     */
    static class ChatContact {
        public DocumentReference user;
        public int unreadCount;
        public ListenerRegistration listenerRegistration;

        public ChatContact(DocumentReference user) {
            this.user = user;
            unreadCount = 0;
        }

        public void incrementUnread() {
            unreadCount++;
        }

        /**
         * Nulling the registration after removing it makes repeat calls do nothing.
         */
        public void removeListener() {
            if (listenerRegistration != null) {
                listenerRegistration.remove();
                listenerRegistration = null;
            }
        }

        public void setListener(ListenerRegistration listener) {
            this.listenerRegistration = listener;
        }
    }
}
