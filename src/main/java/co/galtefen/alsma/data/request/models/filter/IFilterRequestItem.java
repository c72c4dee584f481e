/*
 * Empty marker interface: it declares no methods, so implementing it adds no behavior.
 */
package co.galtefen.alsma.data.request.models.filter;

public interface IFilterRequestItem {
}
