/*
 * Shopping screen built on ExpensesActivity. It lists the trip's SHOPPING expenses and opens
 * ExpenseEditorDialog to add one. As the dialog's save listener, it inserts a database row when id
 * is null and otherwise updates the existing row in the adapter. Either way it then recalculates
 * the total.
 */
package com.dramevio.travelace.activities;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.util.SnackbarUtils;

import android.os.Bundle;

import com.dramevio.travelace.dialogs.ExpenseEditorDialog;

public class ShoppingExpensesActivity extends ExpensesActivity implements ExpenseEditorDialog.OnSaveExpenseListener {
    @Override
    public void onSaveExpense(double cost, String name, Long id) {
        if(id == null) {
            onExpenseSaved(AppDatabase.CostDao.insert(
                    tripPlanId,
                    TravelDbHelper.Expenditure.ExpenseType.SHOPPING,
                    cost,
                    name
            ));
        } else {
            adapter.updateExpense(id, cost, name);
            dataChanged = true;
            SnackbarUtils.showShortSnackbar(this, "Item has been successfully updated");
        }
        // Runs after both inserts and edits, so the total includes the new or changed cost.
        updateTotal();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen(
                "Shopping",
                new String[] {"shopping", "shopping mall"}
        );
        setupExpenseList(AppDatabase.CostDao
                .findByType(tripPlanId, TravelDbHelper.Expenditure.ExpenseType.SHOPPING));

        btnAddExpense.setOnClickListener(v -> {
            ExpenseEditorDialog.newInstance("Shopping Expense")
                    .show(getSupportFragmentManager(), "New Expense");
        });
    }
}
