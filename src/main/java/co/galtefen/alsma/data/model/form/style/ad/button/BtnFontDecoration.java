package co.galtefen.alsma.data.model.form.style.ad.button;

/**
 * Text decoration of an ad button.
 */
public class BtnFontDecoration implements IAdButtonStyle {

    /**
     * Holds no value field, so only the style's presence can be read.
     */
    public static final String NAME = "btn_font_decoration";
}
