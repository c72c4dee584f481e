/*
 * Wraps one value (get()) with display flags: first or last in a thread, parent of the next reply,
 * and whether it quotes another message, plus that quoted parent.
 */
package co.galtefen.alsma.presentation.adapter.chat.data_structures;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IGroupElement<T> {
    @NonNull
    T get();

    boolean isFirst();

    boolean isLast();

    void setIsFirst(boolean isFirst);

    void setIsLast(boolean isLast);

    boolean isParent();

    void setIsParent(boolean isParent);

    boolean hasQuote();

    void setHasQuote(boolean hasQuote);

    @Nullable
    T getQuotedParent();

    void setQuotedParent(@NonNull T element);

}
