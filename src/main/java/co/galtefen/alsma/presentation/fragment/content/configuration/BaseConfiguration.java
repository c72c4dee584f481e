/*
 * Glues a screen's lifecycle to its layout manager and controller. getLayoutManager builds the
 * LayoutManager lazily through initLayoutManager. The pause, resume, attach and detach callbacks
 * reach that manager first, then the presenter if there is one, otherwise the events handler.
 * onViewDetach drops the manager, so getLayoutManager must run before each onViewAttach and before
 * any pause or resume. Two helpers let subclasses act on a field's styles selected by class.
 */
package co.galtefen.alsma.presentation.fragment.content.configuration;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.IPresenter;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;

import com.annimon.stream.Stream;

import rx.functions.Action1;

public abstract class BaseConfiguration implements IConfiguration {

    /**
     * Null until getLayoutManager runs and null again after onViewDetach; the pause, resume and
     * view callbacks dereference it without a check.
     */
    private LayoutManager mLayoutManager;

@Override
@CallSuper
public void onPause() {
    mLayoutManager.onPaused();
}

@Override
@CallSuper
public void onResume() {
    mLayoutManager.onResumed();
}

@Override
public final LayoutManager getLayoutManager(Context context) {
    if (mLayoutManager == null) {
        mLayoutManager = initLayoutManager(context);
    }
    return mLayoutManager;
}

@Override
@CallSuper
public void onViewAttach(Bundle savedState) {
    mLayoutManager.onAttached(savedState);
    IPresenter presenter = getPresenter();
    if (presenter == null) {
        getEventsHandler().onViewAttach();
    } else {
        presenter.onViewAttach(mLayoutManager, savedState);
    }
}

@Override
public boolean onBackPressed() {
    IPresenter presenter = getPresenter();
    // With no presenter the back press is never consumed, so false is returned.
    return presenter != null && presenter.onBackPressed();
}

@Override
@CallSuper
public void onViewDetach() {
    mLayoutManager.onDetach();
    IPresenter presenter = getPresenter();
    if (presenter == null) {
        getEventsHandler().onViewDetach();
    } else {
        presenter.onViewDetach();
    }
    // Dropped so that the next getLayoutManager call builds a fresh manager for the new view.
    mLayoutManager = null;
}

@Override
public void onDetach() {
    IPresenter presenter = getPresenter();
    if (presenter == null) {
        getEventsHandler().onDetach();
    } else {
        presenter.onDetach();
    }
}

protected abstract LayoutManager initLayoutManager(Context context);

/**
 * The default of no presenter sends lifecycle calls to getEventsHandler, so a subclass that keeps
 * this default must return a non-null handler there.
 */
@Nullable
protected IPresenter getPresenter() {
    return null;
}

protected abstract BaseEventsHandler getEventsHandler();

@Nullable
@Override
public String getScreenName() {
    return null;
}

/**
 * Runs the action only on the first style of the field that is an instance of styleClass; nothing
 * happens when none matches.
 */
protected final <T extends IFieldStyle> void doOnAvailableStyle(BaseViewType<? extends BaseExploreResponse<?>> field, Action1<T> action, Class<T> styleClass) {
    Stream
            .of(field.getStyles())
            .filter(styleClass::isInstance)
            .map(styleClass::cast)
            .findFirst()
            .executeIfPresent(action::call);
}

/**
 * Like doOnAvailableStyle, but runs the action on every matching style in the order getStyles
 * returns them.
 */
protected final <T extends IFieldStyle> void doOnAvailableStyles(BaseViewType<? extends BaseExploreResponse<?>> field, Action1<T> action, Class<T> styleClass) {
    Stream
            .of(field.getStyles())
            .filter(styleClass::isInstance)
            .map(styleClass::cast)
            .forEach(action::call);
}
}
