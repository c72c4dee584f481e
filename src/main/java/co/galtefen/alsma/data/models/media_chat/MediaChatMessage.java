/*
 * Gson-mapped chat message with local and remote ids, a session id, a video-render flag and a JSON
 * payload. The payload is held as a parsed JsonElement: setData parses text into it and getData
 * turns it back into JSON text, so callers pass the payload only as strings.
 */
package co.galtefen.alsma.data.models.media_chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

public class MediaChatMessage implements IMediaChatMessage
{
    @SerializedName( "thisId" )
    private String thisId;
    @SerializedName( "remoteId" )
    private String remoteId;
    /**
     * Kept as a parsed tree, so Gson writes it as nested JSON rather than as a quoted string.
     */
    @SerializedName( "data" )
    private JsonElement data;
    @SerializedName( "videoRender" )
    private boolean videoRender;
    @SerializedName("sid")
    private String sid;

    public MediaChatMessage() {}

    @Override
    public String getLocalId()
    {
        return thisId;
    }

    public void setThisId( String thisId )
    {
        this.thisId = thisId;
    }

    @Override
    public String getRemoteId()
    {
        return remoteId;
    }

    public void setRemoteId( String remoteId )
    {
        this.remoteId = remoteId;
    }

    @Override
    public String getData()
    {
        // An absent payload yields the text NULL instead of null, so callers always get a non-null
        // string.
        return data == null ? "NULL" : data.toString();
    }

    public void setVideoRender( boolean videoRender )
    {
        this.videoRender = videoRender;
    }

    public boolean isVideoRender()
    {
        return videoRender;
    }

    public void setData( String data )
    {
        // Malformed JSON makes JsonParser throw JsonSyntaxException before the assignment, so the
        // previous payload stays.
        this.data = new JsonParser().parse(data);
    }

    @Override
    public String getSid()
    {
        return sid;
    }

    public void setSid( String sid )
    {
        this.sid = sid;
    }

    @Override
    public String toString()
    {
        return "                MediaChatMessage{\n" +
                "                    thisId='" + thisId + '\'' + "\n" +
                "                    , remoteId='" + remoteId + '\'' + "\n" +
                "                    , data='" + data + '\'' + "\n" +
                "                    , sid='" + sid + '\'' + "\n" +
                "                }";
    }
}
