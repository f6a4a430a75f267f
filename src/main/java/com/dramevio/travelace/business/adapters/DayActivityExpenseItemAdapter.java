/*
 * Lists the expenses of one day activity in a RecyclerView; each row shows a formatted amount, a
 * description and a delete icon. A delete goes through ExpenseDao first, and only when that
 * reports success is the item taken out of the list and its row removed. The owner's
 * ExpenseDeleteListener is then told. Each bind also staggers the row's entrance animation by a
 * delay that grows within one layout pass.
 */
package com.dramevio.travelace.business.adapters;

import app.imagery.CurrencyUtils;
import app.database.AppDatabase.ExpenseDao;
import app.database.TravelDbHelper.DayActivityExpenditure;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import java.util.List;

public class DayActivityExpenseItemAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is used directly, so items added or removed here are also seen by whoever
     * passed it in. Elements are cast to DayActivityExpenditure when bound.
     */
    private List expenses;
    private int animationPosition = -1;
    private int animationDelay = 0;
    /**
     * Called after every successful delete; it must not be null, since it is called without a
     * check.
     */
    private DayActivityExpenseItemAdapter.ExpenseDeleteListener deleteListener;

    public interface ExpenseDeleteListener {
        void onExpenseDeleted();
    }

    public DayActivityExpenseItemAdapter(List expenses, DayActivityExpenseItemAdapter.ExpenseDeleteListener deleteListener) {
        super();
        this.expenses = expenses;
        this.deleteListener = deleteListener;
    }

    public void addExpense(DayActivityExpenditure expense) {
        expenses.add(expense);
        // The new item is always appended, so the inserted position is the last index, e.g. 4 for
        // a list that now holds 5 items.
        notifyItemInserted(expenses.size() - 1);
    }

    @Override
    public int getItemCount() {
        return expenses.size();
    }

    public void bindExpense(ViewHolder holder, int index) {
        DayActivityExpenditure expense = (DayActivityExpenditure) expenses.get(index);
        holder.setExpense(expense);

        // The tag holds the position at bind time and is not updated when later rows shift.
        holder.ivDelete.setTag(index);
        holder.ivDelete.setOnClickListener(view -> {
            // On failure the list and rows stay unchanged and only a snackbar is shown.
            if(ExpenseDao.delete(expense.id)) {
                // Positions shift after removals, so look the item up again
                int toRemoveIdx = expenses.indexOf(expense);
                if(toRemoveIdx >= 0) {
                    expenses.remove(toRemoveIdx);
                    notifyItemRemoved(toRemoveIdx);
                }
                deleteListener.onExpenseDeleted();

                SnackbarUtils.showSnackbarOnView(holder.itemView.getRootView(), "Expense deleted");
            } else {
                SnackbarUtils.showSnackbarOnView(holder.itemView.getRootView(), "Failed to delete expense");
            }
        });

        // The returned position is kept for the next bind. The delay grows by 50 on every bind and
        // is reset once the current layout pass is done, so the first three binds use 0, 50 and 100.
        animationPosition = GroupUtils.startAnimationIfLarger(holder.itemView.getContext(), holder.itemView,
                index, animationPosition, animationDelay);
        animationDelay = animationDelay + 50;
        holder.itemView.post(() -> animationDelay = 0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131624255, parent, false);

        FontUtils.applyTypeface(view);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindExpense((ViewHolder) holder, position);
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

        public void setExpense(DayActivityExpenditure expense) {
            tvExpenditureAmount.setText(CurrencyUtils.formatCurrency(expense.amount));
            tvExpenditureDescription.setText(expense.description);
        }
    }
}
