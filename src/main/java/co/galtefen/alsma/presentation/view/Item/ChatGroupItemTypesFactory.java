package co.galtefen.alsma.presentation.view.Item;

import android.content.Context;

/**
 * Creates the item view for each row type of the chat groups list.
 */
public class ChatGroupItemTypesFactory
{
	public static BasicItemView create( Context context, ItemViewType type )
	{
		switch ( type )
		{
			case CHAT_GROUP_ITEM:
				return new ChatGroupItemView( context );
			case NOT_AUTH_HEADER:
				return new NotAuthHeaderItemView( context );
			case GROUP_HEADER_ITEM:
				return new GroupHeaderItemView( context );
			default:
				// Any other row type fails here, so each new type needs its own case.
				throw new IllegalArgumentException( "Unknown chat group item type " + type );
		}
	}
}
