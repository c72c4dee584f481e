/*
 * Bundles several agenda items into one IAgendaItem row. Dates, level and parent id are read from
 * the first child, so those getters need a non-empty list and otherwise throw
 * IllegalArgumentException through checkEmpty. The four position flags are the group's only state
 * of its own, and each setter fires a binding notification. Most display getters return null,
 * false or zero, and the relative level is fixed at 1.
 */
package co.galtefen.alsma.data.model.agenda;

import android.databinding.BaseObservable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.BR;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AgendaGroupItem extends BaseObservable implements IAgendaItem
{
    /**
     * Layout flags, transient so serializers that honour the modifier skip them; they still take
     * part in equals and hashCode.
     */
    private transient boolean firstInSection = false;
    private transient boolean firstInRoot = false;
    private transient boolean firstInLevel = false;
    private transient boolean lastInLevel = false;

    private List<IAgendaItem> items;

    public AgendaGroupItem() {}

    /**
     * Keeps the caller's list by reference, so later changes to that list show here.
     */
    public AgendaGroupItem(List<IAgendaItem> items)
    {
        this.items = items;
    }

    /**
     * Empties the existing list in place; a null list stays null.
     */
    public void clearItems()
    {
        if (items != null)
            items.clear();
    }

    /**
     * Creates an ArrayList on the first add when no list was supplied.
     */
    public void addItem(IAgendaItem item)
    {
        if (items == null)
            items = new ArrayList<>();
        items.add(item);
    }
    public void setItems(List<IAgendaItem> items){this.items = items;}
    public List<IAgendaItem> getItems(){return items;}

    @NonNull
    @Override
    public ImageType getImageType()
    {
        return ImageType.AS_IS;
    }

    @Override
    public String getFromDateString()
    {
        checkEmpty();
        // The group reports its first child's start; the other children are not consulted.
        return items.get(0).getFromDateString();
    }

    @Override
    public String getToDateString()
    {
        checkEmpty();
        // The end also comes from the first child, not the last, so a group's range is that of its
        // first member.
        return items.get(0).getToDateString();
    }

    /**
     * Guards every getter that reads items.get(0); a null list and an empty list both fail.
     */
    private void checkEmpty()
    {
        if (items == null || items.isEmpty())
            throw new IllegalArgumentException("Group item is empty! Can't obtain start/end date or parent id");
    }

    @Override
    public Calendar getFromDt(){checkEmpty();return items.get(0).getFromDt();}

    @Override
    public Calendar getToDt(){checkEmpty();return items.get(0).getToDt();}

    @Override
    public String getId()
    {
        // Every group returns the same empty id.
        return "";
    }

    @Override
    public int getLevel()
    {
        checkEmpty();
        return items.get(0).getLevel();
    }

    @Override
    public int getLevelRelative()
    {
        // Groups always sit at relative level 1; the setter below ignores its argument.
        return 1;
    }

    @Override
    public void setLevelRelative(int levelRelative)
    {

    }

    @Override
    public boolean isFirstInSection()
    {
        return firstInSection;
    }

    @Override
    public void setFirstInSection(boolean firstInSection)
    {
        // Notifies on every call, even when the value is unchanged, unlike the level flags in
        // MultiLevelAgendaItem.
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
    public boolean isFirstInLevel()
    {
        return firstInLevel;
    }

    @Override
    public void setFirstInLevel(boolean firstInLevel)
    {
        this.firstInLevel = firstInLevel;
        notifyPropertyChanged(BR.firstInLevel);
    }

    @Override
    public boolean isLastInLevel()
    {
        return lastInLevel;
    }

    @Override
    public void setLastInLevel(boolean lastInLevel)
    {
        this.lastInLevel = lastInLevel;
        notifyPropertyChanged(BR.lastInLevel);
    }

    @Override
    public String getParentId()
    {
        checkEmpty();
        return items.get(0).getParentId();
    }

    @Override
    public boolean isThreadRoot()
    {
        return false;
    }

    @Override
    public boolean isGroupChildren()
    {
        // Always true, unlike MultiLevelAgendaItem, which derives it from no_group_subevents.
        return true;
    }

    @Override
    public boolean hasChildren()
    {
        return false;
    }

    @Override
    public List<AlsmaActivity> getActivities()
    {
        return null;
    }

    @Override
    public String getScheduleItemId()
    {
        return null;
    }

    @Override
    public void setScheduleItemId(String scheduleItemId)
    {

    }

    @Override
    public ClickReaction getClickReaction()
    {
        return null;
    }

    @Override
    public boolean hasParent()
    {
        // Always true, whatever the children's levels.
        return true;
    }

    @Override
    public String getItemId()
    {
        return null;
    }

    @Nullable
    @Override
    public JsonElement getContext()
    {
        return null;
    }

    @Nullable
    @Override
    public List<StructuredListItem> getSpeakers()
    {
        return null;
    }

    @Override
    public Float getRate()
    {
        return null;
    }

    @Override
    public boolean isWithoutContext()
    {
        return false;
    }

    @Override
    public String getName()
    {
        return null;
    }

    @Override
    public String getSlogan()
    {
        return null;
    }

    @Override
    public String getBrief()
    {
        return null;
    }

    @Override
    public String getDescription()
    {
        return null;
    }

    @Override
    public String getAddress()
    {
        return null;
    }

    @Override
    public String getBrandName()
    {
        return null;
    }

    @Nullable
    @Override
    public String getImageUrl()
    {
        return null;
    }

    @Nullable
    @Override
    public String getImageId()
    {
        return null;
    }

    @Override
    public boolean hasCoordinates()
    {
        return false;
    }

    @Override
    public double lat()
    {
        return 0;
    }

    @Override
    public double lon()
    {
        return 0;
    }

    /**
     * Equality covers the child list and the four flags, so two groups with equal children differ
     * once their position flags differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AgendaGroupItem that = (AgendaGroupItem) o;

        if (firstInSection != that.firstInSection) return false;
        if (firstInRoot != that.firstInRoot) return false;
        if (firstInLevel != that.firstInLevel) return false;
        if (lastInLevel != that.lastInLevel) return false;
        return items != null ? items.equals(that.items) : that.items == null;

    }

    /**
     * Mixes the same fields as equals with the 31 multiplier, keeping equal groups at equal
     * hashes.
     */
    @Override
    public int hashCode() {
        int result = items != null ? items.hashCode() : 0;
        result = 31 * result + (firstInSection ? 1 : 0);
        result = 31 * result + (firstInRoot ? 1 : 0);
        result = 31 * result + (firstInLevel ? 1 : 0);
        result = 31 * result + (lastInLevel ? 1 : 0);
        return result;
    }
}
