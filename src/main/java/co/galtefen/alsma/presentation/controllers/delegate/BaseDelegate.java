/*
 * Base for presenter delegates. It holds the owning presenter set through setPresenter and
 * forwards progress, subscriptions and delegate lookups to it. Lifecycle hooks are empty defaults,
 * and subclasses that override the three marked @CallSuper must call through to them.
 */
package co.galtefen.alsma.presentation.controllers.delegate;

import android.support.annotation.CallSuper;

import co.galtefen.alsma.presentation.controllers.BasePresenter;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import rx.Subscription;

public abstract class BaseDelegate implements IDelegate {

    private BasePresenter mPresenter;

    /**
     * isAttached, isResumed, the delegate lookups and addSubscription use the presenter without a
     * null check, so setPresenter must have run first.
     */
    public boolean isAttached() {
        return getPresenter().isViewAttached();
    }

    public boolean isResumed() {
        return getPresenter().isResumed();
    }

    /**
     * Progress calls, by contrast, are skipped while no presenter is set.
     */
    protected void showProgress() {
        if( mPresenter != null ) mPresenter.showProgress();
    }

    protected void cancelProgress() {
        if( mPresenter != null ) mPresenter.cancelProgress();
    }

    protected <D extends IDelegate> Stream<D> getDelegates(Class<D> delegateClass) {
        return getPresenter().getDelegates(delegateClass);
    }

    protected <D extends IDelegate> Optional<D> getSingleDelegate(Class<D> delegateClass) {
        return getPresenter().getSingleDelegate(delegateClass);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = presenter;
    }

    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The presenter, not the delegate, holds the subscription.
     */
    protected void addSubscription(Subscription subscription) {
        getPresenter().addSubscription(subscription);
    }

    @Override
    public void onPause() {}

    @Override
    @CallSuper
    public void onPostAttach() {}

    @Override
    public void onResume() {}

    @Override
    @CallSuper
    public void onViewAttached() {}

    @Override
    @CallSuper
    public void onViewDetached() {}
}
