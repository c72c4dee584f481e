/*
 * Loads the time zone dictionary from the local database and falls back to the server only when
 * the table is empty. Server results are saved to the database, so later calls are served locally.
 * Errors in either path are logged with Timber. A separate synchronous lookup finds one zone by
 * symbolic name through Realm.
 */
package co.galtefen.alsma.data.DAO;

import android.support.annotation.NonNull;

import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmDatabase;
import co.galtefen.alsma.data.error.NotInDatabaseException;
import co.galtefen.alsma.data.model.TimeZoneDictModel;

import com.annimon.stream.Optional;

import io.realm.Realm;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * DAO for operations with TimeZones
 */
public class TimeZonesDictDAO {

  private AlsmDatabase mDatabase;
  private AlsmApi mApi;

  public TimeZonesDictDAO(AlsmDatabase database, AlsmApi api) {
    mDatabase = database;
    mApi = api;
  }

  /**
   * Gets information about the time zone from the TimeZoneDictModel.
   * The information is requested either from a database or from the server.
   *
   * @return List of TimeZoneDictModels
   */
  public Observable<List<TimeZoneDictModel>> getTimeZoneModels() {
    // The database observable signals NotInDatabaseException only for an empty table. That one
    // error type switches to the network path. Any other error is re-emitted after logging.
    return getTimeZonesFromDb()
        .onErrorResumeNext(throwable -> {
          if (throwable instanceof NotInDatabaseException) {
            // Because observeOn comes before doOnNext, the database insert runs on the Android
            // main thread with the unwrapped list from the response.
            return mApi.getTimeZones()
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .map(timeZoneDictResponse -> timeZoneDictResponse.timeZones)
                .doOnNext(timeZoneDictModels -> mDatabase.insertRecords(timeZoneDictModels));
          } else {
            return Observable.error(throwable);
          }
        }).doOnError(Timber::e);
  }

  /**
   * @param symbolicName - symbolic name of requested time zone
   * @return TimeZoneDictModel by symbolicName
   */
  public Optional<TimeZoneDictModel> getTimeZoneBySymbolicName(@NonNull String symbolicName) {
    // findFirst yields null when no row has this symbolic_name, and ofNullable turns that into an
    // empty Optional instead of a null return.
    return Optional.ofNullable(
        Realm.getDefaultInstance()
            .where(TimeZoneDictModel.class)
            .equalTo("symbolic_name", symbolicName)
            .findFirst());
  }

  private Observable<List<TimeZoneDictModel>> getTimeZonesFromDb() {
    // Observable.just evaluates its argument right away, so the database read happens when this
    // method is called, not when the observable is subscribed.
    return Observable.just(mDatabase.getRecordsList(TimeZoneDictModel.class))
        .flatMap(timeZoneDictModels -> {
          if (timeZoneDictModels.isEmpty()) {
            return Observable.error(new NotInDatabaseException());
          } else {
            return Observable.just(timeZoneDictModels);
          }
        }).doOnError(Timber::e);
  }
}
