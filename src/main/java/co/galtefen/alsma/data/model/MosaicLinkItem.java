/*
 * Represents a titled hyperlink inside a links tile; it has no id or context and reacts to a click
 * by following its href.
 */
package co.galtefen.alsma.data.model;

import com.google.gson.JsonElement;

public class MosaicLinkItem implements IClickable {

    private String title;
    private String href;

    @Override
    public String getItemId() {
        return getId();
    }

    public String getTitle() {
        return title;
    }
    public String getHref() {
        return href;
    }

    private transient ClickReaction clickReaction;

    @Override
    public ClickReaction getClickReaction() {
        // Built lazily from href alone, with no target view and no auth requirement, then reused.
        if(clickReaction == null) {
            clickReaction = ClickReaction.newInstance(href, null, false);
        }
        return clickReaction;
    }

    @Override
    public JsonElement getContext() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public boolean isWithoutContext() {
        return false;
    }
}
