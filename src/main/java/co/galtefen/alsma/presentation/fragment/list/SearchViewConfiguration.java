/*
 * Holds the observable state of a list screen's search bar for Android data binding. It keeps
 * flags for the add and filters buttons, the filters state and two hidden flags, plus the selected
 * content type and the listener that receives the bar's clicks and queries. Each setter stores the
 * value and calls notifyPropertyChanged with the matching generated BR id, so bound views refresh.
 */
package co.galtefen.alsma.presentation.fragment.list;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import co.galtefen.BR;
import co.galtefen.alsma.presentation.controllers.delegate.content.ContentTypeDelegate;

/**
 * All boolean fields start false, so a new configuration shows neither button and is not hidden
 * until a setter changes it.
 */
public class SearchViewConfiguration extends BaseObservable {
  private boolean hasAddButton = false;
  private boolean hasFiltersButton = false;
  private boolean filtersState = false;
  private boolean isHided = false;
  private boolean isAlwaysHidden = false;

  private EventsListener eventsListener;
  private ContentTypeDelegate.ContentType currentContentType;

  public SearchViewConfiguration(EventsListener eventsListener) {
    this.eventsListener = eventsListener;
  }

  /**
   * Leaves eventsListener null; binding expressions that call the listener need setEventsListener
   * first.
   */
  public SearchViewConfiguration() {
  }

  @Bindable
  public boolean isFiltersState() {
    return filtersState;
  }

  public void setFiltersState(boolean filtersState) {
    // The change check skips notifying when the value is the same, so setting an equal flag causes
    // no rebind.
    if (this.filtersState != filtersState) {
      this.filtersState = filtersState;
      notifyPropertyChanged(BR.filtersState);
    }
  }

  @Bindable
  public boolean isHasAddButton() {
    return hasAddButton;
  }

  public void setHasAddButton(boolean hasAddButton) {
    if (this.hasAddButton != hasAddButton) {
      this.hasAddButton = hasAddButton;
      notifyPropertyChanged(BR.hasAddButton);
    }
  }

  public void setAlwaysHidden(boolean isAlwaysHidden){
    if (this.isAlwaysHidden != isAlwaysHidden) {
      this.isAlwaysHidden = isAlwaysHidden;
      // The change is reported under BR.alwaysHidden, the id that data binding derives from the
      // isAlwaysHidden getter name, not from the field name.
      notifyPropertyChanged(BR.alwaysHidden);
    }
  }

  public @Bindable boolean isAlwaysHidden(){
    return isAlwaysHidden;
  }

  @Bindable
  public boolean isHided() {
    return isHided;
  }

  public void setIsHided(boolean isHided) {
    if (this.isHided != isHided) {
      this.isHided = isHided;
      notifyPropertyChanged(BR.hided);
    }
  }

  @Bindable
  public boolean isHasFiltersButton() {
    return hasFiltersButton;
  }

  public void setHasFiltersButton(boolean hasFiltersButton) {
    if (this.hasFiltersButton != hasFiltersButton) {
      this.hasFiltersButton = hasFiltersButton;
      notifyPropertyChanged(BR.hasFiltersButton);
    }
  }

  @Bindable
  public ContentTypeDelegate.ContentType getCurrentContentType() {
    return currentContentType;
  }

  /**
   * Unlike the boolean setters, this setter and setEventsListener notify on every call, even when
   * the same value is set again.
   */
  public void setCurrentContentType(ContentTypeDelegate.ContentType currentContentType) {
    this.currentContentType = currentContentType;
    notifyPropertyChanged(BR.currentContentType);
  }

  @Bindable
  public EventsListener getEventsListener() {
    return eventsListener;
  }

  public void setEventsListener(EventsListener eventsListener) {
    this.eventsListener = eventsListener;
    notifyPropertyChanged(BR.eventsListener);
  }

  /**
   * Callbacks a bound layout invokes on user actions; onContentTypeClick receives the clicked view
   * and onSearchPredefinedItemClick receives a position.
   */
  public interface EventsListener {
    void onSearchClick(String searchQuery);

    void onFiltersClick();

    void onAddClick();

    void onContentTypeClick(View v);

    void onSearchPredefinedItemClick(int position);

    void onSearch(String s);
  }
}
