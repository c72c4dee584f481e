package co.galtefen.alsma.data.response;

/**
 * Answer of /api/auth/join_community: person_id (personId) and the start view, if it changed.
 */
public class JoinCommunityResponse extends BaseResponse {

    /**
     * Read by the field name view_id. Null when the start view did not change.
     */
    public String view_id;
}
