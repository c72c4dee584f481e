package co.galtefen.alsma.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * How an image is cropped when shown; read by Gson from the "image_type" key.
 */
public enum ImageType {
    /**
     * Values must match the server's strings; an unknown one reads as null.
     */
    @SerializedName("as_is") AS_IS,
    @SerializedName("circle") CIRCLE
}
