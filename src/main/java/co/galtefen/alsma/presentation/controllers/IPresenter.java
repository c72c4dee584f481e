/*
 * Lifecycle contract for screen presenters, which are also routers: they attach to a context or
 * fragment with a screen component and router, bind and unbind a layout manager with the view,
 * follow pause and resume, and handle back presses.
 */
package co.galtefen.alsma.presentation.controllers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

public interface IPresenter extends IExplorableRouter {
    void onAttach(Context context, ScreenComponent screenComponent, IExplorableRouter router);

    void onAttach(Fragment fragment, ScreenComponent screenComponent, IExplorableRouter router);

    void onDetach();

    void onViewAttach(LayoutManager manager, Bundle savedInstanceState);

    void onViewDetach();

    void onPause();

    void onResume();

    boolean onBackPressed();
}
