/*
 * Lists the expenses recorded for one itinerary activity and lets the user add more. The activity
 * id and name arrive in the arguments, stored rows are loaded with
 * AppDatabase.ExpenseDao.findByDay, and new entries are validated, inserted, then handed to the
 * adapter. totalExpenditure holds the sum shown in totalText; it is saved across recreation and
 * reported to the host through ExpenditureListener whenever it changes. The host becomes the
 * listener in onAttach and is released in onDetach, so reports only go to an attached activity.
 */
package app.dialog;

import app.imagery.CurrencyUtils;

import app.itinerary.Itinerary;

import app.util.AppUtils;
import app.util.FontUtils;

import app.ui.binding.LoginFormBinding;

import app.database.AppDatabase;
import app.database.TravelDbHelper.DayActivityExpenditure;

import app.logging.Logger;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramevio.travelace.business.adapters.DayActivityExpenseItemAdapter;

import java.util.List;

public class DayExpenditureFragment extends DialogFragment {
    /**
     * Set in onCreateView. updateTotal writes through it, so updateTotal must not run before the
     * view exists.
     */
    LoginFormBinding binding;
    /**
     * The host activity when it implements ExpenditureListener, otherwise null.
     */
    private ExpenditureListener listener;
    /**
     * The last computed sum, saved and restored under "totalDayExpenditure".
     */
    private double totalExpenditure = 0;

    public interface ExpenditureListener {
        void onExpenditureChanged(long planDayActivityId, double totalExpenditure);
    }

    /**
     * The keys "dayActivityId" and "dayActivityTitle" must match the reads in onCreateView.
     */
    public static DayExpenditureFragment newInstance(Itinerary.Activity2 dayActivity) {
        Bundle b = new Bundle();
        b.putLong("dayActivityId", dayActivity.id);
        b.putString("dayActivityTitle", dayActivity.name);
        DayExpenditureFragment fragment = new DayExpenditureFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Sums the whole list from zero instead of adding only the newest amount. For example, amounts
     * 12.5 and 7.5 give 20.0, and an empty list gives 0.
     */
    private void updateTotal(List<DayActivityExpenditure> expenditures) {
        totalExpenditure = 0;
        for(DayActivityExpenditure expenditure : expenditures) {
            totalExpenditure += expenditure.amount;
        }
        binding.totalText.setText(CurrencyUtils.formatCurrency(totalExpenditure));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A placeholder content view. DialogFragment later puts the view returned by onCreateView
        // into the dialog.
        RelativeLayout rootView = new RelativeLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FontUtils.applyTypeface(rootView);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);

        // Makes the window full screen and lets it lay out past the screen's usual limits, with
        // the activity dimmed behind it.
        if(dialog.getWindow()!=null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must implement ExpenditureListener. Otherwise this only logs, and totals are
        // never reported.
        if(context instanceof ExpenditureListener) {
            listener = (ExpenditureListener) context;
        } else {
            Logger.d("Expenditure onAttach: listener not attached ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LoginFormBinding.inflate(inflater, container, false);

        View rootView = binding.getRoot();
        FontUtils.applyTypeface(rootView);
        // Stays -1 when there are no arguments, and that value is then passed to the query.
        long dayActivityId = -1;
        Bundle b = getArguments();
        if(b!=null) {
            binding.titleText.setText(b.getString("dayActivityTitle", "Unknown"));
            dayActivityId = b.getLong("dayActivityId");
        }

        List<DayActivityExpenditure> expenses = AppDatabase.ExpenseDao.findByDay(dayActivityId);

        // An effectively final copy so the lambdas below can capture the id.
        final long finalDayId = dayActivityId;
        // Each time the adapter calls back, the total is summed again from expenses and then
        // reported to the host.
        DayActivityExpenseItemAdapter adapter = new DayActivityExpenseItemAdapter(expenses, ()->{
                        updateTotal(expenses);
                        if(listener!=null) {
                            listener.onExpenditureChanged(finalDayId, totalExpenditure);
                        }
                        });
        // Shows either the list or the empty view, based on what was loaded.
        if(adapter.getItemCount()==0) {
            binding.expenseList.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.expenseList.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }

        // After recreation the saved total is shown as it is; on a fresh start it is summed from
        // the loaded rows.
        if(savedInstanceState!=null) {
            totalExpenditure = savedInstanceState.getDouble("totalDayExpenditure");
            binding.totalText.setText(CurrencyUtils.formatCurrency(totalExpenditure));
        } else {
            updateTotal(expenses);
        }

        binding.expenseList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.expenseList.setHasFixedSize(true);
        binding.expenseList.setAdapter(adapter);

        // Checks the fields in order: amount present, then description, then amount parsable. Only
        // the first failure gets an error message.
        binding.addButton.setOnClickListener(view-> {
            // Clears old errors so a message from an earlier attempt does not stay on screen.
            binding.amountInput.setError(null);
            binding.descriptionInput.setError(null);

            if(binding.amountInput.getText().toString().isEmpty()) {
                binding.amountInput.setError("Please enter an amount");
            } else {
                String reason = binding.descriptionInput.getText().toString().trim();
                if (reason.isEmpty()) {
                    binding.descriptionInput.setError("Please enter a description");
                } else {
                    double amount;
                    try {
                        // Input such as "12.50" becomes 12.5. Text that Double.valueOf rejects,
                        // such as "abc", gets the same amount error and the add is dropped.
                        amount = binding.amountInput.getText().toString().isEmpty() ? 0 : Double.valueOf(binding.amountInput.getText().toString());
                    } catch (NumberFormatException e) {
                        binding.amountInput.setError("Please enter an amount");
                        return;
                    }
                    // The row is stored first, and the row that insert returns is what goes into
                    // the adapter.
                    DayActivityExpenditure newExpense = AppDatabase.ExpenseDao.insert(finalDayId, amount, reason);

                    adapter.addExpense(newExpense);
                    // isShown is true only while the empty view and all its parents are visible.
                    // So the animated swap to the list happens only for the first expense.
                    if(binding.emptyView.isShown()) {
                        TransitionManager.beginDelayedTransition(binding.getRoot());
                        binding.emptyView.setVisibility(View.GONE);
                        binding.expenseList.setVisibility(View.VISIBLE);
                    }

                    // Updates the total before the inputs are cleared and focus moves to the root
                    // view, so neither field keeps the keyboard open.
                    updateTotal(expenses);
                    binding.amountInput.setText(null);
                    binding.descriptionInput.setText(null);

                    if (binding.amountInput.hasFocus()) {
                        AppUtils.hideKeyboardAndFocus(binding.amountInput);
                    }
                    if (binding.descriptionInput.hasFocus()) {
                        AppUtils.hideKeyboardAndFocus(binding.descriptionInput);
                    }

                    binding.getRoot().requestFocus();

                    // The host is told after updateTotal, so it receives the new sum.
                    if (listener != null) {
                        listener.onExpenditureChanged(finalDayId, totalExpenditure);
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the reference so a detached activity receives no more callbacks.
        listener = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putDouble("totalDayExpenditure", totalExpenditure);
    }
}
