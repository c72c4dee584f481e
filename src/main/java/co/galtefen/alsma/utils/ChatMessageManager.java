/*
 * Stores chat messages in the default Realm and asks for the send job after each write. A single
 * lazily created instance is handed out. Every method opens its own Realm and closes it in
 * finally, so no Realm outlives a call. update first drops any stored message with the same GUID
 * through removeIfContain and then inserts, whereas add inserts without checking.
 */
package co.galtefen.alsma.utils;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.service.SendMessagesJob;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class ChatMessageManager {

    private static ChatMessageManager sInstance;

    /**
     * Created lazily on first call, without synchronization.
     */
    public static ChatMessageManager getInstance(){
        if (sInstance == null){
            sInstance = new ChatMessageManager();
        }

        return sInstance;
    }

    private ChatMessageManager(){}

    public void add(AlsmChatMessage messageEntity){
        // The Realm instance opened here is closed after the write.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(innerRealm -> innerRealm.insert(messageEntity));
        }
        finally {
            realm.close();
        }

        // Called only after the transaction has committed and the Realm is closed, so the job is
        // requested once the message is stored.
        SendMessagesJob.scheduleJobIfAbsent();
    }

    public void update(AlsmChatMessage messageEntity){
        // Drops any stored copy with the same GUID before the new one is inserted.
        removeIfContain(messageEntity);
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(innerRealm -> innerRealm.insert(messageEntity));
        }
        finally {
            realm.close();
        }

        SendMessagesJob.scheduleJobIfAbsent();
    }

    public void clear(){
        Realm realm = Realm.getDefaultInstance();
        try {
            // Deletes every stored message; unlike the other writes, this one does not request the
            // send job.
            realm.executeTransaction(innerRealm -> innerRealm.where(AlsmChatMessage.class).findAll().deleteAllFromRealm());
        }
        finally {
            realm.close();
        }
    }

    public List<AlsmChatMessage> getPendingMessages(){
        Realm realm = Realm.getDefaultInstance();
        // Returns detached copies so callers can use them after the Realm closes; this instance is
        // closed once the copy is made.
        try {
            return realm.copyFromRealm(realm.where(AlsmChatMessage.class).findAll());
        }
        finally {
            realm.close();
        }
    }

    /**
     * Scans all stored messages linearly, comparing GUIDs and skipping entries that are invalid or
     * have a null GUID. Only the first match is deleted. Returns true when a row was deleted, and
     * false for an empty store or when nothing matches.
     */
    public boolean removeIfContain(AlsmChatMessage message){
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<AlsmChatMessage> results = realm.where(AlsmChatMessage.class).findAll();
            if (results.isEmpty()){
                return false;
            }

            for (int i = 0; i < results.size(); i++){
                AlsmChatMessage entityInter = results.get(i);
                if (entityInter.isValid() && entityInter.getGuid() != null){
                    if (entityInter.getGuid().equals(message.getGuid())){
                        final AlsmChatMessage deleteEntity = entityInter;
                        final int position = i;
                        // Deletes by position inside a transaction, then returns at once, so the
                        // loop never continues over results that have just changed.
                        realm.executeTransaction(bgRealm -> {
                            if (deleteEntity.isValid()){
                                results.deleteFromRealm(position);
                            }
                        });
                        return true;
                    }
                }
            }
        }
        finally {
            realm.close();
        }

        return false;
    }
}
