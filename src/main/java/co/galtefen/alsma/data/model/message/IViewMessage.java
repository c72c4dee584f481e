package co.galtefen.alsma.data.model.message;

/**
 * Message that opens a view (on_click_view_msg).
 */
public interface IViewMessage extends IMessage {

    /**
     * The view to open. getItemId gives the item it opens with.
     */
    String getOnClickViewId();

    String getItemId();
}
