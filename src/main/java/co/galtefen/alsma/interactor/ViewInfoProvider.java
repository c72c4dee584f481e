package co.galtefen.alsma.interactor;

/**
 * The app's view names. The contacts views share the "chat_contacts" prefix with the contacts tab
 * (ChatContainerFragment.CHAT_CONTACTS_TAB_SN) and the blocked list ("chat_contacts_blocked").
 */
public class ViewInfoProvider implements IViewInfoProvider {

    /**
     * ViewInfoInteractor.getChatContactsConfirmedView looks up its view by this symbolic name.
     */
    private static final String CHAT_CONTACTS_CONFIRMED_SN = "chat_contacts_confirmed";

    @Override
    public String getChatContactsConfirmedViewSn() {
        return CHAT_CONTACTS_CONFIRMED_SN;
    }
}
