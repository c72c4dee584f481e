package co.galtefen.alsma.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a user name check: hasUser (username_exists) tells whether the account exists.
 */
public class LoginResponse extends BaseResponse {

    /**
     * Each stays null when its key is missing from the answer.
     */
    @SerializedName("user_email")
    public String userEmail;

    @SerializedName("user_name")
    public String userName;
}
