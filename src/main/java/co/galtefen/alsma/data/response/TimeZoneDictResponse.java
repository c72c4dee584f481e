/*
 * Gson maps the "time_zones" array onto the public timeZones list; the class adds nothing else to
 * BaseResponse.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.TimeZoneDictModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of /api/instance/get_time_zones.
 */
public class TimeZoneDictResponse extends BaseResponse {

    @SerializedName("time_zones")
    public List<TimeZoneDictModel> timeZones;
}
