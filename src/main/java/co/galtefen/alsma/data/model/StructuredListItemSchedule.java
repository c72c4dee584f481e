/*
 * Subclass of StructuredListItem that adds no fields or behaviour of its own.
 */
package co.galtefen.alsma.data.model;

public class StructuredListItemSchedule extends StructuredListItem {
}
