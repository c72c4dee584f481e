// Stand-in for zakariya stickyheaders' stickyheaders.StickyHeaderLayoutManager (not served here): a
// working vertical list layout (headers scroll with their sections rather than sticking).
package stickyheaders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager(Context context) {
        super(context);
    }

    /** The adapter position of the first visible item, or RecyclerView.NO_POSITION. */
    public int getFirstVisiblePosition() {
        return findFirstVisibleItemPosition();
    }
}
