/*
 * Sends a list of identifiable items and returns the server's submit response as a Single.
 */
package co.galtefen.alsma.presentation.provider;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.response.SubmitResponse;

import java.util.List;

import rx.Single;

public interface ISubmitDataProvider {
    Single<SubmitResponse> submit(List<? extends IIdentificable> items);
}
