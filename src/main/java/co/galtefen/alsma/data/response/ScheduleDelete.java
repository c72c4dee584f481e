/*
 * Each of the two create overloads sets one key and leaves the other null: a Long targets one
 * entry and a String targets a group.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.SessionManager;

/**
 * Body of /api/schedule/delete: one schedule entry by id, or a schedule group by group_id.
 */
public class ScheduleDelete {

    Long id;
    String group_id;
    boolean delete_sub_events;
    /**
     * Both ids are read from SessionManager when the body is constructed, not when it is sent.
     */
    String session_id = SessionManager.getSessionId();
    String seance_id = SessionManager.getSeanceId();

    private ScheduleDelete(Long id, String groupId, boolean deleteSubEvents) {
        this.id = id;
        group_id = groupId;
        delete_sub_events = deleteSubEvents;
    }

    public static ScheduleDelete create(Long scheduleId, boolean deleteSubEvents) {
        return new ScheduleDelete(scheduleId, null, deleteSubEvents);
    }

    public static ScheduleDelete create(String scheduleGroupId, boolean deleteSubEvents) {
        return new ScheduleDelete(null, scheduleGroupId, deleteSubEvents);
    }
}
