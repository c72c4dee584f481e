package co.galtefen.alsma.presentation.fragment.dialog;

import android.app.Dialog;
import android.content.Context;

import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;

/**
 * Configuration of a screen shown in a DialogContentFragment.
 */
public abstract class DialogConfiguration extends BaseConfiguration {

    /**
     * Builds the dialog that the DialogContentFragment shows for this screen.
     */
    public abstract Dialog provideDialog(Context context);
}
