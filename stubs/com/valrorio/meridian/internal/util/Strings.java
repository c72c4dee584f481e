// Stand-in for com.valrorio.meridian.internal.util.Strings (the Meridian SDK's string helper, not
// served here).
package com.valrorio.meridian.internal.util;

public class Strings {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
