/*
 * Puts a list under the countdown, filters and search layers by handing list work to a
 * ListLayoutDelegate created from the builder. List calls are forwarded unchanged. initView()
 * builds the inherited layers first, then has the delegate fill the resulting content view group.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.presentation.fragment.content.layout.delegate.ListLayoutDelegate;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;

public class ListLayoutManager extends CountDownViewLayoutManager implements ListableLayoutManager {
    private final ListLayoutDelegate mListLayoutDelegate;

    public ListLayoutManager(ListLayoutDelegate.Builder builder) {
        mListLayoutDelegate = new ListLayoutDelegate(builder, this);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mListLayoutDelegate.setAdapter(adapter);
    }

    public void setListConfiguration(ListConfiguration configuration) {
        mListLayoutDelegate.setListConfiguration(configuration);
    }

    public void setListBgColor(int color) {
        mListLayoutDelegate.setBgColor(color);
    }

    @Override
    public View getListView() {
        return mListLayoutDelegate.getListView();
    }

    /**
     * Returns the delegate's builder type, which is the type this constructor accepts.
     */
    public static ListLayoutDelegate.Builder builder() {
        return ListLayoutDelegate.builder();
    }

    @Override
    public void initView(Context context, @Nullable ViewGroup root) {
        super.initView(context, root);
        // Runs after super.initView(), so the delegate receives the content view group as the
        // inherited layers set it up.
        mListLayoutDelegate.initView(context, getContentViewGroup());
    }

    public void scrollTo(int position, boolean animated) {
        mListLayoutDelegate.scrollTo(position, animated);
    }
}
