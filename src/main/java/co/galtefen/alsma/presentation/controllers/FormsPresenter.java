/*
 * Builds a form screen from the view type's field models and passes form events back to the
 * hosting screen. On view attach, initFormViews wraps each field model in a FormEntity and indexes
 * the entities by data name, field name and hidden type. It links child entities to their parents
 * by parent field id, then asks FormViewProvider for a view for each top-level entity and adds
 * single views to the forms container. The view state read in the constructor picks the toolbar
 * background, can filter out top-level views, and is pushed into every kept view before onAttach
 * is dispatched. Action submits run through the auth check and the data adapter, with progress
 * shown until a result or error arrives.
 */
package co.galtefen.alsma.presentation.controllers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.IAction;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModelProxy;
import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.presentation.fragment.content.layout.FormsLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.form.IFormDataProvider;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.model.CustomToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TextToolbarView;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewProvider;
import co.galtefen.alsma.presentation.fragment.universal.form.FormView;
import co.galtefen.alsma.presentation.fragment.universal.form.ILoadableView;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.utils.ResourcesUtils;
import co.galtefen.alsma.utils.rx.ExceptionLogSingleSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class FormsPresenter extends ContentPresenter
        implements IFormEventsHandler, IFormDataProvider {
    /**
     * Built in the constructor with this presenter passed twice, because it implements both the
     * events handler and the data provider interfaces the provider takes.
     */
    private final FormViewProvider mFormViewProvider;

    /**
     * Top-level views that survived filtering, in field order; updateStates and dispatchAttach
     * both walk this list.
     */
    ArrayList<FormView> mTopFormFields = new ArrayList<>();
    /**
     * Several fields can share one data name, so each name maps to a list; fields with an empty
     * data name are not indexed here.
     */
    private HashMap<String, List<FormEntity>> mDataNameEntities = new HashMap<>();
    private HashMap<String, List<FormEntity>> mFieldNameEntities = new HashMap<>();
    /**
     * Keyed by data name with no emptiness check, unlike the two maps above, so hidden fields with
     * an empty or null data name all share one entry.
     */
    private HashMap<String, List<FormEntity>> hiddenFormFields = new HashMap<>();
    private Map<String, IFormDataModel> mHiddenEntities;
    private ViewState mState;

    public FormsPresenter(IViewType view,
                          Parameters parameters) {
        super(view, parameters);
        // Read once; the same value later decides the toolbar background, which views are skipped
        // and the state given to each view.
        mState = parameters.getViewState();

        ToolbarLayoutManager.ToolbarStyle style = new ToolbarLayoutManager.ToolbarStyle();
        // VIEW state gets no background drawable; ADD, EDIT and any other state get the nested
        // form toolbar drawable.
        style.setBackground(mState == ViewState.VIEW
                ? null
                : ResourcesUtils.getDrawableCompat(getContext(), R.drawable.forms_nested_view_toolbar));

        mFormViewProvider = new FormViewProvider(this, this, mState, style);
    }

    @Override
    public void setToolbarHandler(final ToolbarHandler handler) {
        super.setToolbarHandler(handler);

        // The toolbar only shows the view type's name as centred text.
        final CustomToolbarModel customToolbarModel = new CustomToolbarModel();
        final TextToolbarView textToolbarView = new TextToolbarView();
        textToolbarView.setText(getViewType().getName());
        customToolbarModel.setCenterToolbarView(textToolbarView);

        handler.setToolbarModel(customToolbarModel);
    }

    @Override
    public void onViewAttach(LayoutManager manager, Bundle savedInstanceState) {
        super.onViewAttach(manager, savedInstanceState);

        // Runs after the base attach because initFormViews reads the layout manager that call
        // stores.
        initFormViews();
    }

    public void initFormViews() {
        // The cast sits outside the try below, so any layout manager that is not a
        // FormsLayoutManager throws from here.
        final FormsLayoutManager layoutManager = (FormsLayoutManager) getLayoutManager();
        final ViewGroup formsContainer = layoutManager.getFormsContainer();

        try {
            // Insertion order is kept so top-level views appear in the order the fields are
            // listed; a duplicate id replaces the earlier entity's value but keeps its position.
            Map<Long, FormEntity> formEntities = new LinkedHashMap<>();

            for (FormFieldModel fieldModel : getViewType().getFields()) {
                FormEntity entity = new FormEntity(fieldModel);
                formEntities.put(fieldModel.getId(), entity);
                // Lists are created lazily on the first field for each name.
                if (!TextUtils.isEmpty(fieldModel.getDataName())) {
                    if (mDataNameEntities.get(fieldModel.getDataName()) == null) {
                        mDataNameEntities.put(fieldModel.getDataName(), new ArrayList<>());
                    }
                    mDataNameEntities.get(fieldModel.getDataName()).add(entity);
                }

                if (!TextUtils.isEmpty(fieldModel.getFieldName())) {
                    if (mFieldNameEntities.get(fieldModel.getFieldName()) == null) {
                        mFieldNameEntities.put(fieldModel.getFieldName(), new ArrayList<>());
                    }
                    mFieldNameEntities.get(fieldModel.getFieldName()).add(entity);
                }

                if (fieldModel.getTypeName() == FormFieldModel.TypeName.HIDDEN) {
                    if (hiddenFormFields.get(fieldModel.getDataName()) == null) {
                        hiddenFormFields.put(fieldModel.getDataName(), new ArrayList<>());
                    }
                    hiddenFormFields.get(fieldModel.getDataName()).add(entity);
                }
            }

            // Top-level fields have no parent; the rest are attached to their parent entity
            ArrayList<FormEntity> result = new ArrayList<>();
            // Runs only after every entity exists, so a child listed before its parent is still
            // attached.
            for (Long fieldId : formEntities.keySet()) {
                FormEntity field = formEntities.get(fieldId);
                // A parent id of 0 marks a top-level field. For example, fields 5 (parent 0) and 7
                // (parent 5) give result [5], with 7 added as a child of 5; a parent id that
                // matches no field drops the entity.
                if (field.getModel().getParentFieldId() == 0) {
                    result.add(field);
                } else {
                    FormEntity parent = formEntities.get(field.getModel().getParentFieldId());
                    if (parent != null) {
                        parent.addChild(field);
                    }
                }
            }

            for (FormEntity formField : result) {
                FormView view = mFormViewProvider.getFormView(formField, getActivity());
                // Null views and views rejected for the current state are neither kept nor shown.
                if (view != null && !shouldSkipFormView(view)) {
                    if (view instanceof ILoadableView) {
                        ((ILoadableView) view).setParentParameters(getParameters(), getViewType());
                    }
                    mTopFormFields.add(view);
                    // Only SingleView instances put a view in the container; other kept views
                    // still receive state and onAttach.
                    if (view instanceof FormView.SingleView) {
                        View v = ((FormView.SingleView) view).getView(formsContainer);
                        if (v != null) {
                            formsContainer.addView(v);
                        }
                    }
                }
            }
            updateStates();
        } catch (Exception e) {
            // Any failure stops building early. Views added before it stay, and dispatchAttach
            // below still runs for them.
            e.printStackTrace();
        }

        // In ADD state progress is cancelled and the container is made visible here; other states
        // leave both untouched in this method.
        if (mState == ViewState.ADD) {
            cancelProgress();
            formsContainer.setVisibility(View.VISIBLE);
            dispatchAttach();
        } else {
            dispatchAttach();
        }
    }

    private void updateStates() {
        try {
            // One try wraps the whole loop, so an exception from one view leaves the views after
            // it without a state.
            for (FormView formView : mTopFormFields) {
                formView.setState(mState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchAttach() {
        // No try here, so an exception from any onAttach reaches initFormViews' caller.
        for (FormView formView : mTopFormFields) {
            formView.onAttach();
        }
    }

    private boolean shouldSkipFormView(final FormView formView) {
        // Views that ignore state are always kept.
        if (!formView.shouldConsiderState()) {
            return false;
        }

        final FormFieldModelProxy model = formView.getModel();
        // Each state checks its own flag. For example, in EDIT a model with isAtEdit false is
        // skipped. VIEW and any unlisted state use isAtView, and a null state throws on the
        // switch.
        switch (mState) {
            case ADD:
                return !model.isAtNew();
            case EDIT:
                return !model.isAtEdit();
            case VIEW:
            default:
                return !model.isAtView();
        }
    }

    @Override
    public void showScreen(IFormFieldModel model, String viewId, String title, ViewState state) {

    }

    @Override
    public void showScreen(IFormFieldModel model, String viewId, ViewState state) {

    }

    @Override
    public void showItemScreen(IClickable item) {

    }

    @Override
    public void launchQrScan(Bundle savedValuesState) {

    }

    @Override
    public void handleActivity(Object receiver, AlsmaActivity field) {

    }

    @Override
    public void submitActivityAndShowView(IFormFieldModel activityModel) {

    }

    @Override
    public void startScreen(Intent intent) {

    }

    @Override
    public void attachNestedScreen(Fragment fragment, int containerId) {
        // The transaction commits synchronously and does not throw if the fragment manager's state
        // has already been saved.
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(containerId, fragment);
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void delete(IFormFieldModel model) {

    }

    @Override
    public void submitActivity(IAction action, boolean performBackAfterSubmit) {
        // Without both an action id and a name nothing is sent, but the back navigation still
        // happens when requested.
        if (TextUtils.isEmpty(action.getActionId()) || TextUtils.isEmpty(action.getActionName())) {
            if (performBackAfterSubmit) {
                performSafeBackClick();
            }
            return;
        }

        showProgress();
        // The action passes the auth check before submission, and results are observed on the main
        // thread because the callbacks touch progress and navigation; addSubscription holds the
        // subscription.
        addSubscription(Single.just(action)
                .compose(getAuthWatcher().withAuthCheckingSingle())
                .flatMap(action2 -> getDataAdapter().submitAction(action2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            cancelProgress();
                            // Departure data changes are announced before any back navigation.
                            notifyDepartureDataChanges();
                            // A successful submit goes back only when performBackAfterSubmit
                            // asks for it; an error only logs and stays on the screen.
                            if (performBackAfterSubmit) {
                                performSafeBackClick();
                            }
                        },
                        throwable -> {
                            // On error progress is still cancelled, but the screen stays and the
                            // error is only logged.
                            cancelProgress();
                            Timber.e(throwable, "Error submit action");
                        }));
    }

    @Override
    public void enterNetwork(String notUsed) {

    }

    @Override
    public void startLoadFile(String fileUrl) {

    }

    @Override
    public void pickSingle(IFormFieldModel model, IIdentificable selected, List<IIdentificable> available, IPickerSingleListener listener) {

    }

    @Override
    public void pickSingle(IFormFieldModel model, String requestCode, String filter, IIdentificable selected, List<IIdentificable> available, IPickerSingleListener listener) {

    }

    @Override
    public void pickSingle(IFormFieldModel field, IPickerViewType<?> viewType, String parentId, IIdentificable selected, List<IIdentificable> dataModels, IPickerSingleListener listener) {

    }

    @Override
    public void pickMultiple(IFormFieldModel field, String requestCode, String filter, List<IIdentificable> selected, List<IIdentificable> available, IPickerMultipleListener listener) {

    }

    @Override
    public void pickMultipleBySn(IFormFieldModel field, String requestCode, String filter, List<IIdentificable> selected, List<IIdentificable> available, IPickerMultipleListener listener) {

    }

    @Override
    public void pickFile(String requestCode, IPickFileListener listener) {

    }

    @Override
    public void showDialogWithTextResourceId(String text, DialogInterface.OnClickListener listener) {

    }

    @Override
    public Activity getActivity() {
        // Comes from the hosting fragment, so it is null while that fragment is not attached to an
        // activity.
        return getFragment().getActivity();
    }

    @Nullable
    @Override
    public Bundle provideExtraData() {
        // This presenter never supplies extra data.
        return null;
    }

    @Override
    public void getViewData(String viewId, IViewDataListener listener) {
        // The listener receives the view info on the main thread; failures are logged with the
        // view id in the message and the listener is not called.
        addSubscription(getDataAdapter().getViewInfoInteractor().getViewInfoById(viewId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExceptionLogSingleSubscriber.newInstance(
                        "Error loading view with id" + viewId,
                        listener::onViewData)));
    }
}
