/*
 * Kinds of list item views, with a lookup by ordinal that returns null for an index outside 0 to
 * 12, such as -1 or 13.
 */
package co.galtefen.alsma.presentation.view.Item;

public enum ItemViewType
{
	CHAT_GROUP_ITEM,
	USER_ITEM,
	USER_MESSAGE_ITEM,
	OWN_MESSAGE_ITEM,
	FOOTER_ITEM,
	GROUP_HEADER_ITEM,
	PARENT_TWO_LEVELS_AGENDA_STYLE_ITEM,
	CHILD_TWO_LEVELS_AGENDA_STYLE_ITEM,
	BRAND_ITEM,
	BRAND_INFO_ITEM,
	ICONIC_ITEM,
	ICONIC_SELECTION_ITEM,
	NOT_AUTH_HEADER;

	public static ItemViewType getTypeByIndex( int i )
	{
		ItemViewType[] types = values();
		if ( i >= 0 && i < types.length )
			return types[i];
		else
			return null;
	}
}
