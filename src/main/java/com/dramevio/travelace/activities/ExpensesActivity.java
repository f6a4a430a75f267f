/*
 * Shared base for trip-expense list screens that differ only in title and header search terms.
 * initScreen must run first: it sets the layout, binds the views, reads the trip plan id, puts the
 * title into the template texts and starts the header image load. setupExpenseList then attaches
 * an adapter, toggles the list against the empty-state card and computes the total. Saves,
 * deletions and edits flow back through onExpenseSaved, the adapter listener and updateTotal.
 * dataChanged records any change so that back navigation returns RESULT_OK.
 */
package com.dramevio.travelace.activities;

import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.ExpenseItemAdapter;
import com.dramevio.travelace.dialogs.ExpenseEditorDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.imagery.CurrencyUtils;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.HashMap;
import java.util.List;

import app.database.TravelDbHelper.Expenditure;

import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;

public abstract class ExpensesActivity extends AppCompatActivity {
    /**
     * Static, so every instance and subclass shares it for the life of the process; keyed by
     * screen title, and the code here only ever adds entries to it.
     */
    private static final HashMap<String, Uri> imageUriCache = new HashMap<>();

    @BindView(R.id.ivHdr) ImageView ivHdr;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvTotal) TextView tvTotal;
    @BindView(R.id.cvNoExpenses) CardView cvNoExpenses;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.btnAddExpense) FloatingActionButton btnAddExpense;

    /**
     * Read from the tripPlanId intent extra in initScreen; stays -1 when the extra is missing.
     */
    protected long tripPlanId;
    /**
     * Set by saves and deletions; onBackPressed checks it to decide whether to report RESULT_OK.
     */
    protected boolean dataChanged = false;
    /**
     * Null until setupExpenseList runs, so onExpenseSaved must not be called before it.
     */
    protected ExpenseItemAdapter adapter;

    /**
     * Passes any Uri cached for this key, which is null the first time because HashMap.get returns
     * null for an absent key, so an earlier result can be reused for the same title.
     */
    private void loadHeaderImage(final String key, String[] imageUrls) {
        new RandomPhotoLoader(new ImagePickerOptions.ImagePickerOptionsBuilder()
                .setActivity(this)
                .setImageView(ivHdr)
                .setImageUri(imageUriCache.get(key))
                .setSearchTerms(imageUrls)
                .setOrientation(2)
                .skipOnMobileData()
                .setListener(new RandomPhotoLoader.PhotoListener() {
                    // Remember the loaded image so it is reused for the same key
                    @Override
                    public void onPhoto(RandomPhotoLoader.PhotoResult result) {
                        imageUriCache.put(key, result.getUri());
                    }

                    // A failed load is ignored: nothing is cached and the header image is left as
                    // it is.
                    @Override
                    public void onFailure(RandomPhotoLoader.PhotoSource source) {

                    }
                }).build())
                .load();
    }

    /**
     * Adds the saved expense to the adapter by its id; the total is not recomputed here.
     */
    protected void onExpenseSaved(long id) {
        adapter.addExpense(id);

        // A count of exactly 1 means the list was empty before this save, so the empty-state card
        // must give way to the list; at higher counts the visibility is already correct.
        if (adapter.getItemCount() == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            cvNoExpenses.setVisibility(View.GONE);
        }

        // Marks the screen as changed so leaving it reports RESULT_OK.
        dataChanged = true;
        SnackbarUtils.showShortSnackbar(this, "Expense saved successfully");
    }

    /**
     * Builds a new adapter over the given expenses each time it is called, replacing any earlier
     * one in both the field and the RecyclerView.
     */
    protected void setupExpenseList(List<Expenditure> expenses) {
        adapter = new ExpenseItemAdapter(this, expenses, new ExpenseItemAdapter.ExpenseListener() {
            // A deletion changes the sum, so the total is recomputed and the screen is marked as
            // changed.
            @Override public void onExpenseDeleted() {
                dataChanged = true;
                updateTotal();
            }

            // Opens the edit dialog for the tapped expense, using "Edit Expense" as both its title
            // and its fragment tag.
            @Override public void onExpenseClicked(Expenditure item) {
                ExpenseEditorDialog.newInstanceForEdit("Edit Expense", item)
                        .show(getSupportFragmentManager(), "Edit Expense");
            }
        });

        // An empty list shows the no-expenses card and hides the RecyclerView; otherwise the
        // reverse.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            cvNoExpenses.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            cvNoExpenses.setVisibility(View.GONE);
        }

        // The adapter must be attached before updateTotal below, because updateTotal reads the
        // adapter from the RecyclerView rather than from the field.
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        updateTotal();
    }

    /**
     * Must run before setupExpenseList, because it creates the layout whose views the later calls
     * use.
     */
    protected void initScreen(String title, String[] imageUrls) {
        setContentView(R.layout.activity_expenses_template);
        // Binding has to follow setContentView, since the views are looked up in the layout that
        // call installs; the bound fields are null until then.
        ButterKnife.bind(this);
        FontUtils.applyToActivity(this);
        // Let the window extend beyond the screen edges
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Defaults to -1 when the caller did not supply a tripPlanId extra.
        tripPlanId = getIntent().getLongExtra("tripPlanId", -1L);

        // Assumes the empty-state card's first child is a TextView; any other first child makes
        // this cast throw.
        TextView tvHeader = (TextView) cvNoExpenses.getChildAt(0);
        String headerString = tvHeader.getText().toString();
        // Replaces the XXX placeholder in the layout text with the title, so a template such as
        // "No XXX expenses" with title "Lodging" becomes "No Lodging expenses".
        headerString = headerString.replace("XXX", title);
        tvHeader.setText(headerString);

        String expensesTitle = tvTitle.getText().toString();
        expensesTitle = expensesTitle.replace("XXX", title);
        tvTitle.setText(expensesTitle);

        // The title doubles as the image cache key, so screens with the same title share a cached
        // header image.
        loadHeaderImage(title, imageUrls);
    }

    /**
     * Sums every expense amount as a float and shows it through CurrencyUtils.formatCurrency;
     * amounts 12.5 and 7.25 give 19.75, and an empty list gives 0.
     */
    protected void updateTotal() {
        float total = 0;
        // Reads the adapter attached to the RecyclerView, so setupExpenseList must already have
        // run.
        ExpenseItemAdapter adapter = (ExpenseItemAdapter) recyclerView.getAdapter();

        for(Expenditure item : adapter.getExpenses())
            total += item.amount;

        tvTotal.setText(CurrencyUtils.formatCurrency(total));
    }

    /**
     * With changes, sets RESULT_OK before finishing so the caller can tell something was saved or
     * deleted; otherwise the default back handling leaves the result untouched.
     */
    @Override public void onBackPressed() {
        if (dataChanged) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
