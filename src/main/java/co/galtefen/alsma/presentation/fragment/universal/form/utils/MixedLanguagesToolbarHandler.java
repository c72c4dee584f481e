package co.galtefen.alsma.presentation.fragment.universal.form.utils;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;

import com.annimon.stream.Optional;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Tells when the shown form values come in more than one language, and makes the language entry
 * the toolbar then shows for them.
 */
public class MixedLanguagesToolbarHandler {

    /**
     * True when the values carry at least two languages, or one language other than the current
     * one. Values without a language are not counted.
     */
    public static boolean isMixedLanguage(List<IFormDataModel> values, Optional<LangsEntity> current) {
        // A set, so values sharing a language count once. For example, ids 3, 3 and 5 give two
        // languages, which is mixed.
        final Set<Long> languages = new HashSet<>();
        for (IFormDataModel value : values) {
            if (value != null && value.getLanguageId() != null) {
                languages.add(value.getLanguageId());
            }
        }
        if (languages.size() > 1) {
            return true;
        }
        // An empty set gives false. One language that equals the current one is not mixed. With no
        // current language, a single language is not mixed either.
        return languages.size() == 1 && current.isPresent()
                && !languages.contains(current.get().getId());
    }

    /**
     * The mixed entry keeps the id and locale of the current language, so requests and edits made
     * while it is shown still go to that language.
     */
    public static LangsEntity createMixedEntity(@Nullable LangsEntity current) {
        // Always builds a new entry; isMixedLanguage() on it is always true.
        return new MixedLangsEntity(current);
    }

    private static class MixedLangsEntity extends LangsEntity {
        @Nullable
        private final LangsEntity mBase;

        MixedLangsEntity(@Nullable LangsEntity base) {
            mBase = base;
        }

        @Override
        public long getId() {
            // Without a base the id falls back to 0, and the short code and locale fall back to
            // null.
            return mBase == null ? 0 : mBase.getId();
        }

        @Override
        public String getShortCode() {
            return mBase == null ? null : mBase.getShortCode();
        }

        @Override
        public Locale getLocale() {
            return mBase == null ? null : mBase.getLocale();
        }

        @Override
        public boolean isMixedLanguage() {
            return true;
        }

        @Override
        public boolean isDataLanguage() {
            // Counts as a data language only when the base language does, so a null base never
            // does.
            return mBase != null && mBase.isDataLanguage();
        }
    }
}
