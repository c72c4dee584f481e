/*
 * Records which view item a submit changed, together with the server's answer, or which item was
 * deleted. The two static factories are the only way to build one. They set the mode to 2 (change)
 * or 1 (delete), and the three is-methods compare against that mode.
 */
package co.galtefen.alsma.data.model.change;

import co.galtefen.alsma.data.response.SubmitResponse;

/**
 * Change of one item of a view by a submit, or its deletion by an activity.
 */
public class Change implements IChange {

    public final String itemId;
    public final SubmitResponse response;
    private final int mWhat;

    private Change(String itemId, SubmitResponse response, @BaseChangeModes int what) {
        this.itemId = itemId;
        this.response = response;
        mWhat = what;
    }

    public static Change change(String itemId, SubmitResponse response) {
        return new Change(itemId, response, 2);
    }

    /**
     * A deletion has no submit answer, so response is null.
     */
    public static Change delete(String itemId) {
        return new Change(itemId, null, 1);
    }

    @Override
    public boolean isCreate() {
        return mWhat == 0;
    }

    @Override
    public boolean isChange() {
        return mWhat == 2;
    }

    @Override
    public boolean isDelete() {
        return mWhat == 1;
    }
}
