/*
 * Builds a CountDownViewConfiguration from a view type's styles and slogan, or returns null when
 * there is neither a countdown nor a slogan to show. With a countdown style, the timer is started;
 * without one, the header is in slogan-only mode.
 */
package co.galtefen.alsma.presentation.fragment.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.form.style.CountdownTimerStyle;
import co.galtefen.alsma.data.model.form.style.CountdownTimerTextStyle;
import co.galtefen.alsma.data.model.form.style.SloganTextColorStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

public class CountDownViewConfigurationFactory {
    @Nullable
    public static CountDownViewConfiguration createConfig(@NonNull Context context,
                                                         @NonNull BaseViewType viewType,
                                                         @NonNull ToolbarLayoutManager.ToolbarStyle toolbarStyle) {

        // For each style class, only the first matching entry in getStyles() is used; later
        // duplicates are ignored.
        Optional<CountdownTimerStyle> countdownTimerStyle =
                Stream.of(viewType.getStyles())
                        .filter(style -> style instanceof CountdownTimerStyle)
                        .map(countdown -> (CountdownTimerStyle) countdown)
                        .findFirst();

        Optional<CountdownTimerTextStyle> countdownTextStyle =
                Stream.of(viewType.getStyles())
                        .filter(style -> style instanceof CountdownTimerTextStyle)
                        .map(style -> (CountdownTimerTextStyle) style)
                        .findFirst();

        Optional<SloganTextColorStyle> sloganColorStyle =
                Stream.of(viewType.getStyles())
                        .filter(style -> style instanceof SloganTextColorStyle)
                        .map(style -> (SloganTextColorStyle) style)
                        .findFirst();

        // Callers must handle null: a view with no countdown and an empty slogan gets no header.
        if (!countdownTimerStyle.isPresent() && TextUtils.isEmpty(viewType.getSlogan())) {
            return null;
        }

        // The text style value is a key resolved through the app's string resources, not the
        // displayed text.
        String sloganTimerText = countdownTextStyle.isPresent() ?
                App.getApplication(context).getStringResources().getString(countdownTextStyle.get().getValue()).toString()
                : null;

        Integer sloganTextColor = sloganColorStyle.isPresent()
                ? sloganColorStyle.get().getColorValue()
                : null;

        CountDownViewConfiguration mCountDownViewConfiguration = new CountDownViewConfiguration();
        mCountDownViewConfiguration.setToolbarStyle(toolbarStyle);
        // Visible by default; setCountdownFinishTime below turns it off again if the finish time
        // has already passed.
        mCountDownViewConfiguration.setVisibility(true);

        if(countdownTimerStyle.isPresent()) {
            mCountDownViewConfiguration.setTimerVisibility(true);
            mCountDownViewConfiguration.setCountdownFinishTime(countdownTimerStyle.get().getValue());
        } else {
            // Without a countdown style, the timer is hidden and only the slogan remains.
            mCountDownViewConfiguration.setTimerVisibility(false);
            mCountDownViewConfiguration.setIsSloganOnly(true);
        }

        // A null color falls back to the configuration's default white.
        mCountDownViewConfiguration.setTitleTextColor(sloganTextColor);
        mCountDownViewConfiguration.setTitleText(viewType.getSlogan());
        mCountDownViewConfiguration.setTimerText(sloganTimerText);

        return mCountDownViewConfiguration;
    }
}
