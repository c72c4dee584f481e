package co.galtefen.alsma.data.model.form.style.image;

/**
 * Text telling the largest file size an upload field takes.
 */
public class PicUploadTextMaxSizeStyle implements IImageFieldStyle {

    public static final String NAME = "pic_upload_max_size_text";

    /**
     * Shown as given. This class does not check any size.
     */
    private String value;

    public String getValue() {
        return value;
    }
}
