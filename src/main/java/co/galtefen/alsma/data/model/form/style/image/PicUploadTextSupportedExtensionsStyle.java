package co.galtefen.alsma.data.model.form.style.image;

/**
 * Text telling which file types an upload field takes.
 */
public class PicUploadTextSupportedExtensionsStyle implements IImageFieldStyle {

    public static final String NAME = "pic_upload_supported_extension_text";

    /**
     * Shown as given. This class does not check any type.
     */
    private String value;

    public String getValue() {
        return value;
    }
}
