/*
 * Shows a list of expenditures in a RecyclerView and keeps that list, the database and the view in
 * step. Rows are bound from the shared expenses list, and adding or updating reads the fresh row
 * back through CostDao.findById. The delete icon removes the row from the database first, then
 * from the list, before telling the listener. Row clicks go to the listener, and each bind
 * staggers its entry animation through two counters.
 */
package com.dramevio.travelace.business.adapters;

import app.database.TravelDbHelper.Expenditure;
import app.database.AppDatabase.CostDao;
import app.imagery.CurrencyUtils;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import java.util.List;

/**
 * Recycler view adapter for expenditure items
 */

public class ExpenseItemAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final List<Expenditure> expenses;
    private final ExpenseListener listener;
    /**
     * Last position returned by GroupUtils.startAnimationIfLarger; it starts at -1, below any
     * valid position.
     */
    private int lastAnimatedPosition = -1;
    private int animationDelay = 0;

    public ExpenseItemAdapter(Activity activity, List<Expenditure> expenses, ExpenseListener listener) {
        this.activity = activity;
        // The list is held as given rather than copied, so the caller and getExpenses see every
        // insert, removal and replacement made here.
        this.expenses = expenses;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return expenses.size();
    }

    public void addExpense(long expenseId) {
        // Appends at the end, so the inserted position is the new size minus one: for example, 3
        // items become 4 and position 3 is notified.
        expenses.add(CostDao.findById(expenseId));
        notifyItemInserted(expenses.size() - 1);
    }

    public List<Expenditure> getExpenses() {
        return expenses;
    }

    public void bindItem(ViewHolder holder, int position) {
        Expenditure expense = expenses.get(position);
        holder.bind(expense);

        holder.ivDelete.setTag(position);
        holder.ivDelete.setOnClickListener(v -> {
            // The database delete runs first, and the list and view change only when it reports
            // success.
            boolean exists = CostDao.deleteById(expense.id);

            if(exists) {
                // remove item from adapter list
                int adapterPosition = holder.getAdapterPosition();
                // The holder's position is read at click time rather than the bound position,
                // because earlier removals can shift this row after it was bound.
                expenses.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                // Called after the list change, so getExpenses already lacks the deleted row when
                // the listener runs.
                listener.onExpenseDeleted();

                SnackbarUtils.showShortSnackbar(activity, "Expense deleted");
            } else
                SnackbarUtils.showShortSnackbar(activity, "Failed to delete expense");
        });

        holder.itemView.setOnClickListener(v ->
                listener.onExpenseClicked(expense));

        // The helper returns the new last animated position; the delay grows by 50 per bind: 0,
        // 50, 100, and is reset once the current layout pass is done.
        lastAnimatedPosition = GroupUtils.startAnimationIfLarger(activity, holder.itemView, position,
                lastAnimatedPosition, animationDelay);
        animationDelay += 50;
        holder.itemView.post(() -> animationDelay = 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_view_expense, viewGroup, false);
        FontUtils.applyTypeface(itemView);
        return new ViewHolder(itemView);
    }

    /**
     * Updates the expense with the given id in the database, replaces it in the expense list and
     * notifies the recycler view
     */
    public void updateExpense(long expenseId, double amount, String description) {
        // Linear scan by id. The first match is updated in the database, replaced by the row read
        // back, and refreshed in the view. An id not in the list changes nothing.
        for(int i = 0; i < expenses.size(); i++) {
            Expenditure expense = expenses.get(i);
            if(expense.id == expenseId) {
                // The stored type is passed through unchanged; only the amount and description
                // come from the caller.
                CostDao.updateCost(expenseId, amount, description, expenses.get(i).type);
                expenses.set(i, CostDao.findById(expenseId));
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_expenditure_amount)
        TextView tvExpenditureAmount;
        @BindView(R.id.tv_expenditure_description)
        TextView tvExpenditureDescription;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * The amount is formatted through CurrencyUtils for display, and the description is shown
         * as stored.
         */
        public void bind(Expenditure expense) {
            tvExpenditureAmount.setText(CurrencyUtils.formatCurrency(expense.amount));
            tvExpenditureDescription.setText(expense.description);
        }
    }

    /**
     * Receives row clicks with the tapped expenditure, and a signal after each successful delete.
     */
    public interface ExpenseListener {
        void onExpenseClicked(Expenditure expense);

        void onExpenseDeleted();
    }
}
