package com.dramevio.travelace.activities;

import app.expenses.ExpenseActivityBase;

import app.util.SnackbarUtils;

import app.database.TravelDbHelper.Expenditure.ExpenseType;
import app.database.AppDatabase.CostDao;

import android.os.Bundle;

import com.dramevio.travelace.dialogs.ExpenseEditorDialog;

/**
 * Expense list restricted to ExpenseType.OTHER for the base class's tripPlan.
 */
public class OtherExpensesActivity extends ExpenseActivityBase implements ExpenseEditorDialog.OnSaveExpenseListener {
    @Override
    public void onSaveExpense(double amount, String description, final Long logId) {
        // No id means a new expense, otherwise an existing one was edited
        if (logId == null) {
            // A new expense is written to the database first so its row id can be added to the
            // list. Edits go only through the adapter and set dataChanged. Totals are recomputed
            // in both cases.
            long id = CostDao.insert(tripPlan, ExpenseType.OTHER, amount, description);
            addItem(id);
        } else {
            adapter.updateItem(logId, amount, description);
            dataChanged = true;
            SnackbarUtils.showShortSnackbar(this, "Item has been successfully updated");
        }
        refreshTotals();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHeader("Other", new String[] {"travel expenses"});
        setItems(CostDao.findByType(tripPlan, ExpenseType.OTHER));
        addButton.setOnClickListener(view ->
                ExpenseEditorDialog.newInstance("Other Expense").show(getSupportFragmentManager(), "New Expense")
        );
    }
}
