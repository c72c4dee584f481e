package co.galtefen.alsma.core;

import android.content.Context;

/**
 * Gives code that has no context of its own the application context. initialize runs once in
 * App.onCreate, before anything reads it.
 */
public class AbsContext {

    private static AbsContext sInstance;

    private final Context mContext;

    private AbsContext(App app) {
        mContext = app.getApplicationContext();
    }

    public static void initialize(App app) {
        sInstance = new AbsContext(app);
    }

    /**
     * Returns null until initialize has run, and every later initialize call replaces the
     * instance.
     */
    public static AbsContext getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }
}
