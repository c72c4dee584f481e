/*
 * Explore reply carrying MultiLevelAgendaItem entries through the list-based explore base class.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.agenda.MultiLevelAgendaItem;
import co.galtefen.alsma.data.response.base.BaseListExploreResponse;

public class MultiLevelAgendaResponse extends BaseListExploreResponse<MultiLevelAgendaItem> {}
