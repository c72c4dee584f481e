package co.galtefen.alsma.data.request;

import co.galtefen.alsma.data.response.BaseResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Uploads a file as multipart: the text parts (session_id, seance_id, quality) and the file part.
 */
public interface FileService {

    @Multipart
    @POST("/api/file/upload")
    Observable<BaseResponse> upload(@PartMap Map<String, RequestBody> params,
                                    @Part MultipartBody.Part file);
}
