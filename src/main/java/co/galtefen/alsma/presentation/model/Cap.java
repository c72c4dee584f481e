/*
 * Base subclass with no members of its own; CalendarHolder.getMonths inserts two of these after
 * every year title.
 */
package co.galtefen.alsma.presentation.model;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class Cap<T extends Base> extends Base<T> {
}
