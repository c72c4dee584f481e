/*
 * Supplies an endless, paged list of agenda items in pages of 10, binding each holder through its
 * own overload with the stored display flags. After every loaded page it walks all loaded items
 * and recomputes the layout flags that the group and child holders read: first in section, first
 * in level, first in root and last in level. Every created holder gets the events listener as its
 * activity click listener.
 */
package co.galtefen.alsma.presentation.adapter.holder.agenda;

import android.view.ViewGroup;

import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.base2.adapter.endless.BaseEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;

import java.util.Calendar;

public class TwoLevelsAgendaAdapter extends BaseEndlessAdapter<IAgendaItem, BaseViewHolder<IAgendaItem>> {

    /**
     * Passed as both constructor arguments of BaseEndlessAdapter.
     */
    private static final int PAGE_LIMIT = 10;
    private boolean mIsShowBrief;
    private boolean mIsShowSpeakers;
    private boolean mIsShowRating;


    /**
     * Parameters come in speakers, brief, rating order, unlike the field order and the order of
     * the bind calls.
     */
    public TwoLevelsAgendaAdapter(final boolean isShowSpeakers,
                                  final boolean isShowBrief,
                                  final boolean isShowRating) {
        super(PAGE_LIMIT, PAGE_LIMIT);

        mIsShowBrief = isShowBrief;
        mIsShowRating = isShowRating;
        mIsShowSpeakers = isShowSpeakers;
    }

    @Override
    public BaseViewHolder<IAgendaItem> onCreateDataViewHolder(final ViewGroup parent, final int viewType) {
        final BaseViewHolder<IAgendaItem> viewHolder = super.onCreateDataViewHolder(parent, viewType);

        // The events listener is cast, so one that does not implement IActivityClickListener
        // throws ClassCastException.
        viewHolder.setActivityClickListener((IActivityClickListener) getEventsListener());
        return viewHolder;
    }

    @Override
    public void onBindDataViewHolder(final BaseViewHolder<IAgendaItem> holder, final int position) {
        if (holder instanceof TwoLevelsChildViewHolder) {
            ((TwoLevelsChildViewHolder) holder).bind(getDataItem(position), mIsShowBrief, mIsShowSpeakers, mIsShowRating);
        } else if (holder instanceof GroupAgendaViewHolder) {
            ((GroupAgendaViewHolder) holder).bind(getDataItem(position), mIsShowBrief, mIsShowSpeakers, mIsShowRating);
        } else if (holder instanceof AgendaRootViewHolder) {
            ((AgendaRootViewHolder) holder).bind(getDataItem(position), mIsShowBrief, mIsShowSpeakers, false, mIsShowRating);
        } else {
            holder.bind(getDataItem(position));
        }
    }

    @Override
    protected void onData(IExploreResponse<? extends IAgendaItem> result) {
        // The superclass handles the new page first, so getItems() includes it. The flags are then
        // recomputed over the whole list.
        super.onData(result);
        IAgendaItem prev = null;
        for (IAgendaItem item : getItems().getItems()) {
            // Items without a parent get no flags and never become prev.
            if (!item.hasParent()) {
                continue;
            }

            final boolean isFirstInLevel;
            final boolean isFirstInSection;
            if (prev == null) {
                isFirstInLevel = true;
                isFirstInSection = true;
            } else {
                final Calendar fromPrev = prev.getFromDt();
                final Calendar fromCurr = item.getFromDt();

                // A new section starts when the previous item has no start time, or when both have
                // times on different days. A current item with no time stays in the previous
                // section.
                isFirstInSection = fromPrev == null || fromCurr != null && !DateTimeUtils.isSameDate(fromPrev, fromCurr);
                isFirstInLevel = false;
            }

            item.setFirstInSection(isFirstInSection);
            item.setFirstInLevel(isFirstInLevel);
            item.setFirstInSection(isFirstInSection);

            if (prev != null) {
                // prev is last in its level when the next item is shallower, and first in root
                // when it is deeper. For example, levels 1 then 2 give prev firstInRoot true and
                // lastInLevel false.
                prev.setLastInLevel(item.getLevel() < prev.getLevel());
                prev.setFirstInRoot(item.getLevel() > prev.getLevel());
            }
            prev = item;
        }

        // The last item walked is always last in its level.
        if (prev != null) {
            prev.setLastInLevel(true);
        }
    }
}
