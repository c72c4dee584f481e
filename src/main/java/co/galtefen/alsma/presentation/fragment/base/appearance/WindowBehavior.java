/*
 * Holds optional window settings for a screen: a soft-input adjust mode, a status bar navigation
 * behaviour and a window background, filled in through a fluent Builder. A null field means that
 * setting was never given. The background can be set as a resource id or as a Drawable, and the
 * setters keep only one of the two.
 */
package co.galtefen.alsma.presentation.fragment.base.appearance;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import co.galtefen.alsma.presentation.fragment.base.appearance.navigation.WindowNavigationBehaviour;

public class WindowBehavior {

    public Integer adjustSoftInputMode;

    public WindowNavigationBehaviour navigationBehaviour;

    public Integer windowBackgroundDrawableRes;

    public Drawable windowBackgroundDrawable;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * The builder fills this single instance in place and build() returns that same object, so
         * setter calls made after build() still change the returned value.
         */
        private WindowBehavior mWindowBehavior = new WindowBehavior();

        public Builder adjustSoftInput(int adjustSoftInputMode){
            mWindowBehavior.adjustSoftInputMode = adjustSoftInputMode;
            return this;
        }

        public Builder windowNavigationBehavior(WindowNavigationBehaviour navigationBehaviour) {
            mWindowBehavior.navigationBehaviour = navigationBehaviour;
            return this;
        }

        public Builder windowBackground(@DrawableRes int resId) {
            mWindowBehavior.windowBackgroundDrawableRes = resId;
            // Clearing the Drawable keeps the two background forms exclusive, so whichever
            // windowBackground overload was called last wins.
            mWindowBehavior.windowBackgroundDrawable = null;

            return this;
        }

        public Builder windowBackground(Drawable resId) {
            mWindowBehavior.windowBackgroundDrawable = resId;
            mWindowBehavior.windowBackgroundDrawableRes = null;

            return this;
        }

        public WindowBehavior build() {
            return mWindowBehavior;
        }
    }

}
