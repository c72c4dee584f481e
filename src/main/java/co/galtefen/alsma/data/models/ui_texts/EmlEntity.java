package co.galtefen.alsma.data.models.ui_texts;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Dictionary entry of an error message: the error id and the id of its translated text.
 */
public class EmlEntity extends RealmObject {
    @PrimaryKey
    private long id;
    /**
     * Id of the translated text; the error id itself is the primary key.
     */
    private long tr_id;

    public long getId() {
        return id;
    }

    public long getTr_id() {
        return tr_id;
    }
}
