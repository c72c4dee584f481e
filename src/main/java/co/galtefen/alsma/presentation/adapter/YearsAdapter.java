/*
 * Lays out a whole calendar as one flat list of Base items. A Title row shows a year number, a
 * Month row shows a short-form calendar for its year and month, and a Cap row hides both views and
 * stays blank. Tapping a row resolves its position at click time and forwards only Month items to
 * the OnMonthClickListener. getCurrentMonth and getCurrentDay search the same items for today.
 */
package co.galtefen.alsma.presentation.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.model.Base;
import co.galtefen.alsma.presentation.model.Cap;
import co.galtefen.alsma.presentation.model.Day;
import co.galtefen.alsma.presentation.model.Month;
import co.galtefen.alsma.presentation.model.Title;
import co.galtefen.alsma.presentation.view.CalendarView;

import java.util.Calendar;
import java.util.List;

/**
 * Adapter, displayed full year
 */
public class YearsAdapter extends RecyclerView.Adapter<YearsAdapter.Holder> {

    public interface OnMonthClickListener {
        void onMonthClick(Month month);
    }

    /**
     * Held as given, not copied, so changes made through getItems are seen here but still need a
     * notify call.
     */
    private final List<? extends Base> mItems;
    private final OnMonthClickListener mClickListener;


    public YearsAdapter(List<? extends Base> items, OnMonthClickListener onMonthClickListener) {
        mItems = items;
        mClickListener = onMonthClickListener;
    }

    public List<? extends Base> getItems() {
        return mItems;
    }

    @Nullable
    public Month getCurrentMonth() {

        // Year and month come from a GMT calendar. Calendar.MONTH is zero-based, so in January
        // only a Month whose id is 0 matches.
        final Calendar calendar = DateTimeUtils.getNewGMTCalendarInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        for (Base base : mItems) {
            if (base instanceof Month) {
                Month m = (Month) base;
                // The first matching Month in list order wins; if none matches, null is returned.
                if (m.getYear() == year && m.id == month) {
                    return m;
                }
            }
        }
        return null;
    }

    @Nullable
    public Day getCurrentDay() {
        final Month<Day> m = getCurrentMonth();
        // Looks up the day of month from Calendar.getInstance() in the current month, and returns
        // null when the current month is absent.
        return m == null ? null : m.getDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public YearsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.years_item_layout, parent, false),
                position -> {
                    Base base = mItems.get(position);
                    if (base instanceof Month) {
                        mClickListener.onMonthClick((Month) base);
                    }
                });
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Base base = mItems.get(position);
        // Every branch sets the visibility of both views, because a recycled holder may carry the
        // state of a different item type.
        if (base instanceof Month) {
            holder.mYearTextView.setVisibility(View.GONE);
            holder.mMonthView.setVisibility(View.VISIBLE);
            Month month = (Month) base;
            holder.mMonthView.setCurrentMonth(month.year, month.id);
        } else if (base instanceof Title) {
            holder.mYearTextView.setVisibility(View.VISIBLE);
            holder.mMonthView.setVisibility(View.GONE);
            Title title = (Title) base;
            // The Title's id is shown as the year text.
            holder.mYearTextView.setText(String.valueOf(title.id));
        } else if (base instanceof Cap) {
            holder.mYearTextView.setVisibility(View.GONE);
            holder.mMonthView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView mYearTextView;
        CalendarView mMonthView;

        Holder(View itemView, ClickListener onClick) {
            super(itemView);

            mYearTextView = (TextView) itemView.findViewById(R.id.year);
            mMonthView = (CalendarView) itemView.findViewById(R.id.month);
            // Short month mode is set once per holder, so every month row uses it.
            mMonthView.setShortMonth(true);

            // getAdapterPosition can return NO_POSITION (-1) while layout changes are pending,
            // so such clicks are ignored.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onClick.onItemClick(position);
                }
            });
        }

        /**
         * Lets the adapter receive positions from the holder without the holder knowing the item
         * list.
         */
        private interface ClickListener {
            void onItemClick(int position);
        }
    }

}
