/*
 * Base presenter that holds a view fragment and the router taken from it, cast unchecked to the
 * Router type. onDestroy clears both, so the getters return null afterwards.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments;

import android.support.annotation.CallSuper;

import co.galtefen.alsma.presentation.fragment.base.BaseFragment;

@SuppressWarnings("unchecked")
public class BasePresenter<View extends BaseFragment, Router>
{
    private View mView;
    private Router mRouter;

    public BasePresenter(View view)
    {
        mView = view;
        mRouter = (Router) view.getRouter();
    }

    protected View getView()
    {
        return mView;
    }

    protected Router getRouter()
    {
        return mRouter;
    }

    /**
     * Subclasses that override onDestroy must call this to drop both references.
     */
    @CallSuper
    public void onDestroy()
    {
        mView = null;
        mRouter = null;
    }
}
