package co.galtefen.alsma.data.model;

import co.galtefen.alsma.data.error.data.IErrorData;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The accounts an error answer offers to choose from ("accounts"), with the network they belong
 * to.
 */
public class MultipleAccountsData extends ArrayList<StructuredListItem> implements IErrorData {
    /**
     * Not set by the constructor; it stays null until setNetworkId is called.
     */
    private String mNetworkId;

    public MultipleAccountsData(Collection<? extends StructuredListItem> accounts) {
        super(accounts);
    }

    public void setNetworkId(String networkId) {
        mNetworkId = networkId;
    }
}
