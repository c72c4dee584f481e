/*
 * Group ad block holding object ads; getItems returns an immutable empty list when the payload has
 * none, so callers can iterate without a null check.
 */
package co.galtefen.alsma.data.model.ad;

import java.util.Collections;
import java.util.List;

public class GroupAdItem extends BaseAdIdea {
    public final static String NAME = "group_item";

    private List<ObjectAdIdea> items;

    public List<ObjectAdIdea> getItems() {
        return items == null ? Collections.emptyList() : items;
    }
}
