package co.galtefen.alsma.data.models.chat;

/**
 * One step of a message's parents trail: the parent's time and id, both as strings, the way
 * AlsmChatMessage stores them in parent_messages_ids.
 */
public class ParentPair {
    /**
     * Kept as strings, not parsed, so the pair matches the parent_messages_ids entries exactly.
     */
    private final String mTime;
    private final String mId;

    public ParentPair(String time, String id) {
        mTime = time;
        mId = id;
    }

    public String getTime() {
        return mTime;
    }

    public String getId() {
        return mId;
    }
}
