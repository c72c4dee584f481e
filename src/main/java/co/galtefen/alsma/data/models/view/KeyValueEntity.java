package co.galtefen.alsma.data.models.view;

/**
 * One key and value of an explore item's phones, emails or values.
 * No code reads its contents, so it declares no fields.
 */
public class KeyValueEntity {
}
