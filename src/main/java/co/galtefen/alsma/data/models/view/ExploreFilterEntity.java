package co.galtefen.alsma.data.models.view;

/**
 * One entry of an explore item's "filters" list.
 * No code reads its contents, so it declares no fields.
 */
public class ExploreFilterEntity {
}
