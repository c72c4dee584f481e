package co.galtefen.alsma.data.model.change;

/**
 * Change object that notifies about read messages in a specific ChatGroup.
 */
public class ReadMessageChange implements IChange {
    public final long chatGroupId;
    public final int amount;

    public ReadMessageChange(long chatGroupId, int amount) {
        this.chatGroupId = chatGroupId;
        this.amount = amount;
    }

    @Override
    public boolean isChange() {
        return true;
    }

    @Override
    public boolean isCreate() {
        return false;
    }

    @Override
    public boolean isDelete() {
        return false;
    }
}
