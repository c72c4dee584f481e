/*
 * Carries a background color as its raw string; getValue returns it unparsed.
 */
package co.galtefen.alsma.data.model.form.style.ad;

public class BackgroundColor implements IAdStyle {
    public static final String NAME = "bg_color";
    private String value;

    public String getValue() {
        return value;
    }
}
