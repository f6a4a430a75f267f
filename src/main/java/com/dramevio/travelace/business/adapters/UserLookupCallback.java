/*
 * Fills in a chat contact row once the contact's UserProfile has loaded: picture, name, request
 * status, labels, buttons and background. bindContact creates one instance per bind and passes it
 * to UserProfile.get, and results arrive through onSuccess or onFailure. The request status from
 * the shared ChatRequest picks one of five layouts, and the button labels set here are the values
 * the holder's click handlers switch on. For a mutual request it also fetches the last message and
 * attaches a listener for unseen messages. That listener is stored on the ChatContact so the
 * adapter can remove it later.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.travelpeers.ChatMessages;

class UserLookupCallback implements FirestoreManager.Callback {
    final ChatContactListItemAdapter.ViewHolder viewHolder;
    /**
     * The contact this lookup was started for; it is compared with the holder's current contact to
     * detect that the holder was recycled.
     */
    final ChatContactListItemAdapter.ChatContact contact;

    UserLookupCallback(ChatContactListItemAdapter.ViewHolder holder, ChatContactListItemAdapter.ChatContact chatContact) {
        this.viewHolder = holder;
        this.contact = chatContact;
    }

    public void onUserLoaded(UserProfile user) {
        // A holder rebound to another contact meanwhile is left to that bind.
        if (ChatContactListItemAdapter.ViewHolder.getContact(viewHolder) != contact)
            return;
        user.loadUserProfilePicCircleCrop(viewHolder.ivContactPic, false);
        viewHolder.tvContactName.setText(user.username);
        // The status is stored on the holder before the switch, so row clicks and the switch see
        // the same value. Values outside 0 to 4 fall to default and leave labels and buttons as
        // they were.
        ChatContactListItemAdapter.ViewHolder.setRequestStatus(viewHolder, ChatContactListItemAdapter.ViewHolder.getPeers(viewHolder).getRequestStatus(user.getReference()));

        switch (ChatContactListItemAdapter.ViewHolder.getRequestStatus(viewHolder)) {
            case 0:
                // This user hasn't requested to start chatting
                // Give the option to send a chat request
                viewHolder.btnAction1.setText("Send Chat Request");
                viewHolder.btnAction1.setVisibility(View.VISIBLE);
                viewHolder.btnAction2.setVisibility(View.GONE);

                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(),
                        2131101665));
                break;

            case 1:
                // User has pending chat request
                // Let them know that they have requested
                viewHolder.btnAction1.setVisibility(View.GONE);
                viewHolder.btnAction2.setVisibility(View.GONE);

                ChatContactListItemAdapter.ViewHolder.showStatusHtml(viewHolder, "<i><font color='#666666'>Request Pending</font></i>");
                ChatContactListItemAdapter.ViewHolder.hideSecondaryStatus(viewHolder);

                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(),
                        2131101665));
                break;

            case 2:
                // This user has sent a chat request. Give the option
                // to accept or reject
                ChatContactListItemAdapter.ViewHolder.showStatusHtmlColor(viewHolder, "<b>Sent you a request to chat</b>", viewHolder
                        .itemView.getContext().getResources().getColor(2131099727));

                // These labels, like the one set in case 0, select the actions in the holder's
                // click handlers, so changing the text here means changing the matching case
                // there.
                viewHolder.btnAction1.setText("Accept");
                viewHolder.btnAction2.setText("Ignore");
                viewHolder.btnAction1.setVisibility(View.VISIBLE);
                viewHolder.btnAction2.setVisibility(View.VISIBLE);

                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(),
                        2131101040));
                break;

            case 3:
                // There has been a mutual chat request. Give them
                // an option to chat!

                viewHolder.btnAction1.setVisibility(View.GONE);
                viewHolder.btnAction2.setVisibility(View.GONE);

                ChatContactListItemAdapter.ViewHolder.showStatusHtml(viewHolder, "<i>You can now chat with each other. Say hello!</i>");
                ChatContactListItemAdapter.ViewHolder.showUnreadCount(viewHolder, 0);

                // Fetched asynchronously. When it arrives it replaces the status text, prefixed
                // with a bold "You: " if the current user sent the message.
                ChatMessages.getLastChatMessage(user.getReference(),
                        (msg, fromMe) -> ChatContactListItemAdapter.ViewHolder
                                .showStatusHtml(UserLookupCallback.this.viewHolder, (fromMe ? "<b>You: </b>" : "")
                                        + ChatMessages.decodeMessage(msg)));

                // The registration is kept on the contact rather than the holder, so the adapter's
                // removeListeners can detach it. Each unseen message adds one to the contact's
                // counter and shows that message with the new total; for example, the second one
                // shows "2 new messages".
                contact.setListener(ChatMessages
                        .listenForUnseenChatMessages(user.getReference(), chatMessage -> {
                            contact.incrementUnread();

                            ChatContactListItemAdapter.ViewHolder.showStatusHtml(UserLookupCallback.this.viewHolder,
                                    ChatMessages.decodeMessage(chatMessage));
                            ChatContactListItemAdapter.ViewHolder.showUnreadCount(UserLookupCallback.this.viewHolder, contact.unreadCount);
                        }));

                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(),
                        2131101665));
                break;

            case 4:
                // The chat request was ignored

                ChatContactListItemAdapter.ViewHolder.showStatusHtml(viewHolder, "<i>Chat request ignored</i>");
                ChatContactListItemAdapter.ViewHolder.hideSecondaryStatus(viewHolder);

                viewHolder.btnAction1.setVisibility(View.GONE);
                viewHolder.btnAction2.setVisibility(View.GONE);

                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // Hides both buttons and both status labels and leaves the placeholder picture, name and
        // requestStatus of -1 from bindContact, so the row cannot open a chat.
        viewHolder.btnAction1.setVisibility(View.GONE);
        viewHolder.btnAction2.setVisibility(View.GONE);
        viewHolder.tvStatusLabel.setVisibility(View.GONE);
        viewHolder.tvSecondaryStatusLabel.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to UserProfile, so the lookup must deliver one.
        onUserLoaded((UserProfile) result);
    }
}
