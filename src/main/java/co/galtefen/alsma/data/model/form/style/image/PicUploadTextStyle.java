package co.galtefen.alsma.data.model.form.style.image;

/**
 * Text shown on an empty upload field.
 */
public class PicUploadTextStyle implements IImageFieldStyle {

    public static final String NAME = "pic_upload_text";

    /**
     * Null when the style gives no text.
     */
    private String value;

    public String getValue() {
        return value;
    }
}
