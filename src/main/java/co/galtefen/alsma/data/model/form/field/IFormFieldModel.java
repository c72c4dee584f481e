/*
 * Contract for a form field model that combines the authentication, action, context and image
 * interfaces with field settings, unboxed flags and ids, typed style lookup, and mutators for
 * context, type name and styles.
 */
package co.galtefen.alsma.data.model.form.field;

import co.galtefen.alsma.data.model.IAction;
import co.galtefen.alsma.data.model.IAuthenticable;
import co.galtefen.alsma.data.model.IContextItem;
import co.galtefen.alsma.data.model.IImaginable;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.JsonObject;

public interface IFormFieldModel extends IAuthenticable, IAction, IContextItem, IImaginable {

    /**
     * Primitive long, so implementations must supply a value where null is not allowed.
     */
    long getId();

    String getDataName();

    long getParentFieldId();

    long getParentViewId();

    String getFieldName();

    /**
     * Returns the enum, while setTypeName below accepts a string.
     */
    FormFieldModel.TypeName getTypeName();

    String getExploreViewId();

    String getSelectionViewId();

    boolean isAtNew();

    boolean isAtView();

    boolean isAtEdit();

    boolean isMultiValue();

    boolean isMultiLocal();

    boolean isMandatory();

    boolean isForceNewable();

    boolean isLabelIsInvisible();

    String getName();

    String getBrief();

    void setContext(JsonObject jsonObject);

    void setTypeName(String aString);

    <T extends IFieldStyle> Stream<T> getStyles(Class<T> cl);

    <T extends IFieldStyle> Optional<T> getStyle(Class<T> cl);

    public long[] getDepends_on();

    public long[] getAffect_on();

    int getMinimumAnswerLength();

    Integer getMaxCharLength();

    Integer getMinCharLength();

    /**
     * Adds one style to whatever getStyles and getStyle search.
     */
    void addStyle(IFieldStyle style);

}
