package co.galtefen.alsma.data.models.ui_texts;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Dictionary entry of a schedule type, found by its symbolic name.
 */
public class MsiTypeEntity extends RealmObject implements Serializable {
    @PrimaryKey
    private long id;
    /**
     * Read only through queries by the field name symbolic_name.
     */
    private String symbolic_name;

    public long getId() {
        return id;
    }
}
