/*
 * Declares the accessors that the generated proxy of TermsAndCondsData implements for its nine
 * stored fields: seven strings and two InstanceAgreement values, each of which is kept beside a
 * separate URL string.
 */
package io.realm;

import co.galtefen.alsma.data.model.InstanceAgreement;

/**
 * Accessor contract for the stored fields of TermsAndCondsData: one realmGet$/realmSet$ pair per field,
 * named exactly as the field.
 */
public interface TermsAndCondsDataRealmProxyInterface {
    public String realmGet$community_name();
    public void realmSet$community_name(String value);
    public String realmGet$community_type();
    public void realmSet$community_type(String value);
    /**
     * These accessors pass InstanceAgreement objects rather than strings, so they read and write a
     * linked object, not a text column.
     */
    public InstanceAgreement realmGet$instance_agreement();
    public void realmSet$instance_agreement(InstanceAgreement value);
    public String realmGet$instance_agreement_url();
    public void realmSet$instance_agreement_url(String value);
    public String realmGet$network_id();
    public void realmSet$network_id(String value);
    public String realmGet$paid_membership();
    public void realmSet$paid_membership(String value);
    public String realmGet$product_name();
    public void realmSet$product_name(String value);
    public InstanceAgreement realmGet$synergy_instance_agreement();
    public void realmSet$synergy_instance_agreement(InstanceAgreement value);
    public String realmGet$synergy_instance_agreement_url();
    public void realmSet$synergy_instance_agreement_url(String value);
}
