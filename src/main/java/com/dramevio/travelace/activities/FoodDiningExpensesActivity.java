/*
 * Lists the food and dining expenses of one trip. onCreate passes a label and two strings to
 * initScreen, loads this trip's FOOD_AND_DINING rows, and makes the add button open an editor
 * dialog. The dialog calls back into onSaveExpense to save or update an item.
 */
package com.dramevio.travelace.activities;

import app.util.SnackbarUtils;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import android.os.Bundle;

import com.dramevio.travelace.dialogs.ExpenseEditorDialog;

public class FoodDiningExpensesActivity extends ExpensesActivity implements ExpenseEditorDialog.OnSaveExpenseListener {

    @Override
    public void onSaveExpense(double amount, String description, Long expenseId) {
        // A null id means a new item, which is inserted as a FOOD_AND_DINING row; any other id
        // edits that existing item through the adapter.
        if (expenseId == null) {
            onExpenseSaved(AppDatabase.CostDao.insert(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.FOOD_AND_DINING, amount, description));
        } else {
            adapter.updateExpense(expenseId, amount, description);
            dataChanged = true;
            SnackbarUtils.showShortSnackbar(this, "Item has been successfully updated");
        }

        // Runs after both branches, so the total reflects the insert or the edit.
        updateTotal();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initScreen("Food & Dining", new String[] { "grocery", "supermarket" });

        // Load expense items
        setupExpenseList(AppDatabase.CostDao.findByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.FOOD_AND_DINING));

        btnAddExpense.setOnClickListener(v ->
            ExpenseEditorDialog.newInstance("Food & Dining Expense").show(getSupportFragmentManager(), "New Expense")
        );
    }
}
