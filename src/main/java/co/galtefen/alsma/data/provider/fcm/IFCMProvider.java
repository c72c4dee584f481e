package co.galtefen.alsma.data.provider.fcm;

/**
 * The app's access to the push notifications it shows.
 */
public interface IFCMProvider {

    /**
     * Removes the notification of a chat group's messages, e.g. when that chat is opened.
     */
    void clearChatGroupNotification(long chatGroupId);
}
