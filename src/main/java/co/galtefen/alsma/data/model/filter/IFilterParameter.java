/*
 * Gives read access to one filter value: its id and its display name.
 */
package co.galtefen.alsma.data.model.filter;

public interface IFilterParameter {
    String getValueId();
    String getName();
}
