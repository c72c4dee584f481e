/*
 * Explore reply carrying TwoLevelsAgendaItem entries through the shared list-based explore base
 * class.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.agenda.TwoLevelsAgendaItem;
import co.galtefen.alsma.data.response.base.BaseListExploreResponse;

public class TwoLevelsAgendaResponse extends BaseListExploreResponse<TwoLevelsAgendaItem> {}
