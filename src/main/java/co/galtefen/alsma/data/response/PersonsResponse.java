/*
 * Gson reads the "persons" array into a private list, and getUsers returns that list as is; it is
 * null when the key is absent.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.models.AlsmUser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of /api/user/get_info: the requested persons.
 */
public class PersonsResponse extends BaseResponse {

    @SerializedName("persons")
    private List<AlsmUser> mUsers;

    public List<AlsmUser> getUsers() {
        return mUsers;
    }
}
