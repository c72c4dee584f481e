/*
 * Stateless style kept as one shared instance, created on the first instance() call.
 */
package co.galtefen.alsma.data.model.form.style;

public class UnknownStyle implements IFieldStyle {

    private static UnknownStyle INSTANCE;
    private UnknownStyle(){}

    /**
     * The outer check skips the lock once the instance exists; the inner check stops a second
     * creation by threads that waited on the lock.
     */
    public static UnknownStyle instance() {
        if (INSTANCE == null) {
            synchronized (UnknownStyle.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UnknownStyle();
                }
            }
        }
        return INSTANCE;
    }
}
