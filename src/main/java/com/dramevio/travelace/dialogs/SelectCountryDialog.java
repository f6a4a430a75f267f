/*
 * Shows a list of categories from CategoryAdapter in a width-filling dialog and hands the picked
 * one to the host. The host context is captured as the listener in onAttach when it implements
 * CategoryAdapter.CategoryListener, and it is released in onDetach. A pick calls the listener and
 * then dismisses the dialog.
 */
package com.dramevio.travelace.dialogs;

import app.adapters.CategoryAdapter;
import app.util.FontUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

/**
 * Shows list of countries
 */
public class SelectCountryDialog extends DialogFragment {

    @BindView(R.id.rv_SelectCountry)
    RecyclerView rvSelectCountry;

    /**
     * Set only when the host context implements the listener interface; the row callback calls it
     * without a check, so the host must implement the interface.
     */
    private CategoryAdapter.CategoryListener countrySelectListener;

    public SelectCountryDialog() {
        // Empty constructor is required for DialogFragment
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Placeholder content that the view from onCreateView replaces. The height wraps, so the
        // dialog is only as tall as its list.
        View root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FontUtils.applyTypeface(root);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CategoryAdapter.CategoryListener) {
            countrySelectListener = (CategoryAdapter.CategoryListener) context;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.ds_select_country, container, false);
        ButterKnife.bind(this, root);

        // The listener runs before dismiss, so the host receives the pick while the dialog is
        // still attached.
        CategoryAdapter adapter =
                new CategoryAdapter(getContext(), category -> {
                    countrySelectListener.onCategorySelected(category);
                    dismiss();
                });

        rvSelectCountry.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvSelectCountry.setAdapter(adapter);

        return root;
    }

    @Override
    public void onDetach() {
        // Dropping the reference stops the dialog from holding on to the detached host.
        countrySelectListener = null;
        super.onDetach();
    }
}
