package co.galtefen.alsma.presentation.adapter.holder.carousel;

import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.form.style.ad.carousel.ActiveNavigationColor;
import co.galtefen.alsma.data.model.form.style.ad.carousel.ICarouselStyle;
import co.galtefen.alsma.data.model.form.style.ad.carousel.NavigationColor;
import co.galtefen.alsma.data.model.form.style.ad.carousel.NavigationDotsStyle;
import co.galtefen.databinding.ItemCarouselDefaultIndicatorBinding;
import co.galtefen.databinding.ItemCarouselDotsIndicatorBinding;

import java.util.List;

/**
 * Builds indicator views for a carousel, choosing layout and tints from the styles applied before
 * the first inflation.
 */
class CarouselIndicatorsProvider {

    private static final int DEFAULT_INDICATOR_COLOR = Color.BLACK;

    private static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#508ce4");

    private IndicatorStyle mStyle = IndicatorStyle.DEFAULT;

    private int defaultTint = DEFAULT_INDICATOR_COLOR;

    private int selectedTint = DEFAULT_SELECTED_COLOR;

    /**
     * Styles are checked in order and one call sets at most one field; unknown style types are
     * ignored.
     */
    void applyStyle(ICarouselStyle style) {
        if (style instanceof NavigationDotsStyle) mStyle = IndicatorStyle.DOTS;
        else if (style instanceof NavigationColor) defaultTint = ((NavigationColor) style).getValue();
        else if (style instanceof ActiveNavigationColor)
            selectedTint = ((ActiveNavigationColor) style).getValue();
    }

    /**
     * Assumes parent has been cleared by the caller: views are added, never removed. Cached
     * bindings keep the style and tints they were inflated with, so later applyStyle calls only
     * affect newly inflated indicators. With itemsCount 0 nothing is added.
     */
    void provideIndicators(@NonNull List<ViewDataBinding> addedIndicators, @NonNull ViewGroup parent, int itemsCount) {

        // Add indicators for each item.
        for (int i = 0; i < itemsCount; ++i)
            if (addedIndicators.size() > i) {
                // Reuse an indicator that was already created.
                parent.addView(addedIndicators.get(i).getRoot());
            } else {
                // But if we don't have enough indicators, their number should be increased at first.

                // Step 1. Get the binding of the matching indicator.
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                ViewDataBinding binding;
                if (mStyle == IndicatorStyle.DOTS) {
                    final ItemCarouselDotsIndicatorBinding indicatorBinding =
                            ItemCarouselDotsIndicatorBinding.inflate(inflater, parent, false);
                    indicatorBinding.setDefaultTint(defaultTint);
                    indicatorBinding.setSelectedTint(selectedTint);
                    binding = indicatorBinding;
                } else {
                    final ItemCarouselDefaultIndicatorBinding indicatorBinding =
                            ItemCarouselDefaultIndicatorBinding.inflate(inflater, parent, false);
                    // Only the default style marks the first item checked here; dot indicators get
                    // no initial checked state.
                    indicatorBinding.setIsChecked(i == 0); // first item will be checked by default.
                    indicatorBinding.setNumberText(String.valueOf(i + 1)); // Set number for default indicator
                    indicatorBinding.setDefaultTextColor(defaultTint);
                    indicatorBinding.setSelectedTextColor(selectedTint);
                    binding = indicatorBinding;
                }
                // Step 2. Add binding to the list of already added indicators and add it's view to the parent.
                addedIndicators.add(binding);
                // List and parent grow together, so index i in the list always matches the i-th
                // new indicator.
                parent.addView(binding.getRoot());
            }
    }

    /*
     * Possible indicators types.
     * 1.DEFAULT: the common indicators with numbers.
     * 2.DOTS: set by NavigationDotsStyle.
     * */
    private enum IndicatorStyle {
        DEFAULT,
        DOTS
    }

}
