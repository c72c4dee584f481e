/*
 * Adds an optional data-bound countdown view above the content of the filters layout. It is driven
 * by a configuration object that may be supplied before or after the view is built, and that
 * configuration is cleared when the layout detaches.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.alsma.presentation.fragment.list.CountDownViewConfiguration;
import co.galtefen.databinding.CountdownViewLayoutManagerBinding;

public class CountDownViewLayoutManager extends FiltersLayoutManager {
    private CountdownViewLayoutManagerBinding mBinding;
    private CountDownViewConfiguration mConfiguration;

    /**
     * Can be called at any time: once the binding exists it is repointed at the new model, but
     * before initView() the value is only stored, and initView() inflates the countdown only if a
     * configuration is present by then.
     */
    public void setConfiguration(CountDownViewConfiguration configuration) {
        mConfiguration = configuration;
        if (mBinding != null) {
            mBinding.setViewModel(mConfiguration);
        }
    }

    @Override
    public void initView(Context context, @Nullable ViewGroup root) {
        super.initView(context, root);
        if (mConfiguration != null) {
            mBinding = CountdownViewLayoutManagerBinding.inflate(LayoutInflater.from(context),
                    (ViewGroup) getRoot(), false);
            mBinding.setViewModel(mConfiguration);
            mBinding.executePendingBindings();
            addTop(mBinding.getRoot());
        }
    }

    @Override
    public void onDetach() {
        if (mConfiguration != null) {
            mConfiguration.clear();
        }
        super.onDetach();
    }
}
