/*
 * Watches the callers list and acts only when a scroll comes to rest. It then walks the layout
 * positions from the first visible item to the last and passes a renderer list to
 * ISettledSurfaceViewsCallback.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.group_video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;

class VideoViewsListScrollListener extends RecyclerView.OnScrollListener {
    private ISettledSurfaceViewsCallback mCallback;

    public VideoViewsListScrollListener(ISettledSurfaceViewsCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        List<MirrorSurfaceViewRenderer> renderers = new ArrayList<>();
        // Dragging and settling states do nothing, so the callback runs once per scroll, when the
        // list stops.
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            // Both bounds are included; when nothing is visible, both positions are
            // RecyclerView.NO_POSITION (-1).
            for(int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                layoutManager.findViewByPosition(i);
            }
            mCallback.onSettledSurfaceViews(renderers);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    /**
     * Receives renderers each time the list comes to rest.
     */
    public interface ISettledSurfaceViewsCallback {
        void onSettledSurfaceViews(List<MirrorSurfaceViewRenderer> renderers);
    }
}
