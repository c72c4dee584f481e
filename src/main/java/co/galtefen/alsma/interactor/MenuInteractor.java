/*
 * Fetches the menu items for a download request from the SDK and hands them back as a single-value
 * stream.
 */
package co.galtefen.alsma.interactor;

import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.request.models.DownloadMenuRequest;

import java.util.List;

import javax.inject.Inject;

import rx.Single;

public class MenuInteractor {

    private final AlsmSDK mAlsmSDK;
    private final AlsmApi mAlsmApi;

    @Inject
    public MenuInteractor(AlsmSDK alsmSDK, AlsmApi alsmApi) {
        mAlsmSDK = alsmSDK;
        mAlsmApi = alsmApi;
    }

    public Single<List<MenuItem>> getMenu(DownloadMenuRequest request) {
        // In RxJava, toSingle needs the source to emit exactly one item; an empty source or one
        // with several items makes the Single fail.
        return mAlsmSDK.downloadViewMenu(request).toSingle();
    }
}
