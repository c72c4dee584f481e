/*
 * Field style storing a percentage string, read back as an integer.
 */
package co.galtefen.alsma.data.model.form.style;

public class ImageQualityStyle implements IFieldStyle {

    public static final String NAME = "images_thumbnail_hd";

    private String value;

    /**
     * Removes every "%" before parsing, so "80%" gives 80.
     */
    public Integer getValue() {
        return Integer.parseInt(value.replaceAll("%", ""));
    }

}
