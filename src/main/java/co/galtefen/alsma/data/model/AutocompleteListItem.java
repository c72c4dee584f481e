package co.galtefen.alsma.data.model;

/**
 * Autocomplete suggestion: a list row that also carries the location fields ("fields") to fill
 * in when it is chosen.
 */
public class AutocompleteListItem extends ListItem implements IFieldable {
    /**
     * Filled from the "fields" key; null when the suggestion has none.
     */
    private ExploreItemField fields;

    @Override
    public ExploreItemField getFields() {
        return fields;
    }
}
