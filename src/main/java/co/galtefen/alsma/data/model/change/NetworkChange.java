/*
 * Tells listeners the id of the network now in use. It reports itself only as a change, never as a
 * create or delete.
 */
package co.galtefen.alsma.data.model.change;

/**
 * The user entered another network.
 */
public class NetworkChange implements IChange {

    public final String networkId;

    public NetworkChange(String networkId) {
        this.networkId = networkId;
    }

    @Override
    public boolean isCreate() {
        return false;
    }

    @Override
    public boolean isChange() {
        return true;
    }

    @Override
    public boolean isDelete() {
        return false;
    }
}
