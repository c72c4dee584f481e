package co.galtefen.alsma.data.utils;

/**
 * Constants shared by the calendar and list models.
 */
public interface Constants {
}
