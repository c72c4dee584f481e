package co.galtefen.alsma.data.error;

/**
 * The requested records are not stored locally yet.
 */
public class NotInDatabaseException extends Exception {
}
