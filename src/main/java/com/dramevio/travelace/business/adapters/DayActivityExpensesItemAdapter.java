/*
 * Turns a list of day activities into one flat RecyclerView list in which each day's date header
 * is followed by that day's expenses with a positive amount, and renders the two row kinds with
 * separate holders. Whether days without cost are listed starts from the
 * "hideCostlessDayActivities" preference and can be switched with setShowAllActivities, which
 * rebuilds the flat list and refreshes every row. getItemViewType tells the kinds apart by the
 * element's class, onCreateViewHolder inflates the matching layout and onBindViewHolder casts the
 * element back. Rows are animated as they attach, with a delay that grows within one layout pass.
 */
package com.dramevio.travelace.business.adapters;

import app.travel.PrefsUtils;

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

import h4.TripPlan;

import app.imagery.CurrencyUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DayActivityExpensesItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int VTYPE_DATE = 1;
    private static final int VTYPE_ITEM = 2;
    /**
     * Held as passed in and read again on every rebuild, so setShowAllActivities reflects the
     * list's current contents.
     */
    private final List<TripPlan.DayActivity> dayActivities;
    // date headers (Long) followed by the expense rows of that day
    private ArrayList<Object> items;

    /**
     * When false, days whose total cost is not positive get no header and no rows.
     */
    private boolean showAllActivities;

    private DayActivityListener listener;
    /**
     * Highest position animated so far; -1 means none yet, so the first attached row is animated.
     */
    private int lastAnimatedPosition = -1;
    private int animationOffset = 0;

    public DayActivityExpensesItemAdapter(List<TripPlan.DayActivity> dayActivities, DayActivityListener listener) {
        this.dayActivities = dayActivities;
        this.listener = listener;

        this.showAllActivities = !PrefsUtils.getBoolean("hideCostlessDayActivities", false);

        rebuildItems();
    }

    /**
     * Replaces items with a fresh list. Example: day A has expenses of 10, 0 and 20 and day B
     * costs nothing; with showAllActivities false the result is [A's date, 10, 20], and with it
     * true it is [A's date, 10, 20, B's date], B becoming a header with no rows.
     */
    private void rebuildItems() {
        items = new ArrayList<>();
        if (dayActivities.size() > 0) {
            for (TripPlan.DayActivity dayItem : dayActivities) {
                // Written as a negated greater-than, so a zero, negative or NaN total all count as
                // costless.
                if (!showAllActivities && !(dayItem.getTotalCost() > 0))
                    continue;

                // The date is stored boxed; onBindViewHolder unboxes it with a long cast, so it
                // must arrive here as a Long.
                items.add(dayItem.getDate());
                for (TripPlan.Expense dayItemExpense : dayItem) {
                    // Zero-amount expenses are dropped even when every day is shown.
                    if (dayItemExpense.getAmount() > 0) {
                        items.add(new ExpenseItem(dayItem.getDayId(), dayItemExpense.id, dayItemExpense.description, dayItemExpense.getAmount()));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof ExpenseItem) {
            return VTYPE_ITEM;
        } else {
            return VTYPE_DATE;
        }
    }

    public void setShowAllActivities(boolean showAllActivities) {
        // Only the field changes; the preference read in the constructor is not written back.
        this.showAllActivities = showAllActivities;
        rebuildItems();
        // A full refresh is used because headers and rows can appear or vanish anywhere in the
        // list.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's view type came from getItemViewType at this position, so the cast of the
        // element below matches it.
        switch (holder.getItemViewType()) {
            case VTYPE_ITEM:
                ExpenseItem item = (ExpenseItem) items.get(position);
                DayActivityExpenseViewHolder itemViewHolder = (DayActivityExpenseViewHolder) holder;
                itemViewHolder.bindExpense(item);
                break;

            case VTYPE_DATE:
                DateViewHolder dateViewHolder = (DateViewHolder) holder;
                dateViewHolder.bindDate((long) items.get(position));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VTYPE_ITEM:
            // An unknown view type falls through to the expense row layout.
            default:
                View dayItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_expenditure_item, parent, false);
                FontUtils.applyTypeface(dayItemView);
                return new DayActivityExpenseViewHolder(dayItemView);

            case VTYPE_DATE:
                View dateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_journal_entry_date, parent, false);
                FontUtils.applyTypeface(dateView);
                return new DateViewHolder(dateView);

        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // animateItem returns the new last animated position. The offset passed grows by 40 on
        // every attach: the first attach gets 0 and the third gets 80, and goes back to 0 once the
        // current layout pass has finished.
        this.lastAnimatedPosition = GroupUtils.startAnimationIfLarger(holder.itemView.getContext(), holder.itemView, holder.getAdapterPosition(), lastAnimatedPosition, animationOffset);
        animationOffset += 40;
        holder.itemView.post(() -> animationOffset = 0);
    }

    public interface DayActivityListener {
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDayOfMonth)
        TextView tvDayOfMonth;

        @BindView(R.id.tvDayOfWeek)
        TextView tvDayOfWeek;

        @BindView(R.id.tvMonth)
        TextView tvMonth;

        @BindView(R.id.tvYear)
        TextView tvYear;

        public DateViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindDate(long timeInMillis) {
            // Uses the device's default time zone and, further down, the default locale for the
            // day and month names.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);

            int date = calendar.get(Calendar.DAY_OF_MONTH);
            // Day of month is padded to two digits: 7 becomes "07", 15 stays "15".
            tvDayOfMonth.setText(date < 10 ? "0" + date : String.valueOf(date));
            CharSequence dayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            tvDayOfWeek.setText(dayName);
            tvMonth.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
            tvYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        }
    }

    public static class DayActivityExpenseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvExpenditureAmount)
        TextView tvExpenditureAmount;

        @BindView(R.id.tvExpenditureDescription)
        TextView tvExpenditureDescription;

        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        public DayActivityExpenseViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindExpense(ExpenseItem item) {
            // Only amount and description are shown; the delete icon is bound but left untouched
            // here.
            tvExpenditureAmount.setText(CurrencyUtils.formatCurrency(item.amount));
            tvExpenditureDescription.setText(item.description);
        }
    }

    /**
     * One expense row; besides the shown text it carries the ids of its day and its expense.
     */
    public static class ExpenseItem {
        public int dayId;
        public long expenseId;
        public String description;
        public double amount;

        public ExpenseItem(int dayId, long expenseId, String description, double amount) {
            this.dayId = dayId;
            this.expenseId = expenseId;
            this.description = description;
            this.amount = amount;
        }
    }
}
