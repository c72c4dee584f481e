package co.galtefen.alsma.webrtc.call;

/**
 * Statistics of a call participant, as ITopUsersReceiver.onStats receives them. Nothing in the
 * call reports them yet, so the type has no members.
 */
public interface Stats {
}
