/*
 * Base subclass with no members of its own; CalendarHolder fills one per year, with its twelve
 * months as items.
 */
package co.galtefen.alsma.presentation.model;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class Year<T extends Base> extends Base<T> {

}
