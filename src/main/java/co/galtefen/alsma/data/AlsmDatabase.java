/*
 * Registers, stores and reads Realm records through the default Realm configuration that the
 * constructor installs, so the constructor must run before any other method. Every method opens
 * its own default instance and closes it in a finally block. Reads return objects copied out with
 * copyFromRealm, and writes run inside executeTransaction. The Observable and Single readers put
 * off the open, query and close steps until subscription, so the instance lives on the subscribing
 * thread. Saving preferences returns an Action1 that callers invoke themselves.
 */
package co.galtefen.alsma.data;

import android.content.Context;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.data.models.ui_texts.MsiAlertTypeEntity;
import co.galtefen.alsma.data.models.ui_texts.MsiTypeEntity;
import co.galtefen.alsma.data.models.ui_texts.StringResource;
import co.galtefen.alsma.data.response.InstancePreferences;

import com.annimon.stream.Stream;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Database class for library.
 */

public class AlsmDatabase {

    /**
     * Initializes Realm and sets the process-wide default configuration that every other method
     * here reaches through getDefaultInstance.
     */
    public AlsmDatabase(Context context) {
        Realm.init(context);
        // deleteRealmIfMigrationNeeded makes a schema change wipe the stored file instead of
        // migrating it, so all cached records are lost and must be stored again.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(config);
    }

    /**
     * A null list is ignored, and an empty list runs an empty transaction. copyToRealmOrUpdate
     * matches rows by primary key, so a repeated id overwrites the existing row rather than adding
     * one, and Realm throws for a class without a primary key.
     */
    public <T extends RealmModel> void insertRecords(List<T> records) {
        if (records == null) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            // All records go in one transaction, so an exception partway through leaves none of
            // them written.
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(records));
        } finally {
            realm.close();
        }
    }


    /**
     * Same primary-key upsert as insertRecords, applied to a single object.
     */
    public <T extends RealmModel> void insertOrUpdateModel(T record) {
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(record));
        } finally {
            realm.close();

        }
    }

    /**
     * The result is copied out of Realm before the instance closes, so it stays usable on any
     * thread after close.
     */
    public Observable<StringResource> getStringResourceById(long id, long langId)
    {
        // fromCallable waits until subscription to open Realm, so the instance is opened and
        // closed on the same thread, as Realm requires.
        return Observable.fromCallable(() -> {
            Realm db = Realm.getDefaultInstance();
            try {
                // Both the id and the language id must match; with no match the callable returns
                // null.
                StringResource resource = db.where(StringResource.class)
                        .equalTo(StringResource.ItemRow.id.name(), id)
                        .equalTo(StringResource.ItemRow.language_id.name(), langId)
                        .findFirst();
                return resource == null ? null : db.copyFromRealm(resource);
            } finally {
                db.close();
            }
        });
    }

    public Observable<MsiTypeEntity> getMsiTypeByString(String symbolicName)
    {
        return Observable.fromCallable(() -> {
            Realm db = Realm.getDefaultInstance();
            try {
                // The field name comes from StringResource.ItemRow.symbolic_name, so the query
                // works only while MsiTypeEntity has a field with that same name; the first match
                // is returned.
                MsiTypeEntity type = db.where(MsiTypeEntity.class)
                        .equalTo(StringResource.ItemRow.symbolic_name.name(), symbolicName)
                        .findFirst();
                return type == null ? null : db.copyFromRealm(type);
            } finally {
                db.close();
            }
        });
    }

    /**
     * The results are copied out of Realm before the instance closes and put into an unmanaged
     * RealmList container.
     */
    public <T extends RealmModel> Observable<RealmList<T>> getRecords(Class<T> clazz) {
        // Reads the whole table through getRecordsList; the map step only moves the copied list
        // into a RealmList.
        return Observable.fromCallable(() -> getRecordsList(clazz))
                .map(results -> {
                    RealmList<T> list = new RealmList<>();
                    list.addAll(results);
                    return list;
                });
    }

    /**
     * Synchronous counterpart of getRecords that runs on the calling thread and returns detached
     * copies of every row; an empty table gives an empty list.
     */
    public <T extends RealmModel> List<T> getRecordsList(Class<T> clazz) {
        Realm db = Realm.getDefaultInstance();
        try {
            return db.copyFromRealm(db.where(clazz).findAll());
        } finally {
            db.close();
        }
    }

    /**
     * Returns the first row of the table, or null when the table is empty; it fits tables that
     * hold one record, such as those written by replaceRecord.
     */
    public <T extends RealmModel> Single<T> getRecord(Class<T> clazz) {
        return Single.fromCallable(() -> {
            Realm db = Realm.getDefaultInstance();
            try {
                RealmResults<T> result = db.where(clazz).findAll();
                if (result.size() == 0) return null;
                else
                    return db.copyFromRealm(result.get(0));
            } finally {
                db.close();
            }
        });
    }

    /**
     * Empties the whole table of the record's class and inserts the record in one transaction, so
     * afterwards the table holds only that row; an exception rolls both steps back.
     */
    public <T extends RealmModel> void replaceRecord(T record) {
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction(realm1 -> {
                realm1.where(record.getClass()).findAll().deleteAllFromRealm();
                // A plain copyToRealm can't clash on the primary key here because the table was
                // emptied just before.
                realm1.copyToRealm(record);
            });
        } finally {
            realm.close();

        }
    }
    /**
     * subscribeOn(newThread) moves this read to a fresh thread, unlike the other readers, which
     * run on whatever thread subscribes.
     */
    public Observable<List<MsiAlertTypeEntity>> getAllAlerts(){
        return Observable.fromCallable(() -> {
            Realm db = Realm.getDefaultInstance();
            try {
                return db.copyFromRealm(db.where(MsiAlertTypeEntity.class).findAll());
            } finally {
                db.close();
            }
        }).subscribeOn(Schedulers.newThread());
    }
    /**
     * Keeps only alert types whose seconds value is non-null, and inherits the new-thread
     * subscription of getAllAlerts.
     */
    public Observable<List<MsiAlertTypeEntity>> getPredefinedAlerts(){
        return getAllAlerts()
                .map(list -> Stream.of(list)
                        .filter(entity -> entity.getSeconds()!=null)
                        .collect(ArrayList::new, List::add));
    }
    public Action1<InstancePreferences> saveInstancePreferences() {
        // The delete and the insert share one transaction, so the table ends up with exactly the
        // given preferences row and is never seen empty in between.
        return preferences -> {
            Realm db = Realm.getDefaultInstance();
            try {
                db.executeTransaction(realm -> {
                    //delete all old preferences
                    realm.where(InstancePreferences.class).findAll().deleteAllFromRealm();
                    //insert new preferences
                    realm.insert(preferences);
                });
            } finally {
                db.close();
            }
        };
    }

    public AlsmChatGroup getStreamById(String streamId){
        Realm db = Realm.getDefaultInstance();
        try {
            // streamId is parsed with Long.valueOf, so a null or non-numeric id throws
            // NumberFormatException before any query runs; field names are given as literal
            // strings.
            AlsmChatGroup group = db.where(AlsmChatGroup.class).equalTo("mId", Long.valueOf(streamId)).findFirst();
            return group == null ? null : db.copyFromRealm(group);
        } finally {
            db.close();
        }
    }
    public List<AlsmChatMessage> getMessagesForStream(String streamId){
        Realm db = Realm.getDefaultInstance();
        try {
            // Uses the same parsing as getStreamById and returns every message whose group id
            // matches, or an empty list when none do.
            return db.copyFromRealm(db.where(AlsmChatMessage.class).equalTo("mGroupId", Long.valueOf(streamId)).findAll());
        } finally {
            db.close();
        }
    }
    /**
     * Returns detached copies of every language row, read synchronously on the calling thread.
     */
    public List<LangsEntity> getLangsEntities() {
        Realm db = Realm.getDefaultInstance();
            try {
                return db.copyFromRealm(db.where(LangsEntity.class).findAll());
            } finally {
                db.close();
            }
    }
}
