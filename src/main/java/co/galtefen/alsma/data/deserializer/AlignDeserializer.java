package co.galtefen.alsma.data.deserializer;

import co.galtefen.alsma.data.model.form.style.ad.TextAlign;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Reads a text alignment given as words, e.g. "right", "center middle" or "left-bottom". The
 * horizontal (left, center, right) and vertical (top, middle, bottom) names are distinct, so each
 * word sets one of the two; a missing one takes Align's default.
 */
public class AlignDeserializer implements JsonDeserializer<TextAlign.Align> {

    @Override
    public TextAlign.Align deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TextAlign.HorAlign horAlign = null;
        TextAlign.VerAlign verAlign = null;
        // Any run of non-letters separates words, so "left-bottom" and "center middle" both split
        // in two. Locale.US keeps lowercasing stable under locales such as Turkish.
        for (String word : json.getAsString().toLowerCase(Locale.US).split("[^a-z]+")) {
            JsonPrimitive value = new JsonPrimitive(word);
            TextAlign.HorAlign hor = context.deserialize(value, TextAlign.HorAlign.class);
            TextAlign.VerAlign ver = context.deserialize(value, TextAlign.VerAlign.class);
            // Each word is tried against both enums and sets at most one axis. If an axis is named
            // twice, the later word wins.
            if (hor != null) horAlign = hor;
            if (ver != null) verAlign = ver;
        }
        return new TextAlign.Align(horAlign, verAlign);
    }
}
