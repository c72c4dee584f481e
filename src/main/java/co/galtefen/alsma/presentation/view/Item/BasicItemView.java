/*
 * Base class for list item views that inflate their own layout into themselves and pass clicks to
 * an ItemActionListener. Each constructor runs init(), which inflates getLayoutId() into this
 * view, so subclasses override init() to find their children after calling super.init().
 */
package co.galtefen.alsma.presentation.view.Item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BasicItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    protected ItemActionListener mItemActionListener;
    protected int mItemId;

    public abstract ItemViewType getViewType();

    public BasicItemView(Context context) {
        super(context);
        init();
    }

    public BasicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    public void setItemActionListener(ItemActionListener mItemActionListener) {
        this.mItemActionListener = mItemActionListener;
        // Clicks are only routed to onClick once a listener is set; until then taps on the view do
        // nothing here.
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(final View v) {
        // Returning false leaves the long press unconsumed, so a normal click can still follow it.
        return false;
    }

    public int getItemId() {
        return mItemId;
    }

    public void setItemId(int mId) {
        this.mItemId = mId;
    }

    protected abstract int getLayoutId();

    public void bind(Object o) {

    }
}
