package co.galtefen.alsma.agenda;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.request.models.SubmitRequest;

/**
 * Test helper for the agenda and schedule screens: a screen's private field, and events added
 * through the app's own submit call.
 */
final class Ui {
    private Ui() {
    }

    static <T> T field(Object o, String name) {
        try {
            // getDeclaredField only sees fields declared on that exact class, so the search climbs
            // the superclasses; the first match from the subclass wins.
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    // The cast is unchecked, so a wrong T fails only where the caller uses the
                    // value.
                    @SuppressWarnings("unchecked") T v = (T) f.get(o);
                    return v;
                } catch (NoSuchFieldException next) {
                    // look in the superclass
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        // Reached when no class in the chain declares the name.
        throw new AssertionError("no field " + name);
    }

    static String utc(long time) {
        // The 'Z' is literal text, so the zone must be UTC for the suffix to hold.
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
        // Blocking on the submit makes the event exist before the caller goes on.
        return AlsmSDK.getInstance().getApi().submit(SubmitRequest.newBuilder().selectorId("events").viewId("11")
                .setFields(fields).build()).toBlocking().value().getItemId();
    }
}
