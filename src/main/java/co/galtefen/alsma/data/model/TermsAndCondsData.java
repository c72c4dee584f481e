/*
 * A Realm-stored, parcelable record of a community's terms: agreement urls with nested
 * InstanceAgreement objects, names, membership text, a network id and a community type string.
 * Every public getter reads through a realmGet$ accessor rather than the field. The
 * realmGet$/realmSet$ pairs implement the generated proxy interface, so a RealmObjectProxy
 * subclass can supply values in place of the plain fields. getEnum turns the type string into
 * CommunityType, and isOpen, isClose and isPassword compare against that result. The class also
 * serves as IErrorData.
 */
package co.galtefen.alsma.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Log;

import co.galtefen.alsma.data.error.data.IErrorData;

import io.realm.RealmModel;
import io.realm.TermsAndCondsDataRealmProxyInterface;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class TermsAndCondsData implements RealmModel, IErrorData, Parcelable, TermsAndCondsDataRealmProxyInterface {
    public static final String ID = "terms_and_conds";
    /**
     * Log tag used by getEnum.
     */
    public static final String TAG = "TermsAndCondsData";

    String instance_agreement_url;
    String community_name;
    String network_id;
    String synergy_instance_agreement_url;
    String product_name;
    String paid_membership;
    String community_type;
    InstanceAgreement instance_agreement;
    InstanceAgreement synergy_instance_agreement;

    /**
     * True for both OPEN and CLOSE, and false when the type is missing or is anything else. Each
     * call runs getEnum up to twice, logging each time.
     */
    public boolean isOpen() {
        return getEnum() == CommunityType.OPEN || getEnum() == CommunityType.CLOSE;
    }

    public boolean isClose() {
        return getEnum() == CommunityType.CLOSE;
    }

    public boolean isPassword() {
        return getEnum() == CommunityType.PASSWORD;
    }

    /**
     * Stores type.toString(). getEnum reads the stored string back through CommunityType.get, so
     * the two must agree for a value to round-trip.
     */
    public void saveEnum(CommunityType type) {
        realmSet$community_type(type.toString());
    }

    public String getInstanceAgreementUrl() {
        return realmGet$instance_agreement_url();
    }


    public String getCommunityName() {
        return realmGet$community_name();
    }

    public String getSynergyInstanceAgreementUrl() {
        return realmGet$synergy_instance_agreement_url();
    }

    public String getProductName() {
        return realmGet$product_name();
    }

    public String getPaidMembership() {
        return realmGet$paid_membership();
    }

    public String getCommunityType() {
        return realmGet$community_type();
    }

    public CommunityType getEnum() {
        Log.d(TAG, "getEnum: getCommunityType");
        // A null type string yields null without a lookup, so callers comparing with == get false
        // for every type.
        return getCommunityType() != null ? CommunityType.get(getCommunityType()) : null;
    }

    public InstanceAgreement getInstanceAgreement() {
        return realmGet$instance_agreement();
    }

    public InstanceAgreement getSynergyInstanceAgreement() {
        return realmGet$synergy_instance_agreement();
    }

    /**
     * When the instance is a RealmObjectProxy subclass, its Realm object context is injected
     * before any field is touched.
     */
    public TermsAndCondsData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a change to one side must be
     * mirrored on the other.
     */
    protected TermsAndCondsData(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$instance_agreement_url(in.readString());
        realmSet$community_name(in.readString());
        realmSet$synergy_instance_agreement_url(in.readString());
        realmSet$product_name(in.readString());
        realmSet$paid_membership(in.readString());
        realmSet$community_type(in.readString());
        // InstanceAgreement's class loader is passed so that the nested parcelable can be rebuilt.
        realmSet$instance_agreement(in.readParcelable(InstanceAgreement.class.getClassLoader()));
        realmSet$synergy_instance_agreement(in.readParcelable(InstanceAgreement.class.getClassLoader()));
    }

    public static final Creator<TermsAndCondsData> CREATOR = new Creator<TermsAndCondsData>() {
        @Override
        public TermsAndCondsData createFromParcel(Parcel in) {
            return new TermsAndCondsData(in);
        }

        @Override
        public TermsAndCondsData[] newArray(int size) {
            return new TermsAndCondsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$instance_agreement_url());
        dest.writeString(realmGet$community_name());
        dest.writeString(realmGet$synergy_instance_agreement_url());
        dest.writeString(realmGet$product_name());
        dest.writeString(realmGet$paid_membership());
        dest.writeString(realmGet$community_type());
        dest.writeParcelable(realmGet$instance_agreement(), 0);
        dest.writeParcelable(realmGet$synergy_instance_agreement(), 0);
    }

    @Nullable
    public String getNetworkId() {
        return realmGet$network_id();
    }

    /**
     * Plain field accessors for the proxy interface; the public getters above route through these.
     */
    @Override
    public String realmGet$community_name() {
        return community_name;
    }

    @Override
    public String realmGet$community_type() {
        return community_type;
    }

    @Override
    public InstanceAgreement realmGet$instance_agreement() {
        return instance_agreement;
    }

    @Override
    public String realmGet$instance_agreement_url() {
        return instance_agreement_url;
    }

    @Override
    public String realmGet$network_id() {
        return network_id;
    }

    @Override
    public String realmGet$paid_membership() {
        return paid_membership;
    }

    @Override
    public String realmGet$product_name() {
        return product_name;
    }

    @Override
    public InstanceAgreement realmGet$synergy_instance_agreement() {
        return synergy_instance_agreement;
    }

    @Override
    public String realmGet$synergy_instance_agreement_url() {
        return synergy_instance_agreement_url;
    }

    @Override
    public void realmSet$community_name(String community_name) {
        this.community_name = community_name;
    }

    @Override
    public void realmSet$community_type(String community_type) {
        this.community_type = community_type;
    }

    @Override
    public void realmSet$instance_agreement(InstanceAgreement instance_agreement) {
        this.instance_agreement = instance_agreement;
    }

    @Override
    public void realmSet$instance_agreement_url(String instance_agreement_url) {
        this.instance_agreement_url = instance_agreement_url;
    }

    @Override
    public void realmSet$network_id(String network_id) {
        this.network_id = network_id;
    }

    @Override
    public void realmSet$paid_membership(String paid_membership) {
        this.paid_membership = paid_membership;
    }

    @Override
    public void realmSet$product_name(String product_name) {
        this.product_name = product_name;
    }

    @Override
    public void realmSet$synergy_instance_agreement(InstanceAgreement synergy_instance_agreement) {
        this.synergy_instance_agreement = synergy_instance_agreement;
    }

    @Override
    public void realmSet$synergy_instance_agreement_url(String synergy_instance_agreement_url) {
        this.synergy_instance_agreement_url = synergy_instance_agreement_url;
    }
}
