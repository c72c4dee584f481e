package co.galtefen.alsma.presentation.app_delegates.background_foreground_delegates;

import android.content.Context;

import co.galtefen.alsma.presentation.app_delegates.IAppDelegate;

/**
 * Delegate called when the application goes to the background.
 */
public abstract class AbsAppInBackgroundDelegate implements IAppDelegate {
    /**
     * The context comes from the caller; this class holds none of its own.
     */
    public abstract void onAppInBackground(Context context);
}
