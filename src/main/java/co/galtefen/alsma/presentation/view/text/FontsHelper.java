/*
 * Loads fonts/<name>.ttf from the app's assets once per name and keeps each Typeface in a static
 * synchronized Hashtable. Later lookups for the same name then get the same object for the life of
 * the process.
 */
package co.galtefen.alsma.presentation.view.text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontsHelper {
    private static Hashtable<String, Typeface> sTypeFaces = new Hashtable<String, Typeface>(4);

    public static Typeface getTypeFace(Context context, String typeFaceName) {
        Typeface typeface = sTypeFaces.get(typeFaceName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + typeFaceName + ".ttf");
            // Only a loaded typeface is cached, so a null result is retried on the next call.
            if (typeface != null) {
                sTypeFaces.put(typeFaceName, typeface);
            }

        }
        return typeface;
    }
}
