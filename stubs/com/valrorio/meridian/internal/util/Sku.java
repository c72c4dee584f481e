// Stand-in for com.valrorio.meridian.internal.util.Sku (the Meridian SDK's licensed feature set,
// not served here). The stand-in holds no licence, so the licensed features stay off.
package com.valrorio.meridian.internal.util;

public class Sku {
    private static final Sku sShared = new Sku();

    public static Sku getShared() {
        return sShared;
    }

    /** Tag tracking is a licensed feature; without a licence it is off. */
    public boolean showTags() {
        return false;
    }
}
