/*
 * Shows one HTML block of an ad item in a WebView. bind finds the item's first HTML_CONTENT field.
 * It either requests that field's data or, when the same field is bound again with data already
 * loaded, reuses the cached model. fetchExploreData stores the response in mDataModel on the main
 * thread and calls bindView, which picks the entry for the current language and loads it against
 * the API base URL. Links tapped in the page are handed to outside apps.
 */
package co.galtefen.alsma.presentation.adapter.holder.mosaic;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.ad.SingleItemAdIdea;
import co.galtefen.alsma.data.model.form.data.model.multilangual.StringMultilocaleDataContainer;
import co.galtefen.alsma.data.model.form.data.model.multilangual.TextLocaleFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.model.view.type.FormViewViewType;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.databinding.ItemAdHtmlContentBinding;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class HtmlContentViewHolder extends BaseViewHolder<SingleItemAdIdea> {

    private ItemAdHtmlContentBinding mBinding;

    private final IExplorableRouter mRouter;

    private SingleItemAdIdea mItem;

    /**
     * Cached field data from the last finished request; it is set to null when a new request
     * starts, which makes bind fetch again.
     */
    private TextLocaleFormDataModel mDataModel;

    private FormFieldModel mModel;

    /**
     * The request in flight or last finished, kept so a newer request can cancel it.
     */
    private Subscription mSubscription;

    public static HtmlContentViewHolder newInstance(final ViewGroup parent,
                                                    final IExplorableRouter router) {
        final ItemAdHtmlContentBinding binding = ItemAdHtmlContentBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new HtmlContentViewHolder(binding, router);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private HtmlContentViewHolder(ItemAdHtmlContentBinding binding, IExplorableRouter router) {
        super(binding.getRoot());
        mBinding = binding;
        // Links starting with "http" (https too) go to an ACTION_VIEW intent, tel: links to the
        // dialer and mailto: links to ACTION_SENDTO. Returning true keeps the WebView from loading
        // them itself, and other URLs get the default handling.
        mBinding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("http")) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    );
                    return true;
                } else if (url != null && url.startsWith("tel:")) {
                    // Dial and mail intents are wrapped because a device may have no app for them;
                    // the failure is logged and the link still counts as handled.
                    try {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        );
                    } catch (ActivityNotFoundException e) {
                        Timber.w(e, "No activity to handle dial link");
                    }
                    return true;
                } else if (url != null && url.startsWith("mailto:")) {
                    try {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                        );
                    } catch (ActivityNotFoundException e) {
                        Timber.w(e, "No activity to handle mail link");
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        mBinding.webview.getSettings().setJavaScriptEnabled(true);
        this.mRouter = router;
    }

    @Override
    public void setActivityClickListener(final IActivityClickListener clickListener) {}

    @Override
    public void setClickListener(IClickableClickListener clickListener) {
        // The same handler goes on the root and on the WebView; clicks before the first bind are
        // ignored because mItem is still null.
        mBinding.getRoot().setOnClickListener(view -> {
            if (mItem != null) {
                clickListener.onItemClick(mItem);
            }
        });

        mBinding.webview.setOnClickListener(view -> {
            if (mItem != null) {
                clickListener.onItemClick(mItem);
            }
        });
    }

    @Override
    public void bind(final SingleItemAdIdea entity) {
        mItem = entity;
        FormViewViewType form = (FormViewViewType) entity.getView();
        // Only the first HTML_CONTENT field is used; if the form has none, nothing is loaded and
        // the WebView keeps what it showed before.
        FormFieldModel model = Stream.of(form.getFields())
                .filter(field -> field.getTypeName().equals(FormFieldModel.TypeName.HTML_CONTENT))
                .findFirst().orElse(null);
        if (model != null) {
            // Fetch when there is no earlier field, when the field id differs, or when data has
            // not arrived yet; for example, rebinding the same field after its response came back
            // skips the network and calls bindView.
            if (mModel == null || mModel.getId() != model.getId() || mDataModel == null) {
                mModel = model;
                fetchExploreData(entity, model);
            } else {
                bindView();
            }
        }
    }

    private void bindView() {
        List<StringMultilocaleDataContainer> contents = Optional.ofNullable(mDataModel)
                .get()
                .getValue();
        final long currentLanguageId = AlsmSDK.getInstance().getCurrentLanguage().get().getId();
        // Matches on language id; an entry with a null id never matches, and when no entry fits
        // the current language the WebView is left as it was.
        final Optional<StringMultilocaleDataContainer> current = Stream.of(contents)
                .filter(container -> container.getLangId() != null && container.getLangId()
                        .equals(currentLanguageId))
                .findFirst();
        if (current.isPresent()) {
            // Passing the API base URL lets relative links and resources in the HTML resolve
            // against it.
            mBinding.webview.loadDataWithBaseURL(
                    AlsmSDK.getInstance().getApi().getBaseUrl(),
                    current.get().getValue(),
                    "text/html",
                    "UTF-8",
                    null);
        }
    }

    private void fetchExploreData(final SingleItemAdIdea entity,
                                  final FormFieldModel model) {
        ExploreRequest.Builder builder = ExploreRequest.newBuilder(entity.getView()
                .getSelectorId());
        builder.itemId(entity.getItem().getId())
                .setViewId(entity.getView().getViewId())
                .setLanguageId(AlsmSDK.getInstance().getCurrentLanguage().get().getId());
        // The map tells the API which data name to return and its field type, so the response map
        // holds the model under that same name.
        Map<String, FormFieldModel.TypeName> map = new HashMap<>();
        map.put(model.getDataName(), model.getTypeName());
        // Cancelling the older request stops its late response from overwriting data for the item
        // now bound.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mDataModel = null;
        mSubscription = AlsmSDK.getInstance()
                .getApi()
                .exploreWithModelsResponse(builder.build(),
                        map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Result is delivered on the main thread; an earlier request is unsubscribed
                    // when a new one starts. A missing key gives null and bindView then
                    // fails.
                    mDataModel = (TextLocaleFormDataModel) response.getMapItems()
                            .get(model.getDataName());
                    bindView();
                }, e -> {
                    // On error mDataModel stays null, so the next bind of this holder sends the
                    // request again.
                    Timber.e(e, "Error in explore request");
                });

    }
}
