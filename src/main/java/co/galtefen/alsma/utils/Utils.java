package co.galtefen.alsma.utils;

import android.view.View;

public class Utils {

    /**
     * An id that no other generated view id has.
     */
    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * True when the object is of exactly this class, not of a subclass; false for null.
     */
    public static <T> boolean isSameClass(T object, Class<?> clazz) {
        // == compares the runtime class itself, while instanceof would also accept subclasses.
        return object != null && object.getClass() == clazz;
    }
}
