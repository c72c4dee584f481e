package co.galtefen.alsma.data.models.view;

/**
 * Activity type names that change how an explore item behaves.
 */
public enum ExploreItemActivityType {
    SCHEDULABLE("schedulable");

    /**
     * Compare server strings with value, not name(), which is upper case.
     */
    public final String value;

    ExploreItemActivityType(String value) {
        this.value = value;
    }
}
