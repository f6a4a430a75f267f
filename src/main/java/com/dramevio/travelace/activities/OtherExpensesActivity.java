/*
 * Expense screen for the "Other" category. onCreate sets the title and lists the OTHER expenses
 * for the base class's tripPlanId, and the add button opens ExpenseEditorDialog. onSaveExpense
 * then either inserts a new cost row or updates the edited one, and recomputes the total in both
 * cases.
 */
package com.dramevio.travelace.activities;

import app.util.SnackbarUtils;

import app.database.TravelDbHelper.Expenditure.ExpenseType;
import app.database.AppDatabase.CostDao;

import android.os.Bundle;

import com.dramevio.travelace.dialogs.ExpenseEditorDialog;

/**
 * Expense list restricted to ExpenseType.OTHER for the base class's tripPlanId.
 */
public class OtherExpensesActivity extends ExpensesActivity implements ExpenseEditorDialog.OnSaveExpenseListener {
    @Override
    public void onSaveExpense(double amount, String description, final Long logId) {
        // No id means a new expense, otherwise an existing one was edited
        if (logId == null) {
            // A new row is written through CostDao and its id passed to onExpenseSaved. An edit
            // instead changes the adapter's item in place and sets dataChanged.
            long id = CostDao.insert(tripPlanId, ExpenseType.OTHER, amount, description);
            onExpenseSaved(id);
        } else {
            adapter.updateExpense(logId, amount, description);
            dataChanged = true;
            SnackbarUtils.showShortSnackbar(this, "Item has been successfully updated");
        }
        updateTotal();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen("Other", new String[] {"travel expenses"});
        setupExpenseList(CostDao.findByType(tripPlanId, ExpenseType.OTHER));
        btnAddExpense.setOnClickListener(view ->
                ExpenseEditorDialog.newInstance("Other Expense").show(getSupportFragmentManager(), "New Expense")
        );
    }
}
