/*
 * Renders a row of thread tabs from a list of agenda items, with a divider view between each pair
 * of neighbouring tabs. On each bind, tab bindings from the previous bind are reused in order, and
 * new ones are inflated only when needed. The checked tab is found by object identity with the
 * selected item. A tab click re-checks every tab and then forwards the item to the required
 * ItemClickListener. The generic bind and listener setters do nothing, so callers must use
 * bind(List, IAgendaItem).
 */
package co.galtefen.alsma.presentation.adapter.holder.agenda;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.utils.Preconditions;
import co.galtefen.alsma.utils.ResourcesUtils;
import co.galtefen.databinding.ItemAgendaThreadTabBinding;

import java.util.LinkedList;
import java.util.List;

public class AgendaThreadsTabsViewHolder extends BaseViewHolder {

    public static AgendaThreadsTabsViewHolder newInstance(final ViewGroup parent, final ItemClickListener listener) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemView = inflater.inflate(R.layout.item_agenda_threads_tabs_container, parent, false);
        return new AgendaThreadsTabsViewHolder(itemView, listener);
    }


    private final ItemClickListener mClickListener;
    private ViewGroup mContainer;
    /**
     * Mutated before tinting so the colour filter stays on this holder's copy of the drawable
     * state. This one instance is shared as the checked background of every tab this holder
     * inflates.
     */
    private Drawable mCheckedTabBg;

    /**
     * Tab bindings of the latest bind, in display order; it stays null when that bind had no
     * items.
     */
    private LinkedList<ItemAgendaThreadTabBinding> mBindings;

    private AgendaThreadsTabsViewHolder(final View itemView, final ItemClickListener listener) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.items_container);
        mClickListener = Preconditions.checkNotNull(listener, "ItemClickListener is null");
        final Context context = itemView.getContext();

        mCheckedTabBg = ResourcesUtils.getDrawableCompat(context, R.drawable.menu_arrow);
        mCheckedTabBg.mutate();
        mCheckedTabBg.setColorFilter(App.getApplication(context)
                .getColorResources()
                .getColorInt(CR.colorPrimary)
                .intValue(), PorterDuff.Mode.SRC_ATOP);

    }

    public void bind(final List<IAgendaItem> data, final IAgendaItem selected) {
        // Removes tabs and dividers alike; the old tab bindings are detached here and can then be
        // re-added as views.
        mContainer.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(mContainer.getContext());
        // The previous bindings become a reuse queue, and the field is reset so that it ends up
        // holding only this pass's bindings.
        final LinkedList<ItemAgendaThreadTabBinding> list = mBindings;
        mBindings = null;
        for (int position = 0; position < data.size(); position++) {

            // One divider goes before every tab but the first, so 3 items give tab, divider, tab,
            // divider, tab.
            if (position != 0) {
                inflater.inflate(R.layout.item_agenda_thread_tabs_divider, mContainer, true);
            }

            final ItemAgendaThreadTabBinding binding;
            // poll() yields null once the queue runs out, so items beyond the previous count get
            // freshly inflated bindings.
            final ItemAgendaThreadTabBinding reusedBinding = list == null
                    ? null
                    : list.poll();
            if (reusedBinding == null) {
                binding = ItemAgendaThreadTabBinding.inflate(inflater, mContainer, false);
                // Only new bindings need the background; reused ones already carry it.
                binding.setCheckedBg(mCheckedTabBg);
            } else {
                binding = reusedBinding;
            }

            final IAgendaItem tab = data.get(position);
            binding.setItem(tab);
            binding.setChecked(tab == selected);
            binding.setClickListener(this::onItemClick);
            // Applies the pending binding values now, before the root view is added to the
            // container.
            binding.executePendingBindings();
            if (mBindings == null) {
                mBindings = new LinkedList<>();
            }
            mBindings.add(binding);
            mContainer.addView(binding.getRoot());
        }

        // Drops bindings left unused when the new list is shorter than the previous one.
        if (list != null) {
            list.clear();
        }
    }

    private void onItemClick(final IAgendaItem checked) {
        // Checks only the binding whose item is the clicked object, unchecks the rest, then
        // notifies the listener.
        for (ItemAgendaThreadTabBinding binding : mBindings) {
            binding.setChecked(binding.getItem() == checked);
            binding.executePendingBindings();
        }
        mClickListener.onThreadTabItemClick(checked);
    }


    /**
     * The view type is the container layout's resource id.
     */
    public static int getViewType() {
        return R.layout.item_agenda_threads_tabs_container;
    }

    @Override
    public void bind(final Object data) {
        // do nothing
    }

    @Override
    public void setActivityClickListener(final IActivityClickListener listener) {
        // do nothing
    }

    @Override
    public void setClickListener(final IClickableClickListener listener) {
        // do nothing
    }

    public interface ItemClickListener {
        void onThreadTabItemClick(final IAgendaItem item);
    }

}
