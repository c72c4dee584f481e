// Stand-in for com.valrorio.meridian.log.MeridianLogger (the Meridian SDK's logger, not served
// here): writes to android.util.Log under its tag and feature.
package com.valrorio.meridian.log;

import android.util.Log;

public class MeridianLogger {
    public enum Feature {
        CAMPAIGNS, TAGS
    }

    private final String mTag;
    private Feature mFeature;

    private MeridianLogger(String tag) {
        mTag = tag;
    }

    public static MeridianLogger forTag(String tag) {
        return new MeridianLogger(tag);
    }

    public MeridianLogger andFeature(Feature feature) {
        mFeature = feature;
        return this;
    }

    private String prefix() {
        return mFeature == null ? "" : "[" + mFeature + "] ";
    }

    public void d(String format, Object... args) {
        Log.d(mTag, prefix() + String.format(format, args));
    }

    public void w(String message) {
        Log.w(mTag, prefix() + message);
    }

    public void e(String message, Throwable t) {
        Log.e(mTag, prefix() + message, t);
    }

    public void wtf(String message, Throwable t) {
        Log.wtf(mTag, prefix() + message, t);
    }
}
