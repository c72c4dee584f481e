/*
 * Contract for objects that build a screen's view tree in initView(), follow the host's attach,
 * pause, resume and detach callbacks, and expose the root view and window behavior.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;

public interface LayoutManager {
    void initView(Context context, @Nullable ViewGroup container);
    void onAttached(Bundle arguments);
    void onPaused();
    void onResumed();
    void onDetach();

    View getRoot();
    WindowBehavior getWindowBehavior();
}
