/*
 * Shows a debounced autocomplete popup for form fields. Each invokeAutocomplete call cancels the
 * pending search, waits 200 ms, looks up the field's selection view to get a selector id, sends an
 * explore request, and puts non-empty results into a ListPopupWindow anchored to the field. The
 * adapter and popup are created on the first results and reused until reset() drops them and
 * cancels the subscriptions held in the composite. Clicks on popup items go to the listener given
 * to setOnSelectItemListener. getLocalizedValue builds the same kind of request but has no delay
 * and no popup.
 */
package co.galtefen.alsma.presentation.fragment.universal.form.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.AutocompleteListItem;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.response.ListExploreResponse;
import co.galtefen.alsma.presentation.fragment.universal.form.FormView;
import co.galtefen.alsma.presentation.fragment.universal.form.LocationFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.TypablePickerTextFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.adapter.AutocompleteAdapter;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class AutocompleteHelper {
    /**
     * Created by initPopup on the first results and set back to null by reset.
     */
    private ListPopupWindow mListPopupWindow;
    private AutocompleteAdapter mAutocompleteAdapter;
    /**
     * Holds each search subscription so that reset can cancel them all together; clear() leaves
     * the composite usable for later searches.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * The latest delayed search. Unsubscribing it before starting a new one debounces typing, so
     * only a string left unchanged for 200 ms reaches the server.
     */
    private Subscription mSearchDelaySubscription;
    private LocationFormView.OnSelectItemListener mOnSelectItemListener;
    /**
     * Kept here because the adapter may not exist yet when the language is set; it is applied when
     * the adapter is created.
     */
    private Long mCurrentLang;

    /**
     * Dropping the adapter and popup makes the next results build new ones. Cancelling in-flight
     * searches stops late results from reaching a popup that was already dismissed.
     */
    public void reset() {
        mAutocompleteAdapter = null;
        if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
            mListPopupWindow.dismiss();
        }
        mListPopupWindow = null;
        mCompositeSubscription.clear();
    }

    public void setCurrentLang(Long currentLang) {
        mCurrentLang = currentLang;
        if (mAutocompleteAdapter != null) {
            mAutocompleteAdapter.setCurrentLanguage(mCurrentLang);
        }
    }

    /**
     * requestContext goes unchanged into every ExploreRequest built for this search.
     */
    public void invokeAutocomplete(final String searchString, final FormView view, final JsonObject requestContext) {
        // This runs before the checks below, so clearing the field or repeating the same string
        // also cancels the previous pending search.
        if (mSearchDelaySubscription != null) mSearchDelaySubscription.unsubscribe();

        //same search for the same adapter
        if (mAutocompleteAdapter != null && searchString.equals(mAutocompleteAdapter.getSearchString())) {
            // The adapter's search string is set only after results arrive, so the string already
            // on screen is not requested again.
            return;
        }
        // Empty input hides the popup and clears the adapter's search string, so typing the old
        // text again is not seen as a repeat by the check above. If no popup exists yet, empty
        // input goes on and is searched like any other string.
        if (TextUtils.isEmpty(searchString) && mListPopupWindow != null) {
            mListPopupWindow.dismiss();
            if (mAutocompleteAdapter != null) mAutocompleteAdapter.setSearchString(null);
            return;
        }

        // For a TypablePickerTextFormView the first non-empty result creates the popup via
        // initPopup and shows it.
        mSearchDelaySubscription = Observable.timer(200, TimeUnit.MILLISECONDS)
                .onBackpressureBuffer()
                .flatMap(aLong -> AlsmSDK.getInstance().getViewInfoById(view.getModel().getSelectionViewId()))
                .map(selectViewType -> getExploreRequest(searchString, selectViewType, requestContext))
                .flatMap(exploreRequest -> AlsmSDK
                        .getInstance()
                        .getApi()
                        .explore(exploreRequest, ListExploreResponse.class)
                        .toObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exploreResponse -> {
                    // The explore call asks for ListExploreResponse, and this check guards the
                    // cast.
                    if (exploreResponse instanceof ListExploreResponse) {
                        ListExploreResponse exploreResp = (ListExploreResponse) exploreResponse;
                        // A null or empty result list changes neither the adapter nor the popup,
                        // so the previous suggestions stay as they were.
                        if (exploreResp.exploreItemList != null && !exploreResp.exploreItemList.isEmpty()) {

                            if (mAutocompleteAdapter == null) {
                                mAutocompleteAdapter = new AutocompleteAdapter();
                                mAutocompleteAdapter.setCurrentLanguage(mCurrentLang);
                            }
                            // Items with null fields are dropped, and a null getItems() gives an
                            // empty list.
                            List<AutocompleteListItem> items = exploreResp.getItems() == null ?
                                    Collections.emptyList() :
                                    Stream.of(exploreResp.getItems())
                                            .filter(i -> i.getFields() != null)
                                            .collect(Collectors.toList());
                            mAutocompleteAdapter.setItems(items);

                            // Recorded only after a successful non-empty result; this is the value
                            // the repeat check at the top compares against.
                            mAutocompleteAdapter.setSearchString(searchString);
                            mAutocompleteAdapter.setRequiredDataName(view
                                    .getModel()
                                    .getDataName());

                            // initPopup passes the adapter to setAdapter, so the adapter must
                            // already exist at this point, which the block above ensures.
                            if (mListPopupWindow == null && view instanceof TypablePickerTextFormView) {
                                TypablePickerTextFormView typablePickerTextFormView = (TypablePickerTextFormView) view;
                                initPopup(AbsContext.getInstance().getContext(), typablePickerTextFormView.getAnchorForAutocomplete());
                                mListPopupWindow.show();
                            } else {
                                // The popup may have been dismissed by empty input or by an item
                                // click, so it is shown again before the list is refreshed.
                                if (!mListPopupWindow.isShowing()) {
                                    mListPopupWindow.show();
                                }
                                // The popup keeps the same adapter instance, so this makes it
                                // redraw with the items set above.
                                mAutocompleteAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }, error -> {
                    // Errors are only logged: the subscription ends and the popup is left as it
                    // was. The next keystroke starts a new search.
                    Timber.e(error, "Error display autocomplete results");
                });
        // Added so that reset can cancel the search while it is still pending.
        mCompositeSubscription.add(mSearchDelaySubscription);
    }

    /**
     * Wraps the value as "{%val%}" and sends it as the autocomplete value; for example "42" is
     * sent as "{%42%}". The caller must subscribe, and the result arrives on the main thread. A
     * response that is not a ListExploreResponse fails the cast and reaches the subscriber's error
     * handler.
     */
    public Observable<ListExploreResponse> getLocalizedValue(String val, FormView view, JsonObject requestContext) {
        return AlsmSDK.getInstance().getViewInfoById(view.getModel().getSelectionViewId())
                .map(selectViewType -> getExploreRequest("{%" + val + "%}", selectViewType, requestContext))
                .flatMap(exploreRequest -> AlsmSDK
                        .getInstance()
                        .getApi()
                        .explore(exploreRequest, ListExploreResponse.class)
                        .toObservable())
                .map(exploreResponse -> (ListExploreResponse) exploreResponse)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Must run after mAutocompleteAdapter is set. The click handler reads the field each time it
     * is called, so it uses the adapter's current items.
     */
    private void initPopup(@NonNull Context context, @NonNull View anchorView) {
        mListPopupWindow = new ListPopupWindow(context, null);

        mListPopupWindow.setAdapter(mAutocompleteAdapter);
        mListPopupWindow.setAnchorView(anchorView);
        mListPopupWindow.setOnItemClickListener((parent, clicked, position, id) -> {
            // position indexes the items most recently given to the adapter through setItems.
            AutocompleteListItem item = mAutocompleteAdapter.getItem(position);
            if (mOnSelectItemListener != null) {
                mOnSelectItemListener.onSelect(item);
            }
            // The adapter keeps its search string after the popup closes, so sending the same text
            // again does not start a new request.
            mListPopupWindow.dismiss();
        });

        //setup popup appearance

        //setup background
        mListPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.dialog_holo_light_frame));

        //setup size
        int width = context.getResources().getDimensionPixelSize(R.dimen.autocomplete_dialog_content_type_width);
        // Width and height come from dimension resources. setContentWidth sizes the content area,
        // while setHeight sets the height of the whole window.
        int height = context.getResources().getDimensionPixelSize(R.dimen.autocomplete_dialog_content_type_height);
        mListPopupWindow.setContentWidth(width);
        mListPopupWindow.setHeight(height);
    }

    /**
     * Combines the request context, the typed string and the selector id of the field's selection
     * view into one explore request.
     */
    @NonNull
    private ExploreRequest getExploreRequest(final String searchString, final IViewType<?> selectViewType, final JsonObject requestContext) {
        return ExploreRequest
                .newBuilder()
                .setContext(requestContext)
                .autocompleteValue(searchString)
                .setSelectorId(selectViewType.getSelectorId())
                .build();
    }

    /**
     * Returns this so calls can be chained. The listener is called only from popup item clicks.
     */
    public AutocompleteHelper setOnSelectItemListener(@NonNull LocationFormView.OnSelectItemListener onSelectItemListener) {
        mOnSelectItemListener = onSelectItemListener;
        return this;
    }
}
