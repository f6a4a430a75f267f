/*
 * Lodging version of the expense screen. onCreate calls initScreen with the Lodging label and
 * keywords, lists only LODGING costs for the trip plan, and opens the editor dialog from the add
 * button. onSaveExpense takes the dialog's result and inserts or updates an expense.
 */
package com.dramevio.travelace.activities;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.util.SnackbarUtils;

import android.os.Bundle;

import com.dramevio.travelace.dialogs.ExpenseEditorDialog;

public class LodgingExpensesActivity extends ExpensesActivity implements ExpenseEditorDialog.OnSaveExpenseListener {

    @Override
    public void onSaveExpense(double amount, String description, Long expenseID) {
        // A null ID means a new entry, whose row ID goes to onExpenseSaved. Updates instead set
        // dataChanged and confirm with a snackbar.
        if (expenseID == null) {
            // add new entry
            long new_id = AppDatabase.CostDao.insert(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.LODGING,
                            amount, description);
            onExpenseSaved(new_id);
        } else {
            // update existing entry
            adapter.updateExpense(expenseID, amount, description);
            dataChanged = true;
            SnackbarUtils.showShortSnackbar(this, "Item has been successfully updated");
        }
        // Runs after both branches, so the total reflects the insert or the update.
        updateTotal();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen("Lodging", new String[]{"lodging", "accommodation", "hotels"});
        setupExpenseList(AppDatabase.CostDao.findByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.LODGING));

        btnAddExpense.setOnClickListener(v -> ExpenseEditorDialog.newInstance("Lodging Expense").show(getSupportFragmentManager(), "New Expense"));
    }

}
