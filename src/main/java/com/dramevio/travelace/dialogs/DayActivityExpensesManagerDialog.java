/*
 * Shows and edits the expenses of one day activity inside a full-screen dialog. newInstance puts
 * the activity id and title into the arguments. onCreateView reads them and loads the rows that
 * ExpenseDao.findByDay returns for that id into one list, which the adapter, the add handler and
 * the total all use. It then shows either that list or the empty-state view. The running total
 * lives in a field: it is recomputed from the list after each add or adapter callback, kept across
 * recreation through onSaveInstanceState, and sent to the listener captured in onAttach and
 * cleared in onDetach.
 */
package com.dramevio.travelace.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.DayActivityExpenseItemAdapter;

import app.itinerary.Itinerary;
import app.util.FontUtils;
import app.util.GroupUtils;
import app.imagery.CurrencyUtils;
import app.util.AppUtils;

import java.util.List;

import app.database.AppDatabase;
import app.database.TravelDbHelper;
import app.database.TravelDbHelper.DayActivityExpenditure;

import app.logging.Logger;

/**
 * Full-screen dialog that lists the expenses of one day activity and adds new ones. The host is
 * told of each total change only if its context implements ExpensesListener.
 */
public class DayActivityExpensesManagerDialog extends DialogFragment {

    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;
    @BindView(R.id.tvTotalExpenditure)
    TextView tvTotalExpenditure;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.svNoExpenses)
    ScrollView svNoExpenses;
    @BindView(R.id.btnAddExpense)
    Button btnAddExpense;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.etDescription)
    EditText etDescription;

    /**
     * Sum of the amounts in the shared list, shown formatted in tvTotalExpenditure; it is also the
     * value saved in the instance state and passed to the listener.
     */
    private double total = 0.0;
    /**
     * Set only in onAttach and null otherwise or after onDetach, so every use checks it for null.
     */
    private ExpensesListener listener;

    /**
     * Adapter callback built in onCreateView: recomputes the total from the list the adapter was
     * given, then reports it with the activity id, e.g. amounts 5.0 and 2.5 give the listener (id,
     * 7.5).
     */
    private void notifyTotalChanged(List expenses, long id) {
        updateTotal(expenses);
        if (listener != null) {
            listener.onDayActivityExpensesAmountUpdated(id, total);
        }
    }

    /**
     * Validates both fields, inserts the expense through ExpenseDao, gives the returned row to the
     * adapter, then resets the form and reports the new total. Amount is checked before
     * description, so only the first problem found gets an error.
     */
    private void onAddExpenseClicked(long id, DayActivityExpenseItemAdapter adapter, ViewGroup container, List expenses, View view) {
        // Clears errors from an earlier attempt so only this attempt's problem is shown.
        etAmount.setError(null);
        etDescription.setError(null);
        if (etAmount.getText().toString().isEmpty()) {
            etAmount.setError("Please enter an amount");
            return;
        }
        // Trimmed, so whitespace-only text counts as empty; the amount text is not trimmed.
        String description = etDescription.getText().toString().trim();
        if (description.isEmpty()) {
            etDescription.setError("Please enter a description");
            return;
        }
        double amount;
        try {
            // Double.valueOf rejects text such as "abc", which gets the same message as an empty
            // amount.
            amount = etAmount.getText().toString().isEmpty() ? 0 : Double.valueOf(etAmount.getText().toString());
        } catch (NumberFormatException e) {
            etAmount.setError("Please enter an amount");
            return;
        }
        // updateTotal below reads the list object given to the adapter, so the new row is counted
        // only if adapter.addExpense stores it into that same list.
        adapter.addExpense(AppDatabase.ExpenseDao.insert(
                id,
                amount,
                description));
        // Only the first add into an empty list needs the swap; isShown is also false when any
        // ancestor is hidden.
        if (svNoExpenses.isShown()) {
            // Animates the hide and show of the two views within the dialog's root view.
            TransitionManager.beginDelayedTransition(container);
            svNoExpenses.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Summed over the whole list rather than adding amount, so the figure follows the list
        // contents.
        updateTotal(expenses);
        etAmount.setText(null);
        etDescription.setText(null);
        // Hides the keyboard for whichever field had focus; the root then takes focus so neither
        // field stays active.
        if (etAmount.hasFocus()) {
            AppUtils.hideKeyboardAndFocus(etAmount);
        }
        if (etDescription.hasFocus()) {
            AppUtils.hideKeyboardAndFocus(etDescription);
        }
        container.requestFocus();
        if (listener != null) {
            listener.onDayActivityExpensesAmountUpdated(id, total);
        }
    }

    /**
     * Only the id and name go into the arguments, so the fragment can be recreated from its Bundle
     * without the Activity2 object.
     */
    public static DayActivityExpensesManagerDialog newInstance(Itinerary.Activity2 dayActivity) {
        Bundle bundle = new Bundle();
        bundle.putLong("dayActivityId", dayActivity.id);
        bundle.putString("dayActivityTitle", dayActivity.name);
        DayActivityExpensesManagerDialog fragment = new DayActivityExpensesManagerDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Resets before summing, so repeated calls never double-count; an empty list shows a zero
     * total.
     */
    private void updateTotal(List<DayActivityExpenditure> expenses) {
        total = 0;
        for (DayActivityExpenditure expense : expenses) {
            total += expense.amount;
        }
        tvTotalExpenditure.setText(CurrencyUtils.formatCurrency(total));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without a matching context the dialog still works, but totals reach no one and only a
        // log line is written.
        if (context instanceof ExpensesListener) {
            listener = (ExpensesListener) context;
        } else {
            Logger.log("Expenditure onAttach: listener not attached ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Stays -1 when no arguments were set; the subtitle then keeps its layout text.
        long id = -1;
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_day_activity_expenses_manager_dialog, container, false);
        ButterKnife.bind(this, view);
        FontUtils.applyTypeface(view);

        Bundle args = getArguments();
        if (args != null) {
            tvSubtitle.setText(args.getString("dayActivityTitle", "Unknown"));
            id = args.getLong("dayActivityId");
        }
        final long dayActivityId = id;
        // A single list instance is shared by the adapter, its callback and the add handler, so
        // every total is computed from the list the adapter was built with.
        final List expenses = AppDatabase.ExpenseDao.findByDay(dayActivityId);
        final DayActivityExpenseItemAdapter adapter = new DayActivityExpenseItemAdapter(expenses, () -> notifyTotalChanged(expenses, dayActivityId));
        // Picks the initial view from the loaded row count; onAddExpenseClicked swaps to the list
        // on the first add.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            svNoExpenses.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            svNoExpenses.setVisibility(View.GONE);
        }
        // After recreation the saved total is shown instead of summing the freshly loaded list.
        if (savedInstanceState != null) {
            total = savedInstanceState.getDouble("totalDayExpenditure");
            tvTotalExpenditure.setText(CurrencyUtils.formatCurrency(total));
        } else {
            updateTotal(expenses);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The handler gets the root view as the container for the transition and for taking focus.
        btnAddExpense.setOnClickListener(v -> onAddExpenseClicked(dayActivityId, adapter, view, expenses, v));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so it is not called while detached.
        listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("totalDayExpenditure", total);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty full-size root; DialogFragment later sets the view from onCreateView as the
        // dialog content.
        ViewGroup root = new RelativeLayout(getActivity());
        ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rlp);
        FontUtils.applyTypeface(root);

        Dialog builder = new Dialog(getActivity());
        // Must come before setContentView, as Android rejects window features requested after
        // content is set.
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(root);
        // getWindow can return null, hence the check before sizing and adding flags.
        if (builder.getWindow() != null) {
            builder.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Full-screen window that may extend past the screen insets, dimming what is behind it
            builder.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            builder.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return builder;
    }

    /**
     * Implemented by the host context; receives the activity id and the recomputed total after
     * each add or adapter callback.
     */
    public interface ExpensesListener {
        void onDayActivityExpensesAmountUpdated(long id, double amount);
    }
}
