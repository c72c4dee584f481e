/*
 * Holds the three optional identifiers used to request a menu: symbolic name, view id and previous
 * menu item id. A Builder accepts plain, possibly null strings, and the private constructor wraps
 * each one in an Optional, so every getter returns a non-null Optional.
 */
package co.galtefen.alsma.data.request.models;

import com.annimon.stream.Optional;

public class DownloadMenuRequest {

    private Optional<String> symbolic_name;
    private Optional<String> viewId;
    private Optional<String> prevMenuItemId;

    /**
     * A value left unset or set to null in the builder becomes Optional.empty().
     */
    private DownloadMenuRequest(Builder builder) {
        symbolic_name = Optional.ofNullable(builder.symbolic_name);
        viewId = Optional.ofNullable(builder.viewId);
        prevMenuItemId = Optional.ofNullable(builder.prevMenuItemId);
    }

    public Optional<String> getPrevMenuItemId() {
        return prevMenuItemId;
    }

    public Optional<String> getSymbolicName() {
        return symbolic_name;
    }

    public Optional<String> getViewId() {
        return viewId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Setters overwrite earlier values, and each build() call snapshots the current values into a
     * new request.
     */
    public static final class Builder {
        private String symbolic_name;
        private String viewId;
        private String prevMenuItemId;

        private Builder() {
        }

        public Builder symbolicName(String val) {
            symbolic_name = val;
            return this;
        }

        public Builder setViewId(String val) {
            viewId = val;
            return this;
        }

        public Builder setPrevMenuItemId(String val) {
            prevMenuItemId = val;
            return this;
        }

        public DownloadMenuRequest build() {
            return new DownloadMenuRequest(this);
        }
    }
}
