/*
 * Holds one filter's id, name and list of selectable values. Both value accessors treat a missing
 * list as empty, so callers get an empty list or a count of zero instead of null.
 */
package co.galtefen.alsma.data.model.filter;

import co.galtefen.alsma.data.model.StructuredListItem;

import java.util.Collections;
import java.util.List;

public class FilterAutocompleteItem {
    private String filter_name;
    private String filter_id;

    private List<StructuredListItem> values;

    public String getName() {
        return filter_name;
    }

    public String getFilterId () {
        return filter_id;
    }

    public List<StructuredListItem> getValues() {
        return values == null ? Collections.emptyList() : values;
    }

    public int count() {
        return values == null ? 0 : values.size();
    }
}
