/*
 * Shows the current language as an uppercase locale code, or a mixed-language state, and forwards
 * clicks to a listener. It holds the current LangsEntity and a binding that is created on the
 * first getView call. Setters store their value and, once the binding exists, refresh it at once.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.utils.LocaleUtils;
import co.galtefen.databinding.LayoutToolbarLanguageViewBinding;

import java.util.Locale;

public class LanguageToolbarView extends ToolbarView {

    private LangsEntity mCurrentValue;
    private LayoutToolbarLanguageViewBinding mBinding;
    private View.OnClickListener mOnClickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        mOnClickListener = clickListener;
        if(mBinding != null) {
            mBinding.setClickListener(mOnClickListener);
        }
    }

    public void setCurrentValue(LangsEntity entity) {
        mCurrentValue = entity;
        if (mBinding != null) {
            // A mixed entity only switches the flag on; the text is refreshed only for a single
            // language.
            if (mCurrentValue.isMixedLanguage()) {
                setMixedLanguages(true);
            } else {
                setMixedLanguages(false);
                invalidateValue();
            }
        }
    }

    private void setMixedLanguages(boolean is) {
        if (mBinding != null) {
            mBinding.setIsMixedLanguages(is);
            mBinding.executePendingBindings();
        }
    }

    @Override
    public View getView(ViewGroup parent) {
        if (mBinding == null) {
            mBinding = LayoutToolbarLanguageViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The mixed-language flag and the text are both applied on first inflation.
            invalidateValue();
            mBinding.setIsMixedLanguages(mCurrentValue != null && mCurrentValue.isMixedLanguage());
            mBinding.setClickListener(mOnClickListener);
            mBinding.executePendingBindings();
        }
        return mBinding.getRoot();
    }

    private void invalidateValue(){
        // Needs a binding, so it runs only after inflation. With no entity or no locale, the text
        // is "//"; otherwise it is the locale id from LocaleUtils, uppercased with that locale's
        // rules.
        Locale locale = mCurrentValue == null ? null : mCurrentValue.getLocale();
        mBinding.setText(locale == null ? "//" : LocaleUtils.getLocaleId(locale).toUpperCase(locale));
    }

    @Override
    public void copyParameters(ToolbarView toolbarView) {

    }

    @Override
    public int getViewTypeId() {
        return R.layout.layout_toolbar_language_view;
    }
}
