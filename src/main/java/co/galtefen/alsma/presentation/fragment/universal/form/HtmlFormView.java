/*
 * Shows a form field's HTML text for the current language in a WebView and an edit box, and
 * collects the edited text per language for submission. When the entity's data is set, the
 * listener picks the entry whose language id matches the current one and loads it into both views,
 * but only if getView has already created the binding. onSaveData copies the edit box text into
 * mSavedData under the current language, and getSubmitData saves before returning that model, so
 * it holds one entry per language the user saved in. setState, onSaveData and getSubmitData use
 * the binding, so getView must be called before any of them.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.multilangual.StringMultilocaleDataContainer;
import co.galtefen.alsma.data.model.form.data.model.multilangual.TextLocaleFormDataModel;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.databinding.FormViewHtmlContentBinding;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;

import timber.log.Timber;

public class HtmlFormView extends FormView implements FormView.SingleView, FormView.HasSubmitData, FormView.MultiLanguageView {

    /**
     * Submission model built from the edit box, kept apart from the entity's data; it holds at
     * most one entry per language id because onSaveData updates a matching entry before it adds a
     * new one.
     */
    private TextLocaleFormDataModel mSavedData = new TextLocaleFormDataModel();
    /**
     * Null until the first getView call, which creates it once for reuse.
     */
    private FormViewHtmlContentBinding mBinding;

    public HtmlFormView(FormEntity formEntity) {
        super(formEntity);
        formEntity.setOnDataSetListener(formDataModel -> {
            // Reads the entity's stored data, cast to the text model, rather than the listener's
            // argument.
            Optional<TextLocaleFormDataModel> optionalData = Optional.ofNullable(getData());
            if (optionalData.isPresent()) {
                // If no current language is known, orElse(null) makes equals fail for every entry,
                // so nothing is loaded.
                Optional<StringMultilocaleDataContainer> textData = Stream.of(optionalData.get().getValue())
                        .filter(text -> text.getLangId() != null && text.getLangId().equals(getCurrentLanguageId().orElse(null)))
                        .findFirst();
                // Data set before getView is not displayed here, because the binding does not
                // exist yet.
                if (textData.isPresent() && mBinding != null) {
                    mBinding.webview.loadDataWithBaseURL(null, textData.get().getValue(), "text/html", "UTF-8", null);
                    mBinding.editText.setText(textData.get().getValue());
                }
            }
        });
    }

    @Override
    public void setState(ViewState state) {
        super.setState(state);
        mBinding.setViewState(state);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View getView(ViewGroup root) {
        if (mBinding == null) {
            mBinding = FormViewHtmlContentBinding.inflate(LayoutInflater.from(root.getContext()), root, false);
            mBinding.webview.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The "http" prefix matches both http and https links, which open in an
                    // outside app instead of inside the WebView.
                    if (url != null && url.startsWith("http")) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else if (url != null && url.startsWith("tel:")) {
                        // Dial and mail links return true even when no app handles them, so the
                        // WebView never tries to load them itself; the failure is only logged.
                        try {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            Timber.w(e, "No activity to handle dial link");
                        }
                        return true;
                    } else if (url != null && url.startsWith("mailto:")) {
                        try {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            Timber.w(e, "No activity to handle mail link");
                        }
                        return true;
                    }
                    // Any other scheme, such as a relative or file link, gets the default
                    // handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            mBinding.webview.getSettings().setJavaScriptEnabled(true);
            mBinding.setName(getModel().getName());
        }
        return mBinding.getRoot();
    }

    @Override
    public TextLocaleFormDataModel getSubmitData() {
        // Saves first so the returned model includes the text now in the edit box for the current
        // language.
        onSaveData();
        return mSavedData;
    }

    @Override
    public void clear() {
        // Only the submission model is reset; the text shown in the views stays as it is.
        mSavedData = new TextLocaleFormDataModel();
    }

    @Override
    public void onSaveData() {
        // With no current language nothing is saved. Example: saving in "en", switching to "de"
        // and saving again gives two entries; saving in "en" once more overwrites the first one.
        getCurrentLanguageId().ifPresent((langId) -> {
            if (mSavedData.getValue() == null) {
                mSavedData.setValue(new ArrayList<>());
            }
            Optional<StringMultilocaleDataContainer> textData = Stream.of(mSavedData.getValue())
                    .filter(text -> text.getLangId() != null && text.getLangId().equals(langId))
                    .findFirst();
            if (textData.isPresent()) {
                textData.get().setValue(mBinding.editText.text());
            } else {
                mSavedData.getValue().add(new StringMultilocaleDataContainer(langId, mBinding.editText.text()));
            }

        });
    }

    @Override
    @Nullable
    protected TextLocaleFormDataModel getData() {
        return (TextLocaleFormDataModel) super.getData();
    }
}
