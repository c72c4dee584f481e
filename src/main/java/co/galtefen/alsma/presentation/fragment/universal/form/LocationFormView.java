/*
 * Groups a set of child form fields under one titled location block. Each child is built through
 * the form view provider and its view is stacked in the block's layout. Address values reach the
 * children in three ways: a map pick that returns a checked address and coordinates, an
 * autocomplete selection routed through the helper's listener, and a single-item picker whose
 * choice is then localized through the helper. Each picker query carries a JSON context built from
 * the target field's depends_on ids, and onFill clears and unlocks the fields named in a filled
 * field's affect_on ids. State, language and finish-update calls are forwarded to every child, and
 * the block hides itself when it may not be visible or none of its child views is visible.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.data.model.AutocompleteListItem;
import co.galtefen.alsma.data.model.ExploreItemField;
import co.galtefen.alsma.data.model.ICoordinatable;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.GeoFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.multilangual.LocaleEntityDataModel;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.data.response.CheckAndGetAddressResponse;
import co.galtefen.alsma.presentation.fragment.form.IFormDataProvider;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewProvider;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.fragment.universal.form.utils.AutocompleteHelper;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.model.view.type.MapViewType;
import co.galtefen.alsma.utils.Keyboard;
import co.galtefen.databinding.LocationFormViewBinding;

import com.annimon.stream.Optional;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class LocationFormView extends FormView implements FormView.SingleView, FormView.OnFillFormViewListener, FormView.HasMultipleSubmitData, IFormContainer {

    private static final String TAG = LocationFormView.class.getSimpleName();

    private final FormViewProvider mFormViewProvider;
    private final IFormEventsHandler mFormEventsHandler;
    private LocationFormViewBinding mBinding;
    /**
     * Child views in the order they were added. Every loop below walks this list, and getChildren
     * returns this same list rather than a copy.
     */
    private ArrayList<FormView> mChildren;
    /**
     * Holds the localized-value subscriptions started from onActionClick; onDestroy unsubscribes
     * them all.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private IFormDataProvider mFormDataProvider;

    public interface OnSelectItemListener {
        void onSelect(AutocompleteListItem item);
    }

    /**
     * Given to the autocomplete helper in the constructor. A null item only rechecks the block's
     * visibility, as the one-argument fill method shows.
     */
    private OnSelectItemListener mOnSelectItemListener = item -> {
        fillChildrenFromAutocomplete(item);
    };

    private AutocompleteHelper mAutocompleteHelper;

    /**
     * Inflates the binding without a parent, sets the title from the model, and adds each child
     * entity, flagging only the final one as last.
     */
    public LocationFormView(@NonNull FormEntity formEntity, FormViewProvider formViewProvider,
                            IFormEventsHandler formEventsHandler, IFormDataProvider formDataProvider) {
        super(formEntity);
        mFormViewProvider = formViewProvider;
        mFormDataProvider = formDataProvider;
        mAutocompleteHelper = new AutocompleteHelper();
        mAutocompleteHelper.setOnSelectItemListener(mOnSelectItemListener);
        mFormEventsHandler = formEventsHandler;
        Context context = AbsContext.getInstance().getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = LocationFormViewBinding.inflate(inflater, null, false);
        mChildren = new ArrayList<>();

        mBinding.title.setText(formEntity.getModel().getName());

        final List<FormEntity> children = formEntity.getChildFormEntities();
        // For three children, indexes 0, 1 and 2 give last = false, false, true, so only the final
        // TypablePickerTextFormView child is told it ends the group.
        for (int i = 0, size = children.size(); i < size; i++) {
            addChild(children.get(i), i == children.size() - 1);
        }
        // The mandatory marker shows only outside VIEW state; setState recomputes it with the same
        // rule.
        mBinding.setIsMandatory(getState() != ViewState.VIEW && getModel().isMandatory());
        // Opens the map picker seeded with the current coordinates, or with none when no data is
        // set yet. Only a CheckAndGetAddressResponse result is applied; any other result is
        // ignored.
        mBinding.actionButtonLayout.setOnClickListener(view -> {
            MapViewType mapViewType = new MapViewType();
            GeoFormDataModel dataModel = getData();

            ICoordinatable.Stub coordinatable = null;
            if (dataModel != null) {
                coordinatable = new ICoordinatable.Stub(dataModel.getLat(), dataModel.getLon());
            }
            mFormDataProvider.pickSingle(getModel(), mapViewType, null, coordinatable, null, identificable -> {
                if (identificable instanceof CheckAndGetAddressResponse) {
                    CheckAndGetAddressResponse response = (CheckAndGetAddressResponse) identificable;
                    fillChildrenWithAddress(response);
                    // The picked coordinates are stored as this block's data after the children
                    // are filled, so getData and getSubmitData report the picked point.
                    getFormEntity().setData(new GeoFormDataModel(response.getLatitude(), response.getLongitude()));
                }
            });
        });
        Glide.with(context).load(ImageData.ofImaginable(getModel())).into(mBinding.image);
    }

    /**
     * Narrows the stored data to geo data, so the entity's data must be a GeoFormDataModel or null
     * for the cast to hold.
     */
    @Override
    protected GeoFormDataModel getData() {
        return (GeoFormDataModel) super.getData();
    }

    @Override
    public View getView(ViewGroup parent) {
        return mBinding.getRoot();
    }

    /**
     * The child gets the current language before its view is created. The SingleView cast throws
     * ClassCastException for a child that does not implement that interface.
     */
    public void addChild(FormEntity formEntity, boolean last) {
        FormView formEntityView = mFormViewProvider.getFormView(formEntity);
        // Registers this block so that a fill in the child reaches onFill below.
        if (formEntityView instanceof FillFormView) {
            ((FillFormView) formEntityView).setOnFillFormViewListener(this);
        }
        formEntityView.setCurrentLangsEntity(getCurrentLangsEntity());
        if (formEntityView instanceof TypablePickerTextFormView) {
            ((TypablePickerTextFormView)formEntityView).setLast(last);
        }
        final View view = ((SingleView) formEntityView).getView(mBinding.rootLayout);
        mBinding.rootLayout.addView(view);
        mChildren.add(formEntityView);
    }

    @Override
    public void setCurrentLangsEntity(Optional<LangsEntity> currentLangsEntity) {
        super.setCurrentLangsEntity(currentLangsEntity);
        mAutocompleteHelper.setCurrentLang(getCurrentLanguageId().orElse(null));
        for (FormView child : mChildren) {
            child.setCurrentLangsEntity(currentLangsEntity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAutocompleteHelper != null) {
            mAutocompleteHelper.reset();
        }
        mCompositeSubscription.unsubscribe();
    }

    @Override
    public void setState(ViewState mode) {
        super.setState(mode);

        final Context context = AbsContext.getInstance().getContext();

        switch (mode) {
            case VIEW:
                mBinding.actionButtonLayout.setVisibility(View.GONE);
                mBinding.titleLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                if (mAutocompleteHelper != null) {
                    mAutocompleteHelper.reset();
                }
                break;
            case EDIT:
                mBinding.actionButtonLayout.setVisibility(View.VISIBLE);
                mBinding.titleLayout.setBackgroundColor(context.getResources().getColor(R.color.form_fields_color));
                break;
        }
        mBinding.setIsMandatory(mode != ViewState.VIEW && getModel().isMandatory());
        // Children get the new state before visibility is rechecked, because
        // checkLocationVisibility reads the children's view visibility.
        for (FormView entityView : mChildren) {
            entityView.setState(mode);
        }
        mBinding.titleLayout.setVisibility(hasTitle() ? View.VISIBLE : View.GONE);
        checkLocationVisibility();
    }

    @Override
    protected void checkVisibility() {
    }

    @Override
    public void onFill(FormView manualFormView) {
        for (long affectId : manualFormView.getModel().getAffect_on()) {
            for (FormView autoFormView : mChildren) {
                if (affectId == autoFormView.getModel().getId()) {
                    if (getState() != ViewState.VIEW && !manualFormView.getFormEntity().isDataFromExplore() &&
                            autoFormView instanceof TypablePickerTextFormView) {
                        ((TypablePickerTextFormView)autoFormView).clear();
                    }
                    autoFormView.setUnlockDependency(manualFormView.getModel().getId(), true);
                }
            }
        }
    }

    @Override
    @NonNull
    public List<FormView> getChildren() {
        return mChildren;
    }

    @Override
    public void invokeAutocomplete(String query, FormView targetView) {
        mAutocompleteHelper.invokeAutocomplete(query,  targetView, getContextForLocation(targetView));
    }

    @Override
    public void onActionClick(FormView targetView) {
        targetView.getModel().setContext(getContextForLocation(targetView));

        TypablePickerTextFormView typablePickerTextFormView = (TypablePickerTextFormView) targetView;
        LocaleEntityDataModel localeEntityDataModel = typablePickerTextFormView.getLocaleEntityDataModel();
        IIdentificable.Stub identificable = null;
        // An id of "0" is treated like no id, as in getContextForLocation.
        if (localeEntityDataModel != null && localeEntityDataModel.getId() != null && !localeEntityDataModel.getId().equals("0")) {
            identificable = new IIdentificable.Stub(localeEntityDataModel.getId());
        }
        mFormDataProvider.pickSingle(targetView.getModel(), identificable, null, selectedItem -> {
            // A result of type IIdentificable.Stub is ignored, so nothing is localized or filled.
            if (selectedItem instanceof IIdentificable.Stub) return;
            mCompositeSubscription.add(mAutocompleteHelper.getLocalizedValue(selectedItem.getItemId(), targetView, targetView.getModel().getContext())
                    .subscribe(autocompleteResponse -> {
                        List<AutocompleteListItem> autocompleteListItems = autocompleteResponse.getItems();
                        if (autocompleteListItems != null && autocompleteListItems.size() != 0) {
                            AutocompleteListItem autocompleteListItem = autocompleteListItems.get(0);
                            fillChildrenFromAutocomplete(targetView, autocompleteListItem);
                        }
                    }, throwable -> Timber.e("Error get localized values")));
        });
    }

    @NonNull
    private JsonObject getContextForLocation(FormView targetView) {
        JsonObject context = new JsonObject();
        for (long dependId : targetView.getModel().getDepends_on()) {
            for (FormView formView : mChildren) {
                if (dependId == formView.getModel().getId()) {
                    TypablePickerTextFormView typablePickerTextFormView = (TypablePickerTextFormView) formView;
                    LocaleEntityDataModel localeEntityDataModel = typablePickerTextFormView.getLocaleEntityDataModel();
                    if (localeEntityDataModel.getId() != null && !localeEntityDataModel.getId().equals("0")) {
                        context.addProperty(formView.getModel().getDataName(), localeEntityDataModel.getId());
                    }}
            }
        }
        return context;
    }

    @Override
    public Map<String, IFormDataModel> getSubmitData() {
        Map<String, IFormDataModel> submitDatas = new HashMap<>();
        for (FormView formView : mChildren) {
            if (formView instanceof HasSubmitData) {
                submitDatas.put(formView.getModel().getDataName(), ((HasSubmitData) formView).getSubmitData());
            } else if (formView instanceof HasMultipleSubmitData) {
                submitDatas.putAll(((HasMultipleSubmitData) formView).getSubmitData());
            }
        }
        submitDatas.put(getModel().getDataName(), getData());
        if (mAutocompleteHelper != null) {
            mAutocompleteHelper.reset();
        }
        return submitDatas;
    }

    /**
     * A response without data leaves the children untouched. Otherwise each picker child is filled
     * from the entry matching its data name, or cleared when the address has no such entry.
     */
    private void fillChildrenWithAddress(CheckAndGetAddressResponse response) {
        ExploreItemField data = response.getData();
        if (data == null) {
            return;
        }
        for (FormView formView : mChildren) {
            if (formView instanceof TypablePickerTextFormView) {
                ExploreItemField.LocationEntry loc = data.getLocationEntryByDataName(formView.getModel().getDataName());
                if (loc == null) {
                    ((TypablePickerTextFormView)formView).clear();
                    continue;
                }
                ((TypablePickerTextFormView)formView).setAutocompleteData(loc);
            }
        }
    }

    /**
     * Fills or clears a single picker child from the item's fields; children of other view types
     * are left alone.
     */
    private void fillChildrenFromAutocomplete(FormView targetView, AutocompleteListItem autocompleteListItem) {
        if (targetView instanceof TypablePickerTextFormView) {
            ExploreItemField.LocationEntry loc = autocompleteListItem.getFields().getLocationEntryByDataName(targetView.getModel().getDataName());
            if (loc == null) {
                ((TypablePickerTextFormView)targetView).clear();
            } else {
                ((TypablePickerTextFormView)targetView).setAutocompleteData(loc);
            }
        }
    }

    /**
     * Hides the keyboard when an activity provider exists, fills every child from the chosen item,
     * and then rechecks visibility.
     */
    private void fillChildrenFromAutocomplete(AutocompleteListItem autocompleteListItem) {
        if (autocompleteListItem == null) {
            checkLocationVisibility();
            return;
        }
        if (mFormDataProvider != null) {
            Keyboard.hideKeyboard(mFormDataProvider.getActivity());
        }
        for (FormView targetView : mChildren) {
            fillChildrenFromAutocomplete(targetView, autocompleteListItem);
        }
        checkLocationVisibility();
    }

    /**
     * The block is shown only when canVisible() holds and at least one child's view is VISIBLE; a
     * GONE or INVISIBLE child view counts as hidden. Each child's view is fetched with a null
     * parent.
     */
    protected void checkLocationVisibility() {
        boolean canVisible = canVisible();
        boolean hasVisibleChild = false;
        if(canVisible){
            for (FormView child : mChildren) {
                View view = ((SingleView)child).getView(null);
                hasVisibleChild |= view != null && view.getVisibility() == View.VISIBLE;
            }
        }
        mBinding.getRoot().setVisibility(!canVisible || !hasVisibleChild ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFinishUpdate(){
        super.onFinishUpdate();
        for (FormView child : mChildren) {
            child.onFinishUpdate();
        }
        checkLocationVisibility();
    }

}
