/*
 * Declares an IntDef annotation that limits an int to the three View visibility constants.
 */
package co.galtefen.alsma.utils;

import android.support.annotation.IntDef;
import android.view.View;

public class ViewUtils {
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    public @interface Visibility {}


}
