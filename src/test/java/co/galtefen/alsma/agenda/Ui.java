package co.galtefen.alsma.agenda;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import co.galtefen.R;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.request.models.SubmitRequest;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;

/**
 * Test helper for the agenda and schedule screens: finding fragments and views, clicking, and
 * adding events through the app's own submit call.
 */
final class Ui {
    private Ui() {
    }

    static <T> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Waits until the start screen shows its first tab, so that later screens are not replaced by it. */
    static void ready(MainActivity main) {
        Fragment start = main.getSupportFragmentManager().findFragmentById(R.id.content);
        TestServer.waitFor(() -> fragment(start.getChildFragmentManager(), ContentFragment.class) != null);
    }

    static <T> T waitFragment(MainActivity main, Class<T> type) {
        Object[] found = new Object[1];
        TestServer.waitFor(() -> (found[0] = fragment(main.getSupportFragmentManager(), type)) != null
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    /** The first shown view of this type, or null. */
    static <T extends View> T view(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = view(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The shown view with this text, or null. */
    static View text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view holding this text. */
    static void click(View root, String text) {
        View[] v = new View[1];
        TestServer.waitFor(() -> {
            v[0] = text(root, text);
            while (v[0] != null && !v[0].hasOnClickListeners()) v[0] = (View) v[0].getParent();
            return v[0] != null;
        });
        v[0].performClick();
    }

    static <T> T field(Object o, String name) {
        try {
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    @SuppressWarnings("unchecked") T v = (T) f.get(o);
                    return v;
                } catch (NoSuchFieldException next) {
                    // look in the superclass
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
    }

    static String utc(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    /** Adds an event (view 11's selector) as the app's submit does; returns its id. */
    static String addEvent(String name, long from, long to) {
        JsonObject fields = new JsonObject();
        fields.addProperty("name", name);
        fields.addProperty("start_dt", utc(from));
        fields.addProperty("end_dt", utc(to));
        return AlsmSDK.getInstance().getApi().submit(SubmitRequest.newBuilder().selectorId("events").viewId("11")
                .setFields(fields).build()).toBlocking().value().getItemId();
    }
}
