/*
 * Keeps agenda items' schedule links in step with group changes reported to the presenter.
 * onDataChange reads the items behind the list adapter through getItems. It then either stamps a
 * schedule id onto every descendant of a group, walking parent ids with forEachChild, or clears
 * that schedule id from every agenda item that carries it. Items are changed in place, and no
 * adapter refresh happens here.
 */
package co.galtefen.alsma.presentation.controllers.delegate.data;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.model.change.AgendaGroupChange;
import co.galtefen.alsma.data.model.change.IChange;
import co.galtefen.alsma.presentation.adapter.holder.agenda.MultiLevel.MultiLevelAgendaAdapter;
import co.galtefen.alsma.presentation.adapter.holder.agenda.TwoLevelsAgendaAdapter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class AgendaChangesWatcher extends BaseDelegate implements IDataChangesWatchDelegate {

    @Override
    public boolean onDataChange(IChange change) {
        // Any AgendaGroupChange counts as handled and returns true, even when there is nothing to
        // update; other change types return false untouched.
        if (change instanceof AgendaGroupChange) {
            List<? extends IIdentificable> items = getItems();
            if (items != null) {
                if (((AgendaGroupChange) change).isAdd()) {
                    forEachChild(((AgendaGroupChange) change).getId(), items, item -> item.setScheduleItemId(((AgendaGroupChange) change).getScheduleId()));
                } else {
                    // Removal is not limited to the group's descendants: any agenda item whose
                    // schedule id equals the change's schedule id is cleared. Items with no
                    // schedule id are skipped before the equals call.
                    Stream.of(items)
                            .filter(identificable -> identificable instanceof IAgendaItem)
                            .map(identificable -> (IAgendaItem) identificable)
                            .filter(item -> item.getScheduleItemId() != null)
                            .filter(item -> item.getScheduleItemId().equals(((AgendaGroupChange) change).getScheduleId()))
                            .forEach(item -> item.setScheduleItemId(null));
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only the two agenda adapter types are read, and the two-level adapter wraps its list in
     * another container, hence the double getItems. Any other adapter yields an empty list, so a
     * change is then accepted but alters nothing.
     */
    private List<? extends IIdentificable> getItems() {
        RecyclerView.Adapter adapter = ((ListPresenter) getPresenter()).getAdapter();
        if (adapter instanceof TwoLevelsAgendaAdapter) {
            return ((TwoLevelsAgendaAdapter) adapter).getItems().getItems();
        } else if (adapter instanceof MultiLevelAgendaAdapter) {
            return ((MultiLevelAgendaAdapter) adapter).getItems();
        } else {
            return Collections.emptyList();
        }
    }

    // Applies the action to every descendant of the item with the given id, recursively.
    private void forEachChild(final String id,
                              List<? extends IIdentificable> items,
                              Action1<IAgendaItem> action) {
        Stream.of(items)
                .filter(identificable -> identificable instanceof IAgendaItem)
                .map(identificable -> (IAgendaItem) identificable)
                .filter(item -> item.getParentId() != null)
                .filter(item -> item.getParentId().equals(id))
                .forEach(item -> {
                    // The action runs on a child before that child's own children are searched.
                    // For example, with A under group G and B under A, a call for G updates A,
                    // then recurses on A's id and updates B.
                    action.call(item);
                    forEachChild(item.getId(), items, action);
                });
    }

}
