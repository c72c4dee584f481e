package co.galtefen.alsma.data.model;

import com.google.gson.annotations.SerializedName;

public enum MediaType {
    @SerializedName("image")
    IMAGE,
    @SerializedName("video")
    VIDEO,
    @SerializedName("mixed")
    MIXED,
    @SerializedName("text")
    TEXT,
    @SerializedName("object")
    OBJECT,
    @SerializedName("view")
    VIEW,
    /**
     * Never arrives from the payload; MediaItem sets it locally.
     */
    VIDEO_SERVICE, //set locally for videos hosted by a streaming service
    UNKNOWN
}
