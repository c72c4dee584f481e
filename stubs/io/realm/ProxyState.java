// Stand-in for Realm Java 3.3's io.realm.ProxyState (not served here): the per-proxy state that the
// generated proxies keep (their realm, row and construction flags), as a plain holder.
package io.realm;

import io.realm.internal.Row;

import java.util.List;

public final class ProxyState<E extends RealmModel> {
    private boolean mUnderConstruction = true;
    private BaseRealm mRealm;
    private Row mRow;
    private boolean mAcceptDefaultValue;
    private List<String> mExcludeFields;

    /**
     * The model is not kept here, unlike Realm's ProxyState, which holds it.
     */
    public ProxyState(E model) {
    }

    public BaseRealm getRealm$realm() {
        return mRealm;
    }

    public void setRealm$realm(BaseRealm realm) {
        mRealm = realm;
    }

    public Row getRow$realm() {
        return mRow;
    }

    public void setRow$realm(Row row) {
        mRow = row;
    }

    public boolean getAcceptDefaultValue$realm() {
        return mAcceptDefaultValue;
    }

    public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) {
        mAcceptDefaultValue = acceptDefaultValue;
    }

    public List<String> getExcludeFields$realm() {
        return mExcludeFields;
    }

    public void setExcludeFields$realm(List<String> excludeFields) {
        mExcludeFields = excludeFields;
    }

    public boolean isUnderConstruction() {
        return mUnderConstruction;
    }

    public void setConstructionFinished() {
        mUnderConstruction = false;
    }
}
