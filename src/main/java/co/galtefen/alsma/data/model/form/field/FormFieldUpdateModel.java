/*
 * Holds one form field's settings as nullable boxed values behind plain getters, and adapts them
 * to the authentication, action, context and image interfaces. The styles list is the one piece of
 * behaviour-bearing state: getStyles(Class) filters it by runtime type, getStyle takes the first
 * match, and isWithoutContext and needAuth read it. Only styles has a setter; no other field is
 * assigned in this class. Null inputs get defaults in a few places: a missing minimum answer
 * length reads as 0 and a null id gives a null action id.
 */
package co.galtefen.alsma.data.model.form.field;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.IAction;
import co.galtefen.alsma.data.model.IAuthenticable;
import co.galtefen.alsma.data.model.IContextItem;
import co.galtefen.alsma.data.model.IImaginable;
import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.NeedAuth;
import co.galtefen.alsma.data.model.form.style.general.WithoutContext;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.JsonObject;

import java.util.List;

public class FormFieldUpdateModel implements IAuthenticable, IAction, IContextItem, IImaginable {

    /**
     * Boxed so it can be absent; getActionId turns it into its decimal string.
     */
    private Long          id;
    /**
     * Package-private and returned by its getter without copying, so callers share this array.
     */
    long []               affect_on;
    long []               depends_on;
    // getter's values
    private Boolean       at_new;
    private Boolean       at_view;
    private Boolean       at_edit;
    private Boolean       multi_value;
    private String        data_name;
    private Long          parent_field_id;
    private Long          parent_view_id;
    private String        icon_file_id;
    private String        icon_file_url;
    private Boolean       mandatory;
    private Integer       min_char_length;
    private Integer       max_char_length;
    private Integer       min_answer_length;
    private Boolean       label_is_invisible;
    private String        field_name;
    private String        brief;
    private String        selection_view_id;
    private String        explore_view_id;
    private String        name;
    private Boolean       need_auth;
    private Boolean       forced_newable;
    /**
     * Kept apart from type_name: getmTypeName returns this enum and getTypeName the string, and
     * neither is derived from the other here.
     */
    private FormFieldModel.TypeName mTypeName;
    private String        type_name;
    private JsonObject    context;
    /**
     * May be null; every style lookup below treats null as an empty list.
     */
    private List<IFieldStyle> styles;
    private int           order;

    public String getTypeName() {
        return type_name;
    }

    public String getSelectionViewId() {
        return selection_view_id;
    }

    public Boolean getAtNew() {
        return at_new;
    }

    public Boolean getAtView() {
        return at_view;
    }

    public Boolean getAtEdit() {
        return at_edit;
    }

    public Boolean getMultiValue() {
        return multi_value;
    }

    public String getDataName() {
        return data_name;
    }

    public Long getParentFieldId() {
        return parent_field_id;
    }

    public String getIconFileId() {
        return icon_file_id;
    }

    public String getIconFileUrl() {
        return icon_file_url;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public Long getParentViewId() {
        return parent_view_id;
    }

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public String getFieldName() {
        return field_name;
    }

    public String getExploreViewId() {
        return explore_view_id;
    }

    public Boolean getNeedAuth() {
        return need_auth;
    }

    public Boolean getForcedNewable() {
        return forced_newable;
    }

    public Integer getMinCharLength() {
        return min_char_length;
    }

    public Integer getMaxCharLength() {
        return max_char_length;
    }

    public Boolean getLabelIsInvisible() {
        return label_is_invisible;
    }

    /**
     * Matches with isInstance, so subtypes and interfaces match too. For example, with styles
     * [NeedAuth, BadgeStyle, NeedAuth], getStyles(NeedAuth.class) yields both NeedAuth items in
     * list order.
     */
    public <T extends IFieldStyle> Stream<T> getStyles(Class<T> cl) {
        return (styles == null) ? Stream.empty() : Stream.of(styles).filter(cl::isInstance).map(cl::cast);
    }

    /**
     * Returns the first match in list order, or an empty Optional when there is none or styles is
     * null.
     */
    public <T extends IFieldStyle> Optional<T> getStyle(Class<T> cl) {
        return getStyles(cl).findFirst();
    }

    public FormFieldModel.TypeName getmTypeName() {
        return mTypeName;
    }

    @Override
    public JsonObject getContext() {
        return context;
    }

    @Override
    public boolean isWithoutContext() {
        // Same test as getStyle(WithoutContext.class).isPresent(); a null list gives false.
        return styles != null && Stream.of(styles).anyMatch(style -> style instanceof WithoutContext);
    }

    public long[] getDependsOn() {
        return depends_on;
    }

    public long[] getAffectOn() {
        return affect_on;
    }



    @Override
    public boolean needAuth() {
        // Either source is enough. A null need_auth counts as false, and need_auth set to false
        // cannot cancel a NeedAuth style in the list.
        return Boolean.TRUE.equals(need_auth) || getStyle(NeedAuth.class).isPresent();
    }

    @Override
    public String getActionName() {
        // Uses field_name, not name, as the action name.
        return getFieldName();
    }

    @Override
    public String getActionId(){
        // An id of 42 gives "42".
        return (id == null)? null : Long.toString(id);
    }


    @Override
    @Nullable
    public String getImageId() {
        return icon_file_id;
    }

    @Override
    @Nullable
    public String getImageUrl() {
        return icon_file_url;
    }

    @Override
    @NonNull
    public ImageType getImageType() {
        return ImageType.AS_IS;
    }

    /**
     * Returns the list itself, possibly null, so changes to it affect later lookups.
     */
    public List<IFieldStyle> getStyles() {
        return styles;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Replaces the list reference that all style lookups read.
     */
    public void setStyles(List<IFieldStyle> styles){
        this.styles = styles;
    }


    public int getMinimumAnswerLength() {
        // Unlike the char-length getters, which pass null through, a missing value here becomes 0.
        return (min_answer_length == null) ? 0 : min_answer_length;
    }
}
