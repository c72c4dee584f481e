package co.galtefen.alsma.data.model.form.style.ad.button;

/**
 * Bold text on an ad button; only its presence is read.
 */
public class BtnFontWeight implements IAdButtonStyle {

    /**
     * Holds no value field. The style's presence alone turns it on.
     */
    public static final String NAME = "btn_font_weight";
}
