/*
 * Binds a chat row's card, avatar, text and timestamp views into a
 * ChatMessageListItemAdapter.ViewHolder and nulls them on unbind. Every lookup is required, so a
 * row layout that lacks any of the four ids, or holds a view of the wrong type, throws in the
 * constructor.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class ChatMessageListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListItemAdapter.ViewHolder target;

  public ChatMessageListItemAdapter$ViewHolder_ViewBinding(ChatMessageListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cvMessage = Utils.findRequiredViewAsType(source, R.id.cvMessage, "field 'cvMessage'", CardView.class);
    target.ivChatUser = Utils.findRequiredViewAsType(source, R.id.ivChatUser, "field 'ivChatUser'", ImageView.class);
    target.tvChatMessage = Utils.findRequiredViewAsType(source, R.id.tvChatMessage, "field 'tvChatMessage'", TextView.class);
    target.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.tvTimestamp, "field 'tvTimestamp'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMessageListItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields makes a second unbind throw instead of clearing
    // twice.
    this.target = null;

    target.cvMessage = null;
    target.ivChatUser = null;
    target.tvChatMessage = null;
    target.tvTimestamp = null;
  }
}
