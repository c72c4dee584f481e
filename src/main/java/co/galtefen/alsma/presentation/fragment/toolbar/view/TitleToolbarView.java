/*
 * Describes a toolbar item showing a title and subtitle, inflating its data-bound layout once in
 * getView and reusing it afterwards. The title and subtitle setters store the value and update the
 * binding when it exists. The title can come from plain text or from a string resource, and the
 * resource wins at inflation.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.databinding.LayoutTitleToolbarViewBinding;

public class TitleToolbarView extends ToolbarView {

    private View.OnClickListener mOnClickListener;
    private CharSequence                          subTitle;
    private CharSequence                          title;
    private LayoutTitleToolbarViewBinding mBinding;
    private SR mTextId;

    /**
     * Only stored: the listener is read in getView when the binding is first inflated, so it has
     * to be set before that call.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void copyParameters(ToolbarView toolbarView) {
        // Copies title and subtitle from another title item only; a resource title held in mTextId
        // is not carried over.
        if (toolbarView instanceof TitleToolbarView) {
            TitleToolbarView view = (TitleToolbarView) toolbarView;
            setTitle(view.title);
            setSubTitle(view.subTitle);
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (mBinding != null) {
            mBinding.setTitle(title);
        }
    }

    public void setTitle(SR resId) {
        mTextId = resId;
        if (mBinding != null) {
            mBinding.setTitle(App.getApplication(mBinding.getRoot().getContext()).getStringResources().getString(resId));
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
        if (mBinding != null) {
            mBinding.setSubTitle(subTitle);
        }
    }

    @Override
    public View getView(ViewGroup parent) {
        if (mBinding == null) {
            mBinding = LayoutTitleToolbarViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The resource id takes precedence over plain text even if setTitle(CharSequence) was
            // called later, since that setter does not clear mTextId.
            if (mTextId != null) {
                mBinding.setTitle(App.getApplication(mBinding.getRoot().getContext()).getStringResources().getString(mTextId));
            } else {
                mBinding.setTitle(title);
            }
            mBinding.setSubTitle(subTitle);
            mBinding.setClickListener(mOnClickListener);
        }
        return mBinding.getRoot();
    }

    @Override
    public int getViewTypeId() {
        return R.layout.layout_title_toolbar_view;
    }
}
