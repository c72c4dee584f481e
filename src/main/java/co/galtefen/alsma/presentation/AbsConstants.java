package co.galtefen.alsma.presentation;

/**
 * Constants shared by the support fragments.
 */
public interface AbsConstants {
}
