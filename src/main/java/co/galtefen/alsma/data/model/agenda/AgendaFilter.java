/*
 * Wraps at most one AgendaFilterParameter as an observable filter: getFilterParameters exposes it
 * as a list of zero or one elements, toRequestItem hands the same object out as the request item,
 * and every change fires a data-binding callback for filterParameters. setParameter and
 * removeParameter both drop the cached list so the next read rebuilds it. addParameter throws and
 * setFilterParameters ignores its argument.
 */
package co.galtefen.alsma.data.model.agenda;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.support.annotation.NonNull;

import co.galtefen.BR;
import co.galtefen.alsma.data.model.filter.IFilterItem;
import co.galtefen.alsma.data.model.filter.IFilterParameter;
import co.galtefen.alsma.data.request.models.filter.IFilterRequestItem;

import java.util.Collections;
import java.util.List;

public class AgendaFilter implements IFilterItem, Observable
{
    private transient final PropertyChangeRegistry __callbacks = new PropertyChangeRegistry();
    /**
     * Cached list view of item, built lazily; null means it must be rebuilt.
     */
    private transient List<IFilterParameter> asList;

    private AgendaFilterParameter item;

    public void setParameter(AgendaFilterParameter parameter)
    {
        item = parameter;
        asList = null;
        __callbacks.notifyCallbacks(this, BR.filterParameters, null);
    }

    @Override
    public void setFilterParameters(List<IFilterParameter> filterParameters){}

    @Override
    public void addParameter(IFilterParameter filterParameter)
    {
        throw new IllegalArgumentException("Agenda filter doesn't support add parameter");
    }

    @Override
    public void removeParameter(IFilterParameter filterParameter)
    {
        // Identity check: only the exact stored instance clears the filter, and an equal but
        // different object leaves it unchanged.
        if (item == filterParameter)
        {
            item = null;
            asList = null;
            __callbacks.notifyCallbacks(this, BR.filterParameters, null);
        }
    }

    @Override
    public String getName()
    {
        return null;
    }

    @Override
    public String getId()
    {
        return null;
    }

    @Override
    public boolean isHidden()
    {
        return false;
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback)
    {
        __callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback)
    {
        __callbacks.remove(callback);
    }

    @Override
    public IFilterRequestItem toRequestItem()
    {
        // The parameter doubles as the request item; this is null once nothing is set.
        return item;
    }

    @NonNull
    @Override
    public List<IFilterParameter> getFilterParameters()
    {
        // E.g. after setParameter(p) this yields [p], and after removeParameter(p) it yields an
        // empty list.
        if (asList == null)
            asList = item == null ? Collections.emptyList() : Collections.singletonList((IFilterParameter) item);
        return asList;
    }
}
