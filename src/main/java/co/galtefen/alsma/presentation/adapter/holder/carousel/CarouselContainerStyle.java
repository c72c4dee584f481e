/*
 * Holds the observable colours and bar mode for a carousel container so data-bound layouts can
 * read them; each setter stores the value and calls notifyPropertyChanged with its generated BR id
 * so bound views refresh.
 */
package co.galtefen.alsma.presentation.adapter.holder.carousel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Color;

import co.galtefen.BR;

public class CarouselContainerStyle extends BaseObservable {

    private static final int DEFAULT_BACKGROUND_COLOR = Color.WHITE;

    private static final int DEFAULT_LINE_COLOR = Color.parseColor("#f0f0f0");

    // region ==================== Fields ====================

    private int mLineColor = DEFAULT_LINE_COLOR;

    /**
     * The background starts as white and the line as a light grey, so a layout bound before any
     * setter runs still gets colours.
     */
    private int mContainerBgColor = DEFAULT_BACKGROUND_COLOR;

    private boolean mIsNoBarStyle = false;

    // endregion Fields

    // region ====================  BR ====================

    @Bindable
    public int getLineColor() {
        return mLineColor;
    }


    public void setLineColor(int lineColor) {
        this.mLineColor = lineColor;
        notifyPropertyChanged(BR.lineColor);
    }

    @Bindable
    public int getContainerBgColor() {
        return mContainerBgColor;
    }

    public void setContainerBgColor(int containerBgColor) {
        this.mContainerBgColor = containerBgColor;
        notifyPropertyChanged(BR.containerBgColor);
    }
    // endregion BR

    @Bindable
    public boolean isNoBarStyle() {
        return mIsNoBarStyle;
    }

    /**
     * Bindings read this through isNoBarStyle, so its BR id is noBarStyle, named after the getter
     * without the "is" prefix.
     */
    public void setNoBarStyle(boolean noStyle) {
        this.mIsNoBarStyle = noStyle;
        notifyPropertyChanged(BR.noBarStyle);
    }

}
