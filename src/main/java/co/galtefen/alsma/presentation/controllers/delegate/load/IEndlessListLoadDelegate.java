/*
 * Joins the delegate, endless-adapter callback and list-load contracts into one type, which
 * EndlessListLoadDelegate implements.
 */
package co.galtefen.alsma.presentation.controllers.delegate.load;

import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

public interface IEndlessListLoadDelegate<D> extends
        IDelegate, ListEndlessAdapter.ListEndlessCallback, IListLoadDelegate<D> {
}
