package co.galtefen.alsma.data.model.change;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A change of data made through the API, published to the screens that show that data.
 */
public interface IChange {

    /**
     * 0 create, 1 delete, 2 change.
     */
    @IntDef({0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    @interface BaseChangeModes {
    }

    /**
     * The three kinds are asked one by one, so a listener can react to one kind only.
     */
    boolean isCreate();

    boolean isChange();

    boolean isDelete();
}
