package co.galtefen.alsma.data.model.form.style.image;

/**
 * Relative url of the icon shown on an empty upload field.
 */
public class PicUploadIconStyle implements IImageFieldStyle {

    public static final String NAME = "pic_upload_icon";

    /**
     * Relative, so it has to be joined to a base url before loading.
     */
    private String value;

    public String getValue() {
        return value;
    }
}
