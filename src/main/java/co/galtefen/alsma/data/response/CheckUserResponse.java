package co.galtefen.alsma.data.response;

/**
 * Answer of /api/auth/check_username: the login answer plus the user's avatar.
 */
public class CheckUserResponse extends LoginResponse {

    /**
     * Filled from the key avatar_url by field name. Null when the answer lacks it.
     */
    public String avatar_url;
}
