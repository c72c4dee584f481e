/*
 * Holds a server state's context: product, platform, language, role, mode, mode type and network
 * ids, all as strings. equals and hashCode cover all seven fields, and getHash turns the hash code
 * into a string key.
 */
package co.galtefen.alsma.data.response;

public class ContextModelResponse {
    private String sproduct_id;
    private String platform_name;
    private String lang_id;
    private String role_id;
    private String mode_id;
    private String mode_type_id;
    private String network_id;

    public String getProductId() {
        return sproduct_id;
    }

    public String getPlatformName() {
        return platform_name;
    }

    public String getLangId() {
        return lang_id;
    }

    public String getRoleId() {
        return role_id;
    }

    public String getModeId() {
        return mode_id;
    }

    public String getModeTypeId() {
        return mode_type_id;
    }

    public String getNetworkId() {
        return network_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContextModelResponse that = (ContextModelResponse) o;

        // All seven fields must be non-null on this object, because each one is dereferenced
        // directly.
        if (!sproduct_id.equals(that.sproduct_id)) return false;
        if (!platform_name.equals(that.platform_name)) return false;
        if (!lang_id.equals(that.lang_id)) return false;
        if (!role_id.equals(that.role_id)) return false;
        if (!mode_id.equals(that.mode_id)) return false;
        if (!network_id.equals(that.network_id)) return false;
        return mode_type_id.equals(that.mode_type_id);

    }

    @Override
    public int hashCode() {
        // Combines fields in order with the multiplier 31. Reordering these lines changes every
        // hash, and with it every getHash value.
        int result = sproduct_id.hashCode();
        result = 31 * result + platform_name.hashCode();
        result = 31 * result + lang_id.hashCode();
        result = 31 * result + role_id.hashCode();
        result = 31 * result + mode_id.hashCode();
        result = 31 * result + mode_type_id.hashCode();
        result = 31 * result + network_id.hashCode();
        return result;
    }

    public String getHash() {
        // A negative hash has its minus sign replaced, so -12345 becomes _12345 and the result
        // holds only digits and underscores.
        return String.valueOf(hashCode()).replace("-", "_" );
    }
}
