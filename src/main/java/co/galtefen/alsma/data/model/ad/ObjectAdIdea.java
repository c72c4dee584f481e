/*
 * Group entry that wraps an explore-list item. Its clickable members return a null reaction and
 * null ids, and no context.
 */
package co.galtefen.alsma.data.model.ad;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IExploreListModel;

import com.google.gson.JsonElement;

public class ObjectAdIdea extends ViewAdIdea implements IClickable {
    public final static String NAME = "group_object";
    private IExploreListModel item;

    public IExploreListModel getItem() {
        return item;
    }

    @Override
    public ClickReaction getClickReaction() {
        // Null, so callers must handle an entry that has no click reaction.
        return null;
    }

    @Override
    public boolean isWithoutContext() {
        return false;
    }

    @Override
    @Nullable
    public JsonElement getContext() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getItemId() {
        return null;
    }
}
