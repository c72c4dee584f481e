/*
 * Marker type for identifiable items shown in explore lists.
 */
package co.galtefen.alsma.data.model;

public interface IExploreListModel extends IIdentificable {

}
