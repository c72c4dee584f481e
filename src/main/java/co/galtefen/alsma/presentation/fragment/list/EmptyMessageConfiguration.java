/*
 * Bindable flag that shows or hides an empty-list message, and forwards the message's button click
 * to an optional listener.
 */
package co.galtefen.alsma.presentation.fragment.list;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import co.galtefen.BR;

@SuppressWarnings("WeakerAccess")
public class EmptyMessageConfiguration extends BaseObservable {

    private boolean visible = false;
    private EventsListener mEventsListener;

    public EmptyMessageConfiguration() {
    }

    public EmptyMessageConfiguration(EventsListener eventsListener) {
        mEventsListener = eventsListener;
    }

    @Bindable
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(BR.visible);
    }

    public void setEventsListener(EventsListener eventsListener) {
        mEventsListener = eventsListener;
    }

    /**
     * The View parameter fits a data-binding click handler; without a listener the click does
     * nothing.
     */
    public void onButtonClick(View view) {
        if(mEventsListener != null) {
            mEventsListener.onButtonClick();
        }
    }

    public interface EventsListener {
        void onButtonClick();
    }
}
