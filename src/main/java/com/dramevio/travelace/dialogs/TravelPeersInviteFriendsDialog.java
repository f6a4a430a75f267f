/*
 * Full-screen dialog that lists the user's friends, fetched through FriendsService, in a
 * RecyclerView. onCreateView inflates and binds the layout, sets up a vertical list, and then
 * starts the fetch. On success the returned list becomes the adapter's data, and on failure a
 * short toast is shown. Both outcomes check getContext first, so a result that arrives after the
 * dialog has detached touches no views.
 */
package com.dramevio.travelace.dialogs;

import social.FriendsService;

import app.util.FontUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.FriendsListItemAdapter;

import java.util.List;

import app.logging.Logger;

public class TravelPeersInviteFriendsDialog extends DialogFragment {
    /**
     * The view ID is a numeric literal both here and in the binding class, so the two must change
     * together.
     */
    @BindView(2131429459)
    RecyclerView rvFriendsList;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ViewGroup view = new RelativeLayout(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FontUtils.applyTypeface(view);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen's decor areas, and
            // FLAG_DIM_BEHIND darkens whatever is behind it.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel_peers_invite_friends, container, false);
        ButterKnife.bind(this, view);
        FontUtils.applyTypeface(view);

        // Tells the RecyclerView that adapter changes do not alter its own size, so it does not
        // re-measure itself for them.
        rvFriendsList.setHasFixedSize(true);
        rvFriendsList.setLayoutManager(new LinearLayoutManager(getContext()));

        FriendsService.fetchFriends(new FriendsService.Callback() {
            @Override
            public void onSuccess(Object data) {
                // The untyped result is cast to a raw List before it reaches the adapter.
                addFriendsToList((List) data);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Failed to get friends list", Toast.LENGTH_SHORT).show();
                }
            }

            public void addFriendsToList(List data) {
                Logger.d("facebook get user friends list size: %s", data.size());
                // The size is logged first; a result that arrives once the dialog is detached is
                // then dropped without setting an adapter.
                if (getContext() != null) {
                    rvFriendsList.setAdapter(new FriendsListItemAdapter(data));
                }
            }
        });

        return view;
    }
}
