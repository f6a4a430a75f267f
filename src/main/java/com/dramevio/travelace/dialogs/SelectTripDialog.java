/*
 * Shows a title-less, full-width dialog with a vertical list of trips and passes the tapped trip
 * to the host before closing. The listener is not supplied by the caller: onAttach takes it from
 * the context when that context implements OnTripClickListener, and onDetach drops it.
 * onCreateDialog builds the window, and onCreateView binds the layout and sets up the adapter.
 */
package com.dramevio.travelace.dialogs;

import app.util.FontUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.TripsListItemAdapter;

public class SelectTripDialog extends DialogFragment {

    @BindView(R.id.rv_select_country)
    RecyclerView rvSelectCountry;
    /**
     * Non-null only while the dialog is attached to a context that implements OnTripClickListener.
     */
    private TripsListItemAdapter.OnTripClickListener tripSelectedListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RelativeLayout rl = new RelativeLayout(getActivity());
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FontUtils.applyTypeface(rl);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView comes after requestWindowFeature because feature requests are refused
        // once content exists.
        dialog.setContentView(rl);

        //Make dialog view without margins
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TripsListItemAdapter.OnTripClickListener) {
            tripSelectedListener =
                    (TripsListItemAdapter.OnTripClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_dialog_select_trip2, container, false);
        ButterKnife.bind(this, rootView);

        TripsListItemAdapter adapter = new TripsListItemAdapter(
                trip -> {
                    // Notifies the host with the tapped trip first, then closes the dialog.
                    tripSelectedListener.onTripClicked(trip);
                    dismiss();
                });

        // The single-argument LinearLayoutManager constructor gives a vertical, non-reversed list.
        rvSelectCountry.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSelectCountry.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDetach() {
        // Cleared so the dialog holds no reference to the host after detaching.
        tripSelectedListener = null;
        super.onDetach();
    }
}
