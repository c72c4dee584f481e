package co.galtefen.alsma.interactor;

/**
 * Names the views that the app opens by itself rather than from a server reaction.
 */
public interface IViewInfoProvider {
    /**
     * Symbolic name of the view that lists the user's confirmed chat contacts, the picker used to
     * add people to a chat or a call.
     */
    String getChatContactsConfirmedViewSn();
}
