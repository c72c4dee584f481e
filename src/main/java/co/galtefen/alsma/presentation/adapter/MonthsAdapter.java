/*
 * Shows months as calendar views with dots enabled, binding one per Month item; other Base items
 * leave the row unbound. Picking a day packs the month's year, its id and the chosen Day into a
 * Bundle and hands it to onAdapterData.
 */
package co.galtefen.alsma.presentation.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.presentation.adapter.base.AbsRAdapter;
import co.galtefen.alsma.presentation.model.Base;
import co.galtefen.alsma.presentation.model.Day;
import co.galtefen.alsma.presentation.model.Month;
import co.galtefen.alsma.presentation.router.IRouter;
import co.galtefen.alsma.presentation.view.CalendarView;
import co.galtefen.alsma.utils.Utils;

import java.util.List;

public class MonthsAdapter<E extends Base, H extends MonthsAdapter.Holder> extends AbsRAdapter<E, H> {
    public MonthsAdapter(Context ctx, List<E> items, IRouter router) {
        super(ctx, items, router);
    }

    @Override
    protected void onView(H holder, E item, int position) {
        if (Utils.isSameClass(item, Month.class)) {
            holder.mMonthView.setVisibility(View.VISIBLE);

            final Month month = (Month) item;
            holder.mMonthView.setMonthModel(month);
            holder.mMonthView.setCurrentMonth(month.year, month.id);
            // A new listener is set on every bind and captures this row's month, so a recycled
            // holder reports its current month and not one bound earlier.
            holder.mMonthView.setSelectionListener((view, dayId, day_position) -> {

                // The Day is looked up from the view by the reported position, not by dayId.
                Day day = holder.mMonthView.getSelectedDay(day_position);

                final Bundle bun = new Bundle();
                bun.putInt("year", month.year);
                bun.putInt("month", month.id);
                bun.putParcelable("day", day);
                onAdapterData(bun);
            });

        }
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return (H) new Holder(inflate(R.layout.months_item_layout, parent), onClick);
    }

    static class Holder extends RecyclerView.ViewHolder {
        CalendarView mMonthView;

        Holder(View itemView, View.OnClickListener onClick) {
            super(itemView);

            mMonthView = (CalendarView) itemView.findViewById(R.id.month);

            // Dots are switched on once, when the holder is created, so every row shows them.
            mMonthView.setDotsEnabled(true);

        }
    }

}
