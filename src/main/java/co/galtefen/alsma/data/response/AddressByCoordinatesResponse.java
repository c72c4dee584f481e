/*
 * Holds the five parts of an address (state, street, building, city and country), each wrapped as
 * an AddressEntry that holds a list of value and language-id pairs. An instance is filled either
 * from an android.location.Address or from the nested Builder's strings. Every part gets the same
 * language id at construction. setLanguageId later rewrites that id on the first entry of each
 * non-null part. Latitude, longitude and the stored language id are transient, so default Java
 * serialization and Gson's default settings skip them and only the five parts are written.
 */
package co.galtefen.alsma.data.response;

import android.location.Address;

import co.galtefen.alsma.data.model.IIdentificable;

import java.util.ArrayList;
import java.util.List;

public class AddressByCoordinatesResponse implements IIdentificable {

    private AddressEntry state;
    private AddressEntry street;
    private AddressEntry building;
    private AddressEntry city;
    private AddressEntry country;

    /**
     * Language id recorded by the Address constructor or by setLanguageId; getters never read it
     * back.
     */
    private transient Long mLanguageId;

    public transient double latitude;
    public transient double longitude;

    /**
     * Wraps each builder string in an AddressEntry tagged with the builder's language id,
     * including strings that were never set and so are null. mLanguageId is not assigned on this
     * path.
     */
    public AddressByCoordinatesResponse(Builder builder) {
        Long lang_id = builder.lang_id;
        state = new AddressEntry(builder.mState, lang_id);
        street = new AddressEntry(builder.mStreet, lang_id);
        building = new AddressEntry(builder.mBuilding, lang_id);
        city = new AddressEntry(builder.mCity, lang_id);
        country = new AddressEntry(builder.mCountry, lang_id);
    }

    /**
     * Maps admin area to state, thoroughfare to street, sub-thoroughfare to building and locality
     * to city. Any of these Address getters may return null, and that null is stored as the entry
     * value.
     */
    public AddressByCoordinatesResponse(Address address, Long lang_id) {
        mLanguageId = lang_id;
        state = new AddressEntry(address.getAdminArea(), lang_id);
        street = new AddressEntry(address.getThoroughfare(), lang_id);
        building = new AddressEntry(address.getSubThoroughfare(), lang_id);
        city = new AddressEntry(address.getLocality(), lang_id);
        country = new AddressEntry(address.getCountryName(), lang_id);
    }

    public AddressEntry getState() {
        return state;
    }

    public void setState(AddressEntry state) {
        this.state = state;
    }

    public AddressEntry getStreet() {
        return street;
    }

    public void setStreet(AddressEntry street) {
        this.street = street;
    }

    public AddressEntry getBuilding() {
        return building;
    }

    public void setBuilding(AddressEntry building) {
        this.building = building;
    }

    public AddressEntry getCity() {
        return city;
    }

    public void setCity(AddressEntry city) {
        this.city = city;
    }

    public AddressEntry getCountry() {
        return country;
    }

    public void setCountry(AddressEntry country) {
        this.country = country;
    }

    /**
     * Only the first entry of each part is retagged, so entries added later through getEntries()
     * keep their old id. Parts set to null through the setters are skipped.
     */
    public void setLanguageId(Long id) {
        mLanguageId = id;

        if (state != null) state.getName().lang_id = mLanguageId;
        if (street != null) street.getName().lang_id = mLanguageId;
        if (building != null) building.getName().lang_id = mLanguageId;
        if (city != null) city.getName().lang_id = mLanguageId;
        if (country != null) country.getName().lang_id = mLanguageId;

    }

    /**
     * Both identifier methods return null, so this response offers no identifier through
     * IIdentificable.
     */
    @Override
    public String getItemId() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    /**
     * The id has no setter and starts as null. The constructor seeds the name list with exactly
     * one entry.
     */
    public static class AddressEntry {
        private Integer id = null;

        private List<MultiLingualAddressEntry> name = new ArrayList<>();

        public AddressEntry(String aName, Long lang_id) {
            MultiLingualAddressEntry entry = new MultiLingualAddressEntry();
            entry.value = aName;
            entry.lang_id = lang_id;
            name.add(entry);
        }

        /**
         * Returns the live list, so changes the caller makes to it change this entry.
         */
        public List<MultiLingualAddressEntry> getEntries() {
            return name;
        }

        /**
         * Returns the first entry, or null when the list is empty or has been set to null by
         * reflection.
         */
        public MultiLingualAddressEntry getName() {
            if (name == null || name.isEmpty()) {
                return null;
            } else {
                return name.get(0);
            }
        }

        public Integer getId() {
            return id;
        }
    }

    public static class Builder {
        private String mState;
        private String mStreet;
        private String mBuilding;
        private String mCity;
        private String mCountry;
        private Long lang_id;

        /**
         * Protected, so only code in this package or a subclass can create a Builder.
         */
        protected Builder() {

        }

        public Builder setCity(String city) {
            mCity = city;
            return this;
        }
        public Builder setState(String state) {
            mState = state;
            return this;
        }
        public Builder setStreet(String street) {
            mStreet = street;
            return this;
        }
        public Builder setBuilding(String building) {
            mBuilding = building;
            return this;
        }
        public Builder setCountry(String country) {
            mCountry = country;
            return this;
        }

        public Builder setLangId(Long langId) {
            lang_id = langId;
            return this;
        }

        /**
         * Each call builds a new response from the current field values.
         */
        public AddressByCoordinatesResponse build() {
            return new AddressByCoordinatesResponse(this);
        }
    }

    /**
     * A value paired with its language id. getName returns the stored value itself.
     */
    public static class MultiLingualAddressEntry {
        private String value;
        private Long lang_id;

        public String getName() {
            return value;
        }

        public Long getLanguageId() {
            return lang_id;
        }
    }
}
