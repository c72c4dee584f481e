package co.galtefen.alsma.data.model.form.style.image;

/**
 * Style that lets the user upload a picture into the field.
 */
public class UploadPicStyle implements IImageFieldStyle {

    public static final String NAME = "pic_upload";

    /**
     * Boxed, so an absent value stays null rather than false.
     */
    private Boolean value;

    /**
     * A missing value counts as off.
     */
    public boolean isEnabled() {
        return value != null && value;
    }
}
