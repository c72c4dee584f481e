/*
 * Describes one field of a form: where it belongs (parent view and parent field ids), when it is
 * shown (new, view, edit), its validation limits and its widget type, plus a list of attached
 * style markers. The stored type_name string is resolved to a TypeName constant on every read, and
 * that constant supplies the data model class and the multi-locale flag for the field. Style
 * objects sit in a list that is created on the first addStyle call and queried by class, and
 * needAuth and isWithoutContext are answered partly or wholly from that list. Fields marked with
 * Realm's Ignore are not persisted, so context, the dependency arrays and styles are absent after
 * the object is read back from Realm.
 */
package co.galtefen.alsma.data.model.form.field;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.form.data.model.BooleanFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.CalendarActivityDataModel;
import co.galtefen.alsma.data.model.form.data.model.DateTimeZoneFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.EntityFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.GeoFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.ImageFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.JsonElementFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.LabeledFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.RateFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.StringFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.multilangual.TextLocaleFormDataModel;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.NeedAuth;
import co.galtefen.alsma.data.model.form.style.general.WithoutContext;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.JsonObject;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of field into form
 */
public class FormFieldModel implements IFormFieldModel {

    /**
     * Realm primary key, so the id must be unique among stored fields.
     */
    @PrimaryKey
    private long id;
    private long parent_view_id;
    private long parent_field_id;
    private String field_name;
    private String explore_view_id;
    private boolean need_auth;

    private String selection_view_id;
    private boolean at_new;
    private boolean at_view;
    private boolean at_edit;
    private boolean multi_value;

    private String data_name;

    private boolean mandatory;
    private String name;
    private String brief;
    private String type_name;

    private String icon_file_id;
    private String icon_file_url;

    /**
     * Not stored by Realm; supplied at runtime through setContext and returned unchanged by
     * getContext.
     */
    @Ignore
    private JsonObject context;

    @Ignore
    private TypeName mTypeName;

    /**
     * Ids of other fields, kept only in memory; the getters return this same array, so a caller
     * that modifies it changes the model.
     */
    @Ignore
    long[] depends_on;
    @Ignore
    long[] affect_on;

    private boolean forced_newable;
    private boolean label_is_invisible;
    private int min_answer_length;
    /**
     * Boxed so that a missing limit can be told apart from zero; the getters below replace null
     * with a default on first read.
     */
    private Integer min_char_length;
    private Integer max_char_length;

    /**
     * Null until the first addStyle call; every reader checks for null before streaming it.
     */
    @Ignore
    private List<IFieldStyle> styles;

    /**
     * Maps each type string to the data model class that holds the field's value and to whether
     * that value is kept per locale; constants built with only a type string have no model class.
     */
    public enum TypeName {
        IMAGE("image", ImageFormDataModel.class, false),
        SINGLE_LINE_TEXT("single_line_text", TextLocaleFormDataModel.class, true),
        MULTI_LINE_TEXT("multi_line_text", TextLocaleFormDataModel.class, true),
        MULTI_LINE_STATIC_TEXT("multi_line_static_text"),
        ENTITY_ITEM("entity_item", EntityFormDataModel.class, true),
        DATE_TIME("datetime", StringFormDataModel.class, false),
        ONLINE_INDICATOR("online_indicator", BooleanFormDataModel.class, false),
        CHAT_ACTIVITY("chat_activity", StringFormDataModel.class, false),
        ACTIVITY("activity", StringFormDataModel.class, false),
        RADIO_CONTROL("radio_control", StringFormDataModel.class, false),
        URL("url", LabeledFormDataModel.class, true),
        EMAIL("email", LabeledFormDataModel.class, true),
        PHONE("phone", LabeledFormDataModel.class, true),
        DATE_TIME_WITHOUT_TIMEZONE("datetime_without_timezone", DateTimeZoneFormDataModel.class, false),
        DATE("date", StringFormDataModel.class, false),
        INITIALS("initials", StringFormDataModel.class, false),
        TYPEABLE_ENTITY_ITEM("typeable_entity_item", EntityFormDataModel.class, true),
        LOCATION("location", GeoFormDataModel.class, false),
        FILE("file", ImageFormDataModel.class, false),
        RATINGS_VIEW("simple_stars_rate_viewer", RateFormDataModel.class, false),
        RATINGS_EDIT("simple_stars_rate_editor", RateFormDataModel.class, false),
        TOGGLE("boolean", BooleanFormDataModel.class, false),
        HIDDEN("hidden", JsonElementFormDataModel.class, false),
        CHAT_GROUP_ACTIVITY("conversation_activity", StringFormDataModel.class, false),
        HTML_CONTENT("html_content", TextLocaleFormDataModel.class, true),
        EMPTY_LABEL("empty_label"),
        NEWABLE_BUTTON("newable_button"),
        QR_CODE_SCANNER("qr_code_scanner"),
        TIME_FRAME("timeframe"),
        PERSON_FORM_HEADER("person_form_header"),
        BOLD_LINE("bold_line"),
        SUB_LINE("sub_line"),
        EMAIL_ACTIVITY("email_activity", StringFormDataModel.class, false),
        PHONE_ACTIVITY("phone_activity", StringFormDataModel.class, false),
        CALENDAR_ACTIVTY("status_selection_activity", CalendarActivityDataModel.class, false),
        VIEW_INFO("view_info", ImageFormDataModel.class, false),
        ROLLOUT("rollout", BooleanFormDataModel.class, false),
        ACTIVITIES("activities"),
        VIEW_HEADER_NAME("view_header_name"),
        VIEW("view"),
        DELETE_ACTIVITY_BUTTON("delete_activity_button"),
        EXPLORE_DATA("explore_data"),
        ACTIVITY_BUTTON("activity_button"),
        DEFAULT("");

        /**
         * Text compared by getTypeByName against the stored type_name.
         */
        String type;
        Class<? extends IFormDataModel> modelClass;
        boolean isMultilocale;

        /**
         * modelClass stays null here, so isNotFilled returns true and getModelClass returns null
         * for these constants.
         */
        TypeName(String type) {
            this.type = type;
            this.isMultilocale = false;
        }

        TypeName(String type, Class<? extends IFormDataModel> modelClass, boolean isMultilocale) {
            this.type = type;
            this.modelClass = modelClass;
            this.isMultilocale = isMultilocale;
        }

        public String getType() {
            return type;
        }

        public boolean isNotFilled() {
            return this.modelClass == null;
        }

        public Class getModelClass() {
            return this.modelClass;
        }

        public boolean isMultilocale() {return isMultilocale;}

        /**
         * Linear scan over all constants comparing type strings exactly, case included; the first
         * match wins and anything unmatched, including null, yields DEFAULT. For example "boolean"
         * gives TOGGLE, while "Boolean" gives DEFAULT.
         */
        public static TypeName getTypeByName(String name){
            return Stream.of(values()).filter(f -> f.getType().equals(name)).findFirst().orElse(DEFAULT);
        }
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id){
        this.id = id;
    }

    @Override
    public String getSelectionViewId() {
        return selection_view_id;
    }

    @Override
    public boolean isAtNew() {
        return at_new;
    }

    @Override
    public boolean isAtView() {
        return at_view;
    }

    @Override
    public boolean isAtEdit() {
        return at_edit;
    }

    @Override
    public boolean isMultiValue() {
        return multi_value;
    }

    @Override
    public String getDataName() {
        return data_name;
    }

    @Override
    public long getParentFieldId() {
        return parent_field_id;
    }

    @Nullable
    @Override
    public String getImageId() {
        return icon_file_id;
    }

    @Nullable
    @Override
    public String getImageUrl(){
        return icon_file_url;
    }

    @NonNull
    @Override
    public ImageType getImageType() {
        return ImageType.AS_IS;
    }

    @Override
    public boolean isMandatory() {
        return mandatory;
    }

    @Override
    public long getParentViewId() {
        return parent_view_id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getBrief() {
        return brief;
    }

    @Override
    public TypeName getTypeName() {
        // Resolved on every call rather than cached, so a later setTypeName takes effect at once;
        // a null or unknown type_name yields DEFAULT.
        return TypeName.getTypeByName(type_name);
    }

    @Override
    public String getFieldName() {
        return field_name;
    }

    @Override
    public String getExploreViewId() {
        return explore_view_id;
    }

    @Override
    public boolean needAuth() {
        // True when the stored flag is set or when any NeedAuth style is attached, so adding that
        // style alone requires authentication even if need_auth is false.
        return need_auth || getStyle(NeedAuth.class).isPresent();
    }

    @Override
    public long[] getDepends_on() {
        return depends_on;
    }

    @Override
    public long[] getAffect_on() {
        return affect_on;
    }

    @Override
    public void setTypeName(String typeName) {
        this.type_name = typeName;
    }

    @Override
    public void setContext(JsonObject context) {
        this.context = context;
    }

    @Override
    public JsonObject getContext() {
        return this.context;
    }

    @Override
    public boolean isWithoutContext() {
        // False when no style was ever added; otherwise true if any attached style is a
        // WithoutContext instance.
        return styles != null && Stream.of(styles).anyMatch(style -> style instanceof WithoutContext);
    }

    @Override
    public String getActionName() {
        return getFieldName();
    }

    @Override
    public String getActionId() {
        // The numeric id as decimal text, e.g. id 42 gives "42".
        return Long.toString(getId());
    }

    @Override
    public boolean isForceNewable() {
        return forced_newable;
    }

    @Override
    public boolean isMultiLocal() {
        // Follows type_name through the resolved constant; unknown types give false because
        // DEFAULT uses the one-argument constructor.
        return getTypeName().isMultilocale();
    }

    @Override
    public Integer getMinCharLength() {
        // Writes the default back into the field on the first null read, so 0 is the stored
        // minimum from then on.
        return min_char_length != null ? min_char_length : (min_char_length = 0);
    }

    @Override
    public Integer getMaxCharLength() {
        // Same lazy default as above, with Integer.MAX_VALUE standing for no upper limit.
        return max_char_length != null ? max_char_length : (max_char_length = Integer.MAX_VALUE);
    }

    @Override
    public <T extends IFieldStyle> Stream<T> getStyles(Class<T> clazz) {
        // Matches by isInstance, so subclasses of clazz match too and passing IFieldStyle.class
        // returns every style, in addStyle insertion order.
        return styles == null ? Stream.empty() :
        Stream.of(styles).filter(style -> clazz.isInstance(style)).map(style -> (T) style);
    }

    @Override
    public <T extends IFieldStyle> Optional<T> getStyle(Class<T> clazz) {
        // The first match in insertion order, or an empty Optional when none matches.
        return getStyles(clazz).findFirst();
    }

    @Override
    public void addStyle(IFieldStyle style) {
        // Lazy creation keeps styles null for fields that have none, which the readers above treat
        // as an empty list; duplicates are not filtered.
        if (styles == null) {
            styles = new ArrayList<>();
        }
        styles.add(style);
    }

    @Override
    public boolean isLabelIsInvisible() {
        return label_is_invisible;
    }

    @Override
    public int getMinimumAnswerLength() {
        return min_answer_length;
    }

    @Override
    public String toString() {
        // Returns only the raw type string, which may be null.
        return type_name;
    }
}
