package co.galtefen.alsma.data.model.form.style.image;

/**
 * Style that shows the picture as the form's background, cropped to fill it.
 */
public class BackgroundImageStyle implements IImageFieldStyle {

    public static final String NAME = "form_bg_picture";

    /**
     * Boxed, so an absent value stays null instead of reading as false.
     */
    private Boolean value;

    /**
     * A missing value counts as off.
     */
    public boolean isEnabled() {
        return value != null && value;
    }
}
