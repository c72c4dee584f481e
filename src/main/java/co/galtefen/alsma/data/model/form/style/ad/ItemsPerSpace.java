package co.galtefen.alsma.data.model.form.style.ad;

/**
 * Number of items shown in one ad space.
 */
public class ItemsPerSpace implements IAdStyle {

    public static final String NAME = "items_per_space";

    /**
     * Boxed, so this is null when the style gives no count.
     */
    private Integer value;

    public Integer getValue() {
        return value;
    }
}
