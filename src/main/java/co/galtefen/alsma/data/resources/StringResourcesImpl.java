/*
 * Serves UI texts from two lists of StringResource: a primary package and a default package that
 * is consulted whenever the primary lacks a key. The constructor indexes both lists by symbolic
 * name and keeps the raw lists for lookups by numeric id. Name lookups try the primary map, then
 * the default map. Any text containing '<' is parsed as HTML. Formatted lookups fill placeholders
 * with String.format, while spannable lookups use SpanFormatter so Spanned arguments keep their
 * styling. The non-null getters fall back to returning the key itself when no usable text exists.
 */
package co.galtefen.alsma.data.resources;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import co.galtefen.alsma.data.models.ui_texts.StringResource;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.utils.AndroidVersionHelper;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class StringResourcesImpl implements IStringResources {
    /**
     * Primary texts keyed by symbolic name; an empty map when no primary list was given.
     */
    private final Map<String, String> mResourceHashMap;
    /**
     * Fallback texts, consulted only when the primary map has no non-null value for a key.
     */
    private final Map<String, String> mDefaultResourceHashMap;

    /**
     * Raw lists are kept because the id lookup in getStringTranslation scans them instead of the
     * maps.
     */
    private final List<StringResource> mPackageList;
    private final List<StringResource> mDefaultPackageList;

    public StringResourcesImpl(Context context, List<StringResource> packageResources, List<StringResource> defaultPackage) {
        // A null list is replaced by an empty one, so later scans never see null.
        mPackageList = packageResources == null ? Collections.emptyList() : packageResources;
        mDefaultPackageList = defaultPackage== null ? Collections.emptyList() : defaultPackage;

        mResourceHashMap = packageResources == null ? Collections.emptyMap() : packResources(packageResources);
        mDefaultResourceHashMap = defaultPackage == null ? Collections.emptyMap() : packResources(defaultPackage);
    }

    //pack resources into a map keyed by symbolic name
    private Map<String, String> packResources(List<StringResource> resources) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        for (StringResource stringResource : resources) {
            // Resources without a symbolic name cannot be looked up by name, so they are left out
            // of the map.
            if (TextUtils.isEmpty(stringResource.getSymbolicName())) {
                continue;
            }
            // For a duplicate symbolic name the later entry overwrites the earlier one.
            hashMap.put(stringResource.getSymbolicName(), stringResource.getText());
        }

        return hashMap;
    }

    private CharSequence checkHtml(String text) {
        // Any '<' triggers HTML parsing, so a plain text such as "a < b" is also run through
        // Html.fromHtml.
        if (text.contains("<")) {
            // On Nougat and newer the mode flag is passed; older versions use the one-argument
            // method.
            if (AndroidVersionHelper.hasNougat())
                return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
            else return Html.fromHtml(text);
        }
        return text;
    }

    @NonNull
    @Override
    public CharSequence getString(SR string) {
        return getString(string.name());
    }

    /**
     * Gets text without placeholders important user string id or symbolic name
     **/
    @Nullable
    @Override
    public CharSequence getStringNullable(SR string) {
        return getStringNullable(string.name());
    }

    @Nullable
    @Override
    public CharSequence getStringNullable(SR string, Object... formArgs) {
        return getStringNullable(string.name(), formArgs);
    }

    /**
     * Gets text formatted with placeholders important user string id or symbolic name
     **/
    @NonNull
    @Override
    public CharSequence getString(SR string, Object... formArgs) {
        return getString(string.name(), formArgs);
    }

    @Nullable
    @Override
    public CharSequence getStringTranslation(long id) {
        // The primary list wins; the default list is scanned only when no primary entry has this
        // id, and the first match in a list is used.
        StringResource stringResource = getStringResource(mPackageList, id)
                .or(() -> getStringResource(mDefaultPackageList, id))
                .orElse(null);
        // The text is returned as stored, without HTML parsing.
        return stringResource == null ? null : stringResource.getText();
    }

    @NonNull
    @Override
    public CharSequence getString(String code) {
        CharSequence result = getStringNullable(code);
        if (result == null) {
            // A missing text yields the code itself, so callers always get something to display.
            return code;
        }
        return result;
    }

    /**
     * Gets text without placeholders important user string id or symbolic name
     **/
    @Nullable
    @Override
    public CharSequence getStringNullable(String code) {
        String string = mResourceHashMap.get(code);

        // A null primary value also falls through to the default map; an empty string does not.
        if (string == null) {
            string = mDefaultResourceHashMap.get(code);
        }

        if (string == null) return null;

        return checkHtml(string);
    }

    /**
     * Gets text formatted with placeholders important user string id or symbolic name
     **/
    @NonNull
    @Override
    public CharSequence getString(String code, Object... formArgs) {
        CharSequence result = getStringNullable(code, formArgs);
        // Unlike the one-argument getString, blank results also fall back to the code.
        if (result == null || TextUtils.getTrimmedLength(result) == 0) {
            return code;
        }
        return result;
    }

    @Nullable
    @Override
    public CharSequence getStringNullable(String code, Object... formArgs) {
        String string = mResourceHashMap.get(code);

        if (string == null) {
            string = mDefaultResourceHashMap.get(code);
        }

        // Null or empty text skips formatting and yields null.
        if (!TextUtils.isEmpty(string))
            try {
                // Formatting comes before HTML parsing, so markup inside arguments is parsed too.
                // For example, "%d items" with argument 3 gives "3 items". With no arguments it
                // throws a missing-argument error, which is logged, so null is returned and
                // getString returns the code.
                string = String.format(string, formArgs);
                return checkHtml(string);
            } catch (Exception e) {
                Timber.e("Error formatting string %s with formArgs %s", string, Arrays.toString(formArgs));
            }

        return null;
    }

    @Nullable
    private CharSequence getStringSpannableNullable(SR code, Object... formArgs) {
        String string = mResourceHashMap.get(code.name());
        if (string == null) {
            string = mDefaultResourceHashMap.get(code.name());
        }

        if (!TextUtils.isEmpty(string))
            try {
                // No HTML parsing here, so markup in the stored text stays literal. Spanned
                // arguments for %s keep their spans.
                return SpanFormatter.format(string, formArgs);
            } catch (Exception e) {
                Timber.e("Error formatting string %s with formArgs %s", string, Arrays.toString(formArgs));
            }

        return null;
    }

    @Override
    public CharSequence getStringSpannable(SR code, Object... formArgs) {
        CharSequence result = getStringSpannableNullable(code, formArgs);
        if (result == null || TextUtils.getTrimmedLength(result) == 0) {
            // Falls back to the enum name when the text is missing, unformattable or blank.
            return code.name();
        }
        return result;
    }

    private Optional<StringResource> getStringResource(List<StringResource> packageList, long id) {
        // Linear scan; the first resource with a matching id is returned, or an empty Optional.
        return Stream.of(packageList)
                .filter(resource -> resource.getId() == id)
                .findFirst();
    }
}
