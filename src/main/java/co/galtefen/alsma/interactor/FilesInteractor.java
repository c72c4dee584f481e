/*
 * Starts file downloads through the device data provider, either from a URL given directly or from
 * one the SDK's file-URL provider builds from a file id.
 */
package co.galtefen.alsma.interactor;

import co.galtefen.alsma.data.AlsmSDK;

import javax.inject.Inject;

public class FilesInteractor {

    private final AlsmSDK mAlsmSDK;
    private final IDeviceDataProvider mDeviceDataProvider;

    @Inject
    public FilesInteractor(AlsmSDK alsmSDK, IDeviceDataProvider deviceDataProvider) {
        mAlsmSDK = alsmSDK;
        mDeviceDataProvider = deviceDataProvider;
    }

    public void startFileLoad(String fileId) {
        // Headers and name are passed as null, which the provider contract marks as allowed.
        mDeviceDataProvider.startLoadFile(mAlsmSDK.getFileUrProvider().provideFileUrlById(fileId), null, null);
    }

    public void startFileLoadByUrl(String url) {
        mDeviceDataProvider.startLoadFile(url, null, null);
    }
}
