/*
 * Immutable event carrying one chat group id, fixed at construction.
 */
package co.galtefen.alsma.presentation.fragment.chat.event;

public class CallChangeEvent {
    private String mGroupId;

    public CallChangeEvent(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupId() {
        return mGroupId;
    }
}
