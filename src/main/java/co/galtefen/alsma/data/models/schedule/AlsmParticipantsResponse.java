/*
 * Gson-mapped participant list response: getItems returns the parsed items when hasItems accepts
 * them and otherwise a new empty list, so callers never receive null.
 */
package co.galtefen.alsma.data.models.schedule;

import co.galtefen.alsma.data.models.view.ExploreItemEntity;

import java.util.ArrayList;
import java.util.List;

public class AlsmParticipantsResponse {

    String error_id;

    List<ExploreItemEntity> items;

    public boolean hasItems() {
        return items != null && items.size() > 1;
    }

    public List<ExploreItemEntity> getItems() {
        return hasItems() ? items : new ArrayList<ExploreItemEntity>();
    }
}
