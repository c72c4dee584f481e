/*
 * Retrofit definitions for chat groups, messages, contacts and invites. Requests come in three
 * styles: form-encoded POSTs with @Field values, JSON bodies with @Body, and POST, PUT or DELETE
 * calls whose parameters go in the URL query through @Query. Several overloads share the
 * send_message endpoint and differ only in which fields they send. Retrofit omits null field and
 * query values, so optional fields such as parent_message_id vanish from the request when null.
 * Methods returning Single<Void> signal only success or failure.
 */
package co.galtefen.alsma.data.request;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.request.models.CreateGroupRequest;
import co.galtefen.alsma.data.response.BaseResponse;
import co.galtefen.alsma.data.response.ChatGroupEditResponse;
import co.galtefen.alsma.data.response.ChatGroupsResponse;
import co.galtefen.alsma.data.response.ChatMessagesResponse;
import co.galtefen.alsma.data.response.CreateChatGroupResponse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;
import rx.Single;

public interface ChatService {

    /**
     * page, limit and not_auth are boxed Integers, so each can be null and left out of the form.
     * group_id is a String here but a Long in most other calls.
     */
    @FormUrlEncoded
    @POST("/api/chat/get_groups")
    Observable<ChatGroupsResponse> getGroups(@Field("session_id") String sessionId,
                                             @Field("group_id") String groupId,
                                             @Field("search_value") String searchValue,
                                             @Field("page") Integer pageNumber,
                                             @Field("limit") Integer limitPerPage,
                                             @Field("not_auth") Integer notAuth,
                                             @Field("seance_id") String seanceId);

    /**
     * Unlike getGroups, the search key is search rather than search_value, and there is a
     * last_message_id field instead of a page field.
     */
    @FormUrlEncoded
    @POST("/api/chat/get_messages")
    Observable<ChatMessagesResponse> getMessages(@Field("session_id") String sessionId,
                                                 @Field("group_id") Long groupId,
                                                 @Field("search") String searchValue,
                                                 @Field("last_message_id") String lastMessageId,
                                                 @Field("limit") Integer limitPerPage,
                                                 @Field("seance_id") String seanceId,
                                                 @Field("stream_feed_type") String streamFeedType);

    /**
     * Text variant of send_message with dt and guid strings formatted by the caller.
     */
    @FormUrlEncoded
    @POST("/api/chat/send_message")
    Observable<BaseResponse> sendMessage(@Field("session_id") String sessionId,
                                         @Field("group_id") String groupId,
                                         @Field("msg") String messageBody,
                                         @Field("dt") String dateTime,
                                         @Field("guid") String guid,
                                         @Field("seance_id") String seanceId);

    /**
     * Media variant: sends to_person_id, media_chat_id and a type field, and is the only
     * send_message variant without seance_id.
     */
    @FormUrlEncoded
    @POST("/api/chat/send_message")
    Observable<BaseResponse> sendMediaMessage(@Field("session_id") String sessionId,
                                              @Field("group_id") String groupId,
                                              @Field("to_person_id") String toPerson,
                                              @Field("media_chat_id") String mediaChatId,
                                              @Field("msg") String messageBody,
                                              @Field("type") String type,
                                              @Field("guid") String guid);

    /**
     * Attachment variant with Long ids and a file_id, but no dt or guid fields. A null Long id is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/chat/send_message")
    Observable<BaseResponse> sendMessage(@Field("session_id") String sessionId,
                                         @Field("group_id") Long groupId,
                                         @Field("to_person_id") Long toPerson,
                                         @Field("file_id") Long fileId,
                                         @Field("msg") String messageBody,
                                         @Field("seance_id") String seanceId);

    /**
     * Fullest variant: the text fields plus parent_message_id and file_id, each left out when
     * null.
     */
    @FormUrlEncoded
    @POST("/api/chat/send_message")
    Observable<BaseResponse> sendMessage(@Field("session_id") String sessionId,
                                         @Field("group_id") String groupId,
                                         @Field("msg") String messageBody,
                                         @Field("dt") String dateTime,
                                         @Field("guid") String guid,
                                         @Field("seance_id") String seanceId,
                                         @Field("parent_message_id") @Nullable String parentMessageId,
                                         @Field("file_id") @Nullable String fileId);

    /**
     * Both create_group methods post the same CreateGroupRequest body. They differ only in whether
     * the reply is parsed as an AlsmChatGroup or a CreateChatGroupResponse.
     */
    @POST("/api/chat/create_group")
    Observable<AlsmChatGroup> createAlsmChatGroup(@Body CreateGroupRequest request);

    @POST("/api/chat/create_group")
    Observable<CreateChatGroupResponse> createGroup(@Body CreateGroupRequest request);

    /**
     * The edit arrives as a caller-built JsonObject and is sent with PUT.
     */
    @PUT("/api/chat/edit_group")
    Observable<ChatGroupEditResponse> editGroup(@Body JsonObject request);

    @FormUrlEncoded
    @POST("/api/chat/delete_group")
    Observable<BaseResponse> deleteGroup(@Field("session_id") String sessionId,
                                         @Field("group_id") Long groupId,
                                         @Field("seance_id") String seanceId);

    /**
     * The reply is parsed as a plain Object with no fixed model, and no seance_id is sent.
     */
    @FormUrlEncoded
    @POST("/api/chat/leave_group")
    Single<Object> leaveGroup(@Field("session_id") String sessionId,
                              @Field("group_id") Long groupId);

    /**
     * mark_as_read takes a caller-built JsonObject as its body.
     */
    @POST("/api/chat/mark_as_read")
    Observable<BaseResponse> readMessages(@Body JsonObject messages);

    /**
     * The contact calls POST with no body; session_id, person_id and seance_id travel as URL query
     * parameters.
     */
    @POST("/api/chat/block_contact")
    Single<Void> blockContact(@Query("session_id") String sessionId,
                              @Query("person_id") String personId,
                              @Query("seance_id") String seanceId);

    @POST("/api/chat/unblock_contact")
    Single<Void> unblockContact(@Query("session_id") String sessionId,
                                @Query("person_id") String personId,
                                @Query("seance_id") String seanceId);

    @POST("/api/chat/delete_contact")
    Single<Void> deleteContact(@Query("session_id") String sessionId,
                               @Query("person_id") String personId,
                               @Query("seance_id") String seanceId);

    @POST("/api/chat/accept_invite")
    Single<Void> acceptInvite(@Query("session_id") String sessionId,
                              @Query("group_id") Long groupId,
                              @Query("person_id") String personId,
                              @Query("seance_id") String seanceId);

    /**
     * The trailing slash is part of the path and is sent as written, as with the other paths
     * ending in a slash.
     */
    @POST("/api/chat/block_invite/")
    Single<Void> blockInvite(@Query("session_id") String sessionId,
                              @Query("group_id") Long groupId,
                              @Query("person_id") String personId,
                              @Query("seance_id") String seanceId);

    @POST("/api/chat/delete_invite/")
    Single<Void> deleteInvite(@Query("session_id") String sessionId,
                              @Query("group_id") Long groupId,
                              @Query("seance_id") String seanceId);

    /**
     * Unlike the other invite calls, invitePerson sends no seance_id.
     */
    @POST("/api/chat/invite_person")
    Single<Void> invitePerson(@Query("session_id") String sessionId,
                              @Query("group_id") Long groupId,
                              @Query("person_id") String personId);

    /**
     * Participants to remove go in a caller-built JSON body.
     */
    @POST("/api/chat/remove_group_participants/")
    Single<Object> removeParticipants(@Body JsonElement request);

    /**
     * DELETE with query parameters only. The primitive long ids can't be null, so both are always
     * sent.
     */
    @DELETE("/api/chat/delete_message/")
    Single<Void> removeMessage(@Query("session_id") String sessionId,
                               @Query("group_id") long groupId,
                               @Query("id") long messageId,
                               @Query("seance_id") String seanceId);

    /**
     * Message edits go as a JSON body with PUT, unlike removeMessage, which uses query parameters.
     */
    @PUT("/api/chat/update_message/")
    Single<Void> updateMessage(@Body JsonElement request);
}
