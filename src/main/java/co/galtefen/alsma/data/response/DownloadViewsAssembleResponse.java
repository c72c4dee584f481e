package co.galtefen.alsma.data.response;

/**
 * Answer of the deprecated /api/instance/download_views/; nothing reads its content.
 */
public class DownloadViewsAssembleResponse extends BaseResponse {
}
