package co.galtefen.alsma.data.model.change;

/**
 * A group of agenda items was added to a schedule entry, or removed from it.
 */
public class AgendaGroupChange implements IChange {

    private final String mScheduleId;
    private final String mId;
    /**
     * True for an add, false for a removal; it drives all three answers below.
     */
    private final boolean mAdd;

    /**
     * The group first: AlsmApi publishes (event id, schedule id) on add and (null, schedule id) on removal.
     */
    public AgendaGroupChange(String groupId, String scheduleId, boolean add) {
        mScheduleId = scheduleId;
        mId = groupId;
        mAdd = add;
    }

    public String getScheduleId() {
        return mScheduleId;
    }

    /**
     * The id of the agenda group.
     */
    public String getId() {
        return mId;
    }

    public boolean isAdd() {
        return mAdd;
    }

    @Override
    public boolean isCreate() {
        // Exactly one of isCreate and isDelete holds; an add or removal is never a change.
        return mAdd;
    }

    @Override
    public boolean isChange() {
        return false;
    }

    @Override
    public boolean isDelete() {
        return !mAdd;
    }
}
