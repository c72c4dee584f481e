/*
 * Gives three-way comparisons that return -1, 0 or 1 for ints and longs, plus Comparator objects
 * that unbox their arguments and delegate to them. A null element throws on unboxing.
 */
package co.galtefen.alsma.utils;

import java.util.Comparator;

public class Comparators {
    public static Comparator<Integer> intComparator() {
        return Comparators::compare;
    }

    public static Comparator<Long> longComparator() {
        return Comparators::compare;
    }

    public static int compare(int one, int two) {
        return one < two ? -1 : one == two ? 0 : 1;
    }

    public static int compare(long one, long two) {
        return one < two ? -1 : one == two ? 0 : 1;
    }
}
