package co.galtefen.alsma.data.model.change;

/**
 * The app settings (state context, language or start view) changed and must be applied again.
 */
public class AppSettingsChange implements IChange {

    @Override
    public boolean isCreate() {
        return false;
    }

    @Override
    public boolean isChange() {
        // Always a change: settings are replaced, never created or deleted.
        return true;
    }

    @Override
    public boolean isDelete() {
        return false;
    }
}
