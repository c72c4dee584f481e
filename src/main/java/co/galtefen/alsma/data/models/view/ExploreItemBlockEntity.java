package co.galtefen.alsma.data.models.view;

/**
 * One entry of an explore item's "blocks" list.
 * No code reads its contents, so it declares no fields.
 */
public class ExploreItemBlockEntity {
}
