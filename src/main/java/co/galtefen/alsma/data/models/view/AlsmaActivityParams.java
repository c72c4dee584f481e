/*
 * Holds the params of an activity. The fields carry no @SerializedName, so under Gson's default
 * naming the field names themselves are the JSON keys. It carries an id, an auth flag, an icon and
 * symbolic name, a value, optional calendar and event ids, and an optional list of ParamStatus
 * entries. getStatuses wraps that nullable list in an Optional from the stream library. equals and
 * hashCode cover every field, so two params match only when all fields match. AlsmaActivity builds
 * its own equality and hash on top of this.
 */
package co.galtefen.alsma.data.models.view;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;

import java.util.List;

public class AlsmaActivityParams {

    private String id;

    /**
     * Stays false when the key is missing. AlsmaActivity.needAuth reads it.
     */
    private boolean need_auth;

    private String icon_sn;

    private String symbolic_name;

    /**
     * Null when the key is missing. Callers get it only through getStatuses.
     */
    @Nullable
    private List<ParamStatus> statuses;

    private String value;

    @Nullable
    private String calendar_item_id;

    @Nullable
    private String event_id;

    @Nullable
    private String event_participant_id;

    public AlsmaActivityParams() {
    }

    /**
     * Builds params in code with only an id and the auth flag, leaving every other field null.
     */
    public AlsmaActivityParams(String id, boolean need_auth) {
        this.id = id;
        this.need_auth = need_auth;
    }

    public String getValue() {
        return value;
    }

    public String getIconSn() {
        return icon_sn;
    }

    public boolean isNeedAuth() {
        return need_auth;
    }

    /**
     * Changing the flag also changes equals and hashCode, both here and in any AlsmaActivity that
     * holds these params.
     */
    public void setNeedAuth(boolean nedd_auth) {
        this.need_auth = nedd_auth;
    }

    public String getId() {
        return id;
    }

    public void setIconSn(String icon_sn) {
        this.icon_sn = icon_sn;
    }

    /**
     * A null list gives an empty Optional. An empty list stays present, so callers must check its
     * size too.
     */
    public Optional<List<ParamStatus>> getStatuses() {
        return Optional.ofNullable(statuses);
    }

    @Nullable
    public String getCalendarItemId() {
        return calendar_item_id;
    }

    @Nullable
    public String getEventId() {
        return event_id;
    }

    @Nullable
    public String getEventParticipantId() {
        return event_participant_id;
    }

    @Nullable
    public String getSymbolicName() {
        return symbolic_name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null && getClass() == o.getClass()) {

            AlsmaActivityParams that = (AlsmaActivityParams) o;

            // The boolean is compared first. Each String after it uses null-safe equality, where
            // two nulls match and a null never matches a value.
            if (need_auth != that.need_auth) return false;
            if (id != null ? !id.equals(that.id) : that.id != null) return false;
            if (icon_sn != null ? !icon_sn.equals(that.icon_sn) : that.icon_sn != null) return false;
            if (value != null ? !value.equals(that.value) : that.value != null) return false;
            if (symbolic_name != null ? !symbolic_name.equals(that.symbolic_name) : that.symbolic_name != null)
                return false;
            if (calendar_item_id != null ? !calendar_item_id.equals(that.calendar_item_id) : that.calendar_item_id != null)
                return false;
            if (event_id != null ? !event_id.equals(that.event_id) : that.event_id != null)
                return false;
            if (event_participant_id != null ? !event_participant_id.equals(that.event_participant_id) : that.event_participant_id != null)
                return false;
            // List equality goes element by element in order through ParamStatus.equals, so the
            // same statuses in a different order do not match.
            return statuses != null ? statuses.equals(that.statuses) : that.statuses == null;

        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in with the multiplier 31, in the same order equals checks them. A null
        // adds 0, true adds 1 and false adds 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (need_auth ? 1 : 0);
        result = 31 * result + (icon_sn != null ? icon_sn.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (symbolic_name != null ? symbolic_name.hashCode() : 0);
        result = 31 * result + (calendar_item_id != null ? calendar_item_id.hashCode() : 0);
        result = 31 * result + (event_id != null ? event_id.hashCode() : 0);
        result = 31 * result + (event_participant_id != null ? event_participant_id.hashCode() : 0);
        result = 31 * result + (statuses != null ? statuses.hashCode() : 0);
        return result;
    }

    /**
     * One status entry: a name, a symbolic name and an active flag. Its equality and hash cover
     * all three fields.
     */
    public static class ParamStatus {

        private String name;

        private String symbolic_name;

        private boolean active;

        public String getName() {
            return name;
        }

        public String getSymbolicName() {
            return symbolic_name;
        }

        public boolean isActive() {
            return active;
        }

        /**
         * The flag is part of equals and hashCode, so toggling a status that already sits in a
         * hashed set or map makes it impossible to find there.
         */
        public void setActive(boolean active) {
            this.active = active;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o != null && getClass() == o.getClass()) {

                ParamStatus that = (ParamStatus) o;

                // The flag is checked before the two null-safe String comparisons.
                if (active != that.active) return false;
                if (name != null ? !name.equals(that.name) : that.name != null) return false;
                return symbolic_name != null ? symbolic_name.equals(that.symbolic_name) : that.symbolic_name == null;

            }
            return false;
        }

        @Override
        public int hashCode() {
            // The fields are hashed in the order name, symbolic_name, active, each multiplied by
            // 31. A null adds 0.
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (symbolic_name != null ? symbolic_name.hashCode() : 0);
            result = 31 * result + (active ? 1 : 0);
            return result;
        }
    }
}
