/*
 * Holds a text decoration; UNDERLINE is the only defined value.
 */
package co.galtefen.alsma.data.model.form.style.ad;

public class TextDecoration implements IAdStyle {
    public static final String NAME = "text_decoration";
    private Decoration value;

    public enum Decoration { UNDERLINE("underline");
        Decoration(String ot){}
    }

    /**
     * Returns null when no decoration was read.
     */
    public Decoration getValue(){
        return value;
    }
}
