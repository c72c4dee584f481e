/*
 * Turns a paged stream of agenda items into RecyclerView rows, using one of two layouts chosen
 * when the first page arrives. If any thread-root items qualify as tabs, the adapter runs in
 * threads mode: rows are an optional header, a tabs row, the selected tab's description and then
 * that tab's children. Otherwise all items form one flat list. addItems appends each page to
 * mItems, and installItems then rebuilds tabs, per-tab child lists, grouping, order and level
 * flags from the whole list. getDataItemViewType, getItem and getLoadedAmount share one slot
 * mapping and must stay in step; a tab click only swaps mCurrentItems and refreshes.
 */
package co.galtefen.alsma.presentation.adapter.holder.agenda.MultiLevel;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.agenda.AgendaGroupItem;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.agenda.AgendaRootViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.agenda.AgendaThreadDescriptionViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.agenda.AgendaThreadsTabsViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.agenda.GroupAgendaViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.agenda.TwoLevelsChildViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.utils.Comparators;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

public class MultiLevelAgendaAdapter extends ListEndlessAdapter implements AgendaThreadsTabsViewHolder.ItemClickListener {
    @Nullable
    private final String mParentId;
    private final Action1<RecyclerView.ViewHolder> mViewHolderInitializer;
    private boolean mIsShowBrief;
    private boolean mIsShowSpeakers;
    private boolean mIsShowRating;

    /**
     * mItems holds every item received since the last clear, in arrival order; mCurrentItems holds
     * the rows shown after the header, tabs and description slots.
     */
    private List<IAgendaItem> mItems,
            mCurrentItems;
    /**
     * Set to the last parentless item seen during installItems; flat mode resets it to null.
     */
    private IAgendaItem mHeaderItem;
    /**
     * Decided only when the first page is installed after construction or clear, and kept for
     * later pages.
     */
    private boolean mModeThreads = false;

    //Threads
    private List<IAgendaItem> mTabsItems = new ArrayList<>();
    private IAgendaItem mCurrentTabItem;
    /**
     * Each tab's children, built by installItems; in threads mode mCurrentItems is the very list
     * stored here for mCurrentTabItem, so in-place edits show in both.
     */
    private HashMap<IAgendaItem, List<IAgendaItem>> mChildItems = new HashMap<>();

    public MultiLevelAgendaAdapter(
            @Nullable String parentId,
            ListEndlessCallback endlessCallback,
            Action1<RecyclerView.ViewHolder> viewHolderInitializer,
            boolean isShowSpeakers, boolean isShowBrief, boolean isShowRating) {
        super(endlessCallback);
        mParentId = parentId;
        mViewHolderInitializer = viewHolderInitializer;
        mIsShowBrief = isShowBrief;
        mIsShowSpeakers = isShowSpeakers;
        mIsShowRating = isShowRating;
    }

    /**
     * In threads mode, position is mapped onto a virtual layout where slot 0 is the header, 1 the
     * tabs row, 2 the description and 3 onward the children; offset adds one for each absent slot.
     * Example with no header, tabs present and a selected tab: position 0 gives 0+1=1, the tabs
     * row; position 1 gives 2, the description; position 2 gives 3, child index 0. getItem uses
     * the same mapping.
     */
    @Override
    public int getDataItemViewType(int position) {
        if (mModeThreads) {
            int offset = 0;
            if (position == 0 && mHeaderItem != null)
                return AgendaRootViewHolder.getViewType();
            else if (mHeaderItem == null)
                offset += 1;
            if (position + offset == 1)
                if (mTabsItems != null && mTabsItems.size() > 0)
                    return AgendaThreadsTabsViewHolder.getViewType();

            if (mTabsItems == null || mTabsItems.isEmpty())
                offset += 1;
            if (position + offset == 2)
                if (mCurrentTabItem != null)
                    return AgendaThreadDescriptionViewHolder.getViewType();

            if (mCurrentTabItem == null)
                offset += 1;
            IAgendaItem item = mCurrentItems.get(position + offset - 3);
            if (item instanceof AgendaGroupItem)
                return GroupAgendaViewHolder.getViewType();
            return TwoLevelsChildViewHolder.getViewType();
        }

        // must match order of items in adapter's getItem(position)
        IAgendaItem item = (IAgendaItem) getItem(position);
        // In flat mode the type comes from the item itself: groups first, then items with a
        // parent; items without one use the root layout.
        if (item instanceof AgendaGroupItem)
            return GroupAgendaViewHolder.getViewType();
        else if (item.hasParent())
            return TwoLevelsChildViewHolder.getViewType();
        else
            return AgendaRootViewHolder.getViewType();
    }

    /**
     * Each view type is the value a holder class's getViewType returns, so these branches must
     * cover every type getDataItemViewType can produce; an unlisted type throws. The tabs holder
     * gets this adapter as its listener, which routes tab taps to onThreadTabItemClick.
     */
    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder viewHolder;
        if (viewType == AgendaRootViewHolder.getViewType()) {
            viewHolder = AgendaRootViewHolder.newInstance(parent);
        } else if (viewType == AgendaThreadDescriptionViewHolder.getViewType()) {
            viewHolder = AgendaThreadDescriptionViewHolder.newInstance(parent);
        } else if (viewType == AgendaThreadsTabsViewHolder.getViewType()) {
            viewHolder = AgendaThreadsTabsViewHolder.newInstance(parent, this);
        } else if (viewType == TwoLevelsChildViewHolder.getViewType()) {
            viewHolder = TwoLevelsChildViewHolder.newInstance(parent);
        } else if (viewType == GroupAgendaViewHolder.getViewType()) {
            viewHolder = GroupAgendaViewHolder.newInstance(parent);
        } else {
            throw new IllegalArgumentException("Unknown view holder type with id " + viewType);
        }

        // The optional initializer runs once for each created holder, before any bind.
        if (mViewHolderInitializer != null)
            mViewHolderInitializer.call(viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The tabs holder is bound from adapter state rather than from getItem. The root holder
        // receives !mModeThreads as an extra flag, so it is told which mode it is shown in.
        if (viewHolder instanceof AgendaThreadsTabsViewHolder) {
            ((AgendaThreadsTabsViewHolder) viewHolder).bind(mTabsItems, mCurrentTabItem);
        } else if (viewHolder instanceof TwoLevelsChildViewHolder) {
            ((TwoLevelsChildViewHolder)viewHolder).bind((IAgendaItem)getItem(position), mIsShowBrief, mIsShowSpeakers, mIsShowRating);
        } else if (viewHolder instanceof GroupAgendaViewHolder) {
                ((GroupAgendaViewHolder) viewHolder).bind((IAgendaItem) getItem(position), mIsShowBrief, mIsShowSpeakers, mIsShowRating);
        }else if (viewHolder instanceof AgendaRootViewHolder) {
            ((AgendaRootViewHolder) viewHolder).bind((IAgendaItem) getItem(position), mIsShowBrief, mIsShowSpeakers, !mModeThreads, mIsShowRating);
        } else {
            // Holders matching none of the branches above are cast to IBindableHolder and get
            // whatever getItem returns, such as mCurrentTabItem at the description slot in threads
            // mode; a holder lacking that interface fails the cast.
            IBindableHolder holder = (IBindableHolder) viewHolder;
            holder.bind(getItem(position));
        }


    }

    /**
     * Counts the header, tabs row and description slots that are present, plus the current
     * children. In flat mode installItems clears the first three, so only mCurrentItems counts. A
     * null mCurrentItems, as when the selected tab has no children, adds zero.
     */
    @Override
    public int getLoadedAmount() {
        int amount = 0;
        if (mHeaderItem != null) {
            amount++;
        }
        if (mTabsItems != null && mTabsItems.size() > 0) {
            amount++;
        }
        if (mCurrentTabItem != null) {
            amount++;
        }

        return amount + (mCurrentItems != null ? mCurrentItems.size() : 0);
    }

    /**
     * Resolves the same slots as getDataItemViewType; at the tabs slot it returns the whole
     * mTabsItems list rather than one item.
     */
    @Override
    public Object getItem(int position) {
        if (mModeThreads) {
            int offset = 0;
            if (position == 0 && mHeaderItem != null)
                return mHeaderItem;
            else if (mHeaderItem == null)
                offset += 1;
            if (position + offset == 1)
                if (mTabsItems != null && mTabsItems.size() > 0)
                    return mTabsItems;

            if (mTabsItems == null || mTabsItems.isEmpty())
                offset += 1;
            if (position + offset == 2)
                if (mCurrentTabItem != null)
                    return mCurrentTabItem;

            if (mCurrentTabItem == null)
                offset += 1;
            return mCurrentItems.get(position + offset - 3);
        } else
            return mCurrentItems.get(position);
    }

    /**
     * A null mItems means the first page since construction or clear, so installItems decides the
     * mode. An empty later page only refreshes. Any other page is appended and everything is
     * re-derived with the mode kept.
     */
    @Override
    public void addItems(List items) {
        if (mItems == null) {
            addItemsToAllList(items);
            installItems(true);
        } else if (items.size() == 0) {
            notifyDataSetChanged();
        } else {
            getLoadedAmount();
            addItemsToAllList(items);
            installItems(false);
        }
        notifyDataSetChanged();
    }

    private void addItemsToAllList(List<IAgendaItem> items) {
        if (mItems == null) {
            mItems = new ArrayList<IAgendaItem>();
        }
        mItems.addAll(items);
    }

    /**
     * Rebuilds all display state from the whole of mItems, not just the new page. Parentless items
     * become the header. Thread roots become tabs when they sit under the header, or have level 2
     * or less when there is no header; other thread roots go to notInTabs. Everything else is a
     * candidate child.
     */
    private void installItems(boolean firstPage) {
        List<IAgendaItem> forAdd = new LinkedList<>();
        List<IAgendaItem> notInTabs = new ArrayList<>();
        mTabsItems.clear();
        mChildItems.clear();
        for (IAgendaItem item : mItems) {
            if (!item.hasParent()) {
                mHeaderItem = item;
            } else if (item.isThreadRoot() && item.getParentId() != null) {// if item is tab
                if ((mHeaderItem == null && item.getLevel() <= 2) || (mHeaderItem != null && item.getParentId().equals(mHeaderItem.getItemId()))) {
                    mTabsItems.add(item);
                    item.setFirstInRoot(true);
                } else {
                    notInTabs.add(item);
                }
            } else {
                forAdd.add(item);
            }
        }

        // Because the mode comes from the first page only, a later page that brings tabs does not
        // switch a flat adapter to threads.
        if (firstPage) {
            mModeThreads = mTabsItems.size() > 0;
        }

        if (mModeThreads) {
            // Each child goes to the tab that is its direct parent, else to the tab found by
            // walking up its ancestors, else to the first tab.
            for (IAgendaItem childItem : forAdd) {
                Optional<IAgendaItem> tabItem = Stream.of(mTabsItems)
                        .filter(tabItemStream -> tabItemStream.getId() != null && tabItemStream.getId().equals(childItem.getParentId())).findFirst();

                if (tabItem.isPresent()) {
                    addToParentItems(tabItem.get(), childItem);
                    continue;
                }

                Optional<IAgendaItem> rootItem = findRootOfChild(childItem);

                if (rootItem.isPresent()) {
                    addToParentItems(rootItem.get(), childItem);
                    continue;
                }

                // fall back to the first thread if no parent tab was found
                if (mTabsItems.size() > 0) {
                    addToParentItems(mTabsItems.get(0), childItem);
                }

            }

            // The first tab is selected after every install, so a new page resets any tab the user
            // picked.
            mCurrentTabItem = mTabsItems.size() > 0 ? mTabsItems.get(0) : null;
            mCurrentItems = mCurrentTabItem == null ? null : mChildItems.get(mCurrentTabItem);
            List<IAgendaItem> tabChildFiltered = new ArrayList<>();

            // tabChildren is cleared and refilled in place, so mCurrentItems, being the same list
            // for the selected tab, sees the filtered, grouped and sorted result.
            for (IAgendaItem tabItem : mChildItems.keySet()) {
                List<IAgendaItem> tabChildren = mChildItems.get(tabItem);

                tabChildFiltered.clear();
                // Drops children that are, or are direct children of, a thread root that did not
                // qualify as a tab.
                Stream.of(tabChildren).filter(
                        curChild -> Stream.of(notInTabs).noneMatch(
                                item -> item.getItemId().equals(curChild.getItemId())
                                        || item.getItemId().equals(curChild.getParentId())))
                        .forEach(tabChildFiltered::add);

                tabChildren.clear();
                // group items in current thread
                tabChildren.addAll(tabItem.isGroupChildren() ? groupIfPossible(tabChildFiltered) : tabChildFiltered);

                // Sorts by start time ascending; items without a start time count as
                // Long.MAX_VALUE and sink to the end.
                Collections.sort(tabChildren, (left, right) -> Comparators.compare(
                        left.getFromDt() == null ? Long.MAX_VALUE : left.getFromDt().getTimeInMillis(),
                        right.getFromDt() == null ? Long.MAX_VALUE : right.getFromDt().getTimeInMillis()));

                // levelRelative tracks depth against the previous item. The first item with a
                // parent gets 1, a shallower item restarts at 1, and otherwise the level
                // difference is added to the previous relative level. Levels 3, 4, 4, 3 give 1, 2,
                // 2, 1.
                int rootLevel = -1;
                IAgendaItem previous = null;

                for (IAgendaItem next : tabChildren) {
                    if (next.hasParent()) {
                        if (rootLevel <= 0) {
                            rootLevel = next.getLevel();
                            next.setLevelRelative(1);
                        } else if (next.getLevel() - rootLevel < 0) {
                            next.setLevelRelative(1);
                            rootLevel = next.getLevel();
                        } else {
                            next.setLevelRelative(previous.getLevelRelative() + next.getLevel() - rootLevel);
                            rootLevel = next.getLevel();
                        }
                    }

                    //Set item first by time
                    boolean firstByTime;
                    if (previous != null) {
                        Calendar previousFromDt = previous.getFromDt();
                        Calendar currentFromDt = next.getFromDt();
                        // A new date section starts at the first item, after an item with no start
                        // time, or when both have start times on different dates.
                        firstByTime = previousFromDt == null ||
                                (currentFromDt != null && !DateTimeUtils.isSameDate(previousFromDt, currentFromDt));
                    } else {
                        firstByTime = true;
                    }

                    next.setFirstInLevel(firstByTime);
                    next.setFirstInSection(firstByTime);

                    // Set prev items as last in level if the next item has smaller level
                    if (previous != null) {
                        // The previous item closes its level when this one is shallower or opens a
                        // new date section, and is marked first in root when this one is deeper.
                        previous.setLastInLevel(next.getLevel() < previous.getLevel() || firstByTime);
                        previous.setFirstInRoot(next.getLevel() > previous.getLevel());
                    }
                    previous = next;
                }

                // The last child of each tab always closes its level.
                if (previous != null) {
                    previous.setLastInLevel(true);
                }
            }

        } else {
            // Flat mode drops the header, tabs and selected tab, then rebuilds mCurrentItems from
            // all of mItems, reusing the existing list object when there is one.
            mHeaderItem = null;
            mTabsItems.clear();
            mCurrentTabItem = null;
            if (mCurrentItems == null) {
                mCurrentItems = new ArrayList<>();
            } else {
                mCurrentItems.clear();
            }

            List<IAgendaItem> tmpGroupList = null;

            for (int i = 0; i < mItems.size(); i++) {
                IAgendaItem agendaItem = mItems.get(i);
                // Skips the same notInTabs roots and their direct children that threads mode
                // filters out.
                boolean contains =
                        Stream.of(notInTabs).anyMatch(
                                item -> item.getItemId().equals(agendaItem.getItemId())
                                        || item.getItemId().equals(agendaItem.getParentId()));

                if (!contains) {
                    // Items below level 3 are added as they are; consecutive items of level 3 or
                    // deeper are buffered and passed through groupIfPossible once a shallower item
                    // or the end closes the run. For levels 2, 3, 3, 2 the two level 3 items are
                    // grouped between the two level 2 items.
                    if (agendaItem.getLevel() < 3) {
                        if (tmpGroupList != null) {
                            mCurrentItems.addAll(groupIfPossible(tmpGroupList));
                            tmpGroupList = null;
                        }
                        mCurrentItems.add(agendaItem);
                    } else {
                        if (tmpGroupList == null)
                            tmpGroupList = new ArrayList<>();
                        tmpGroupList.add(agendaItem);
                    }
                }
            }

            if (tmpGroupList != null) {
                mCurrentItems.addAll(groupIfPossible(tmpGroupList));
            }

            int rootLevel = -1;
            IAgendaItem previous = null;
            // Unlike threads mode, only items with a parent get flags and become previous,
            // firstInLevel is set only on the first such item, and a previous item closes its
            // level only when the next is shallower.
            for (IAgendaItem child : mCurrentItems) {
                if (child.hasParent()) {
                    if (rootLevel <= 0) {
                        rootLevel = child.getLevel();
                        child.setLevelRelative(1);
                    } else if (child.getLevel() - rootLevel < 0) {
                        child.setLevelRelative(1);
                        rootLevel = child.getLevel();
                    } else {
                        child.setLevelRelative(previous.getLevelRelative() + child.getLevel() - rootLevel);
                        rootLevel = child.getLevel();
                    }

                    boolean firstByTime = false;
                    boolean firstByLevel = false;

                    if (previous == null) {
                        firstByTime = true;
                        firstByLevel = true;
                    } else {
                        Calendar previousFromDt = previous.getFromDt();
                        Calendar currentFromDt = child.getFromDt();
                        firstByTime = (previousFromDt == null ||
                                (currentFromDt != null && !DateTimeUtils.isSameDate(previousFromDt, currentFromDt)));
                    }

                    child.setFirstInLevel(firstByLevel);
                    child.setFirstInSection(firstByTime);

                    // Set prev items as last in level if the next item has smaller level
                    if (previous != null) {
                        previous.setLastInLevel(child.getLevel() < previous.getLevel());
                        previous.setFirstInRoot(child.getLevel() > previous.getLevel());
                    }
                    previous = child;
                }
            }
            if (previous != null) {
                previous.setLastInLevel(true);
            }
        }
    }

    /**
     * Walks up the parent chain through mItems, matching each parentId to an item's getId, and
     * returns the first ancestor that is also a tab. It returns empty when it reaches an item with
     * no parentId or a parentId with no matching item in mItems.
     */
    private Optional<IAgendaItem> findRootOfChild(IAgendaItem itemForSearch) {
        if (itemForSearch.getParentId() == null) {
            return Optional.empty();
        } else {
            // Find the parent of item to set it to associated tab.
            for (IAgendaItem curParent : mItems) {
                if (itemForSearch.getParentId().equals(curParent.getId())) {
                    IAgendaItem parentTab = null;
                    for (IAgendaItem tabItem : mTabsItems) {
                        if (curParent.getId().equals(tabItem.getId())) {
                            parentTab = tabItem;
                            break;
                        }
                    }

                    if (parentTab == null) {
                        return findRootOfChild(curParent);
                    } else {
                        return Optional.of(parentTab);
                    }
                }
            }

            // If the parent of item isn't found just return empty
            return Optional.empty();
        }
    }

    /**
     * Creates a tab's child list on first use; children keep the order in which they are added.
     */
    private void addToParentItems(IAgendaItem parent, IAgendaItem child) {
        List<IAgendaItem> children = mChildItems.get(parent);
        if (children == null) {
            children = new ArrayList<>();
            mChildItems.put(parent, children);
        }
        children.add(child);
    }

    /**
     * Merges items sharing level, parentId, and start and end time to the minute into
     * AgendaGroupItem entries, and removes merged items from the given list. For each primary, the
     * list is scanned from the end back to just after it, so a removal never shifts indices still
     * to visit. Example, one parent: A 10:00 to 11:00, B 09:00 to 10:00, C 10:00 to 11:00 gives
     * [group(A, C), B]. Groups come before ungrouped items.
     */
    private List<IAgendaItem> groupIfPossible(List<IAgendaItem> list) {
        List<List<IAgendaItem>> groups = null;

        int index = 0;
        while (!list.isEmpty() && index < list.size()) {
            List<IAgendaItem> tmpGroup = null;
            IAgendaItem primary = list.get(index);
            Calendar primaryFrom = primary.getFromDt();
            Calendar primaryTo = primary.getToDt();

            for (int len = list.size() - 1; len > index && !list.isEmpty(); len--) {
                IAgendaItem secondary = list.get(len);

                if (primary.getLevel() == secondary.getLevel()
                        && primary.getParentId().equals(secondary.getParentId())) {
                    Calendar secondaryFrom = secondary.getFromDt();
                    Calendar secondaryTo = secondary.getToDt();
                    if (secondaryTo != null && secondaryFrom != null && primaryTo != null && primaryFrom != null
                            && isSameTime(primaryFrom, secondaryFrom) && isSameTime(primaryTo, secondaryTo)) {
                        if (tmpGroup == null) {
                            tmpGroup = new ArrayList<>();
                            tmpGroup.add(primary);
                        }
                        tmpGroup.add(secondary);
                        list.remove(len);
                    }
                }
            }

            if (groups == null) {
                groups = new ArrayList<>();
            }

            // When a group formed, its primary is removed and index stays put, since the next item
            // has moved into that position.
            if (tmpGroup != null) {
                groups.add(tmpGroup);
                list.remove(index);
            } else {
                index++;
            }
        }

        // groups stays null only for an empty input, so a non-empty list always yields a new list.
        if (groups == null) {
            return list;
        } else {
            List<IAgendaItem> groupItems =
                    Stream.of(groups).map(AgendaGroupItem::new)
                            .collect(ArrayList::new, List::add);
            groupItems.addAll(list);
            return groupItems;
        }
    }

    /**
     * Returns the raw accumulated items, not the grouped and filtered rows on screen.
     */
    @Override
    @Nullable
    public List<? extends IAgendaItem> getItems() {
        return mItems;
    }

    /**
     * Compares calendar date, hour and minute only; seconds and milliseconds are ignored.
     */
    private boolean isSameTime(Calendar primary, Calendar secondary) {
        return DateTimeUtils.isSameDate(primary, secondary) &&
                primary.get(Calendar.HOUR_OF_DAY) == secondary.get(Calendar.HOUR_OF_DAY) &&
                primary.get(Calendar.MINUTE) == secondary.get(Calendar.MINUTE);
    }

    /**
     * Resets all state, so the next addItems counts as a first page and the mode is chosen again.
     */
    @Override
    public void clear() {
        mItems = null;
        mCurrentItems = null;
        mHeaderItem = null;
        mCurrentTabItem = null;
        mChildItems.clear();
        mTabsItems.clear();
        super.clear();
    }

    /**
     * Tabs are compared by reference. Picking another tab swaps mCurrentItems to that tab's stored
     * child list and redraws everything; a tab with no children leaves mCurrentItems null, so only
     * the fixed slots remain.
     */
    @Override
    public void onThreadTabItemClick(IAgendaItem item) {
        if (item != mCurrentTabItem) {
            mCurrentTabItem = item;
            mCurrentItems = mChildItems.get(mCurrentTabItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public void addExtraItem(int position, Object item) {

    }

    @Override
    public void addExtraItems(int position, List items) {

    }
}
