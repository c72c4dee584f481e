package co.galtefen.alsma.data.model;

/**
 * Something that can be submitted to the server as an activity: its name and the item it acts on.
 * Submitting it may first require the user to sign in.
 */
public interface IAction extends IAuthenticable {
    /**
     * Sent to the server together with getActionId as one activity.
     */
    String getActionName();

    String getActionId();
}
