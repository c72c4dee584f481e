package co.galtefen.alsma.data.model;

/**
 * Kind of community a network is, as sent in "community_type".
 */
public enum CommunityType {
    OPEN("open"),
    CLOSE("close"),
    PASSWORD("password");

    private final String mValue;

    CommunityType(String value) {
        mValue = value;
    }

    /**
     * Null for a value that names no type.
     */
    public static CommunityType get(String value) {
        for (CommunityType type : values()) {
            // Case is ignored, e.g. "Open" gives OPEN. A null value gives null, since no type
            // matches it.
            if (type.mValue.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
