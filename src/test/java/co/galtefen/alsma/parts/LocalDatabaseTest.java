package co.galtefen.alsma.parts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import java.util.Arrays;
import java.util.List;

import co.galtefen.alsma.data.AlsmDatabase;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;

import static co.galtefen.alsma.parts.DeserializersTest.read;
import static org.junit.Assert.assertEquals;

/**
 * The app's local store (AlsmDatabase on the Realm stand-in) as the chat screens use it: messages
 * saved from the server and the socket are kept once per id and found by their stream; a stream
 * read again replaces the stored one.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /**
     * The guid is derived from the id, so the same id always brings the same guid.
     */
    private static AlsmChatMessage message(long id, long group, String text) {
        return read("{'id':" + id + ",'ct_chat_group_id':" + group + ",'msg':'" + text + "','guid':'g" + id
                + "','author':{'id':'1201','first_name':'Ann'}}", AlsmChatMessage.class);
    }

    /**
     * The store lives as long as the test JVM: this test's rows leave it, so that no later test
     * (the pending messages of the chat) finds them.
     */
    @After
    public void removeTheRows() {
        // Messages of both test streams go, and group 1291, the only group this test stores.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            for (long group : new long[]{1290, 1291}) {
                realm.where(AlsmChatMessage.class).equalTo("mGroupId", group).findAll().deleteAllFromRealm();
            }
            realm.where(AlsmChatGroup.class).equalTo("mId", 1291L).findAll().deleteAllFromRealm();
        });
    }

    @Test
    public void messagesAreKeptOncePerIdAndFoundByTheirStream() {
        AlsmDatabase db = AlsmSDK.getInstance().getDatabase();
        // a page of the stream, then the next page overlapping it, then a message from the socket
        db.insertRecords(Arrays.asList(message(1201, 1290, "a"), message(1202, 1290, "b")));
        // 1202 comes again with new text, as an overlapping page would bring it; it must replace
        // the stored row, not add a second one.
        db.insertRecords(Arrays.asList(message(1202, 1290, "b edited"), message(1203, 1291, "c")));
        // A single message, as the socket delivers it.
        db.insertOrUpdateModel(message(1204, 1290, "d"));

        // The stream is looked up by its id as a string.
        List<AlsmChatMessage> stream = db.getMessagesForStream("1290");
        assertEquals(3, stream.size());
        String texts = "";
        for (AlsmChatMessage m : stream) {
            texts += m.getMessage() + ";";
        }
        // The edited 1202 keeps its place between 1201 and 1204.
        assertEquals("a;b edited;d;", texts);
        assertEquals(1, db.getMessagesForStream("1291").size());

        // The second group with the same id replaces the first, so only its name is left.
        db.replaceRecord(read("{'id':1291,'name':'Board'}", AlsmChatGroup.class));
        db.replaceRecord(read("{'id':1291,'name':'Board 2'}", AlsmChatGroup.class));
        assertEquals("Board 2", db.getStreamById("1291").getName());
    }
}
