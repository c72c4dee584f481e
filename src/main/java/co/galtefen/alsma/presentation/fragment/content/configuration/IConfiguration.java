/*
 * Contract for a content screen's configuration. It covers attaching with either a parent fragment
 * or a plain context, together with a screen component and router. It also covers getting the
 * layout manager, view attach and detach, pause and resume, back handling and the final detach.
 * Queries give the view type, an optional screen name and the router.
 */
package co.galtefen.alsma.presentation.fragment.content.configuration;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

public interface IConfiguration {
    void onAttach(Fragment parentFragment, ScreenComponent parentScreenComponent, IExplorableRouter router);
    void onAttach(Context parentContext, ScreenComponent parentScreenComponent, IExplorableRouter router);
    void onPause();
    void onResume();
    LayoutManager getLayoutManager(final Context context);
    void onViewAttach(Bundle savedState);
    void onViewDetach();
    void onDetach();
    boolean onBackPressed();
    IViewType getViewType();
    /**
     * Null when there is no name to report, which is BaseConfiguration's default.
     */
    @Nullable
    String getScreenName();
    IExplorableRouter provideRouter();
}
