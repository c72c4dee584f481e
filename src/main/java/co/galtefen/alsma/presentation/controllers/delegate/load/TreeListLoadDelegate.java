/*
 * Variant that requests 150 items per page and tells the provider the tree id of the last loaded
 * item before each request. More pages are reported only while pagination is on and the latest
 * page came back non-empty.
 */
package co.galtefen.alsma.presentation.controllers.delegate.load;

import co.galtefen.alsma.data.model.ITreeItem;
import co.galtefen.alsma.data.response.base.IExploreResponse;

import java.util.List;

import rx.Observable;

public class TreeListLoadDelegate<D> extends EndlessListLoadDelegate<D>
{

    // loading stops once a page comes back empty
    private boolean hasMore = true;

    /**
     * Page size used for every request in place of the parent's 50.
     */
    private int limit = 150;

    public TreeListLoadDelegate( boolean hasPagination, boolean downloadAll, int viewMoreCount )
    {
        super( hasPagination, downloadAll, viewMoreCount );
    }

    @Override
    protected Observable< ? extends IExploreResponse< ? extends D > > getSource( int page )
    {
        List< D > itemList = getItems();
        Object lastItem = null;
        if ( itemList != null && !itemList.isEmpty() )
        {
            lastItem = itemList.get( itemList.size() - 1 );
        }
        getExploreDataProvider()
                .setLastItem( lastItem instanceof ITreeItem ? ( (ITreeItem) lastItem ).getTreeItemId() : null );
        return getExploreDataProvider().getData( limit, page );
    }

    @Override
    public boolean hasMore()
    {
        // Ignores the hasMore flag that the responses carry.
        return isHasPagination() && hasMore;
    }

    @Override
    protected void onData( IExploreResponse< ? extends D > response )
    {
        // Set before super.onData because the parent calls hasMore while handling the response,
        // both to chain pages and to add bottom ideas.
        hasMore = !response.getItems().isEmpty();
        super.onData( response );
    }

}
