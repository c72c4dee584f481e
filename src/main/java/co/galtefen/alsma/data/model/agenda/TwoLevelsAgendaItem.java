/*
 * Holds one agenda entry as an observable data-binding model that implements IAgendaItem. Start
 * and end times are kept as strings and parsed on demand into Calendars in the event's own offset
 * zone, then cached in transient fields. The hierarchy has two levels: an item with a non-empty
 * parent_id is a level-2 child, and any other item is a level-1 root. Callers set the section and
 * level position flags, and each setter fires notifyPropertyChanged so bound views redraw. equals
 * and hashCode cover the stored fields and those flags, but not context or the caches.
 */
package co.galtefen.alsma.data.model.agenda;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.BR;
import co.galtefen.alsma.data.model.GeoItem;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.utils.DateTimeUtils;

import com.google.gson.JsonElement;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class TwoLevelsAgendaItem extends BaseObservable implements IAgendaItem {

    /**
     * Pattern handed to DateTimeUtils for both from_dt and to_dt: a date, a literal T, the time
     * and a zone offset.
     */
    private static final String DATE_FORMAT1 = "yyyy-MM-dd'T'HH:mm:ssZ";

    private String id;
    private String name;
    private List<AlsmaActivity> activities;
    /**
     * Raw start and end timestamps; getFromDt and getToDt parse them on demand, while
     * getFromDateString and getToDateString return them unchanged.
     */
    private String from_dt;
    private String to_dt;
    /**
     * Zone offset of the event without the GMT prefix; ensureTimeZone normalises it in place on
     * the first date read.
     */
    private String event_tz;
    private String on_click_view_id;

    /**
     * A non-empty value makes this a level-2 child, and null or empty keeps it at level 1.
     */
    private String parent_id;
    private String parent_from_dt;

    private String schedule_item_id;

    private String brief;
    private String description;

    // images
    private String slogan;
    private String img_file_id;
    private String img_url;
    private ImageType image_type;

    // geo
    private GeoItem geo;
    private String address;

    /**
     * Stored negated: false, the default, means children are grouped, as isGroupChildren reports.
     */
    private boolean no_group_subevents;

    private Float rate;

    private List<StructuredListItem> speakers;

    /**
     * Not compared in equals nor hashed in hashCode.
     */
    private JsonElement context;

    // section params
    // will be used internally to detect whether item is the first or the last one in item section
    private boolean firstInSection = false;
    private boolean firstInRoot = false;
    private boolean firstInLevel = false;
    private boolean lastInLevel = false;

    /**
     * Caches built lazily from the string fields; none of them takes part in equals or hashCode.
     */
    private transient Calendar __fromDate;
    private transient Calendar __toDate;
    private transient TimeZone __timeZone;
    /**
     * Stays 1 until setLevelRelative changes it.
     */
    private transient int __levelRelative = 1;
    private transient IClickable.ClickReaction clickReaction;

    @Override
    public String getItemId() {
        return getId();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<AlsmaActivity> getActivities() {
        // A null list comes back as the shared immutable empty list, so callers can iterate
        // without a null check but cannot add to it.
        return activities == null ? Collections.<AlsmaActivity>emptyList() : activities;
    }

    @Override
    public Calendar getFromDt() {
        // Parses only while nothing is cached; if parsing yields null nothing is stored, so every
        // call retries and returns null until from_dt parses.
        if (__fromDate == null) {
            // The zone has to exist first because it is passed to the parser.
            ensureTimeZone();
            Date date = DateTimeUtils.getInstance().parse(from_dt, DATE_FORMAT1, __timeZone);
            if (date != null) {
                __fromDate = new GregorianCalendar();
                __fromDate.setTimeInMillis(date.getTime());
                // Setting the zone keeps the parsed instant but makes field reads such as
                // HOUR_OF_DAY give event-local time rather than the device's.
                if (__timeZone != null) {
                    __fromDate.setTimeZone(__timeZone);
                }
            }
        }
        // The cached Calendar itself is returned, so a caller that modifies it changes what later
        // calls see.
        return __fromDate;
    }

    @Override
    public Calendar getToDt() {
        // Same lazy parse and cache as getFromDt, applied to to_dt.
        if (__toDate == null) {
            ensureTimeZone();
            Date date = DateTimeUtils.getInstance().parse(to_dt, DATE_FORMAT1, __timeZone);
            if (date != null) {
                __toDate = new GregorianCalendar();
                __toDate.setTimeInMillis(date.getTime());
                if (__timeZone != null) {
                    __toDate.setTimeZone(__timeZone);
                }
            }
        }
        return __toDate;
    }

    // Builds the event time zone from the offset, prefixing "+" when no sign is given.
    private void ensureTimeZone() {
        if (__timeZone == null) {
            // Null becomes empty, giving the id "GMT"; an unsigned offset such as "3" becomes
            // "+3", giving "GMT+3". In both cases event_tz itself is rewritten.
            if (event_tz == null) {
                event_tz = "";
            } else if (!event_tz.contains("+") && !event_tz.contains("-")) {
                event_tz = "+" + event_tz;
            }
            __timeZone = TimeZone.getTimeZone("GMT" + event_tz);
        }
    }

    @Override
    public int getLevel() {
        // Derived only from parent_id, so every item is either a root (1) or a child of one (2).
        return hasParent() ? 2 : 1;
    }

    @Override
    public String getParentId() {
        return parent_id;
    }

    public String getParentFromDt() {
        return parent_from_dt;
    }

    @Override
    @Bindable
    public String getScheduleItemId() {
        return schedule_item_id;
    }

    @Override
    public String getBrief() {
        return brief;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getOnClickViewId() {
        return on_click_view_id;
    }

    @Override
    public boolean hasParent() {
        // TextUtils.isEmpty treats null and "" alike.
        return !TextUtils.isEmpty(parent_id);
    }

    @Override
    public String getSlogan() {
        return slogan;
    }

    @Override
    @Nullable
    public String getImageId() {
        return img_file_id;
    }

    @Override
    @Nullable
    public String getImageUrl() {
        return img_url;
    }

    @Override
    @NonNull
    public ImageType getImageType() { return image_type == null ? ImageType.AS_IS : image_type; }

    @Override
    public void setScheduleItemId(String schedule_item_id) {
        this.schedule_item_id = schedule_item_id;
        // Fires the bindable change so views bound to getScheduleItemId refresh.
        notifyPropertyChanged(BR.scheduleItemId);
    }

    @Override
    public boolean isThreadRoot() {
        return false;
    }

    @Override
    public boolean hasChildren() {
        // Every root-level item reports children, whether or not any child exists.
        return !hasParent();
    }

    @Override
    public String getFromDateString() {
        return from_dt;
    }

    @Override
    public String getToDateString() {
        return to_dt;
    }

    @Override
    @Bindable
    public boolean isFirstInSection() {
        return firstInSection;
    }

    @Override
    public void setFirstInSection(boolean isFirst) {
        // Unlike the level setters, this and setFirstInRoot notify even when the value is
        // unchanged.
        firstInSection = isFirst;
        notifyPropertyChanged(BR.firstInSection);
    }

    @Override
    public boolean isFirstInRoot() {
        return firstInRoot;
    }

    @Override
    public void setFirstInRoot(boolean firstInRoot) {
        this.firstInRoot = firstInRoot;
        notifyPropertyChanged(BR.firstInRoot);
    }

    @Override
    public boolean hasCoordinates() {
        // Check this before lat and lon, which return 0 for a missing geo and do not check
        // validity.
        return geo != null && geo.isValid();
    }

    @Override
    public double lat() {
        return geo == null ? 0 : geo.getLatitude();
    }

    @Override
    public double lon() {
        return geo == null ? 0 : geo.getLongitude();
    }

    @Override
    public String getBrandName() {
        return getName();
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public IClickable.ClickReaction getClickReaction() {
        if (clickReaction == null) {
            // Built once and cached; an empty on_click_view_id yields the none reaction, otherwise
            // a reaction aimed at that view id.
            clickReaction = TextUtils.isEmpty(on_click_view_id) ? IClickable.ClickReaction.none() : new IClickable.ClickReaction(0, on_click_view_id);
        }
        return clickReaction;
    }

    @Override
    public boolean isWithoutContext() {
        return false;
    }

    @Override
    public JsonElement getContext() {
        return context;
    }

    @Override
    public boolean isFirstInLevel() {
        return firstInLevel;
    }

    @Override
    public void setFirstInLevel(boolean firstInLevel) {
        // Notifies only on a real change, so setting the same value again triggers no rebind.
        if (this.firstInLevel != firstInLevel) {
            this.firstInLevel = firstInLevel;
            notifyPropertyChanged(BR.firstInLevel);
        }
    }

    @Override
    public boolean isLastInLevel() {
        return lastInLevel;
    }

    @Override
    public void setLastInLevel(boolean lastInLevel) {
        if (this.lastInLevel != lastInLevel) {
            this.lastInLevel = lastInLevel;
            notifyPropertyChanged(BR.lastInLevel);
        }
    }

    @Override
    public int getLevelRelative() {
        return __levelRelative;
    }

    @Override
    public void setLevelRelative(int levelRelative) {
        // Same change-only notification as setFirstInLevel.
        if (levelRelative != __levelRelative) {
            this.__levelRelative = levelRelative;
            notifyPropertyChanged(BR.levelRelative);
        }
    }

    @Override
    public boolean isGroupChildren() {
        // Inverts the stored flag, so a missing value means children are grouped.
        return !no_group_subevents;
    }

    @Nullable
    @Override
    public Float getRate() {
        return rate;
    }

    @Nullable
    @Override
    public List<StructuredListItem> getSpeakers() {
        return speakers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass is never equal to one of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        final TwoLevelsAgendaItem that = (TwoLevelsAgendaItem) o;
        // Position flags are compared as well, so the same entry placed differently in a list is
        // not equal to its copy.
        if (no_group_subevents != that.no_group_subevents) return false;
        if (firstInSection != that.firstInSection) return false;
        if (firstInRoot != that.firstInRoot) return false;
        if (firstInLevel != that.firstInLevel) return false;
        if (lastInLevel != that.lastInLevel) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (activities != null ? !activities.equals(that.activities) : that.activities != null) return false;
        if (from_dt != null ? !from_dt.equals(that.from_dt) : that.from_dt != null) return false;
        if (to_dt != null ? !to_dt.equals(that.to_dt) : that.to_dt != null) return false;
        if (event_tz != null ? !event_tz.equals(that.event_tz) : that.event_tz != null)
            return false;
        if (on_click_view_id != null ? !on_click_view_id.equals(that.on_click_view_id) : that.on_click_view_id != null)
            return false;
        if (parent_id != null ? !parent_id.equals(that.parent_id) : that.parent_id != null)
            return false;
        if (parent_from_dt != null ? !parent_from_dt.equals(that.parent_from_dt) : that.parent_from_dt != null)
            return false;
        if (schedule_item_id != null ? !schedule_item_id.equals(that.schedule_item_id) : that.schedule_item_id != null)
            return false;
        if (brief != null ? !brief.equals(that.brief) : that.brief != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (slogan != null ? !slogan.equals(that.slogan) : that.slogan != null) return false;
        if (img_file_id != null ? !img_file_id.equals(that.img_file_id) : that.img_file_id != null)
            return false;
        if (img_url != null ? !img_url.equals(that.img_url) : that.img_url != null) return false;
        if (image_type != that.image_type) return false;
        if (geo != null ? !geo.equals(that.geo) : that.geo != null) return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (rate != null ? !rate.equals(that.rate) : that.rate != null) return false;
        return speakers != null ? speakers.equals(that.speakers) : that.speakers == null;

    }

    @Override
    public int hashCode() {
        // Chains the same fields equals compares with a multiplier of 31, so equal items hash
        // alike; each boolean adds 1 or 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (activities != null ? activities.hashCode() : 0);
        result = 31 * result + (from_dt != null ? from_dt.hashCode() : 0);
        result = 31 * result + (to_dt != null ? to_dt.hashCode() : 0);
        result = 31 * result + (event_tz != null ? event_tz.hashCode() : 0);
        result = 31 * result + (on_click_view_id != null ? on_click_view_id.hashCode() : 0);
        result = 31 * result + (parent_id != null ? parent_id.hashCode() : 0);
        result = 31 * result + (parent_from_dt != null ? parent_from_dt.hashCode() : 0);
        result = 31 * result + (schedule_item_id != null ? schedule_item_id.hashCode() : 0);
        result = 31 * result + (brief != null ? brief.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (slogan != null ? slogan.hashCode() : 0);
        result = 31 * result + (img_file_id != null ? img_file_id.hashCode() : 0);
        result = 31 * result + (img_url != null ? img_url.hashCode() : 0);
        result = 31 * result + (image_type != null ? image_type.hashCode() : 0);
        result = 31 * result + (geo != null ? geo.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (no_group_subevents ? 1 : 0);
        result = 31 * result + (rate != null ? rate.hashCode() : 0);
        result = 31 * result + (speakers != null ? speakers.hashCode() : 0);
        result = 31 * result + (firstInSection ? 1 : 0);
        result = 31 * result + (firstInRoot ? 1 : 0);
        result = 31 * result + (firstInLevel ? 1 : 0);
        result = 31 * result + (lastInLevel ? 1 : 0);
        return result;
    }
}
