// Stand-in for Realm Java 3.3's io.realm.RealmObject (not served here): the base class of the
// stored models. It has no fields of its own, so Gson and Parcel see only the model's fields.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** False once the object has been deleted from its Realm; unmanaged objects are valid. */
    public final boolean isValid() {
        return isValid(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return RealmStore.isValid(object);
    }

    /** True for the objects that the store handed out (and still knows, deleted or not). */
    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.isManaged(object);
    }
}
