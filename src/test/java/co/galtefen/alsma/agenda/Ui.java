package co.galtefen.alsma.agenda;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.request.models.SubmitRequest;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.dialog.menu.SideMenuFragment;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHolder;

/**
 * Test helper for the agenda and schedule screens: a screen's private field, the side menu's
 * entries, and events added through the app's own submit call.
 */
public final class Ui {
    private Ui() {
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

    /** Opens the side menu with the shown toolbars' last image button and taps the entry. */
    public static void openFromSideMenu(MainActivity main, String entry) {
        List<View> buttons = new ArrayList<>();
        TestServer.waitFor(() -> {
            buttons.clear();
            for (ToolbarHolder toolbar : Screens.shown(main.getWindow().getDecorView(), ToolbarHolder.class)) {
                for (ImageView v : Screens.shown(toolbar, ImageView.class)) if (v.hasOnClickListeners()) buttons.add(v);
            }
            return !buttons.isEmpty();
        });
        Screens.click(buttons.get(buttons.size() - 1));
        SideMenuFragment menu = Screens.waitFragment(main, SideMenuFragment.class);
        Screens.clickText(menu.getView(), entry);
        TestServer.waitFor(() -> !menu.isAdded());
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
