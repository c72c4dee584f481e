/*
 * Declares the schedule calls. Create, update and delete post a JSON body; the two GET calls send
 * session and seance ids as query parameters. Every call but getParticipants answers with a
 * ScheduleResponse.
 */
package co.galtefen.alsma.data.request;

import co.galtefen.alsma.data.models.schedule.AlsmParticipantsResponse;
import co.galtefen.alsma.data.models.schedule.AlsmRequestSchedule;
import co.galtefen.alsma.data.response.ScheduleDelete;
import co.galtefen.alsma.data.response.ScheduleResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints for the user's schedule entries.
 */
public interface ScheduleService {

    /**
     * Create and update take the same AlsmRequestSchedule body type and return the same response
     * type.
     */
    @POST("/api/schedule/create")
    Observable<ScheduleResponse> createSchedule(@Body AlsmRequestSchedule request);

    @POST("/api/schedule/update")
    Observable<ScheduleResponse> updateSchedule(@Body AlsmRequestSchedule request);

    /**
     * Delete posts a ScheduleDelete body, yet answers with the same ScheduleResponse type as
     * create and update.
     */
    @POST("/api/schedule/delete")
    Observable<ScheduleResponse> deleteSchedule(@Body ScheduleDelete request);

    /**
     * start_dt and end_dt bound the period, as timestamps formatted by DateTimeUtils.
     */
    @GET("/api/schedule/get_my_schedule")
    Observable<ScheduleResponse> getMySchedule(@Query("session_id") String sessionId,
                                               @Query("start_dt") String startDt,
                                               @Query("end_dt") String endDt,
                                               @Query("seance_id") String seanceId);

    /**
     * id is the schedule entry whose participants are listed; the answer is an
     * AlsmParticipantsResponse rather than a ScheduleResponse.
     */
    @GET("/api/schedule/get_participants")
    Observable<AlsmParticipantsResponse> getParticipants(@Query("session_id") String sessionId,
                                                         @Query("id") String scheduleId,
                                                         @Query("seance_id") String seanceId);
}
