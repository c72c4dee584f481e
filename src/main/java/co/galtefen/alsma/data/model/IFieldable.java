package co.galtefen.alsma.data.model;

/**
 * Item carrying location fields keyed by data name.
 */
public interface IFieldable {
    /**
     * AutocompleteListItem returns its "fields" object here, null if absent.
     */
    ExploreItemField getFields();
}
