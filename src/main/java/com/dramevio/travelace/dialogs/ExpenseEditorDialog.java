/*
 * Collects a description and an amount for an expense, either new or prefilled from an existing
 * TravelDbHelper.Expenditure, and passes them to the host activity through OnSaveExpenseListener.
 * The factories put the subtitle into the arguments and, for an edit, the record's id, description
 * and amount. onCreateView fills the fields from the arguments on first creation and from saved
 * state afterwards, and onSaveInstanceState writes those same fields back. The host must implement
 * the listener or onAttach throws; the listener is dropped in onDetach.
 */
package com.dramevio.travelace.dialogs;

import app.imagery.CurrencyUtils;

import app.util.FontUtils;

import app.database.TravelDbHelper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputLayout;

import java.text.NumberFormat;
import java.text.ParseException;

public class ExpenseEditorDialog extends DialogFragment {
    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;

    @BindView(R.id.etDescription)
    EditText etDescription;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.til_amount)
    TextInputLayout til_amount;

    private OnSaveExpenseListener listener;

    private String subtitle;
    private String description;
    private double amount;
    /**
     * Null marks a new expense; it is set only when a description is found in the arguments or in
     * saved state.
     */
    private Long expenditureItemId = null;

    public static ExpenseEditorDialog newInstance(String subtitle) {
        Bundle args = new Bundle();
        args.putString("subtitle", subtitle);

        ExpenseEditorDialog dialogFragment = new ExpenseEditorDialog();
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    /**
     * Edit mode is detected later from the presence of "desc", so the expenditure's description
     * must be non-null for its fields and id to be loaded.
     */
    public static ExpenseEditorDialog newInstanceForEdit(String subtitle, TravelDbHelper.Expenditure expenditure) {
        Bundle args = new Bundle();
        args.putString("subtitle", subtitle);
        args.putLong("expenditureItemId", expenditure.id);
        args.putString("desc", expenditure.description);
        args.putDouble("amount", expenditure.amount);

        ExpenseEditorDialog dialogFragment = new ExpenseEditorDialog();
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(layout);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            final int width = RelativeLayout.LayoutParams.MATCH_PARENT;
            final int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen bounds, and
            // FLAG_DIM_BEHIND dims the activity underneath it.
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnSaveExpenseListener) {
            listener = (OnSaveExpenseListener) context;
        } else {
            // Throwing here makes a host without the listener fail as soon as the dialog attaches,
            // rather than at Save.
            throw new RuntimeException("OnSaveExpenseListener not implemented");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.dialog_expense_editor, container, false);
        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);

        // The currency symbol prefix is read each time the view is created.
        til_amount.setPrefixText(CurrencyUtils.getSelectedSymbol());

        if (savedInstanceState == null) {
            // getArguments is used without a null check, so the dialog must be created through one
            // of the factories.
            Bundle args = getArguments();
            subtitle = args.getString("subtitle", "");
            tvSubtitle.setText(subtitle);

            if (args.getString("desc") != null) {
                description = args.getString("desc");
                amount = args.getDouble("amount", 0);

                etDescription.setText(description);
                etAmount.setText(CurrencyUtils.formatNumber(amount));
                expenditureItemId = args.getLong("expenditureItemId");
            }
        } else {
            subtitle = savedInstanceState.getString("subtitle", "");
            tvSubtitle.setText(subtitle);

            // Same test as for the arguments: a saved non-null description means edit mode.
            if (savedInstanceState.getString("desc") != null) {
                description = savedInstanceState.getString("desc");
                amount = savedInstanceState.getDouble("amount", 0);

                etDescription.setText(description);
                etAmount.setText(CurrencyUtils.formatNumber(amount));
                // This is read only when a description is present, which means the id was set, so
                // the -1 written for a null id is not read back here.
                expenditureItemId = savedInstanceState.getLong("expenditureItemId");
            }
        }

        btnSave.setOnClickListener(v -> {
            // Empty input saves 0; any other text is read in the locale's number format, the one
            // formatNumber fills the field with (1,500). This local variable shadows the amount
            // field.
            double amount;
            try {
                // NumberFormat.parse reads a leading number and ignores trailing text, so "12abc"
                // gives 12; text that does not start with a number throws ParseException.
                amount = (etAmount.getText().toString().isEmpty() ? 0 : NumberFormat.getInstance().parse(etAmount.getText().toString()).doubleValue());
            } catch (ParseException e) {
                etAmount.setError("Please enter an amount");
                return;
            }

            // The description is passed exactly as typed, including when it is empty.
            listener.onSaveExpense(
                    amount,
                    etDescription.getText().toString(), expenditureItemId);

            dismiss();
        });

        btnCancel.setOnClickListener(v -> {
            dismiss();
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        // Released so the dialog keeps no reference to the activity after detaching.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("subtitle", subtitle);
        outState.putString("desc", description);
        outState.putDouble("amount", amount);
        // A Bundle long cannot hold null, so a new expense is saved with an id of -1.
        outState.putLong("expenditureItemId", expenditureItemId == null ? -1 : expenditureItemId);
    }

    public interface OnSaveExpenseListener {
        void onSaveExpense(double amount, String description, Long expenditureItemId);
    }
}
