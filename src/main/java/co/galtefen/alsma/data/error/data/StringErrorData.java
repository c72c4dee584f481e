package co.galtefen.alsma.data.error.data;

/**
 * Plain text value of an error answer's data.
 */
public class StringErrorData implements IErrorData {

    private final String mValue;

    public StringErrorData(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        // Gives the stored text itself, which is null if constructed with null.
        return mValue;
    }
}
