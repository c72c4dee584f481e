package co.galtefen.alsma.data.model;

/**
 * Item whose action may only run for a signed-in user.
 */
public interface IAuthenticable {
    /**
     * True when the user must be signed in before the action runs.
     */
    boolean needAuth();
}
