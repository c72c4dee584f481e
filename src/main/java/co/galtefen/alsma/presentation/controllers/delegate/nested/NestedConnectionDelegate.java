/*
 * Links a presenter to its parent router as a nested child. It registers through connectChildren
 * when the view attaches, and disconnects from the parent given via setParent when the view
 * detaches. Requests from the parent are answered by the presenter's other delegates: save and
 * emptiness checks go to the single IApplyDelegate, and messages go to the
 * IMessageHandleDelegates. Item and language changes go to the presenter's data provider.
 */
package co.galtefen.alsma.presentation.controllers.delegate.nested;

import co.galtefen.alsma.data.model.message.IMessage;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.ContentPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.IApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.message.IMessageHandleDelegate;
import co.galtefen.alsma.presentation.router.INestedChild;
import co.galtefen.alsma.presentation.router.INestedParent;

import com.annimon.stream.Optional;

import rx.Single;

public class NestedConnectionDelegate extends BaseDelegate implements INestedChild {
    private INestedParent mNestedParent;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // The parent reference arrives only through setParent; if it was never set, detaching has
        // nothing to disconnect.
        getPresenter().getParentRouter().connectChildren(this);
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();

        if (mNestedParent != null) {
            mNestedParent.disconnect(this);
            // Cleared so that a second detach does not disconnect again.
            mNestedParent = null;
        }
    }

    @Override
    public void setParent(INestedParent parent) {
        mNestedParent = parent;
    }

    @Override
    public Single<Boolean> getSaveAction() {
        // With no apply delegate, saving succeeds at once with true.
        return getSingleDelegate(IApplyDelegate.class)
                .map(IApplyDelegate::getApplyAction)
                .orElse(Single.just(true));
    }

    @Override
    public boolean handleMessage(IMessage message) {
        // Stops at the first handler that returns true, so later handlers never see a claimed
        // message. Returns false if no handler claims it.
        return getDelegates(IMessageHandleDelegate.class).anyMatch(iMessageHandleDelegate -> iMessageHandleDelegate.handleMessage(message));
    }

    @Override
    public void notifyDataSetChanged() {
        BasePresenter presenter = getPresenter();
        // Only content presenters reload on this notice.
        if (presenter instanceof ContentPresenter) presenter.onDataChanged();
    }

    @Override
    public void itemIdChanged(String id) {
        getPresenter().getExploreDataProvider().setItemId(id);
        // Both the provider and the adapter receive the id, so later loads use it.
        getPresenter().getDataAdapter().setItemId(id);
    }

    @Override
    public void setLanguageId(Long id) {
        getPresenter().getExploreDataProvider().setLanguageId(id);
        getPresenter().onDataChanged();
    }

    @Override
    public boolean isEmpty() {
        // With no apply delegate, the child counts as empty.
        return getSingleDelegate(IApplyDelegate.class)
                .map(IApplyDelegate::isEmpty)
                .orElse(true);
    }

    @Override
    public <T extends IDelegate> Optional<T> getDelegate(Class<T> clazz) {
        return getSingleDelegate(clazz);
    }
}
