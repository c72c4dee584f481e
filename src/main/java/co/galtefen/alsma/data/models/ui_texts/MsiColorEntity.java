package co.galtefen.alsma.data.models.ui_texts;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Dictionary entry of a schedule color; isSelected is the user's pick in the color dialog.
 */
public class MsiColorEntity extends RealmObject implements Serializable {
    @PrimaryKey
    private long id;
    private String color;

    @Ignore
    public boolean isSelected;

    public String getColor() {
        return color;
    }
}
