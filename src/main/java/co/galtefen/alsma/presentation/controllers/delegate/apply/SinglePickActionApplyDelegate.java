/*
 * Ends a single-item pick screen. When apply starts, it hands the first picked item to the
 * supplied subscriber, or an error if nothing is picked, and then asks the presenter to go back.
 * The selection comes from the inherited getPicked(), and there is no apply Single here.
 */
package co.galtefen.alsma.presentation.controllers.delegate.apply;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.delegate.pick.BaseSelectionDelegate;

import java.util.List;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Дополнительный обработчик действия применения.
 */
public class SinglePickActionApplyDelegate extends BaseSelectionDelegate implements IApplyDelegate {

    /** Подписчик-результат выбора. */
    private final SingleSubscriber<IIdentificable> mSubscriber;

    /**
     * Constructor
     * @param subscriber подписчик результата
     */
    public SinglePickActionApplyDelegate(final SingleSubscriber<IIdentificable> subscriber) {
        this.mSubscriber = subscriber;
    }

    /** {@inheritDoc} */
    @Override
    public void onStartApply() {

        List pick = getPicked();

        // An empty pick is reported through onError rather than silently ignored, so the waiting
        // subscriber is still notified.
        if (pick.isEmpty()) {
            mSubscriber.onError(new IllegalArgumentException("Pressed select but nothing selected"));
        } else {
            // Only the first picked element is delivered; any further picked items are dropped.
            mSubscriber.onSuccess((IIdentificable) pick.get(0));
        }
        // Back navigation runs after the subscriber is notified, on both the success and the error
        // path, and is skipped when no presenter is attached.
        BasePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.performBackClick();
        }
    }

    /** {@inheritDoc} */
    @Override
    public Single<Boolean> getApplyAction() {
        // The pick result is delivered from onStartApply, so this Single only signals an error.
        return Single.error(new IllegalStateException("Pick view don't have apply single"));
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEmpty() {
        List pick = getPicked();
        // Both a null and an empty pick list count as empty.
        return pick == null || pick.isEmpty();
    }
}
