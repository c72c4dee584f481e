/*
 * Keeps a set of predefined agenda filters from the first page of a list response and lets the
 * user switch between them. On the first successful first-page load, agenda calendar data with
 * more than one filter gives the list to the search-view layout and installs the current filter.
 * With one filter or none, the state is cleared and the layout gets null. A click on a filter item
 * replaces the current filter, writes it into the layout and into the filter delegate's
 * AgendaFilter, and asks the presenter to reload. The load callback and the click handler share
 * filters and currentFilter.
 */
package co.galtefen.alsma.presentation.controllers.delegate.search;

import co.galtefen.alsma.data.model.agenda.AgendaFilter;
import co.galtefen.alsma.data.model.agenda.AgendaFilterParameter;
import co.galtefen.alsma.data.response.base.BaseListExploreResponse;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.data.response.extra.AgendaCalendarData;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.IListDataDependableDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.filter.IFilterDelegate;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.SearchViewLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;

import java.util.List;

public class AgendaSearchDelegate extends BaseDelegate implements
        IListDataDependableDelegate, IPredefinedSearchFilterClickDelegate {

    /**
     * Stays null until a load yields more than one filter, and onItemClick indexes into it by
     * position, so clicks only work after the items were handed to the layout.
     */
    private List<AgendaFilterParameter> filters;
    private AgendaFilterParameter currentFilter;

    @Override
    public void onItemClick(int position) {
        AgendaFilterParameter filter = filters.get(position);
        // This compares references, so clicking the filter object that is already selected causes
        // no reload.
        if (currentFilter != filter) {
            currentFilter = filter;
            installCurrentFilter();
            // The new filter is installed before the reload is requested, so the reload uses the
            // new parameter.
            getPresenter().onDataChanged();
        }
    }

    @Override
    public void onSuccessDataLoad(IExploreResponse response, @IDataAdapterEventsListener.LoadType int loadType) {
        // Since filters must still be null, a list kept from an earlier load is never replaced by
        // later loads, including the reloads a filter click triggers.
        if (loadType == IDataAdapterEventsListener.LOAD_MODE_FIRST
                && this.filters == null
                && response instanceof BaseListExploreResponse) {

            BaseListExploreResponse resp = (BaseListExploreResponse) response;
            if (resp.getFields() != null) {
                AgendaCalendarData agendaCalendar = resp.getFields().getAgendaCalendar();
                if (agendaCalendar != null) {
                    filters = agendaCalendar.getFilters();
                    currentFilter = agendaCalendar.getCurrentFilter();
                    LayoutManager layoutManager = getPresenter().getLayoutManager();
                    // Two filters give a choice and are shown. One filter or none gives nothing to
                    // pick, so both fields are reset and the layout receives null.
                    if (filters.size() > 1) {
                        // With any other layout the filters are kept, but the current filter is
                        // not installed.
                        if (layoutManager instanceof SearchViewLayoutManager) {
                            ((SearchViewLayoutManager) layoutManager).setAgendaFilterItems(filters);
                            installCurrentFilter();
                        }
                    } else {
                        filters = null;
                        currentFilter = null;
                        if (layoutManager instanceof SearchViewLayoutManager) {
                            ((SearchViewLayoutManager) layoutManager).setAgendaFilterItems(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Casts the layout without checking, so the layout must be a SearchViewLayoutManager. Reuses
     * the first AgendaFilter the filter delegate holds, or creates one and adds it if there is
     * none.
     */
    private void installCurrentFilter() {
        ((SearchViewLayoutManager) getPresenter().getLayoutManager())
                .setCurrentAgendaFilter(currentFilter);
        getSingleDelegate(IFilterDelegate.class).ifPresent(d -> {
            AgendaFilter filter = d.getFilter(fi -> fi instanceof AgendaFilter)
                    .map(f -> (AgendaFilter) f)
                    .orElse(null);
            if (filter == null) {
                filter = new AgendaFilter();
                filter.setParameter(currentFilter);
                d.addFilter(filter);
            } else {
                filter.setParameter(currentFilter);
            }
        });
    }

    /**
     * Load errors are ignored and leave the filter state unchanged.
     */
    @Override
    public void onErrorDataLoad(Throwable error, @IDataAdapterEventsListener.LoadType int loadType) {
    }
}
