/*
 * Runs a supplied reject action the first time the app goes to the background, and afterwards lets
 * the owner's dispose pass remove this delegate from its delegate list.
 */
package co.galtefen.alsma.presentation.app_delegates.background_foreground_delegates;

import android.content.Context;

import co.galtefen.alsma.presentation.app_delegates.IAppDelegate;
import co.galtefen.alsma.presentation.app_delegates.IDisposableDelegate;

import java.util.List;

public class MediaChatRejectDelegate extends AbsAppInBackgroundDelegate
        implements IDisposableDelegate {

    public interface IRejectAction {
        void reject();
    }

    private IRejectAction mAction;
    private boolean mDidAlreadyRun = false;

    public MediaChatRejectDelegate(IRejectAction action) {
        mAction = action;
    }

    @Override
    public void onAppInBackground(Context context) {
        // The flag is set even when no action remains, so any background event marks the delegate
        // as finished.
        mDidAlreadyRun = true;
        if (mAction != null) {
            mAction.reject();
            // Dropping the action makes the reject fire at most once, even if the app goes to the
            // background again.
            mAction = null;
        }
    }

    @Override
    public void dispose(List<IAppDelegate> list) {
        // Until a background event has happened, the delegate stays in the list so it can still
        // reject.
        if (mDidAlreadyRun) {
            list.remove(this);
        }
    }
}
