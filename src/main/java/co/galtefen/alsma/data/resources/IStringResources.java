/*
 * Contract for looking up user-visible text by CR-style SR enum or by string code, either plain,
 * formatted with arguments, with spans kept, or by numeric id. The getString methods promise a
 * non-null result, while the getStringNullable methods return null when no text exists. EMPTY is a
 * stand-alone implementation that stores no texts. Each non-null lookup echoes the key it was
 * given: for an SR value that is its enum name. Each nullable lookup returns null.
 */
package co.galtefen.alsma.data.resources;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.presentation.resources.SR;

public interface IStringResources extends IResources {
    String TEXT_PLACEHOLDER = "<none>";

    /**
     * No-op instance with no stored text, usable when no real resources exist.
     */
    IStringResources EMPTY = new IStringResources() {
        @NonNull
        @Override
        public CharSequence getString(SR string) {
            // The enum name stands in as the text, so a missing-resource screen shows keys rather
            // than blanks.
            return string.name();
        }

        @NonNull
        @Override
        public CharSequence getString(SR string, Object... formArgs) {
            // Format arguments are ignored, so placeholders are never filled.
            return string.name();
        }

        @NonNull
        @Override
        public CharSequence getString(String string) {
            // The code itself is returned unchanged.
            return string;
        }

        @NonNull
        @Override
        public CharSequence getString(String string, Object... formArgs) {
            return string;
        }

        @Nullable
        @Override
        public CharSequence getStringNullable(SR string) {
            // Every nullable lookup here returns null, signalling that no text exists.
            return null;
        }

        @Nullable
        @Override
        public CharSequence getStringNullable(SR string, Object... formArgs) {
            return null;
        }

        @Nullable
        @Override
        public CharSequence getStringNullable(String string) {
            return null;
        }

        @Nullable
        @Override
        public CharSequence getStringNullable(String string, Object... formArgs) {
            return null;
        }

        @Nullable
        @Override
        public CharSequence getStringSpannable(SR string, Object... formArgs) {
            // Returns null although the real implementation falls back to the enum name.
            return null;
        }

        @Nullable
        @Override
        public CharSequence getStringTranslation(long id) {
            return null;
        }
    };

    /**
     * Gets text without placeholders
     * important user string id or symbolic name
     **/
    @NonNull
    CharSequence getString(SR string);

    /**
     * Gets text formatted with placeholders
     * important user string id or symbolic name
     **/
    @NonNull
    CharSequence getString(SR string, Object... formArgs);

    /**
     * Gets text without placeholders
     * important user string id or symbolic name
     **/
    @NonNull
    CharSequence getString(String string);

    /**
     * Gets text formatted with placeholders
     * important user string id or symbolic name
     **/
    @NonNull
    CharSequence getString(String string, Object... formArgs);

    /**
     * Returns null instead of a fallback when the key has no text.
     */
    @Nullable
    CharSequence getStringNullable(SR string);

    /**
     * Returns null when the key has no text or formatting fails.
     */
    @Nullable
    CharSequence getStringNullable(SR string, Object... formArgs);

    @Nullable
    CharSequence getStringNullable(String string);

    @Nullable
    CharSequence getStringNullable(String string, Object... formArgs);

    /**
     * Formats while keeping the spans of Spanned arguments.
     */
    @Nullable
    CharSequence getStringSpannable(SR string, Object... formArgs);

    /**
     * Looks up a text by the numeric id of its resource rather than by its name.
     */
    @Nullable
    CharSequence getStringTranslation(long id);
}
