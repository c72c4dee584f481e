package co.galtefen.alsma.presentation.view.Item;

/**
 * Receives actions on list item views: the item's position, the kind of action and optional data.
 */
public interface ItemActionListener
{
	/**
	 * data is optional and depends on the action type.
	 */
	void onAction(int itemId, ItemActionType actionType, Object data);
}
