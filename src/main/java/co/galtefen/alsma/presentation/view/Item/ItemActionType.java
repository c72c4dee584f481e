package co.galtefen.alsma.presentation.view.Item;

/**
 * Kind of user action on a list item view.
 */
public enum ItemActionType
{
	/**
	 * A plain tap on the item; the other value is a long press.
	 */
	ON_ITEM_CLICK,
	ON_ITEM_LONG_CLICK
}
