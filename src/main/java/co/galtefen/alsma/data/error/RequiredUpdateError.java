package co.galtefen.alsma.data.error;

/**
 * The server requires a newer app version than the installed one.
 */
public class RequiredUpdateError extends RuntimeException {

    public RequiredUpdateError(String currentVersion, String requiredVersion) {
        // Both versions go only into the message; no field keeps them.
        super("App version " + currentVersion + " is outdated, required " + requiredVersion);
    }
}
