package co.galtefen.alsma.presentation.controllers.delegate;

import android.support.annotation.CallSuper;

/**
 * Delegate that is notified when setup is complete.
 *
 * {@link BasePostSetupDelegate#isSetupComplete()} tells whether onSetupComplete() has been called
 * since the view was last detached.
 */
public class BasePostSetupDelegate extends BaseDelegate implements IPostSetupDelegate {

    private boolean setupComplete = false;

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        setupComplete = false;
    }

    @CallSuper
    @Override
    public void onSetupComplete() {
        setupComplete = true;
    }

    public boolean isSetupComplete() {
        return setupComplete;
    }
}
