package co.galtefen.alsma.utils.pager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pager adapter that hands the views of destroyed pages back to getView, by view type, the way
 * a list adapter reuses its rows.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final SparseArray<List<View>> mScrapViews = new SparseArray<>();
    /**
     * The type each shown view was made for; the position of a page may be gone by the time it is
     * destroyed.
     */
    private final Map<View, Integer> mViewTypes = new HashMap<>();

    /**
     * The page's view; convertView is a view of the same type to reuse, or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Called once the page's view has left the pager.
     */
    protected void onItemDestroyed(int position) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int type = getItemViewType(position);
        List<View> scrap = mScrapViews.get(type);
        // The most recently scrapped view of the type is reused. It is null while that type has
        // none.
        View convertView = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
        View view = getView(position, convertView, container);
        // The type is kept by view, because destroyItem may get a position that no longer fits the
        // data.
        mViewTypes.put(view, type);
        // getView must return a view with no parent, since addView throws for one that has a
        // parent. Scrap views were removed in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Only views made by instantiateItem are in the map. Any other object fails the unboxing
        // here.
        int type = mViewTypes.remove(view);
        List<View> scrap = mScrapViews.get(type);
        if (scrap == null) {
            scrap = new ArrayList<>();
            mScrapViews.put(type, scrap);
        }
        scrap.add(view);
        onItemDestroyed(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Rebinds the pages on every change, so no page keeps stale data.
     */
    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE, each notifyDataSetChanged destroys every page and instantiates it
        // again, so pages reuse scrap views.
        return POSITION_NONE;
    }
}
