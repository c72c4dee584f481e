/*
 * JSON body of the submit calls. The Builder holds exactly one payload form: a list of item ids, a
 * map of form data models or raw JSON fields. Setting any one of them clears the others, and
 * checkFields restores an empty map whenever neither fields form is set. The constructor picks the
 * map over the JSON for the "fields" key and merges an array context into one element. The session
 * and seance ids can be set after building.
 */
package co.galtefen.alsma.data.request.models;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.utils.ContextConcatenation;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Suppresses unchecked warnings from the raw collect call in items().
 */
@SuppressWarnings("unchecked")
public class SubmitRequest {

    /**
     * Fixed at this value for every submit, unlike ExploreRequest, which reads a shared static.
     */
    String api_version = "4.5.0";
    String session_id;
    String selector_id;
    List<String> items_ids;
    /**
     * Typed Object because it holds either the form map or a JsonElement, and Gson writes
     * whichever one it is under "fields".
     */
    @SerializedName("fields")
    Object fieldsForms;
    String view_id;
    String item_id;
    String activity;
    JsonElement context;
    String seance_id;

    /**
     * Transient, so Gson does not serialize it; it is read only on the client through
     * isWithContextCheck().
     */
    transient boolean isWithContextCheck;

    SubmitRequest(Builder builder) {
        selector_id = builder.selector_id;
        items_ids = builder.item_ids;
        // A non-null map wins; otherwise the JSON form is used. For example, after items(list),
        // checkFields has reset the map to empty, so the body carries both the ids and an empty
        // "fields".
        fieldsForms = builder.fieldsForms == null
                ? builder.fieldsJson
                : builder.fieldsForms;
        view_id = builder.view_id;
        item_id = builder.item_id;
        activity = builder.activity;
        context = (builder.context == null || !builder.context.isJsonArray())
                ? builder.context
                : ContextConcatenation.merge(builder.context.getAsJsonArray());
        seance_id = builder.seance_id;
        isWithContextCheck = builder.isWithContextCheck;
    }

    public void setSessionId(String sessionId) {
        this.session_id = sessionId;
    }

    public void setSeanceId(String seanceId) {
        this.seance_id = seanceId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getItemId() {
        return item_id;
    }

    public boolean isWithContextCheck() {
        return isWithContextCheck;
    }

    public static final class Builder {
        String selector_id;
        List<String> item_ids;
        /**
         * Defaults to an empty map, so a builder with no payload setter still sends empty fields
         * rather than none.
         */
        Map<String, IFormDataModel> fieldsForms = Collections.emptyMap();
        JsonElement fieldsJson;
        String view_id;
        String item_id;
        String activity;
        JsonElement context;
        String seance_id;
        private boolean isWithContextCheck;

        Builder() {
        }

        public Builder selectorId(String val) {
            selector_id = val;
            return this;
        }

        public Builder seanceId(String val) {
            seance_id = val;
            return this;
        }

        /**
         * A null list is ignored and leaves the previous payload in place; an empty list gives an
         * empty id list.
         */
        public Builder items(List<? extends IIdentificable> val) {
            if (val != null) {
                item_ids = val.isEmpty() ? Collections.emptyList()
                           : Stream.of(val)
                                   .map(IIdentificable::getItemId)
                                   .collect(ArrayList::new, List::add);
                fieldsForms = null;
                fieldsJson = null;
                checkFields();
            }
            return this;
        }

        public Builder viewId(String val) {
            view_id = val;
            return this;
        }

        public Builder itemId(String val) {
            item_id = val;
            return this;
        }

        public Builder setContext(JsonElement context) {
            this.context = context;
            return this;
        }

        /**
         * Passing null clears both fields forms, and checkFields then falls back to the empty map.
         */
        public Builder setFields(Map<String, IFormDataModel> fieldsForms) {
            this.fieldsForms = fieldsForms;
            fieldsJson = null;
            item_ids = null;
            checkFields();
            return this;
        }

        /**
         * A non-null JSON element becomes the payload; null behaves like the map setter with null
         * and yields an empty map.
         */
        public Builder setFields(JsonElement fieldsJson) {
            this.fieldsJson = fieldsJson;
            fieldsForms = null;
            item_ids = null;
            checkFields();
            return this;
        }

        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Keeps the rule that, after any payload setter, at least one fields form is non-null.
         */
        private void checkFields() {
            if (fieldsJson == null && fieldsForms == null) {
                fieldsForms = Collections.emptyMap();
            }
        }

        /**
         * Only recorded for client-side use; it never reaches the serialized body.
         */
        public Builder setWithContextCheck(boolean withContextCheck) {
            isWithContextCheck = withContextCheck;
            return this;
        }

        public SubmitRequest build() {
            return new SubmitRequest(this);
        }
    }
}
