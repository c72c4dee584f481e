/*
 * Turns a finish time into a running countdown. setCountdownFinishTime starts a one-second
 * CountDownTimer that splits the remaining time into day, hour, minute and second strings on each
 * tick. When the timer finishes, it hides either the whole header or only the timer, depending on
 * whether a title is set at that moment. clear must be called to stop the ticks when the owner
 * goes away.
 */
package co.galtefen.alsma.presentation.fragment.list;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.BR;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Bindable state for the countdown and slogan header; the setters notify the BR ids of the getters
 * they change.
 */
@SuppressWarnings("WeakerAccess")
public class CountDownViewConfiguration extends BaseObservable {
    /**
     * Holds at most one timer: each new finish time cancels the previous one.
     */
    private CountDownTimer mTimer;

    private static final long SECOND = 1000;
    private String mDays;
    private String mHours;
    private String mMinutes;
    private String mSeconds;
    private String mTitleText;
    private String mTimerText;
    /**
     * Used whenever setTitleTextColor gets null.
     */
    private final int DEFAULT_TEXT_COLOR = Color.parseColor("#ffffff");
    private int mTitleTextColor = DEFAULT_TEXT_COLOR;

    private ToolbarLayoutManager.ToolbarStyle mToolbarStyle;
    private boolean mIsSloganOnly = false;
    private boolean mIsTitleVisible = false;
    private boolean mIsTimerVisible = false;

    /**
     * value is epoch milliseconds compared with the current clock; a time already passed hides the
     * header immediately.
     */
    public void setCountdownFinishTime(long value) {
        long now = new Date().getTime();
        if(now >= value) {
            setVisibility(false);
        } else {
            setVisibility(true);
        }
        if(mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(value - now, SECOND) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Each unit is peeled off in turn; e.g. 90061000 ms gives 1 day, leaving 3661000,
                // then 1 hour, leaving 61000, then 1 minute, leaving 1000, then 1 second. The
                // digits are not zero-padded.
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                setDays(String.valueOf(days));
                setHours(String.valueOf(hours));
                setMinutes(String.valueOf(minutes));
                setSeconds(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                // The check reads mIsTitleVisible at finish time, so a later setTitleText still
                // changes the outcome.
                if(!mIsTitleVisible) {
                    setVisibility(false);
                } else {
                    setTimerVisibility(false);
                }
            }
        };
        mTimer.start();
    }

    /**
     * No change is notified here, unlike in the other setters, so the style should be set before
     * the object is bound.
     */
    public void setToolbarStyle(ToolbarLayoutManager.ToolbarStyle toolbarStyle) {
        mToolbarStyle = toolbarStyle;
    }

    public void setIsSloganOnly(boolean mSloganOnly) {
        this.mIsSloganOnly = mSloganOnly;
        notifyPropertyChanged(BR.sloganOnly);
    }

    public void setTimerVisibility(boolean mIsVisible) {
        this.mIsTimerVisible = mIsVisible;
        notifyPropertyChanged(BR.timerVisible);
    }

    /**
     * Drives isCountdownVisible, which covers the whole header rather than just the timer.
     */
    public void setVisibility(boolean mIsVisible) {
        this.mIsVisible = mIsVisible;
        notifyPropertyChanged(BR.countdownVisible);
    }

    private boolean mIsVisible = false;

    public void setDays(String days) {
        mDays = days;
        notifyPropertyChanged(BR.days);
    }

    public void setHours(String hours) {
        mHours = hours;
        notifyPropertyChanged(BR.hours);
    }

    public void setMinutes(String minutes) {
        mMinutes = minutes;
        notifyPropertyChanged(BR.minutes);
    }

    public void setSeconds(String seconds) {
        mSeconds = seconds;
        notifyPropertyChanged(BR.seconds);
    }

    public void setTitleText(String title) {
        mTitleText = title;
        // A null or empty title hides the title.
        mIsTitleVisible = !TextUtils.isEmpty(title);
        notifyPropertyChanged(BR.titleText);
        notifyPropertyChanged(BR.titleVisible);
    }

    public void setTitleTextColor(@Nullable Integer mTitleTextColor) {
        if(mTitleTextColor == null) {
            this.mTitleTextColor = DEFAULT_TEXT_COLOR;
        } else {
            this.mTitleTextColor = mTitleTextColor;
        }
        notifyPropertyChanged(BR.titleTextColor);
    }

    public void setTimerText(String timerText) {
        mTimerText = timerText;
        notifyPropertyChanged(BR.timerText);
    }

    @Bindable
    public int getTitleTextColor() {
        return mTitleTextColor;
    }

    @Bindable
    public boolean isTimerVisible() {
        return mIsTimerVisible;
    }

    @Bindable
    public ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        return mToolbarStyle;
    }

    @Bindable
    public boolean isSloganOnly() {
        return mIsSloganOnly;
    }

    @Bindable
    public String getTimerText() {
        return mTimerText;
    }

    @Bindable
    public boolean isTitleVisible() {
        return mIsTitleVisible;
    }

    @Bindable
    public String getTitleText() {
        return mTitleText;
    }

    @Bindable
    public boolean isCountdownVisible() {
        return mIsVisible;
    }

    @Bindable
    public String getHours() {
        return mHours;
    }

    @Bindable
    public String getMinutes() {
        return mMinutes;
    }

    @Bindable
    public String getDays() {
        return mDays;
    }

    @Bindable
    public String getSeconds() {
        return mSeconds;
    }

    /**
     * A second call does nothing, because the timer reference is nulled.
     */
    public void clear() {
        if (mTimer == null) return;
        mTimer.cancel();
        mTimer = null;
    }
}
