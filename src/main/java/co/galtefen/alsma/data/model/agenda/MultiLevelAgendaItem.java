/*
 * Agenda entry whose data fields have no setters here, plus transient fields that cache derived
 * values: the click reaction, the event time zone and the parsed start and end calendars.
 * getFromDt and getToDt first call ensureTimeZone, which normalises event_tz into a GMT offset
 * zone. They then parse the matching string in that zone and cache the result. Level drives tree
 * shape: a parent exists above level 1 and children below level 3. Position flags and the relative
 * level fire binding notifications, and equals and hashCode compare every non-transient field,
 * including those flags.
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
import co.galtefen.alsma.data.model.ITreeItem;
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

public class MultiLevelAgendaItem extends BaseObservable implements IAgendaItem, ITreeItem
{
    /**
     * Pattern for from_dt_tz and to_dt_tz, the same one AgendaFilterParameter writes, with Z for a
     * numeric offset.
     */
    private static final String DATE_FORMAT1 = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Transient caches that stay null until first use; serializers that honour the modifier leave
     * them out, and equals ignores them.
     */
    private transient IClickable.ClickReaction __clickReaction;
    private transient TimeZone __timeZone;
    private transient Calendar __fromDate;
    private transient Calendar __toDate;
    private transient int __levelRelative = 1;
    private String address;
    private int level;
    private String id;
    private String parent_id;
    private String item_id;
    private GeoItem geo;
    private String name;
    private String brief;
    private String description;
    /**
     * Start and end as text in DATE_FORMAT1; getFromDateString and getToDateString return them
     * unparsed.
     */
    private String from_dt_tz;
    private String to_dt_tz;
    private String on_click_view_id;
    private List<AlsmaActivity> activities;
    private String schedule_item_id;
    private String img_file_id;
    private String img_url;
    private String slogan;
    /**
     * Offset text read by ensureTimeZone, which may rewrite it.
     */
    private String event_tz;
    private String tree_item_id;
    private String ancestors;
    private JsonElement context;
    /**
     * event_thread backs isThreadRoot; no_group_subevents is the inverse of isGroupChildren.
     */
    private boolean event_thread;
    private boolean no_group_subevents;
    private Float rate;
    private List<StructuredListItem> speakers;
    /**
     * Position flags are not transient here, unlike in AgendaGroupItem, and they count in equals.
     */
    private boolean firstInSection = false;
    private boolean firstInRoot = false;
    private boolean firstInLevel = false;
    private boolean lastInLevel = false;

    @Override
    public String getItemId()
    {
        return item_id;
    }

    @Override
    public IClickable.ClickReaction getClickReaction()
    {
        // Built once: an empty on_click_view_id gives ClickReaction.none(), and any other value
        // gives a reaction with 0 and that view id.
        if (__clickReaction == null)
            __clickReaction = TextUtils.isEmpty(on_click_view_id) ? IClickable.ClickReaction.none() : new IClickable.ClickReaction(0, on_click_view_id);
        return __clickReaction;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public boolean hasCoordinates()
    {
        // Needs both a geo object and its own validity check; lat and lon below fall back to 0
        // only when geo is null and do not check validity.
        return geo != null && geo.isValid();
    }

    @Override
    public double lat(){return geo == null ? 0 : geo.getLatitude();}

    @Override
    public double lon(){return geo == null ? 0 : geo.getLongitude();}

    /**
     * The brand name is the item's name.
     */
    @Override
    public String getBrandName(){return name;}

    @Override
    public String getSlogan()
    {
        return slogan;
    }

    @Override
    public String getBrief()
    {
        return brief;
    }

    @Override
    public String getAddress()
    {
        return address;
    }

    @Override
    public boolean hasParent()
    {
        // Levels above 1 count as having a parent: level 2 does, level 1 does not.
        return level > 1;
    }

    @Override
    @Bindable
    public String getScheduleItemId()
    {
        return schedule_item_id;
    }

    @Override
    public void setScheduleItemId(String schedule_item_id)
    {
        // Notifies unconditionally, so bound views refresh whenever the schedule item id is
        // written.
        this.schedule_item_id = schedule_item_id;
        notifyPropertyChanged(BR.scheduleItemId);
    }

    @Override
    public boolean hasChildren()
    {
        // Levels 1 and 2 report children, while level 3 and deeper do not; a level of 0 also
        // reports children.
        return level < 3;
    }

    @Override
    public String getFromDateString()
    {
        return from_dt_tz;
    }

    @Override
    public String getToDateString()
    {
        return to_dt_tz;
    }

    @Override
    public String getName(){return name;}

    @Nullable
    @Override
    public String getImageId()
    {
        return img_file_id;
    }

    @Nullable
    @Override
    public String getImageUrl()
    {
        return img_url;
    }

    @NonNull
    @Override
    public ImageType getImageType()
    {
        return ImageType.AS_IS;
    }

    @Override
    public List<AlsmaActivity> getActivities()
    {
        // Never returns null, so callers can iterate without a check.
        return (activities == null ? Collections.<AlsmaActivity>emptyList() : activities);
    }

    @Bindable
    @Override
    public boolean isFirstInSection()
    {
        return firstInSection;
    }

    @Override
    public void setFirstInSection(boolean firstInSection)
    {
        // Notifies on every call, whereas the level flags below notify only on a real change.
        this.firstInSection = firstInSection;
        notifyPropertyChanged(BR.firstInSection);
    }

    @Override
    public boolean isFirstInRoot()
    {
        return firstInRoot;
    }

    @Override
    public void setFirstInRoot(boolean firstInRoot)
    {
        this.firstInRoot = firstInRoot;
        notifyPropertyChanged(BR.firstInRoot);
    }

    @Override
    public Calendar getFromDt()
    {
        // Parsed once; when parsing yields null nothing is cached, so each later call parses again
        // and returns null.
        if (__fromDate == null)
        {
            // The zone must exist before parsing, since it is passed to the parser and set on the
            // calendar.
            ensureTimeZone();
            Date date = DateTimeUtils.getInstance().parse(from_dt_tz, DATE_FORMAT1, __timeZone);
            if (date != null)
            {
                // A fresh GregorianCalendar is set to the parsed instant and then moved to the
                // event zone, so its fields read as event-local time while the instant stays the
                // same.
                __fromDate = new GregorianCalendar();
                __fromDate.setTimeInMillis(date.getTime());
                if (__timeZone != null)
                    __fromDate.setTimeZone(__timeZone);
            }
        }
        return __fromDate;
    }

    @Override
    public Calendar getToDt()
    {
        // Same lazy parse as getFromDt, applied to to_dt_tz.
        if (__toDate == null)
        {
            ensureTimeZone();
            Date date = DateTimeUtils.getInstance().parse(to_dt_tz, DATE_FORMAT1, __timeZone);
            if (date != null)
            {
                __toDate = new GregorianCalendar();
                __toDate.setTimeInMillis(date.getTime());
                if (__timeZone != null)
                    __toDate.setTimeZone(__timeZone);
            }
        }
        return __toDate;
    }

    /**
     * Turns event_tz into a GMT offset zone once: null becomes "" and gives plain GMT, and a value
     * without a sign gets a "+" prefix, e.g. "3" becomes "+3" and then GMT+3, while "-05:00" stays
     * as is and gives GMT-05:00.
     */
    private void ensureTimeZone()
    {
        if (__timeZone == null)
        {
            // event_tz itself is rewritten, so equals and hashCode see the normalised text after
            // the first date lookup.
            if (event_tz == null)
                event_tz = "";
            else if (!event_tz.contains("+") && !event_tz.contains("-"))
                event_tz = "+" + event_tz;
            // TimeZone.getTimeZone falls back to GMT for an ID it cannot parse.
            __timeZone = TimeZone.getTimeZone("GMT" + event_tz);
        }

    }

    /**
     * Raw level from the data; hasParent and hasChildren derive from it, with 1 as the top.
     */
    @Override
    public int getLevel()
    {
        return level;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public String getParentId()
    {
        return parent_id;
    }

    @Override
    public String getTreeItemId()
    {
        return tree_item_id;
    }

    @Override
    public JsonElement getContext()
    {
        return context;
    }

    @Override
    public boolean isFirstInLevel()
    {
        return firstInLevel;
    }

    @Override
    public void setFirstInLevel(boolean firstInLevel)
    {
        // Fires only when the value changes, so repeated writes of the same flag cause no
        // rebinding.
        if (this.firstInLevel != firstInLevel)
        {
            this.firstInLevel = firstInLevel;
            notifyPropertyChanged(BR.firstInLevel);
        }
    }

    @Override
    public boolean isLastInLevel()
    {
        return lastInLevel;
    }

    @Override
    public void setLastInLevel(boolean lastInLevel)
    {
        if (this.lastInLevel != lastInLevel)
        {
            this.lastInLevel = lastInLevel;
            notifyPropertyChanged(BR.lastInLevel);
        }
    }

    @Override
    public boolean isThreadRoot()
    {
        return event_thread;
    }

    /**
     * Set only through setLevelRelative, and starts at 1.
     */
    @Override
    public int getLevelRelative()
    {
        return __levelRelative;
    }

    @Override
    public void setLevelRelative(int levelRelative)
    {
        // The relative level uses the same change-only notification.
        if (levelRelative != __levelRelative)
        {
            __levelRelative = levelRelative;
            notifyPropertyChanged(BR.levelRelative);
        }
    }

    @Override
    public boolean isGroupChildren()
    {
        // Grouping is on unless no_group_subevents is set.
        return !no_group_subevents;
    }

    @Nullable
    @Override
    public Float getRate()
    {
        return rate;
    }

    @Nullable
    @Override
    public List<StructuredListItem> getSpeakers()
    {
        // Returned as stored and possibly null, unlike getActivities.
        return speakers;
    }

    /**
     * Compares level, flags and every serialized field, including the four position flags, so
     * equal data at different list positions is unequal; transient caches and __levelRelative are
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiLevelAgendaItem that = (MultiLevelAgendaItem) o;

        if (level != that.level) return false;
        if (event_thread != that.event_thread) return false;
        if (no_group_subevents != that.no_group_subevents) return false;
        if (firstInSection != that.firstInSection) return false;
        if (firstInRoot != that.firstInRoot) return false;
        if (firstInLevel != that.firstInLevel) return false;
        if (lastInLevel != that.lastInLevel) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (parent_id != null ? !parent_id.equals(that.parent_id) : that.parent_id != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (item_id != null ? !item_id.equals(that.item_id) : that.item_id != null) return false;
        if (geo != null ? !geo.equals(that.geo) : that.geo != null) return false;
        if (brief != null ? !brief.equals(that.brief) : that.brief != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (from_dt_tz != null ? !from_dt_tz.equals(that.from_dt_tz) : that.from_dt_tz != null)
            return false;
        if (to_dt_tz != null ? !to_dt_tz.equals(that.to_dt_tz) : that.to_dt_tz != null)
            return false;
        if (on_click_view_id != null ? !on_click_view_id.equals(that.on_click_view_id) : that.on_click_view_id != null)
            return false;
        if (activities != null ? !activities.equals(that.activities) : that.activities != null)
            return false;
        if (schedule_item_id != null ? !schedule_item_id.equals(that.schedule_item_id) : that.schedule_item_id != null)
            return false;
        if (img_file_id != null ? !img_file_id.equals(that.img_file_id) : that.img_file_id != null)
            return false;
        if (img_url != null ? !img_url.equals(that.img_url) : that.img_url != null) return false;
        if (slogan != null ? !slogan.equals(that.slogan) : that.slogan != null) return false;
        if (event_tz != null ? !event_tz.equals(that.event_tz) : that.event_tz != null)
            return false;
        if (tree_item_id != null ? !tree_item_id.equals(that.tree_item_id) : that.tree_item_id != null)
            return false;
        if (ancestors != null ? !ancestors.equals(that.ancestors) : that.ancestors != null)
            return false;
        if (context != null ? !context.equals(that.context) : that.context != null) return false;
        if (rate != null ? !rate.equals(that.rate) : that.rate != null) return false;
        return speakers != null ? speakers.equals(that.speakers) : that.speakers == null;
    }

    /**
     * Uses the same fields as equals, with each null as 0 and booleans as 1 or 0, combined with
     * the 31 multiplier.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (parent_id != null ? parent_id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + level;
        result = 31 * result + (item_id != null ? item_id.hashCode() : 0);
        result = 31 * result + (geo != null ? geo.hashCode() : 0);
        result = 31 * result + (brief != null ? brief.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (from_dt_tz != null ? from_dt_tz.hashCode() : 0);
        result = 31 * result + (to_dt_tz != null ? to_dt_tz.hashCode() : 0);
        result = 31 * result + (on_click_view_id != null ? on_click_view_id.hashCode() : 0);
        result = 31 * result + (activities != null ? activities.hashCode() : 0);
        result = 31 * result + (schedule_item_id != null ? schedule_item_id.hashCode() : 0);
        result = 31 * result + (img_file_id != null ? img_file_id.hashCode() : 0);
        result = 31 * result + (img_url != null ? img_url.hashCode() : 0);
        result = 31 * result + (slogan != null ? slogan.hashCode() : 0);
        result = 31 * result + (event_tz != null ? event_tz.hashCode() : 0);
        result = 31 * result + (tree_item_id != null ? tree_item_id.hashCode() : 0);
        result = 31 * result + (ancestors != null ? ancestors.hashCode() : 0);
        result = 31 * result + (context != null ? context.hashCode() : 0);
        result = 31 * result + (event_thread ? 1 : 0);
        result = 31 * result + (no_group_subevents ? 1 : 0);
        result = 31 * result + (rate != null ? rate.hashCode() : 0);
        result = 31 * result + (speakers != null ? speakers.hashCode() : 0);
        result = 31 * result + (firstInSection ? 1 : 0);
        result = 31 * result + (firstInRoot ? 1 : 0);
        result = 31 * result + (firstInLevel ? 1 : 0);
        result = 31 * result + (lastInLevel ? 1 : 0);
        return result;
    }

    /**
     * Returns false even when context is null.
     */
    @Override
    public boolean isWithoutContext()
    {
        return false;
    }
}
