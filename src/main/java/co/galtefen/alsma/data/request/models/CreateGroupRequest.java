package co.galtefen.alsma.data.request.models;

import java.util.List;

/**
 * Body of /api/chat/create_group. Null fields are left out of the JSON.
 */
public class CreateGroupRequest {

    /**
     * Field names are the JSON keys, so they keep the server's snake_case.
     */
    String session_id;
    String group_id;
    List<String> participants;
    String name;
    String seance_id;

    public CreateGroupRequest(String sessionId, String groupId, List<String> participants, String name, String seanceId) {
        session_id = sessionId;
        group_id = groupId;
        this.participants = participants;
        this.name = name;
        seance_id = seanceId;
    }
}
