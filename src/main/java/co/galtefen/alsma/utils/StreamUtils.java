/*
 * Holds a helper for annimon streams: Reverse collects the whole stream into a list, reverses that
 * list in place and streams it anew.
 */
package co.galtefen.alsma.utils;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StreamUtils {

    /**
     * For Stream.custom: the elements in reverse order.
     */
    public static class Reverse<T> implements Function<Stream<T>, Stream<T>> {
        @Override
        public Stream<T> apply(Stream<T> stream) {
            List<T> list = stream.collect(ArrayList::new, List::add);
            Collections.reverse(list);
            return Stream.of(list);
        }
    }
}
