package co.galtefen.alsma.data.model.form.style.ad.top_bar;

import co.galtefen.alsma.data.model.form.style.ad.ITopBarStyle;

/**
 * Marker style: the ad space shows no top bar.
 */
public class NoTopBarStyle implements ITopBarStyle {

    /**
     * Holds no value field. The style's presence alone turns it on.
     */
    public static final String NAME = "no_top_bar";
}
