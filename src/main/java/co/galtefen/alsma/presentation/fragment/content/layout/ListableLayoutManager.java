/*
 * Shared contract for layouts that show a RecyclerView: accept an adapter and expose the list
 * view.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ListableLayoutManager {
    void setAdapter(RecyclerView.Adapter adapter);
    View getListView();
}
