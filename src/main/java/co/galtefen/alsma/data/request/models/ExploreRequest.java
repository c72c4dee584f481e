/*
 * JSON body of an explore call; its private fields are what Gson writes. The Builder collects
 * values, and the constructor copies them, validates the selector, merges an array context into
 * one element and converts filters into request items. The static sApiVersion must be set before
 * any build, because the constructor passes it through Preconditions.checkNotNull. The session and
 * seance ids can be set after building, before the request is sent.
 */
package co.galtefen.alsma.data.request.models;

import android.text.TextUtils;

import co.galtefen.alsma.Config;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.filter.IFilterItem;
import co.galtefen.alsma.data.request.models.filter.IFilterRequestItem;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.utils.Preconditions;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Suppresses unchecked warnings from the raw collect(ArrayList::new, List::add) call used for
 * filters.
 */
@SuppressWarnings("unchecked")
public class ExploreRequest {

    /**
     * Shared by all instances and read only at construction, so changing it later does not alter
     * requests that are already built.
     */
    public static String sApiVersion;

    private String api_version;
    private String session_id;

    private String selector_id;
    private String selector_name;

    private String item_id;

    private String search_value;
    private String autocomplete_value;

    private Integer page;
    private Integer limit;

    /**
     * Either the builder's context as given or, for an array, the single element produced by
     * ContextConcatenation.merge.
     */
    private JsonElement context;
    /**
     * Never null after construction: a missing filter list becomes an empty immutable list.
     */
    private List<IFilterRequestItem> filters;
    private String view_id;
    private DisplayType view_mode;
    private String last_tree_item_id;
    private Long language_id;
    private String seance_id;

    protected ExploreRequest(Builder builder) {
        // Stamped first so that an uninitialized version fails before any other field is
        // processed.
        api_version = Preconditions.checkNotNull(sApiVersion, "Api version wasn't initialized");

        selector_id = builder.selectorId;
        selector_name = builder.selector_name;

        // The request is rejected only when Config.checkExploreRequest() is true; otherwise it is
        // built with neither selector. For example, a null id with name "" throws under the check
        // but passes without it.
        if (selector_id == null && TextUtils.isEmpty(selector_name)) {
            if (Config.checkExploreRequest()) {
                throw new IllegalArgumentException("ExploreRequest. Selector id and selector name empty");
            }
        }

        item_id = builder.itemId;
        search_value = builder.searchItem;
        autocomplete_value = builder.autocompleteValue;

        page = builder.page;
        limit = builder.limit;

        // Objects, primitives and null pass through unchanged; only an array is merged into one
        // element.
        if (builder.context == null || !builder.context.isJsonArray()) {
            context = builder.context;
        } else {
            context = ContextConcatenation.merge(builder.context.getAsJsonArray());
        }

        // Each IFilterItem is turned into its wire form through toRequestItem; the original list
        // is not kept.
        filters = builder.filters == null
                  ? Collections.emptyList()
                  : Stream.of(builder.filters)
                          .map(IFilterItem::toRequestItem)
                          .collect(ArrayList::new, List::add);

        view_id = builder.view_id;
        view_mode = builder.displayType;
        last_tree_item_id = builder.last_tree_item_id;
        language_id = builder.languageId;
        seance_id = builder.seanceId;
    }

    /**
     * The session id has no builder setter; it is filled in on the built request.
     */
    public void setSessionId(String sessionId) {
        this.session_id = sessionId;
    }
    public void setSeanceId(String seanceId) {
        this.seance_id = seanceId;
    }

    /**
     * Shortcut for the common case where the selector is known by id.
     */
    public static Builder newBuilder(String selectorId) {
        return new Builder().setSelectorId(selectorId);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Fields are package-private and the constructor is protected, so code in this package and
     * subclasses can set values or extend the builder.
     */
    public static class Builder {
        String selectorId;

        String selector_name;
        String searchItem;
        String autocompleteValue;
        String itemId;

        Integer limit;
        Integer page;

        JsonElement context;
        List<? extends IFilterItem> filters;
        String view_id;
        DisplayType displayType;
        String last_tree_item_id;

        Long languageId;
        String seanceId;

        protected Builder() {
        }

        public Builder setSelectorName(String selector_name) {
            this.selector_name = selector_name;
            return this;
        }

        public Builder setContext(JsonElement context) {
            this.context = context;
            return this;
        }

        public Builder setSelectorId(String selectorId) {
            this.selectorId = selectorId;
            return this;
        }

        public Builder itemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder searchItem(String searchItem) {
            this.searchItem = searchItem;
            return this;
        }

        public Builder autocompleteValue(String value) {
            this.autocompleteValue = value;
            return this;
        }

        public Builder page(Integer page) {
            this.page = page;
            return this;
        }

        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder setFilters(List<? extends IFilterItem> filters) {
            this.filters = filters;
            return this;
        }

        public Builder setViewId(String viewId) {
            this.view_id = viewId;
            return this;
        }

        public Builder setDisplayType(DisplayType displayType) {
            this.displayType = displayType;
            return this;
        }

        public Builder setLastTreeItemId(String id) {
            this.last_tree_item_id = id;
            return this;
        }

        public Builder setLanguageId(Long languageId) {
            this.languageId = languageId;
            return this;
        }

        public Builder setSeanceId(String seanceId) {
            this.seanceId = seanceId;
            return this;
        }

        /**
         * Runs the constructor's checks, so it can throw when sApiVersion is unset or when no
         * selector is given under the check.
         */
        public ExploreRequest build() {
            return new ExploreRequest(this);
        }
    }
}
