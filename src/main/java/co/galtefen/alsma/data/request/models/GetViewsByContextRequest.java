/*
 * Builds the JSON body for a views-by-context request through a builder whose setters each return
 * the builder, so calls can be chained before build(). Any value not set stays null.
 */
package co.galtefen.alsma.data.request.models;

import co.galtefen.alsma.data.response.ContextModelResponse;

/**
 * Body of /api/instance/get_views_by_context: the state context whose views are wanted.
 */
public class GetViewsByContextRequest {

    /**
     * Package-private fields whose names are the JSON keys Gson writes.
     */
    ContextModelResponse context;
    String seance_id;
    String session_id;

    /**
     * Copies the builder's three values once; changing the builder afterwards does not change a
     * request built before.
     */
    private GetViewsByContextRequest(Builder builder) {
        context = builder.context;
        seance_id = builder.seance_id;
        session_id = builder.session_id;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        ContextModelResponse context;
        String seance_id;
        String session_id;

        private Builder() {
        }

        public Builder setContext(ContextModelResponse val) {
            context = val;
            return this;
        }

        public Builder setSeanceId(String val) {
            seance_id = val;
            return this;
        }

        public Builder setSessionId(String val) {
            session_id = val;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * build several requests.
         */
        public GetViewsByContextRequest build() {
            return new GetViewsByContextRequest(this);
        }
    }
}
