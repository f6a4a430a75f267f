/*
 * Manages the transport expenses of one trip on top of the shared ExpensesActivity screen. It
 * lists the trip's TRANSPORT expenditures, and the add button opens ExpenseEditorDialog, whose
 * save callback comes back to onSaveExpense.
 */
package com.dramevio.travelace.activities;

import app.database.AppDatabase;
import app.database.TravelDbHelper.Expenditure;
import app.util.SnackbarUtils;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dramevio.travelace.dialogs.ExpenseEditorDialog;

import java.util.List;

public class TransportExpensesActivity
        extends ExpensesActivity
        implements ExpenseEditorDialog.OnSaveExpenseListener {

    /**
     * A null itemId means a new expense, which is inserted as TRANSPORT and passed to
     * onExpenseSaved. Otherwise the adapter row is updated, dataChanged is set and a snackbar
     * confirms the update. The total is recalculated in both cases.
     */
    @Override
    public void onSaveExpense(double amount, String title, @Nullable Long itemId) {
        if (itemId == null) {
            onExpenseSaved(AppDatabase.CostDao.insert(
                    tripPlanId,
                    Expenditure.ExpenseType.TRANSPORT,
                    amount,
                    title));
        }
        else {
            adapter.updateExpense(itemId, amount, title);
            dataChanged = true;
            SnackbarUtils.showShortSnackbar(
                    this,
                    "Item has been successfully updated");
        }

        updateTotal();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        initScreen("Transport", new String[] {"taxi", "transport", "train", "underground", "drive"});

        // Only expenses of the TRANSPORT type for this trip are loaded, matching the type that
        // onSaveExpense inserts.
        List<Expenditure> expenses = AppDatabase.CostDao.findByType(
                tripPlanId,
                Expenditure.ExpenseType.TRANSPORT);

        setupExpenseList(expenses);

        TransportExpensesActivity activity = this;

        btnAddExpense.setOnClickListener(v -> {
            ExpenseEditorDialog.newInstance("Transport Expense")
                    .show(activity.getSupportFragmentManager(), "New Expense");
        });
    }
}
