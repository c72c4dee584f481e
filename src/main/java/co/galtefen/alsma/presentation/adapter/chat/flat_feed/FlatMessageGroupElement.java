package co.galtefen.alsma.presentation.adapter.chat.flat_feed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroupElement;
import co.galtefen.alsma.utils.Preconditions;

/**
 * Mutable wrapper pairing one chat message with its thread display flags, all false initially, and
 * a quoted parent that starts as null. The adapter de-duplicates and diffs on these elements, and
 * MessagesToFlatFeedTransformationHandler sets the flags.
 */
class FlatMessageGroupElement implements IGroupElement<AlsmChatMessage> {

    private AlsmChatMessage mData;
    private boolean mIsLast;
    private boolean mIsFirst;
    private AlsmChatMessage mQuotedParent;
    private boolean mIsParent;
    private boolean mHasQuote;

    public FlatMessageGroupElement(@NonNull AlsmChatMessage message) {
        // The message is passed through Preconditions.checkNotNull so that get() can keep its
        // @NonNull contract.
        Preconditions.checkNotNull(message, "Group Element cannot be without data");
        mData = message;
    }

    @NonNull
    @Override
    public AlsmChatMessage get() {
        return mData;
    }

    @Override
    public boolean isFirst() {
        return mIsFirst;
    }

    @Override
    public boolean isLast() {
        return mIsLast;
    }

    @Override
    public void setIsFirst(boolean isFirst) {
        mIsFirst = isFirst;
    }

    @Override
    public void setIsLast(boolean isLast) {
        mIsLast = isLast;
    }

    @Override
    public boolean isParent() {
        return mIsParent;
    }

    @Override
    public void setIsParent(boolean isParent) {
        mIsParent = isParent;
    }

    @Override
    public boolean hasQuote() {
        return mHasQuote;
    }

    @Override
    public void setHasQuote(boolean hasQuote) {
        mHasQuote = hasQuote;
    }

    @Nullable
    @Override
    public AlsmChatMessage getQuotedParent() {
        return mQuotedParent;
    }

    @Override
    public void setQuotedParent(@NonNull AlsmChatMessage quotedParent) {
        mQuotedParent = quotedParent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly, so a subclass instance is never equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        FlatMessageGroupElement that = (FlatMessageGroupElement) o;

        // Equality looks only at the wrapped message's id. Two elements with different flags but
        // the same message id compare equal, which is what the adapter's distinct() depends on.
        return mData.getId() == that.mData.getId();

    }

    @Override
    public int hashCode() {
        // The hash comes from the message object, not from the id used in equals.
        return mData.hashCode();
    }
}
