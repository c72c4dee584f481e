/*
 * Schedule reply carrying a list of schedules under list and a single schedule under item.
 * getSchedules returns an empty list instead of null when the list is absent.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.models.schedule.AlsmSchedule;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class ScheduleResponse extends BaseResponse {
    @SerializedName("list")
    public List<AlsmSchedule> mSchedules;
    @SerializedName("item")
    public AlsmSchedule mSchedule;

    public List<AlsmSchedule> getSchedules() {
        return mSchedules == null ? Collections.<AlsmSchedule>emptyList() : mSchedules;
    }
}
