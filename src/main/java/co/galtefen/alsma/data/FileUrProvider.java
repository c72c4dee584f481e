package co.galtefen.alsma.data;

import rx.functions.Func0;

/**
 * Builds the full URLs of the server's files. Relative URLs are resolved against the server's base
 * URL, file ids against its API URL; each URL carries the session id read at the time it is built.
 */
public class FileUrProvider {

    private final String mBaseUrl;
    private final String mApiUrl;
    private final Func0<String> mSessionIdProvider;

    public FileUrProvider(String baseUrl, String apiUrl, Func0<String> sessionIdProvider) {
        mBaseUrl = baseUrl;
        mApiUrl = apiUrl;
        mSessionIdProvider = sessionIdProvider;
    }

    /**
     * For example "file/7.png" gives "http://host/file/7.png?session_id=..." when the base URL is
     * "http://host/".
     */
    public String provideFileUrlWithRelativeUrl(String relativeUrl) {
        return withSession(mBaseUrl + relativeUrl);
    }

    /**
     * Like provideFileUrlWithRelativeUrl, but keeps a single slash between the base URL and a
     * relative URL that starts with one.
     */
    public String provideFileUrlWithRelativeUrlSlashCheck(String relativeUrl) {
        // Exactly one slash is kept: "host/" + "/a" drops one, and "host" + "a" gains one; the
        // mixed cases already have one slash and are joined as they are.
        if (mBaseUrl.endsWith("/") && relativeUrl.startsWith("/")) {
            relativeUrl = relativeUrl.substring(1);
        } else if (!mBaseUrl.endsWith("/") && !relativeUrl.startsWith("/")) {
            relativeUrl = "/" + relativeUrl;
        }
        return provideFileUrlWithRelativeUrl(relativeUrl);
    }

    /**
     * A width or height of zero or less asks for the image in its original size.
     */
    public String provideFullImageUrl(String relativeUrl, int width, int height) {
        String url = provideFileUrlWithRelativeUrlSlashCheck(relativeUrl);
        // The size parameters are joined with & because the URL already carries the session query,
        // and they are added only when both are positive.
        return width > 0 && height > 0 ? url + "&width=" + width + "&height=" + height : url;
    }

    public String provideFileUrlById(String fileId) {
        // The file id is appended as it is, without URL encoding.
        return withSession(mApiUrl + AlsmApi.FILE + "/" + fileId);
    }

    private String withSession(String url) {
        // The session id is read on every call, so URLs built after a new session carry the new
        // id; a URL that already has a query gets & instead of ?.
        return url + (url.contains("?") ? "&" : "?") + AlsmApi.SESSION_ID + "=" + mSessionIdProvider.call();
    }
}
