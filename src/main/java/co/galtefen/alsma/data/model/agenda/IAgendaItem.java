/*
 * Contract for an agenda row shown through data binding: tree position (level, parent, children),
 * layout flags with setters, and event content such as activities, rating, speakers and texts.
 */
package co.galtefen.alsma.data.model.agenda;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.ICoordinatable;
import co.galtefen.alsma.data.model.IImaginable;
import co.galtefen.alsma.data.model.ISchedulable;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;

import java.util.List;

public interface IAgendaItem extends Observable, IClickable, ISchedulable, ICoordinatable, IImaginable
{
    int getLevel();

    @Bindable @IntRange(from = 1)
    int getLevelRelative();
    void setLevelRelative(int levelRelative);

    /**
     * Layout flags are written through the setters, and each getter is bindable, so bound views
     * refresh when an implementation notifies.
     */
    @Bindable
    boolean isFirstInRoot();
    void setFirstInRoot(boolean firstInRoot);

    @Bindable
    boolean isFirstInSection();
    void setFirstInSection(boolean firstInSection);

    @Bindable
    boolean isFirstInLevel();
    void setFirstInLevel(boolean firstInLevel);

    @Bindable
    boolean isLastInLevel();
    void setLastInLevel(boolean lastInLevel);

    String getParentId();

    boolean isThreadRoot();

    boolean isGroupChildren();

    boolean hasParent();

    boolean hasChildren();

    List<AlsmaActivity> getActivities();

    @Nullable Float getRate();

    @Nullable List<StructuredListItem> getSpeakers();

    String getDescription();


    String getSlogan();

    String getBrief();
}
