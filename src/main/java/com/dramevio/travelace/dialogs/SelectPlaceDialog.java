/*
 * Shows a title-less, full-width dialog listing place items in a vertical RecyclerView and passes
 * the tapped place's id to a caller-supplied listener before closing itself. newInstance stores
 * the list in the fragment arguments and the listener in a plain field. onCreateDialog builds the
 * window, and onCreateView binds the layout, reads the list back from the arguments and wires the
 * adapter. A tap runs the listener, if one is set, then dismisses the dialog.
 */
package com.dramevio.travelace.dialogs;

import app.adapters.PlaceItemAdapter;

import app.util.FontUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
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

import java.util.ArrayList;
import java.util.List;

public class SelectPlaceDialog extends DialogFragment {

    /**
     * Set only by newInstance and not saved in the arguments, so after the framework recreates the
     * dialog it is null and a tap only dismisses.
     */
    private PlaceItemAdapter.OnPlaceClickListener placeSelectedListener;
    @BindView(R.id.rv_select_lodging)
    RecyclerView rvSelectLodging;

    public SelectPlaceDialog() {
        // Required empty public constructor
    }

    public static SelectPlaceDialog newInstance(@NonNull List placeItems,
                                                @NonNull PlaceItemAdapter.OnPlaceClickListener placeSelectedListener) {
        SelectPlaceDialog dialog = new SelectPlaceDialog();
        dialog.placeSelectedListener = placeSelectedListener;
        Bundle arguments = new Bundle();
        // The cast requires placeItems to be an ArrayList of Parcelable elements; any other List
        // type fails here with ClassCastException. onCreateView reads the list back under the same
        // key.
        arguments.putParcelableArrayList("placeItemList", (ArrayList<? extends Parcelable>) placeItems);
        dialog.setArguments(arguments);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RelativeLayout rl = new RelativeLayout(getActivity());
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FontUtils.applyTypeface(rl);

        Dialog dialog = new Dialog(getActivity());
        // The no-title feature must be requested before setContentView, since Android refuses
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rl);

        //Make dialog view without margins
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_dialog_select_lodging, container, false);
        ButterKnife.bind(this, rootView);

        // Relies on the dialog having been built by newInstance; with only the public constructor,
        // getArguments returns null.
        ArrayList places =
                getArguments().getParcelableArrayList("placeItemList");

        PlaceItemAdapter adapter = new PlaceItemAdapter(places,
            placeId -> {
                if (placeSelectedListener != null) placeSelectedListener.onPlaceClick(placeId);
                dismiss();
            });

        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        rvSelectLodging.setLayoutManager(llm);
        rvSelectLodging.setAdapter(adapter);

        return rootView;
    }
}
