/*
 * Carries the arguments a view type needs to build its view, such as the view state, item id and
 * extra Bundle data. Instances come from three places: the Builder, whose build() copies each of
 * its nine values, the copy constructor, or empty(). empty() returns one lazily created, shared
 * default instance. Apart from setItemId, the values can only be set through the Builder.
 */
package co.galtefen.alsma.data.model.view.type;

import android.os.Bundle;

import co.galtefen.alsma.data.model.ViewState;

import com.google.gson.JsonElement;

public class Parameters {
    /**
     * Created on the first empty() call and handed to every later caller.
     */
    private static Parameters EMPTY;
	/**
	 * Defaults to VIEW, so isAddNew is false unless ADD is set.
	 */
	private ViewState mViewState = ViewState.VIEW;
    private String itemId;
    private Bundle specificData;
    private String title;

    private String menuItemId;
    private String autocompleteText;

    private JsonElement context;
    private Long languageId;
    private boolean isRootDialog;

    /**
     * Leaves every value at its default: VIEW state, nulls and false.
     */
    public Parameters(){}

    private Parameters(Builder builder) {
        itemId = builder.itemId;
        mViewState = builder.mViewState;
        title = builder.title;
        menuItemId = builder.menuItemId;
        specificData = builder.specificData;
        autocompleteText = builder.autocompleteText;
        context = builder.context;
        languageId = builder.languageId;
        isRootDialog = builder.isRootDialog;
    }

    public Parameters(Parameters other) {
        itemId = other.itemId;
        mViewState = other.mViewState;
        // The new Bundle is a shallow copy: adding or removing keys in one does not touch the
        // other, but the values inside are shared.
        specificData = other.specificData == null ? null : new Bundle(other.specificData);
        title = other.title;
        menuItemId = other.menuItemId;
        autocompleteText = other.autocompleteText;
        // The JsonElement is shared by reference, not copied.
        context = other.context;
        languageId = other.languageId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String id) {
        this.itemId = id;
    }

    public Bundle getSpecificData() {
        return specificData;
    }

	public ViewState getViewState() {
		return mViewState;
	}

    public boolean isAddNew() {
        // True only for ADD; for example, a Builder given setViewState(ViewState.ADD) yields true,
        // and the default VIEW yields false.
        return mViewState == ViewState.ADD;
    }

    public String getTitle() {
        return title;
    }

    public String getMenuItemId() {
        return menuItemId;
    }

    public String getAutocompleteText() {
        return autocompleteText;
    }

    public JsonElement getContext() {
        return context;
    }

    public Long getLanguageId() {
        return languageId;
    }

    public boolean isRootDialog() {
        return isRootDialog;
    }

    public static Builder newBuilder() {return new Builder();}

    public static Parameters empty() {
        // Not a new object per call: every caller gets the same instance.
        if(EMPTY == null) EMPTY = new Parameters();
        return EMPTY;
    }

    public static final class Builder {
        /**
         * Same default as in Parameters, so build() without setViewState gives VIEW.
         */
        private ViewState mViewState = ViewState.VIEW;
        private String itemId;
        private Bundle specificData;
        private String title;
        private String menuItemId;
        private String autocompleteText;
        private JsonElement context;
        private Long languageId;
        private boolean isRootDialog;

        /**
         * Private, so builders come only from newBuilder().
         */
        private Builder() {}

        public Builder setTitle(String val) {
            title = val;
            return this;
        }

        public Builder setViewState(ViewState val) {
            mViewState = val;
            return this;
        }

        public Builder itemId(String val) {
            itemId = val;
            return this;
        }

        public Builder specificData(Bundle val) {
            // Stored by reference; build() passes the same Bundle on without copying it.
            specificData = val;
            return this;
        }

        public Builder setMenuItemId(String val) {
            menuItemId = val;
            return this;
        }

        public Builder setAutocompleteText(String val) {
            autocompleteText = val;
            return this;
        }

        public Builder setContext(JsonElement val) {
            context = val;
            return this;
        }

        public Builder setLanguageId(Long val) {
            languageId = val;
            return this;
        }

        public Builder setRootDialog(boolean rootDialog) {
            isRootDialog = rootDialog;
            return this;
        }

        /**
         * Each call creates a new Parameters from the builder's current values, so one builder can
         * produce several instances. Later setter calls do not change instances already built,
         * though objects such as the Bundle stay shared.
         */
        public Parameters build() {
            return new Parameters(this);
        }
    }
}
