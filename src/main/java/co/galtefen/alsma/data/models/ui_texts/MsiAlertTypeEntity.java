package co.galtefen.alsma.data.models.ui_texts;

import io.realm.MsiAlertTypeEntityRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Dictionary entry of a schedule alert: how many seconds before the event it fires (null when it
 * has no fixed time) and the id of its translated name. text and isSelected are filled in by the
 * schedule screen.
 */
public class MsiAlertTypeEntity extends RealmObject implements Serializable, MsiAlertTypeEntityRealmProxyInterface {
    @PrimaryKey
    private String id;
    private long tr_id;
    /**
     * Boxed so it can be null for an alert with no fixed time; unbox only after a null check.
     */
    private Long seconds;

    @Ignore
    public String text;
    @Ignore
    public boolean isSelected;

    public MsiAlertTypeEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters go through realmGet$ so a managed proxy, which overrides it, reads the database
     * instead of these fields.
     */
    public String getId() {
        return realmGet$id();
    }

    public long getTrId() {
        return realmGet$tr_id();
    }

    public Long getSeconds() {
        return realmGet$seconds();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public long realmGet$tr_id() {
        return tr_id;
    }

    @Override
    public void realmSet$tr_id(long tr_id) {
        this.tr_id = tr_id;
    }

    @Override
    public Long realmGet$seconds() {
        return seconds;
    }

    @Override
    public void realmSet$seconds(Long seconds) {
        this.seconds = seconds;
    }
}
