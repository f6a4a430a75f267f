package com.dramevio.travelace.activities;

import base.ExpenseActivityBase;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.util.SnackbarUtils;

import android.os.Bundle;

import com.dramevio.travelace.dialogs.ExpenseEditorDialog;

public class LodgingExpensesActivity extends ExpenseActivityBase implements ExpenseEditorDialog.OnSaveExpenseListener {

    @Override
    public void onSaveExpense(double amount, String description, Long expenseID) {
        // A null id means a new entry. An existing id is updated in place.
        if (expenseID == null) {
            // add new entry
            long new_id = AppDatabase.CostDao.insert(tripId, TravelDbHelper.Expenditure.ExpenseType.LODGING,
                            amount, description);
            // The insert path reports the new id to onItemAdded.
            onItemAdded(new_id);
        } else {
            // update existing entry
            costDao.updateExpense(expenseID, amount, description);
            // Only the update path sets dataChanged directly.
            dataChanged = true;
            SnackbarUtils.showShortSnackbar(this, "Item has been successfully updated");
        }
        // Both paths reload the list afterwards.
        refreshList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Category name followed by related keywords.
        setupCategory("Lodging", new String[]{"lodging", "accommodation", "hotels"});
        showItems(AppDatabase.CostDao.findByType(tripId, TravelDbHelper.Expenditure.ExpenseType.LODGING));

        LodgingExpensesActivity me = this;
        // The activity itself implements OnSaveExpenseListener; saves end up in onSaveExpense.
        addButton.setOnClickListener(v -> ExpenseEditorDialog.newInstance("Lodging Expense").show(me.getSupportFragmentManager(), "New Expense"));
    }

}
