/*
 * Builds the body of an activity submit. Builder holds the view, item, activity, fields and
 * context; build() copies them and may merge the context. session_id and seance_id are not part of
 * Builder: they stay null until setSessionId and setSeanceId are called on the built request,
 * before it is sent.
 */
package co.galtefen.alsma.data.request.models;

import co.galtefen.alsma.data.utils.ContextConcatenation;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * Body of /api/view/submit_activity: an activity (by its type name) run on an item of a view. The
 * session is set after build().
 */
public class SubmitActivityRequest {

    /**
     * Left null by the constructor; filled only through the setters after build().
     */
    String session_id;
    String seance_id;
    String view_id;
    String item_id;
    String activity;
    Map<String, JsonElement> fields;
    JsonElement context;

    /**
     * The context is looked at once, here: a JSON object or null is kept as given, while a JSON
     * array is replaced by ContextConcatenation.merge's result.
     */
    SubmitActivityRequest(Builder builder) {
        view_id = builder.view_id;
        item_id = builder.item_id;
        activity = builder.activity;
        // The fields map is stored by reference, not copied; changes to that map after build()
        // show in the request.
        fields = builder.fields;
        // Same context rule as SubmitRequest: only JSON arrays are merged.
        context = (builder.context == null || !builder.context.isJsonArray())
                ? builder.context
                : ContextConcatenation.merge(builder.context.getAsJsonArray());
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Must be called before the request is sent, or session_id stays null.
     */
    public void setSessionId(String sessionId) {
        session_id = sessionId;
    }

    public void setSeanceId(String seanceId) {
        seance_id = seanceId;
    }

    public String getActivity() {
        return activity;
    }

    public String getItemId() {
        return item_id;
    }

    public static final class Builder {
        String view_id;
        String item_id;
        String activity;
        Map<String, JsonElement> fields;
        JsonElement context;

        public Builder() {
        }

        public Builder viewId(String val) {
            view_id = val;
            return this;
        }

        public Builder itemId(String val) {
            item_id = val;
            return this;
        }

        public Builder activity(String val) {
            activity = val;
            return this;
        }

        public Builder fields(Map<String, JsonElement> val) {
            fields = val;
            return this;
        }

        public Builder setContext(JsonElement val) {
            context = val;
            return this;
        }

        /**
         * Each call makes a new request; an array context is merged again on each call.
         */
        public SubmitActivityRequest build() {
            return new SubmitActivityRequest(this);
        }
    }
}
