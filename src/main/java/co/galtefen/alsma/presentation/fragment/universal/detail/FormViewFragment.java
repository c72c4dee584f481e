/*
 * Shows one server-described form as a vertical stack of field views and runs its whole life:
 * build, fill, edit, upload and submit. loadViews turns the view type's field models, plus any
 * that field options add later, into a FormEntity tree indexed by data name and field name, and
 * asks FormViewProvider for a view per top-level entity. fetchData fills those entities from an
 * explore response, or in ADD only sets up languages. Saving runs validation, uploads, submitForm,
 * the nested children's saves, then doneSubmit. The fragment also acts as router and nested parent
 * for child screens, passing most navigation up to its own parent router.
 */
package co.galtefen.alsma.presentation.fragment.universal.detail;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.SessionManager;
import co.galtefen.alsma.data.error.ApiError;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.IAction;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.MediaItem;
import co.galtefen.alsma.data.model.MediaType;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.MultipleAccountsData;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.TermsAndCondsData;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.ad.ImageAdIdea;
import co.galtefen.alsma.data.model.filter.ItemIdFilter;
import co.galtefen.alsma.data.model.form.data.model.FieldOptionsDataCollection;
import co.galtefen.alsma.data.model.form.data.model.StringFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.TextFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.multilangual.StringMultilocaleDataContainer;
import co.galtefen.alsma.data.model.form.data.model.multilangual.TextLocaleFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.data.model.form.style.CloseAfterSubmitStyle;
import co.galtefen.alsma.data.model.form.style.ImageQualityStyle;
import co.galtefen.alsma.data.model.form.style.TitleStyle;
import co.galtefen.alsma.data.model.form.style.general.FieldPositionStyle;
import co.galtefen.alsma.data.model.form.style.general.ForcedEditableStyle;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.request.models.SubmitActivityRequest;
import co.galtefen.alsma.data.request.models.SubmitRequest;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.response.ChatGroupsResponse;
import co.galtefen.alsma.data.response.SubmitResponse;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.data.response.base.BaseMapExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.interactor.FilesInteractor;
import co.galtefen.alsma.interactor.ViewInfoInteractor;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.activity.QrScannerActivity;
import co.galtefen.alsma.presentation.adapter.holder.ImageAdViewHolder;
import co.galtefen.alsma.presentation.controllers.delegate.add.IAdditionResultCallback;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.FormToolbarDelegate;
import co.galtefen.alsma.presentation.dialog.DataLanguageSelectDialog;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.AuthWatcher;
import co.galtefen.alsma.presentation.fragment.auth.TermsAndCondsFragment;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.form.IFormDataProvider;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHolder;
import co.galtefen.alsma.presentation.fragment.toolbar.model.CustomToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.model.EditToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.model.IToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.model.StackToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.view.LanguageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TextToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TitleToolbarView;
import co.galtefen.alsma.presentation.fragment.universal.form.FileFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.FormView;
import co.galtefen.alsma.presentation.fragment.universal.form.IFormContainer;
import co.galtefen.alsma.presentation.fragment.universal.form.ILoadableView;
import co.galtefen.alsma.presentation.fragment.universal.form.IValidateFormVew;
import co.galtefen.alsma.presentation.fragment.universal.form.ImageFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.NestedViewFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.fragment.universal.form.utils.FieldOptionsHandler;
import co.galtefen.alsma.presentation.fragment.universal.form.utils.MixedLanguagesToolbarHandler;
import co.galtefen.alsma.presentation.model.ExploreContainerDataImpl;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.model.MenuStyle;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.router.INestedChild;
import co.galtefen.alsma.presentation.router.INestedParent;
import co.galtefen.alsma.utils.Keyboard;
import co.galtefen.alsma.utils.ResourcesUtils;
import co.galtefen.alsma.utils.rx.ExceptionLogSingleSubscriber;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@EFragment(R.layout.brand_details_fragment_layout)
public class FormViewFragment extends BaseFragment<IExplorableContainer> implements IExplorableContainer, IExplorableRouter, INestedParent {
    /**
     * Holds the field views and ads. It stays hidden while views are rebuilt and data loads, and
     * is shown again once data is applied or loading fails.
     */
    @ViewById(R.id.root_container)
    LinearLayout mRoot;

    /**
     * Own toolbar slot. It is used only when the parent router is root; otherwise it is hidden and
     * the parent draws the toolbar (see onSetActionBar).
     */
    @ViewById(R.id.toolbar_holder)
    ToolbarHolder mToolbarHolder;
    /**
     * Views built from top-level entities, in display order; children of containers are reached
     * through IFormContainer. Validation, saving and submit all walk this list, and loadViews
     * rebuilds it.
     */
    ArrayList<FormView> mTopFormFields = new ArrayList<>();
    /**
     * Entities grouped by their model's data name. Several fields may share a name, so each key
     * maps to a list. Explore values and QR results are applied through it. loadViews adds to it
     * without clearing it; refreshViews clears it.
     */
    private HashMap<String, List<FormEntity>> mDataNameEntities = new HashMap<>();
    /**
     * Entities grouped by field name. Used only to apply the per-field visibility map from the
     * response's access data.
     */
    private HashMap<String, List<FormEntity>> mFieldNameEntities = new HashMap<>();
    /**
     * Entities of HIDDEN fields grouped by data name. Their raw explore values are copied into
     * mHiddenEntities, so they go back to the server with the submit.
     */
    private HashMap<String, List<FormEntity>> hiddenFormFields = new HashMap<>();
    /**
     * Defaults to VIEW. It must be set through setState before onCreate runs, because onCreate
     * chooses the toolbar kind and the FormViewProvider from it.
     */
    private ViewState mState = ViewState.VIEW;
    /**
     * Toolbar model chosen in onCreate: CustomToolbarModel for ADD and EDIT, StackToolbarModel for
     * any other state.
     */
    private IToolbarModel mActionBar;
    /**
     * Nested child screens registered through connectChildren. They hear data changes and language
     * switches, receive the saved item id, and take part in the mandatory check and the nested
     * save.
     */
    private List<INestedChild> mNestedChildren = new ArrayList<>();
    /**
     * Language whose values are shown and edited; it may hold the synthetic mixed-language entity.
     * It stays empty until the SDK's current language or the first available language is taken.
     */
    Optional<LangsEntity> mCurrentLangsEntity = Optional.empty();
    /**
     * Receives false from onDestroyView, and true after a calendar activity succeeds or a
     * close-after-submit activity finishes.
     */
    SingleSubscriber<Boolean> mChangesCallback;
    /**
     * Set by instance(). It receives true once after a successful submit, after which it is
     * cleared, and false from onDestroy if it is still subscribed. Results from child screens
     * opened through getOwnChangesSubscriber are forwarded to it.
     */
    private SingleSubscriber<Boolean> mChangesSubscriber;
    /**
     * Turns true after a response is applied in any state other than VIEW. From then on, later
     * loads refresh only multi-locale entities and leave the others untouched. In VIEW it stays
     * false, so every load refreshes all entities.
     */
    private boolean mFirstObtained;
    /**
     * When set, doneSubmit hands it the saved item. That is a MediaItem or StructuredListItem when
     * parameters exist, or an ItemIdFilter for an ADD without parameters.
     */
    public SingleSubscriber<IIdentificable> mPickSubscriber;
    /**
     * Mixed-language detection in handleExploreData runs only while this is true. It is cleared
     * after each applied response and set again when a cached response is replayed.
     */
    private boolean mIsFirstDataLoad = true;
    /**
     * Synthetic language entity for data shown in several languages at once. Once created, it is
     * appended to the rebuilt language list on every later load.
     */
    private LangsEntity mMixedEntity = null;
    FilesInteractor mFilesInteractor;
    private IAdditionResultCallback mAdditionCallback;
    ErrorHandler mErrorHandler;
    private AlsmSDK mAlsmSDK;
    private ViewInfoInteractor mViewInfoInteractor;
    /**
     * Languages offered in the selector. Each load rebuilds the list from the response, or from
     * the supported data languages in ADD.
     */
    private List<LangsEntity> mLangsEntities;
    Parameters mParameters;
    /**
     * Every field model in play. The view type's fields come first, then those added by field
     * options, and the list is reordered so TOP-positioned fields lead.
     */
    private List<FormFieldModel> mResultForms = new ArrayList<>();
    /**
     * Models added at run time through field options. They are kept apart so refreshViews can
     * remove them again from mResultForms.
     */
    private List<FormFieldModel> mFormsFromExplore;
    /**
     * Raw values of hidden fields from the last response, keyed by data name. submitForm merges
     * them in last, so they win over view data with the same name.
     */
    private Map<String, IFormDataModel> mHiddenEntities;
    /**
     * Last response fetched from the server. It is replayed when field options add models and the
     * views are rebuilt.
     */
    private BaseMapExploreResponse<? extends IFormDataModel> mLatestExplore;
    /**
     * Language selector of the editing toolbar. It is attached to the toolbar model only when a
     * selector may be shown.
     */
    private LanguageToolbarView mLanguageToolbarView;
    /**
     * Created lazily on the first onSetActionBar call; it needs the injected toolbar holder and
     * mActionBar.
     */
    private ToolbarHandler mToolbarHandler;
    /**
     * Toolbar style handed to nested children through getToolbarStyle. Its background is empty in
     * VIEW and the nested-form drawable otherwise.
     */
    private ToolbarLayoutManager.ToolbarStyle mNestedFormsToolbarStyle;

    /**
     * Item id, context, language and extra data for this screen. Most requests and pickers read
     * it, so it must be set before the views load.
     */
    public void setParameters(Parameters parameters) {
        mParameters = parameters;
    }

    @Override
    public AuthWatcher getAuthWatcher() {
        // Auth checks come from the parent router, so this form shares its login state.
        return getParentExplorableRouter().getAuthWatcher();
    }

    /**
     * Builds the callback passed to screens opened from this form. A true result refetches this
     * form's data and tells every nested child to redraw. Any result, true or false, is then
     * forwarded to mChangesSubscriber when that is set.
     */
    SingleSubscriber<Boolean> getOwnChangesSubscriber() {
        return ExceptionLogSingleSubscriber.newInstance("Error changes callback", success -> {
            if (success) {
                // Passing null makes fetchData ask the server again instead of replaying
                // mLatestExplore.
                fetchData(null);
                if (mNestedChildren != null) {
                    for (INestedChild child : mNestedChildren) {
                        child.notifyDataSetChanged();
                    }
                }
            }
            if (mChangesSubscriber != null) {
                mChangesSubscriber.onSuccess(success);
            }
        });
    }

    /**
     * Kept separate from mChangesSubscriber; see the two fields for when each one is called.
     */
    public void setChangesCallback(SingleSubscriber<Boolean> changesSubscriber) {
        mChangesCallback = changesSubscriber;
    }

    /**
     * Source of fields, selector, filters and names. It must be set before onCreate, which reads
     * its name for the toolbar title.
     */
    public void setViewType(IViewType viewType) {
        mViewType = viewType;
    }

    IViewType<?> mViewType;

    /**
     * Lets FieldOptionsHandler add field models found in an explore response, and read the
     * data-name index.
     */
    private FieldOptionsHandler.FieldOptionsCommunicationBridge mBridge = new FieldOptionsHandler.FieldOptionsCommunicationBridge() {
        @Override
        public void onNewFormModelsAdded(List<FormFieldModel> formFieldModels) {
            if (formFieldModels == null) {
                return;
            }
            // Keeps only models whose id is not yet in mResultForms. Example: shown ids 1 and 2,
            // incoming 2 and 3, so only 3 is added. loadViews copies mFormsFromExplore into
            // mResultForms, so when the response is replayed every id is found and the rebuild
            // does not repeat.
            List<FormFieldModel> newModels = new ArrayList<>();
            for (FormFieldModel model : formFieldModels) {
                boolean exists = false;
                for (FormFieldModel existing : mResultForms) {
                    if (existing.getId() == model.getId()) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    newModels.add(model);
                }
            }
            // The views are rebuilt with the new models, then the last response is replayed so the
            // new fields get their values without a new request.
            if (newModels.size() > 0) {
                if (mFormsFromExplore == null) {
                    mFormsFromExplore = new ArrayList<>(newModels.size());
                }
                mFormsFromExplore.addAll(newModels);
                loadViews();
                fetchData(mLatestExplore);
            }
        }

        @Override
        public HashMap<String, List<FormEntity>> getDataNameEntities() {
            return mDataNameEntities;
        }
    };


    /**
     * Carries out actions raised by field views through the parent router and the API: navigation,
     * activities, deletes, downloads, QR scans and dialogs.
     */
    private IFormEventsHandler mFormEventsHandler = new IFormEventsHandler() {
        @Override
        public void enterNetwork(String networkId) {
            // Both policies are NONE, so the error handler shows nothing by itself. The error
            // branch below chooses between the terms screen and the API message.
            ErrorHandler.ErrorPolicyBuilder builder = mErrorHandler.builder()
                    .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_NONE)
                    .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_NONE);
            // The network entered is the screen's item id. On success that id is also pushed on
            // the session's network stack.
            addSubscription(AlsmSDK.getInstance().enterNetwork(mParameters.getItemId())
                    .doOnSubscribe(FormViewFragment.this::showProgress)
                    .doOnUnsubscribe(FormViewFragment.this::cancelProgress)
                    .compose(builder.createPolicySingle())
                    .subscribe(response -> {
                        SessionManager.addNetworkToStack(mParameters.getItemId());
                        Timber.i("Success");
                    }, error -> {
                        // An API error may carry account choices under "accounts". They are tagged
                        // with this network id and passed on if a terms screen opens.
                        if (error instanceof ApiError) {
                            MultipleAccountsData multipleAccountsData = null;
                            ApiError apiError = (ApiError) error;
                            if (apiError.getErrorData("accounts") != null) {
                                multipleAccountsData = (MultipleAccountsData) apiError.getErrorData("accounts");
                                multipleAccountsData.setNetworkId(mParameters.getItemId());
                            }
                            // When terms must be accepted, the terms screen opens with those
                            // terms, the accounts data (null if none came) and the network id.
                            // Only when no terms came is the API message shown.
                            if (apiError.getErrorData("terms_and_conds") != null) {
                                TermsAndCondsData termsAndCondsData = (TermsAndCondsData) (apiError.getErrorData("terms_and_conds"));
                                getRouter().getParentExplorableRouter()
                                        .showScreen(TermsAndCondsFragment.createInstance(termsAndCondsData,
                                                multipleAccountsData, mParameters.getItemId()));
                            } else {
                                builder.showApiErrorMessage(apiError);
                            }
                        }
                        // Every failure is logged, whether it is an API error or not.
                        Timber.e(error);
                    }));
        }

        // After an auth check, opens another view for this screen's item. It passes the current
        // language and a changes subscriber, so a successful result refetches this form.
        @Override
        public void showScreen(final IFormFieldModel formFieldModel, String viewId, ViewState viewState) {
            Observable.just(formFieldModel)
                    .compose(getAuthWatcher().withAuthChecking())
                    .subscribe(model -> {
                        FormViewFragment.this.getParentExplorableRouter()
                                .showScreen(viewId, Parameters.newBuilder()
                                        .itemId(mParameters.getItemId())
                                        .setViewState(viewState)
                                        .setLanguageId(mCurrentLangsEntity.map(LangsEntity::getId).orElse(null))
                                        .build(), getOwnChangesSubscriber());
                    }, Timber::e);
        }


        // Same as the overload above, but for a caller-given item id instead of the screen's own.
        @Override
        public void showScreen(final IFormFieldModel formFieldModel, String itemId, String viewId, ViewState viewState) {
            Observable.just(formFieldModel)
                    .compose(getAuthWatcher().withAuthChecking())
                    .subscribe(model -> {
                        FormViewFragment.this.getParentExplorableRouter()
                                .showScreen(viewId, Parameters.newBuilder()
                                        .itemId(itemId)
                                        .setViewState(viewState)
                                        .setLanguageId(mCurrentLangsEntity.map(LangsEntity::getId).orElse(null))
                                        .build(), getOwnChangesSubscriber());
                    }, Timber::e);
        }

        // Two paths after the auth check. If any model has an enabled ForcedEditableStyle, the
        // forced-editable values are sent as a survey. Otherwise the field's data name is
        // submitted as a plain activity.
        @Override
        public void submitActivityAndShowView(final IFormFieldModel formFieldModel) {
            Observable.just(formFieldModel).compose(getAuthWatcher().withAuthChecking())
                    .subscribe(model -> {
                        if (hasForcedEditable()) {
                            // validate returns true when something is wrong and has already shown
                            // a message, so the survey stops here.
                            if (validate(true)) {
                                return;
                            }

                            List<FormView> forcedEditable = getForcedEditable();
                            // Local images and files among the forced-editable views upload one at
                            // a time through concatMap. count waits for all of them before the
                            // survey is sent. A network failure is retried once, and API errors
                            // show a message.
                            addSubscription(Observable.from(forcedEditable)
                                    .filter(formView -> formView instanceof ImageFormView || formView instanceof FileFormView)
                                    .map(formView -> {
                                        if (formView instanceof ImageFormView) {
                                            return prepareImageForSubmit((ImageFormView) formView);
                                        } else {
                                            return prepareFileForSubmit((FileFormView) formView);
                                        }
                                    })
                                    .concatMap(booleanObservable -> booleanObservable)
                                    .count()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(FormViewFragment.this::showProgress)
                                    .doOnError(error -> cancelProgress())
                                    .compose(mErrorHandler.builder()
                                            .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                                            .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                                            .createPolicy())
                                    .flatMap(integer -> Observable.just(forcedEditable))
                                    .subscribe(formViews -> submitSurvey(forcedEditable, model),
                                            error -> {
                                                cancelProgress();
                                                Timber.e(error, "Error submitting force editable survey");
                                            }));
                            return;
                        }
                        // Plain activity: only the activity name, item id and view id are sent,
                        // with no field values.
                        final SubmitActivityRequest request = SubmitActivityRequest
                                .newBuilder()
                                .activity(model.getDataName())
                                .itemId(mParameters.getItemId())
                                .viewId(mViewType.getViewId()).build();
                        addSubscription(FormViewFragment.this.submitActivity(request)
                                .subscribe(
                                        submitResponse -> {
                                            // If the server names a view to open next, it is shown
                                            // for the returned item with the combined context.
                                            // Otherwise, a field with CloseAfterSubmitStyle tells
                                            // mChangesCallback of the change and closes the
                                            // screen.
                                            if (submitResponse.getOnClickViewId() != null) {
                                                Parameters parameters = Parameters.newBuilder()
                                                        .itemId(submitResponse.getItemId())
                                                        .setLanguageId(mCurrentLangsEntity.map(LangsEntity::getId).orElse(null))
                                                        .setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType))
                                                        .build();
                                                FormViewFragment.this.showScreen(submitResponse.getOnClickViewId(), parameters);
                                            } else {
                                                if (model.getStyle(CloseAfterSubmitStyle.class).isPresent()) {
                                                    if (mChangesCallback != null) {
                                                        mChangesCallback.onSuccess(true);
                                                    }
                                                    getParentExplorableRouter().performBackClick();
                                                }
                                            }
                                        },
                                        error -> Timber.e(error, "Submitting activity")
                                )
                        );
                    }, Timber::e);
        }

        @Override
        public void startLoadFile(final String url) {
            // Downloads need write access to storage; the load starts only once permission is
            // granted.
            Nammu.askForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    mFilesInteractor.startFileLoad(url);
                }

                @Override
                public void permissionRefused() {

                }
            });
        }

        @Override
        public void attachNestedScreen(Fragment screen, int viewId) {
            // Adds the child into the given container view of this fragment. commitNow makes the
            // child exist when the call returns, and allowing state loss avoids an exception when
            // the call comes after state was saved.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(viewId, screen);
            transaction.commitNowAllowingStateLoss();
        }

        @Override
        public void startScreen(Intent intent) {
            startActivity(intent);
        }

        @Override
        public void showScreen(Fragment screen) {
            getParentExplorableRouter().showScreen(screen);
        }

        @Override
        public void showItemScreen(IClickable clickable) {
            getParentExplorableRouter().showScreen(clickable);
        }

        @Override
        public void handleActivity(Object holder, AlsmaActivity activity) {
            // Only "calendar" activities are submitted here, after an auth check. Every other type
            // goes to the parent router.
            if (activity.getTypeName().equals("calendar")) {

                Subscription subscription = Observable
                        .just(activity)
                        .compose(getAuthWatcher().withAuthChecking())
                        .subscribe(activity1 -> {
                            submitCalendarActivityAfterAuthCheck(holder, activity);
                        }, Timber::e);

                addSubscription(subscription);
            } else {
                FormViewFragment.this.getParentExplorableRouter().handleAction(holder, activity);
            }
        }

        // Precondition: holder is an AlsmaActivityParams.ParamStatus, whose symbolic name becomes
        // the status; any other holder fails the cast. Only non-null ids and status go into the
        // fields, so absent values are left out of the JSON rather than sent as null.
        private void submitCalendarActivityAfterAuthCheck(Object holder, AlsmaActivity activity) {
            Map<String, JsonElement> fields = new HashMap<>();
            String calendarItemId = activity.getParams().getCalendarItemId();
            String eventId = activity.getParams().getEventId();
            String eventParticipantId = activity.getParams().getEventParticipantId();
            String symbolicNameStatus = ((AlsmaActivityParams.ParamStatus) holder).getSymbolicName();
            if (calendarItemId != null) {
                fields.put("calendar_item_id", new JsonPrimitive(calendarItemId));
            }
            if (eventId != null) {
                fields.put("event_id", new JsonPrimitive(eventId));
            }

            if (eventParticipantId != null) {
                fields.put("event_participant_id", new JsonPrimitive(eventParticipantId));
            }

            if (symbolicNameStatus != null) {
                fields.put("status", new JsonPrimitive(symbolicNameStatus));
            }
            SubmitActivityRequest request = SubmitActivityRequest
                    .newBuilder()
                    .viewId(mViewType.getViewId())
                    .itemId(mParameters.getItemId())
                    .activity(activity.getTypeName())
                    .fields(fields)
                    .build();
            // On success the form reloads from the server and mChangesCallback hears that data
            // changed. A network error is retried once, and an API error shows a message.
            mAlsmSDK.getApi().submitActivity(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mErrorHandler.builder()
                            .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                            .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                            .createPolicySingle())
                    .subscribe(submitResponse -> {
                        fetchData(null);
                        if (mChangesCallback != null) {
                            mChangesCallback.onSuccess(true);
                        }
                    }, Timber::e);
        }

        @Override
        public void submitActivity(IAction holder, boolean isChecked) {

        }

        @Override
        public void delete(IFormFieldModel formFieldModel) {
            // A deletion is sent as an activity named by the field's data name, with no fields.
            final SubmitActivityRequest request = SubmitActivityRequest
                    .newBuilder()
                    .activity(formFieldModel.getDataName())
                    .itemId(mParameters.getItemId())
                    .viewId(mViewType.getViewId()).build();
            addSubscription(AlsmSDK.getInstance().getApi().submitActivity(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(FormViewFragment.this::showProgress)
                    .doOnUnsubscribe(FormViewFragment.this::cancelProgress)
                    .compose(mErrorHandler.builder()
                            .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                            .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                            .createPolicySingle())
                    .subscribe(submitResponse -> {

                                // Two back clicks: the first leaves this form, the second also
                                // leaves the screen beneath it.
                                IExplorableRouter parent = getParentExplorableRouter();
                                parent.performBackClick();
                                parent.performBackClick();

                            },
                            error -> Timber.e(error, "Error delete")
                    ));
        }

        @Override
        public void launchQrScan(Bundle data) {
            // The scanner's result comes back through onActivityResult with
            // QrScannerActivity.REQUEST_CODE.
            QrScannerActivity.scanQr(FormViewFragment.this, getParentExplorableRouter().getToolbarStyle(), data);
        }

        @Override
        public void showDialogWithTextResourceId(String textResourceId, DialogInterface.OnClickListener callback) {
            // The positive button runs the caller's callback; the negative button only dismisses
            // the dialog.
            new AlertDialog.Builder(getContext())
                    .setMessage(mStringResources.getString(textResourceId))
                    .setPositiveButton(mStringResources.getString(SR.ok_btn_text), callback)
                    .setNegativeButton(mStringResources.getString(SR.cancel_text), (dialog, which) -> dialog.dismiss())
                    .show();
        }
    };

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {
        mViewInfoInteractor = component.getViewInfoInteractor();
        mFilesInteractor = component.getFilesInteractor();
        mErrorHandler = component.getErrorHandler();
        mStringResources = App.getApplication(getContext()).getStringResources();
        mAlsmSDK = component.getAlsmSdk();
    }

    public static FormViewFragment instance(SingleSubscriber<Boolean> changesCallback) {
        FormViewFragment fragment = new FormViewFragment_();
        fragment.mChangesSubscriber = changesCallback;
        return fragment;
    }

    /**
     * Runs after injection and before the views exist, so state, view type and parameters must
     * already be set. It builds the toolbar model for the current state and the FormViewProvider
     * that every later loadViews call uses.
     */
    @AfterInject
    public void onCreate() {
        hiddenFormFields = new HashMap<>();
        switch (mState) {
            case ADD:
            case EDIT:
                // Editing toolbar: Cancel on the left goes back, Save on the right runs submit,
                // and the title sits in the center. The language view appears only when
                // invalidateToolbarModelWithLanguage allows it.
                CustomToolbarModel toolbarModel = new CustomToolbarModel();
                TitleToolbarView titleToolbarView = new TitleToolbarView();
                titleToolbarView.setTitle(mViewType.getName());

                mLanguageToolbarView = new LanguageToolbarView();
                mLanguageToolbarView.setClickListener(v -> {
                    openDataLanguageDialog(v);
                });
                TextToolbarView leftToolbarView = new TextToolbarView();
                leftToolbarView.setText(SR.cancel_text);
                leftToolbarView.setGravity(Gravity.START);
                leftToolbarView.setOnClickListener(v -> getParentExplorableRouter().performBackClick());
                TextToolbarView rightToolbarView = new TextToolbarView();
                rightToolbarView.setText(SR.save_text);
                rightToolbarView.setGravity(Gravity.END);
                rightToolbarView.setOnClickListener(v -> submit());

                toolbarModel.setRightToolbarView(rightToolbarView);
                toolbarModel.setLeftToolbarView(leftToolbarView);
                toolbarModel.setCenterToolbarView(titleToolbarView);
                mActionBar = toolbarModel;
                break;
            default:
                // Viewing toolbar with back, language and edit callbacks. Edit stays hidden until
                // the response's access data allows it.
                StackToolbarModel stackToolbarModel = new StackToolbarModel();
                stackToolbarModel.setTitle(mViewType.getName());
                stackToolbarModel.setCallBack(new StackToolbarModel.StackToolbarModelCallBack() {
                    @Override
                    public void onBackClick() {
                        FormViewFragment.this.getParentExplorableRouter().performBackClick();

                    }

                    @Override
                    public void onLangsSelectorClick(View anchor) {
                        FormViewFragment.this.openDataLanguageDialog(anchor);
                    }

                    @Override
                    public void onEditClick() {
                        // Opens the same view type in EDIT for this item, with this form's changes
                        // subscriber, so a save refetches this screen.
                        Parameters parameters = Parameters.newBuilder()
                                .itemId(mParameters.getItemId()).setViewState(ViewState.EDIT).build();
                        FormViewFragment.this.getParentExplorableRouter().showScreen(mViewType.provideView(parameters, getOwnChangesSubscriber()));
                    }
                });
                stackToolbarModel.setHasEdit(false);
                mActionBar = stackToolbarModel;
        }

        mNestedFormsToolbarStyle = new ToolbarLayoutManager.ToolbarStyle();
        // Nested children get no toolbar background in VIEW, and the nested-form drawable while
        // adding or editing.
        mNestedFormsToolbarStyle.setBackground(
                mState == ViewState.VIEW ? null : ResourcesUtils.getDrawableCompat(getContext(), R.drawable.forms_nested_view_toolbar));
        mFormViewProvider = new FormViewProvider(mFormEventsHandler, mDataProvider, mState, mNestedFormsToolbarStyle);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Shows the data-language drop-down under the anchor, moved down by the anchor's bottom margin
     * when its layout params have margins. Precondition: mCurrentLangsEntity is present, since
     * get() is called on it.
     */
    void openDataLanguageDialog(View anchor) {
        int offset = 0;
        ViewGroup.LayoutParams layoutParams = anchor.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams paramsWithMargins = (ViewGroup.MarginLayoutParams) layoutParams;
            offset = paramsWithMargins.bottomMargin;
        }
        DataLanguageSelectDialog dialog = new DataLanguageSelectDialog(getContext(), mCurrentLangsEntity.get(), mLangsEntities, selectedEntity -> {
            // While adding or editing, the switch is refused if the views report an error (the
            // mandatory check is skipped). Otherwise the text typed for the old language is first
            // stored in its multi-language models.
            if (mState != ViewState.VIEW) {
                if (validate(false)) {
                    return;
                }
                saveDataFromForms();
            }
            mCurrentLangsEntity = Optional.of(selectedEntity);
            // In VIEW, nested children load their own data, so they are told the new language id.
            if (mState == ViewState.VIEW) {
                notifyChildrenLangUpdate();
            }
            invalidateToolbarModelWithLanguage();
            onSetActionBar();
            // Reloads data for the new language; handleExploreData decides which entities take the
            // new values.
            fetchData(null);
        });
        dialog.showAsDropDown(anchor, 0, offset);
    }

    /**
     * Tells every multi-language view to keep its current text for the current language. A
     * container adds its direct children and itself; deeper levels are not walked. Nothing happens
     * when no language is selected.
     */
    void saveDataFromForms() {
        Long languageId = mCurrentLangsEntity.map(LangsEntity::getId).orElse(null);
        if (languageId == null) {
            return;
        }
        Stream.of(mTopFormFields).flatMap(formView -> {
            if (formView instanceof IFormContainer) {
                List<FormView> childrenFormViews = new ArrayList<>(((IFormContainer) formView).getChildren());
                childrenFormViews.add(formView);
                return Stream.of(childrenFormViews);
            }
            return Stream.of(formView);
        }).filter(formView -> formView instanceof FormView.MultiLanguageView)
                .forEach(formView -> {
                    FormView.MultiLanguageView multiLanguageView = (FormView.MultiLanguageView) formView;
                    multiLanguageView.onSaveData();
                });
    }

    /**
     * Returns the first field that blocks a save, or null. Per top view, the checks run in this
     * order: multi-data views under forced editing, mandatory multi-data views with an empty map,
     * mandatory images and files without a file, empty nested children with a mandatory field,
     * then plain data that is null or an empty string.
     */
    private IFormFieldModel getEmptyMandatoryField() {

        for (FormView formView : mTopFormFields) {
            Object data = null;
            if (formView instanceof FormView.HasSubmitData) {

                data = ((FormView.HasSubmitData) formView).getSubmitData();
            }
            // In VIEW with any forced-editable field, every multi-data view must hold at least one
            // value, mandatory or not.
            if (mState.equals(ViewState.VIEW) && hasForcedEditable() && formView instanceof FormView.HasMultipleSubmitData) {
                data = ((FormView.HasMultipleSubmitData) formView).getSubmitData();
                if (data == null || ((Map) data).isEmpty()) {
                    return formView.getModel();
                }
            }
            if (formView instanceof FormView.HasMultipleSubmitData && formView.getModel().isMandatory()) {
                data = ((FormView.HasMultipleSubmitData) formView).getSubmitData();
                if (data == null || ((Map) data).isEmpty()) {
                    return formView.getModel();
                }
            }
            // An image counts as empty only when no local file is chosen and its submit data
            // exists but holds nothing.
            if (formView instanceof ImageFormView
                    && TextUtils.isEmpty(((ImageFormView) formView).getFilePath())
                    && ((ImageFormView) formView).getSubmitData() != null
                    && !((ImageFormView) formView).getSubmitData().hasData()
                    && formView.getModel().isMandatory()) {
                return formView.getModel();
            }

            if (formView instanceof FileFormView
                    && TextUtils.isEmpty(((FileFormView) formView).getFileUrl())
                    && ((FileFormView) formView).getSubmitData() != null
                    && !((FileFormView) formView).getSubmitData().hasData() && formView.getModel().isMandatory()) {
                return formView.getModel();
            }

            // Nested children are checked inside the loop over top views, so they are checked only
            // if at least one top view exists. The first empty child whose toolbar delegate holds
            // a mandatory field is returned.
            if (!mNestedChildren.isEmpty()) {
                for (INestedChild nested : mNestedChildren) {
                    if (!nested.isEmpty()) continue;

                    Optional<IFormFieldModel> formFieldModel = nested.getDelegate(FormToolbarDelegate.class)
                            .map(FormToolbarDelegate::getFormFieldModel);
                    if (formFieldModel.isPresent() && formFieldModel.get().isMandatory()) {
                        return formFieldModel.get();
                    }
                }
            }


            // file and nested views are not checked for plain submit data
            if (formView instanceof FileFormView || formView instanceof NestedViewFormView) {
                continue;
            }

            if (formView.getModel().isMandatory()) {
                if (data == null) {
                    return formView.getModel();
                }

                if (data instanceof StringFormDataModel) {
                    if (TextUtils.isEmpty(((StringFormDataModel) data).getValue())) {
                        return formView.getModel();
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void onDestroyView() {
        // Drops the shown models and detaches the views before the view hierarchy goes away;
        // mChangesCallback then hears false.
        mResultForms.clear();
        if (mTopFormFields != null) {
            for (FormView formView : mTopFormFields) {
                formView.onDetach();
            }
        }

        if (mChangesCallback != null) {
            mChangesCallback.onSuccess(false);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Hides a soft keyboard a field may have left open before the fragment is destroyed.
        Keyboard.hideKeyboard(getActivity());
        super.onDestroy();
        // The false result is sent only while the subscriber is still subscribed, and this
        // branch clears it.
        if (mChangesSubscriber != null && !mChangesSubscriber.isUnsubscribed()) {
            mChangesSubscriber.onSuccess(false);
            mChangesSubscriber = null;
        }
        // Views receive onDestroy here, after onDetach was already sent in onDestroyView.
        if (mTopFormFields != null) {
            for (FormView formView : mTopFormFields) {
                formView.onDestroy();
            }
        }
    }

    /**
     * Views named "raw_rate_detail" get a fixed parsed color; all others get a white background.
     */
    private ColorDrawable getBackground() {
        if (mViewType.getViewSymbolicName().equals("raw_rate_detail")) {
            return new ColorDrawable(Color.parseColor("#f7f7f7"));
        } else {
            return new ColorDrawable(
                    ResourcesUtils.getColorCompat(getContext(), android.R.color.white));
        }
    }

    /**
     * Runs once the views are injected: builds the field views, then loads data. refreshViews
     * calls it again for a full rebuild.
     */
    @AfterViews
    public void initFormViews() {
        loadViews();
        fetchData(null);
    }

    @AfterViews
    protected void setScreenName() {
        // Reports the view's symbolic name, together with this class name, as the current screen.
        setCurrentScreenName(mViewType.getViewSymbolicName(), this.getClass().getSimpleName());
    }

    /**
     * Full rebuild after a survey submit. The models added by field options, the name indexes and
     * the views are dropped only when such models exist. The views are then rebuilt and the data
     * is fetched from the server.
     */
    private void refreshViews() {
        if (mFormsFromExplore != null && mFormsFromExplore.size() > 0) {
            mResultForms.removeAll(mFormsFromExplore);
            mDataNameEntities.clear();
            mFieldNameEntities.clear();
            mTopFormFields.clear();
            mFormsFromExplore.clear();
        }
        initFormViews();
    }

    /**
     * Moves TOP-positioned fields to the front while keeping their relative order. Example: A,
     * B(top), C, D(top) gives a list of D, B; moving D and then B to the front yields B, D, A, C.
     * Fields without a position keep their order behind them.
     */
    private void sortAccordingToStyle() {
        List<FormFieldModel> byPositionList = new ArrayList<>();
        for (FormFieldModel field : mResultForms) {
            Optional<FieldPositionStyle> optionalStyle = field.getStyle(FieldPositionStyle.class);
            if (optionalStyle.isPresent()) {
                FieldPositionStyle positionStyle = optionalStyle.get();
                if (positionStyle.getPosition() != null && positionStyle.getPosition().equals(FieldPositionStyle.Position.TOP)) {
                    byPositionList.add(0, field);
                }
            }
        }

        for (FormFieldModel formFieldModel : byPositionList) {
            mResultForms.remove(formFieldModel);
            mResultForms.add(0, formFieldModel);
        }
    }

    /**
     * Rebuilds the whole form from the field models. It hides and clears the root, indexes the
     * entities, links children to parents, and adds a view per visible top entity. No values are
     * filled here. In ADD the form shows at once; in other states handleExploreData shows it once
     * data arrives.
     */
    private void loadViews() {
        // Takes the SDK's current language when it has one; otherwise the earlier selection stays.
        mAlsmSDK.getCurrentLanguage().ifPresent(langsEntity -> mCurrentLangsEntity = Optional.of(langsEntity));
        onSetActionBar();

        showProgress();
        mRoot.setVisibility(View.GONE);
        mRoot.removeAllViews();
        int bottomInset = 0;
        mTopFormFields.clear();
        ResourcesUtils.setBackgroundCompat(getView(), getBackground());
        try {
            // The LinkedHashMap keeps the sorted order for the top entities collected below. A
            // duplicate id replaces the map value, but both entities stay in the name indexes.
            Map<Long, FormEntity> formEntityMap = new LinkedHashMap<>();
            mResultForms.clear();
            mResultForms.addAll(mViewType.getFields());
            if (mFormsFromExplore != null) {
                mResultForms.addAll(mFormsFromExplore);
            }
            sortAccordingToStyle();
            for (FormFieldModel model : mResultForms) {
                FormEntity formEntity = new FormEntity(model);
                formEntityMap.put(model.getId(), formEntity);
                if (!TextUtils.isEmpty(model.getDataName())) {
                    if (mDataNameEntities.get(model.getDataName()) == null) {
                        mDataNameEntities.put(model.getDataName(), new ArrayList<>());
                    }
                    mDataNameEntities.get(model.getDataName()).add(formEntity);
                }
                if (!TextUtils.isEmpty(model.getFieldName())) {
                    if (mFieldNameEntities.get(model.getFieldName()) == null) {
                        mFieldNameEntities.put(model.getFieldName(), new ArrayList<>());
                    }
                    mFieldNameEntities.get(model.getFieldName()).add(formEntity);
                }

                // Hidden fields are also kept by data name, so their server values can be
                // submitted unchanged.
                if (model.getTypeName() == FormFieldModel.TypeName.HIDDEN) {
                    if (hiddenFormFields.get(model.getDataName()) == null) {
                        hiddenFormFields.put(model.getDataName(), new ArrayList<>());
                    }
                    hiddenFormFields.get(model.getDataName()).add(formEntity);
                }
            }

            // An entity with parent id 0 is top-level; any other is attached to its parent by id.
            // The map is complete before this loop, so a child may come before its parent. A child
            // whose parent id is not in the map is dropped.
            ArrayList<FormEntity> topEntities = new ArrayList<>();
            for (Long key : formEntityMap.keySet()) {
                FormEntity entity = formEntityMap.get(key);
                if (entity.getModel().getParentFieldId() == 0) {
                    topEntities.add(entity);
                } else {
                    FormEntity parent = formEntityMap.get(entity.getModel().getParentFieldId());
                    if (parent != null) {
                        parent.addChild(entity);
                    }
                }
            }

            // A field with no provided view, or one not shown in the current state, gets no view
            // and no place in mTopFormFields.
            for (FormEntity formEntity : topEntities) {
                FormView formView = mFormViewProvider.getFormView(formEntity, getActivity());
                if (formView == null || shouldSkipFormView(formView)) {
                    continue;
                }
                if (formView instanceof ILoadableView) {
                    ((ILoadableView) formView).setParentParameters(mParameters, mViewType);
                }
                mTopFormFields.add(formView);

                // Only SingleView views add their own view to the root here. Others are kept in
                // mTopFormFields without a view added at this step.
                if (formView instanceof FormView.SingleView) {
                    View formItemView = ((FormView.SingleView) formView).getView(mRoot);
                    if (formItemView != null) {
                        mRoot.addView(formItemView);
                    }
                }

            }
            // States reach the views only after all views are built. The scroll goes to the top,
            // since the inset stays 0.
            updateStates();
            mRoot.scrollTo(0, bottomInset);
        } catch (Exception e) {
            Timber.e(e, "Error in loadViews()");
        }

        // ADD has no server data to wait for, so the form is shown and attach is dispatched here.
        // In other states handleExploreData does both.
        if (mState.equals(ViewState.ADD)) {
            cancelProgress();
            if (mRoot != null) {
                mRoot.setVisibility(View.VISIBLE);
                dispatchAttach();
            }
        }

    }

    /**
     * Sent only to the top views in mTopFormFields.
     */
    private void dispatchAttach() {
        for (FormView view : mTopFormFields) {
            view.onAttach();
        }
    }

    private void dispatchFinishUpdate() {
        for (FormView view : mTopFormFields) {
            view.onFinishUpdate();
        }
    }

    /**
     * Views that ignore state are never skipped here. Others follow their model's flag for the
     * current state, and any other state is treated like VIEW.
     */
    private boolean shouldSkipFormView(FormView formView) {
        if (!formView.shouldConsiderState()) {
            return false;
        }
        IFormFieldModel model = formView.getModel();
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

    /**
     * True if any model in mResultForms has an enabled ForcedEditableStyle, including children and
     * fields that got no view.
     */
    private boolean hasForcedEditable() {
        return Stream.of(mResultForms).filter(fieldModel -> {
            Optional<ForcedEditableStyle> optional = fieldModel.getStyle(ForcedEditableStyle.class);
            return optional.isPresent() && optional.get().isEnabled();
        }).findFirst().isPresent();
    }

    /**
     * Top views with an enabled ForcedEditableStyle: plain views first, then containers, each
     * group in display order. Children inside containers are not searched.
     */
    private List<FormView> getForcedEditable() {
        return Stream.concat(
                Stream.of(mTopFormFields).filterNot(formView -> formView instanceof IFormContainer).filter(formView -> {
                    Optional<ForcedEditableStyle> optional = formView.getModel().getStyle(ForcedEditableStyle.class);
                    return optional.isPresent() && optional.get().isEnabled();
                }),
                Stream.of(mTopFormFields).filter(formView -> formView instanceof IFormContainer).filter(formView -> {
                    Optional<ForcedEditableStyle> optional = formView.getModel().getStyle(ForcedEditableStyle.class);
                    return optional.isPresent() && optional.get().isEnabled();
                }))
                .collect(ArrayList::new, List::add);
    }

    /**
     * Shared activity pipeline: results on the main thread, progress while subscribed, one retry
     * on a network error and a message on an API error.
     */
    private Single<SubmitResponse> submitActivity(SubmitActivityRequest request) {
        return AlsmSDK.getInstance().getApi().submitActivity(request)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(FormViewFragment.this::showProgress)
                .doOnUnsubscribe(FormViewFragment.this::cancelProgress)
                .compose(mErrorHandler.builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicySingle());
    }

    /**
     * Collects the forced-editable values as JSON, chosen by view kind. A multi-data view sends
     * the value under its own data name as a string, an image sends {"id": imageId}, and a
     * text-locale view is converted by the SDK. Other views send nothing. The first matching
     * branch wins, so their order matters.
     */
    private void submitSurvey(List<FormView> forcedEditable, IFormFieldModel model) {
        Map<String, JsonElement> fields = new HashMap<>(forcedEditable.size());
        for (FormView formView : forcedEditable) {
            JsonElement fieldElement = null;
            if (formView instanceof FormView.HasMultipleSubmitData) {
                StringFormDataModel dataModel = (StringFormDataModel)
                        ((FormView.HasMultipleSubmitData) formView).getSubmitData()
                                .get(formView.getModel().getDataName());
                // Precondition: the multi-data map holds a StringFormDataModel under the view's
                // data name.
                String value = dataModel.getValue();
                fieldElement = new JsonPrimitive(value);
            } else if (formView instanceof ImageFormView) {
                final String imageId = ((ImageFormView) formView).getSubmitData().getImageId();
                fieldElement = new JsonObject();
                ((JsonObject) fieldElement).addProperty("id", imageId);
            } else if (formView instanceof FormView.HasSubmitData) {
                IFormDataModel submitData = ((FormView.HasSubmitData) formView).getSubmitData();
                if (submitData instanceof TextLocaleFormDataModel) {
                    TextLocaleFormDataModel textLocaleFormDataModel = (TextLocaleFormDataModel) submitData;
                    fieldElement = AlsmSDK.getInstance().convertToJson(textLocaleFormDataModel);
                }
            }

            if (fieldElement != null) {
                fields.put(formView.getModel().getDataName(), fieldElement);
            }
        }
        final SubmitActivityRequest request = SubmitActivityRequest
                .newBuilder()
                .activity(model.getDataName())
                .itemId(mParameters.getItemId())
                .viewId(mViewType.getViewId())
                .fields(fields)
                .build();

        // After a successful survey the form is rebuilt and reloaded, so the server's result is
        // shown.
        addSubscription(submitActivity(request)
                .subscribe(
                        submitResponse -> refreshViews(),
                        error -> Timber.e(error, "Error submitting survey")
                ));
    }


    /**
     * A successful QR scan writes its text into the text fields that share the parent field's data
     * name; a missing parent id, read as the default -1, ignores the scan. Every other result,
     * including a cancelled scan, goes to the FormViewProvider.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QrScannerActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null) {
                Bundle result = data.getExtras().getBundle("KEY_RESULT_QR_EXTRA");
                if (result != null) {
                    long parentFieldId = result.getLong("PARENT_FIELD_ID", -1L);
                    if (parentFieldId != -1L) {
                        setQrResultToParentField(parentFieldId, data.getExtras().getString("KEY_RESULT_QR"));
                    }
                }
            }

        } else {
            mFormViewProvider.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    /**
     * Finds the data name of the field with the given id. The scanned text is then set on every
     * entity with that name whose data is a TextFormDataModel or whose type is SINGLE_LINE_TEXT.
     */
    private void setQrResultToParentField(long parentFieldId, String result) {
        // obtain data name for parent field
        Optional<String> optional = Stream.of(mDataNameEntities)
                .map(Map.Entry::getValue)
                .flatMap(Stream::of)
                .filter(formEntity -> formEntity.getModel().getId() == parentFieldId)
                .findFirst()
                .map(formEntity -> formEntity.getModel().getDataName());

        // if found, set the scanned value to the text entities sharing that data name
        if (optional.isPresent()) {
            Stream.of(mDataNameEntities.get(optional.get()))
                    .filter(formEntity -> formEntity.getData() instanceof TextFormDataModel
                            || formEntity.getModel().getTypeName().equals(FormFieldModel.TypeName.SINGLE_LINE_TEXT))
                    .forEach(formEntity -> {
                        // The entity is cleared first, and a new TextLocaleFormDataModel is built
                        // unless getData still returns one. Its value becomes a single entry, for
                        // the current language or language id 1 when none is selected, so values
                        // in other languages are replaced.
                        formEntity.setData(null);
                        TextLocaleFormDataModel textLocaleFormDataModel = (TextLocaleFormDataModel) formEntity.getData();
                        if (textLocaleFormDataModel == null) {
                            textLocaleFormDataModel = new TextLocaleFormDataModel();
                        }
                        List<StringMultilocaleDataContainer> values = new ArrayList<>();
                        long langId = mCurrentLangsEntity.isPresent() ? mCurrentLangsEntity.get().getId() : 1L;
                        StringMultilocaleDataContainer container = new StringMultilocaleDataContainer(langId, result);
                        values.add(container);
                        textLocaleFormDataModel.setValue(values);
                        formEntity.setData(textLocaleFormDataModel);
                    });
        }
    }

    /**
     * Adds the popup over the activity's frame with its class name as tag and back-stack name, so
     * a back press removes it. State loss is allowed, so the commit does not fail after state is
     * saved.
     */
    public void showAutocompletePopup(Fragment fragment, int topFrameId) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        String tag = fragment.getClass().getCanonicalName();
        transaction.addToBackStack(tag);
        transaction.add(topFrameId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the language selector only when more than one language is available and the view type
     * is multilingual in the current state. For example, two languages on a multilingual view show
     * it; a single language never does. Precondition: mLangsEntities was set by fetchData or
     * handleExploreData.
     */
    void invalidateToolbarModelWithLanguage() {
        boolean invalidated = mLangsEntities.size() > 1 && mViewType.isMultiLingual(mState);
        if (mActionBar instanceof EditToolbarModel) {
            EditToolbarModel model = (EditToolbarModel) mActionBar;
            model.setHasLangsSelector(invalidated);
            if (invalidated) {
                model.setCurrentLangsEntity(mCurrentLangsEntity.orElse(null));
            }
        } else if (mActionBar instanceof CustomToolbarModel) {
            ((CustomToolbarModel) mActionBar).setLangsSelectorView(invalidated ? mLanguageToolbarView : null);
            if (invalidated) {
                mLanguageToolbarView.setCurrentValue(mCurrentLangsEntity.orElse(null));
            }
        } else if (mActionBar instanceof StackToolbarModel) {
            StackToolbarModel stackToolbarModel = (StackToolbarModel) mActionBar;
            stackToolbarModel.setHasLangsSelector(invalidated);
            if (invalidated) {
                stackToolbarModel.setCurrentLangsEntity(mCurrentLangsEntity.orElse(null));
            }
        }
    }

    /**
     * Builds the explore request for this item as a LIST, with filters, view id and combined
     * context. The language id is null while the mixed-language entity is selected.
     */
    private Single<? extends BaseMapExploreResponse<? extends IFormDataModel>> getSource() {

        final ExploreRequest.Builder builder = ExploreRequest.newBuilder(mViewType.getSelectorId());
        builder.itemId(mParameters.getItemId())
                .setFilters(mViewType.getFilters()).setViewId(mViewType.getViewId())
                .setDisplayType(DisplayType.LIST)
                .setLanguageId(mCurrentLangsEntity.filter(langsEntity -> !langsEntity.isMixedLanguage())
                        .map(LangsEntity::getId).orElse(null))
                .setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType));
        // Each data name maps to its field type; when names repeat, the last model's type is used.
        HashMap<String, FormFieldModel.TypeName> requestFields = new HashMap<>();
        for (FormFieldModel model : mResultForms) {
            requestFields.put(model.getDataName(), model.getTypeName());
        }
        return AlsmSDK.getInstance().getApi().exploreWithModelsResponse(builder.build(), requestFields)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * In ADD no request is made. The languages become all supported data languages, the first one
     * is taken if none is current, and the views learn the language. In other states a null
     * response loads from the server, while a given response is replayed as a first load.
     */
    protected void fetchData(@Nullable final BaseMapExploreResponse<? extends IFormDataModel> response) {
        if (mState.equals(ViewState.ADD)) {
            mLangsEntities = Stream.of(mAlsmSDK.getSupportedLanguages())
                    .filter(LangsEntity::isDataLanguage)
                    .collect(ArrayList::new, List::add);
            mCurrentLangsEntity.executeIfAbsent(() -> {
                mCurrentLangsEntity = mLangsEntities.isEmpty() ? Optional.empty() : Optional.of(mLangsEntities.get(0));
            });
            invalidateToolbarModelWithLanguage();
            onSetActionBar();

            for (FormView formView : mTopFormFields) {
                formView.setCurrentLangsEntity(mCurrentLangsEntity);
            }
            dispatchFinishUpdate();
        } else {
            if (response == null) {
                Subscription subscription = getSource()
                        .subscribe(mapExploreResponse -> {
                            mLatestExplore = mapExploreResponse;
                            handleExploreData(mapExploreResponse);
                        }, throwable -> {
                            cancelProgress();
                            Timber.e(throwable, "Error fill forms");
                            mRoot.setVisibility(View.VISIBLE);
                        });
                addSubscription(subscription);
            } else {
                // A replay counts as a first load, so mixed-language detection runs again on the
                // rebuilt views.
                mIsFirstDataLoad = true;
                addSubscription(Observable.just(response).subscribe(this::handleExploreData, throwable -> {
                    cancelProgress();
                    Timber.e(throwable, "Error fill forms");
                    mRoot.setVisibility(View.VISIBLE);
                }));
            }
        }
    }

    /**
     * An entity counts for mixed-language detection when it is multi-locale or not hidden, and the
     * screen is in VIEW with the field shown there. In any other state nothing counts.
     */
    private Predicate<FormEntity> isValidForMixedLanguage() {
        return fe -> (fe.getModel().isMultiLocal() || fe.getModel().getTypeName() != FormFieldModel.TypeName.HIDDEN)
                && mState == ViewState.VIEW && fe.getModel().isAtView();
    }

    /**
     * Applies a response: picks the languages it offers, detects mixed data on a first load,
     * chooses the current language, and fills entities and hidden values. It then handles field
     * options, access flags and ads before showing the form. Languages reach the views before the
     * data does.
     */
    private void handleExploreData(final BaseMapExploreResponse<? extends IFormDataModel> response) {
        Map<String, ? extends IFormDataModel> result = response.getMapItems();
        List<Long> availableLanguages = response.getLanguages();
        // Keeps the supported languages whose id the response lists, in the supported order.
        mLangsEntities = Stream.of(mAlsmSDK.getSupportedLanguages())
                .filter(langsEntity -> Stream.of(availableLanguages)
                        .anyMatch(id -> id.equals(langsEntity.getId())))
                .collect(ArrayList::new, List::add);

        // Only on a first load outside EDIT: if the values of fields shown in VIEW are in mixed
        // languages, a synthetic mixed entity becomes the current language.
        if (!mState.equals(ViewState.EDIT) && mIsFirstDataLoad) {
            if (MixedLanguagesToolbarHandler.isMixedLanguage((List) Stream.of(result.entrySet())
                    .filter(map -> mDataNameEntities.get(map.getKey()) != null).filter(fe -> Stream.of(mDataNameEntities.get(fe.getKey()))
                            .anyMatch(isValidForMixedLanguage())).map(Map.Entry::getValue)
                    .collect(ArrayList::new, List::add), mCurrentLangsEntity)) {
                mMixedEntity = MixedLanguagesToolbarHandler.createMixedEntity(mCurrentLangsEntity.orElse(null));
                mCurrentLangsEntity = Optional.ofNullable(mMixedEntity);
            }
        }

        // With no language chosen yet, the first available one is taken; with none available it
        // stays empty.
        mCurrentLangsEntity.executeIfAbsent(() -> {
            mCurrentLangsEntity = mLangsEntities.isEmpty() ? Optional.empty() : Optional.of(mLangsEntities.get(0));
        });

        // Once created, the mixed entity is offered as a choice in the selector on this and later
        // loads.
        if (mMixedEntity != null) {
            mLangsEntities.add(mMixedEntity);
        }
        invalidateToolbarModelWithLanguage();

        for (FormView formView : mTopFormFields) {
            formView.setCurrentLangsEntity(mCurrentLangsEntity);
        }

        // Every bound entity that takes server values on this load is cleared before the new values
        // are applied. A data name absent from this response therefore ends up empty rather than
        // keeping its old value.
        Stream.of(mDataNameEntities).map(Map.Entry::getValue).flatMap(Stream::of)
                .filter(formEntity -> !mFirstObtained || formEntity.getModel().isMultiLocal())
                .forEach(formEntity -> formEntity.updateData(null));
        // Rebuilt on each load, so a hidden value missing from this response is not submitted.
        mHiddenEntities = new HashMap<>();

        // Each response key sets data on every entity sharing that data name and marks it as
        // coming from explore.
        for (String key : result.keySet()) {
            if (mDataNameEntities.get(key) != null) {
                for (FormEntity formEntity : mDataNameEntities.get(key)) {
                    // do not refresh data fields on consecutive data updates
                    if (mFirstObtained && !formEntity.getModel().isMultiLocal()) continue;
                    formEntity.setDataFromExplore(true);
                    formEntity.setData(result.get(key));
                }
            }
            // The raw value is stored once per key, however many hidden entities share the name.
            if (hiddenFormFields.get(key) != null) {
                for (FormEntity formEntity : hiddenFormFields.get(key)) {
                    if (formEntity != null) {
                        mHiddenEntities.put(key, result.get(key));
                    }
                }
            }
        }

        // Field options in the response may add field models through mBridge, which rebuilds the
        // views and replays this response.
        FieldOptionsDataCollection fieldOptionsDataCollection = FieldOptionsHandler.getFieldOptions(result);
        if (fieldOptionsDataCollection != null) {
            FieldOptionsHandler.handleFieldOptions(fieldOptionsDataCollection, mBridge);
        }

        // Access data toggles the edit button and sets visibility by field name; fields not named
        // in the map are not touched.
        if (response.access != null) {
            if (mActionBar instanceof EditToolbarModel) {
                ((EditToolbarModel) mActionBar).setHasEdit(response.access.isCanEdit() ? EditToolbarModel.HAS : EditToolbarModel.NO);
            } else if (mActionBar instanceof StackToolbarModel) {
                ((StackToolbarModel) mActionBar).setHasEdit(response.access.isCanEdit());
            }

            if (response.access.getFieldsVisibility() != null) {
                Map<String, Boolean> fieldsVisibility = response.access.getFieldsVisibility();
                for (Map.Entry<String, Boolean> entry : fieldsVisibility.entrySet()) {
                    if (mFieldNameEntities.get(entry.getKey()) != null) {
                        for (FormEntity formEntity : mFieldNameEntities.get(entry.getKey())) {
                            if (formEntity != null) {
                                formEntity.setAccessFieldVisibility(entry.getValue());
                            }
                        }
                    }
                }
            }
        }

        // The views redraw with the new data, then the toolbar is updated.
        dispatchFinishUpdate();
        onSetActionBar();

        // On a first load with mixed data, the selector shows the mixed entity.
        if (!mState.equals(ViewState.EDIT) && mIsFirstDataLoad && mMixedEntity != null) {
            if (mActionBar.getLangsSelectorView() != null) {
                ((LanguageToolbarView) mActionBar.getLangsSelectorView()).setCurrentValue(mMixedEntity);
            }
        }

        // Ads are added after the fields, so top ads placed at index 0 sit above them.
        installAd(response);
        cancelProgress();
        mRoot.setVisibility(View.VISIBLE);
        dispatchAttach();

        // In VIEW every later load refreshes all fields; in EDIT later loads refresh only
        // multi-locale ones.
        mFirstObtained = mState != ViewState.VIEW;
        mIsFirstDataLoad = false;
    }

    /**
     * Sends the current language id, or null when there is none, to every nested child.
     */
    void notifyChildrenLangUpdate() {
        if (mNestedChildren != null) {
            Stream.of(mNestedChildren).forEach(nested -> nested.setLanguageId(mCurrentLangsEntity.map(LangsEntity::getId).orElse(null)));
        }
    }

    /**
     * Adds each ad with fixed margins. Top positions insert at index 0, so of several top ads the
     * last one ends up first. Bottom ads are appended, and ads at other positions are not added.
     */
    private void installAd(BaseExploreResponse<?> response) {
        int sideMargin = getResources().getDimensionPixelSize(R.dimen.forms_ad_idea_side_margin);
        int vertMargin = getResources().getDimensionPixelSize(R.dimen.forms_ad_idea_vert_margin);

        Stream.of(response.getAdIdeas()).forEach(idea -> {
            View view = provideView(idea);
            if (view == null) return;
            // Precondition: the holder's view carries margin layout params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            params.bottomMargin = vertMargin;
            params.topMargin = vertMargin;
            params.rightMargin = sideMargin;
            params.leftMargin = sideMargin;
            switch (idea.getPosition()) {
                case DETAILS_TOP:
                case INNER_TOP:
                    mRoot.addView(view, 0);
                    break;
                case DETAILS_BOTTOM:
                    mRoot.addView(view);
                    break;
            }
        });


    }

    /**
     * Only ImageAdIdea ads get a view, bound in an ImageAdViewHolder with its background removed.
     * Other ideas return null and are skipped.
     */
    private View provideView(IAdIdea idea) {
        View view = null;
        if (idea instanceof IAdIdea.UnknownAdIdea) {
            return view;
        }
        if (idea instanceof ImageAdIdea) {
            ImageAdViewHolder holder = ImageAdViewHolder.newInstance(mRoot);
            ResourcesUtils.setBackgroundCompat(holder.itemView, null);
            holder.bind((ImageAdIdea) idea);
            view = holder.itemView;
        }
        return view;
    }

    /**
     * Uploads the chosen local image on an IO thread, with the ImageQualityStyle value when set,
     * then stores the returned id on the view on the main thread. With no local path it emits true
     * without uploading, so an image already stored passes straight through.
     */
    private Observable<Boolean> prepareImageForSubmit(final ImageFormView imageFormView) {
        String imagePath = imageFormView.getFilePath();
        Optional<ImageQualityStyle> optionalStyle = imageFormView.getModel().getStyle(ImageQualityStyle.class);

        if (!TextUtils.isEmpty(imagePath)) {
            return AlsmSDK.getInstance().getApi()
                    .upload(imagePath, optionalStyle.isPresent() ? optionalStyle.get().getValue() : null)
                    .subscribeOn(Schedulers.io())
                    .flatMap(uploadResponse -> Observable.just(uploadResponse.id))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(imageFormView::setFileId)
                    .map(s -> true);
        } else {
            return Observable.just(true);
        }
    }

    /**
     * Same as prepareImageForSubmit, but for files; the quality style is read the same way.
     */
    private Observable<Boolean> prepareFileForSubmit(final FileFormView fileFormView) {
        String filePath = fileFormView.getFileUrl();
        Optional<ImageQualityStyle> optionalStyle = fileFormView.getModel().getStyle(ImageQualityStyle.class);
        if (!TextUtils.isEmpty(filePath)) {
            return AlsmSDK.getInstance().getApi()
                    .upload(filePath, optionalStyle.isPresent() ? optionalStyle.get().getValue() : null)
                    .subscribeOn(Schedulers.io())
                    .flatMap(uploadResponse -> Observable.just(uploadResponse.id))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(fileFormView::setFileId)
                    .map(s -> true);
        } else {
            return Observable.just(true);
        }
    }

    /**
     * Save pipeline. Mandatory and view checks come first, then local images and files upload one
     * after another. count emits once every upload has finished, and only then does submitForm
     * send the values. Containers are replaced by their children, two levels deep, when looking
     * for uploads.
     */
    void submit() {
        if (validate(true)) {
            return;
        }
        Observable<Integer> result = Observable
                .from(mTopFormFields)
                .flatMap(formView -> {
                    if (formView instanceof IFormContainer) {
                        return Observable.from(getChildrenFormViews((IFormContainer) formView));
                    }
                    return Observable.just(formView);
                })
                .filter(formView -> formView instanceof ImageFormView || formView instanceof FileFormView)
                .map(formView -> {
                    if (formView instanceof ImageFormView) {
                        return prepareImageForSubmit((ImageFormView) formView);
                    } else {
                        return prepareFileForSubmit((FileFormView) formView);
                    }
                })
                .concatMap(booleanObservable -> booleanObservable)
                .count()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnError(error -> cancelProgress())
                .compose(mErrorHandler.builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicy());
        // Any upload failure hides the progress and stops the save, so nothing is submitted.
        addSubscription(result
                .subscribe(count -> submitForm(),
                        throwable -> {
                            cancelProgress();
                            Timber.e(throwable, "Error uploading file");
                        }));

    }

    /**
     * Children of a container, with sub-containers replaced by their own children. Example:
     * container [X, S[Y, Z]] gives X, Y, Z; S itself and any deeper levels are left out.
     */
    private List<FormView> getChildrenFormViews(IFormContainer formContainer) {
        return Stream.of(formContainer.getChildren()).flatMap(formView -> {
            if (formView instanceof IFormContainer) {
                return Stream.of(((IFormContainer) formView).getChildren());
            }
            return Stream.of(formView);
        }).collect(ArrayList::new, List::add);
    }

    /**
     * Collects values from the top views: single-data views under their data name, multi-data
     * views merged in. A later entry overwrites an earlier one with the same key, and hidden
     * values are added last.
     */
    void submitForm() {
        Map<String, IFormDataModel> values = new HashMap<>();

        // region retrieving data from form views
        for (FormView formView : mTopFormFields) {
            if (formView instanceof FormView.HasSubmitData) {
                values.put(formView.getFormEntity().getModel().getDataName(), ((FormView.HasSubmitData) formView).getSubmitData());
            } else if (formView instanceof FormView.HasMultipleSubmitData) {
                values.putAll((((FormView.HasMultipleSubmitData) formView).getSubmitData()));
            }
        }
        if (mHiddenEntities != null && !mHiddenEntities.isEmpty()) {
            values.putAll(mHiddenEntities);
        }
        // endregion

        JsonElement currentContext = mParameters == null ? null : mParameters.getContext();
        // Without parameters, both the item id and the starting context are null.
        String id = mParameters != null ? mParameters.getItemId() : null;
        currentContext = ContextConcatenation.combineContext(currentContext, mViewType);
        SubmitRequest.Builder builder = SubmitRequest.newBuilder()
                .viewId(mViewType.getViewId())
                .setFields(values)
                .setContext(currentContext)
                .setWithContextCheck(false)
                .selectorId(mViewType.getSelectorId())
                .itemId(id);

        // On success, nested children learn the saved item's id (the response id, or its item id
        // when that is null) before their own saves run. submitNested receives the response id.
        addSubscription(AlsmSDK.getInstance().getApi().submit(builder.build())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnError(error -> cancelProgress())
                .compose(mErrorHandler.builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicySingle())
                .subscribe(baseResponse -> {
                    if (mNestedChildren != null) {
                        Stream.of(mNestedChildren).forEach(nested -> nested.itemIdChanged((baseResponse.id == null ? baseResponse.getItemId() : baseResponse.id)));
                    }
                    submitNested(baseResponse.id);
                }, throwable -> {
                    cancelProgress();
                    Timber.e(throwable, "Error submit data");
                }));
    }

    /**
     * Runs every nested child's save action one after another. concatDelayError lets each action
     * run even when an earlier one fails, and reports the error at the end. With no actions, or
     * once all have finished, doneSubmit closes the screen.
     */
    void submitNested(String id) {
        List<Observable<Boolean>> observables = new ArrayList<>();
        for (INestedChild nested : mNestedChildren) {
            Single<Boolean> action = nested.getSaveAction();
            if (action != null) {
                observables.add(action.toObservable());
            }
        }

        if (observables.isEmpty()) {
            cancelProgress();
            doneSubmit(id);
        } else {
            Subscription subscription = Observable.concatDelayError(observables)
                    .subscribeOn(Schedulers.io())
                    .count()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showProgress)
                    .doOnError(error -> cancelProgress())
                    .compose(mErrorHandler.builder()
                            .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                            .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                            .createPolicy())
                    .subscribe(integer -> {
                        cancelProgress();
                        doneSubmit(id);
                    }, throwable -> {
                        cancelProgress();
                        Timber.e(throwable, "Error submit nested request");
                    });

            addSubscription(subscription);
        }
    }

    /**
     * Finishes a save. It tells mChangesSubscriber true once, hands a picked item back, reports
     * the title value to the addition callback, and then leaves the screen.
     */
    void doneSubmit(String id) {
        if (mChangesSubscriber != null && !mChangesSubscriber.isUnsubscribed()) {
            mChangesSubscriber.onSuccess(true);
            mChangesSubscriber = null;
        }
        if (mPickSubscriber != null && !mPickSubscriber.isUnsubscribed() && mParameters != null) {
            BaseObservable value = null;
            // Gallery image and video views hand back a MediaItem; any other view hands back a
            // StructuredListItem built from the "name" field. A null result reaches the picker as
            // an IllegalArgumentException.
            if (mViewType.getViewSymbolicName().equals("gallery_video_detail") || mViewType.getViewSymbolicName().equals("gallery_image_detail")) {
                value = showAsMedia(id);
            } else {
                value = showAsStructured(id);
            }

            if (value == null) {
                mPickSubscriber.onError(new IllegalArgumentException("No item name selected"));
            } else {
                ((SingleSubscriber) mPickSubscriber).onSuccess(value);
            }
            mPickSubscriber = null;
        } else if (mParameters == null && mPickSubscriber != null && !mPickSubscriber.isUnsubscribed() && mState.equals(ViewState.ADD)) {
            ItemIdFilter filter = new ItemIdFilter(id);
            ((SingleSubscriber) mPickSubscriber).onSuccess(filter);
            mPickSubscriber = null;
        }

        // The first single-data view with a TitleStyle supplies the title. The callback gets it
        // with the new id only when a non-empty value exists for the current language.
        Stream.of(mTopFormFields)
                .filter(formView -> formView.getModel().getStyle(TitleStyle.class).isPresent())
                .filter(formView -> formView instanceof FormView.HasSubmitData)
                .findFirst()
                .executeIfPresent(formView -> {
                    if (mAdditionCallback != null) {
                        String value = getValue((FormView.HasSubmitData) formView);
                        if (value != null) {
                            mAdditionCallback.call(value, id);
                        }
                    }
                });


        getParentExplorableRouter().performBackClick();
    }

    /**
     * Returns the first non-empty text stored for the current language, or null. With no language
     * selected, -1 is matched, and containers without a language id are skipped.
     */
    @Nullable
    private String getValue(FormView.HasSubmitData formView) {
        String value = null;
        IFormDataModel submitData = (formView).getSubmitData();
        if (submitData instanceof TextLocaleFormDataModel) {
            TextLocaleFormDataModel model = (TextLocaleFormDataModel) submitData;
            long langId = mCurrentLangsEntity.isPresent() ? mCurrentLangsEntity.get().getId() : -1L;
            Optional<StringMultilocaleDataContainer> container =
                    Stream.of(model.getValue())
                            .filter(stringMultilocaleDataContainer -> stringMultilocaleDataContainer.getLangId() != null && stringMultilocaleDataContainer.getLangId().equals(langId))
                            .filter(stringMultilocaleDataContainer -> !TextUtils.isEmpty(stringMultilocaleDataContainer.getValue()))
                            .findFirst();
            if (container.isPresent()) {
                value = container.get().getValue();
            }
        }
        return value;
    }

    /**
     * Uses the last view whose data name is "name". Precondition: its submit data is a
     * TextFormDataModel. Returns null when no such view exists, which doneSubmit turns into an
     * error.
     */
    private StructuredListItem showAsStructured(String id) {
        StructuredListItem structuredListItem;
        TextFormDataModel textFormDataModel = null;
        for (FormView formView1 : mTopFormFields) {
            if (formView1.getModel().getDataName() != null &&
                    formView1.getModel().getDataName().equals("name")) {
                textFormDataModel = (TextFormDataModel) ((FormView.HasSubmitData) formView1).getSubmitData();
            }
        }

        if (textFormDataModel == null) {
            return null;
        }

        structuredListItem = new StructuredListItem(id, Collections.singletonList(textFormDataModel.getValue()));
        return structuredListItem;
    }

    /**
     * Uses the last view whose data name is "image": its value becomes the URL and the type IMAGE.
     * Without such a view the URL is null and the type UNKNOWN.
     */
    private MediaItem showAsMedia(String id) {
        String imageUrl = null;
        StringFormDataModel imageUrlModel = null;
        for (FormView formView1 : mTopFormFields) {
            if (formView1.getModel().getDataName() != null &&
                    formView1.getModel().getDataName().equals("image")) {
                imageUrlModel = (StringFormDataModel) ((FormView.HasSubmitData) formView1).getSubmitData();

            } else if (formView1 instanceof FormView.HasMultipleSubmitData) {
                for (IFormDataModel formData : ((FormView.HasMultipleSubmitData) formView1).getSubmitData().values()) {

                }
            }
        }
        if (imageUrlModel != null) {
            imageUrl = imageUrlModel.getValue();
        } else {
            imageUrl = null;
        }
        MediaItem mediaItem = new MediaItem(id, imageUrl, imageUrlModel != null ? MediaType.IMAGE : MediaType.UNKNOWN);

        return mediaItem;
    }

    /**
     * Returns true when the form is invalid and a message was shown; false means the caller may go
     * on. With forceMandatory, empty mandatory fields are checked first. Then each
     * IValidateFormVew view is asked in order, stopping at the first error.
     */
    private boolean validate(boolean forceMandatory) {
        if (forceMandatory) {
            IFormFieldModel unfilledField = getEmptyMandatoryField();
            if (unfilledField != null) {
                onEmptyMandatory(unfilledField);
                return true;
            }
        }

        Optional<String> error = Optional.empty();

        for (FormView formView : mTopFormFields) {
            if (!(formView instanceof IValidateFormVew)) {
                continue;
            }
            error = ((IValidateFormVew) formView).validate(forceMandatory);
            if (error.isPresent()) {
                break;
            }
        }

        if (error.isPresent()) {
            new AlertDialog.Builder(getContext())
                    .setMessage(error.get())
                    .setPositiveButton(mStringResources.getString(SR.ok_btn_text), (dialog, which) -> dialog.dismiss())
                    .show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Progress is hidden first, because submit paths may already be showing it.
     */
    private void onEmptyMandatory(IFormFieldModel unfilledField) {
        cancelProgress();
        new AlertDialog.Builder(getContext())
                .setMessage(mStringResources.getString(SR.mandatory_field_text, unfilledField.getName()))
                .setPositiveButton(mStringResources.getString(SR.ok_btn_text), (dialog, which) -> dialog.dismiss())
                .show();
    }


    /**
     * Must be called before onCreate; a later change rebuilds neither the toolbar nor the
     * provider.
     */
    public void setState(ViewState state) {
        mState = state;
    }

    /**
     * The first call creates the handler and gives the holder the parent's background. The holder
     * is used only when the parent router is root; otherwise it is hidden and updates go through
     * the parent's requestToolbarUpdate. Later calls only update. Precondition: views are injected
     * and mActionBar is set.
     */
    public boolean onSetActionBar() {
        if (mToolbarHandler == null) {
            mToolbarHandler = new ToolbarHandlerImpl();
            ToolbarLayoutManager.ToolbarStyle style = getParentExplorableRouter().getToolbarStyle();
            mToolbarHolder.setBackgroundDrawable(style.getBackground());
            if (!getParentExplorableRouter().isRoot()) {
                mToolbarHolder.setVisibility(View.GONE);
            } else {
                mToolbarHandler.installToolbarHolder(mToolbarHolder);
            }
            mToolbarHandler.setToolbarModel(mActionBar);
        }
        if (mToolbarHandler.hasToolbarHolder()) {
            mToolbarHandler.updateToolbar(null);
        } else {
            getParentExplorableRouter().requestToolbarUpdate(mToolbarHandler);
        }
        return true;
    }

    /**
     * Pushes the current state to every top view, then updates the toolbar. Any exception is
     * printed, and the remaining steps are skipped.
     */
    private void updateStates() {
        try {
            for (FormView formView : mTopFormFields) {
                formView.setState(mState);
            }
            onSetActionBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public IExplorableRouter getParentExplorableRouter() {
        // The router of this fragment's host; most navigation below is passed to it.
        return getRouter().getExplorableRouter();
    }

    @Override
    public MenuStyle getMenuStyle() {
        return getParentExplorableRouter().getMenuStyle();
    }

    @Override
    public ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        // Nested children get the nested-forms style, not the parent's.
        return mNestedFormsToolbarStyle;
    }

    @Override
    public void performBackClick() {
        getParentExplorableRouter().performBackClick();
    }

    @Override
    public void showScreen(IClickable modelItem) {
        getParentExplorableRouter().showScreen(modelItem);
    }

    @Override
    public void showScreen(String modelId, Parameters parameters) {
        showScreen(modelId, parameters, null);
    }

    @Override
    public void showScreen(String modelId, Parameters parameters, SingleSubscriber<Boolean> modalSubscriber) {
        getParentExplorableRouter().showScreen(modelId, parameters, modalSubscriber);
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters) {
        getParentExplorableRouter().showScreen(viewType, parameters);
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters, SingleSubscriber<Boolean> modalSubscriber) {
        getParentExplorableRouter().showScreen(viewType, parameters, modalSubscriber);
    }

    @Override
    public void showScreen(Fragment fragment) {
        getParentExplorableRouter().showScreen(fragment);
    }

    @Override
    public void handleAction(Object holder, AlsmaActivity action) {
        getParentExplorableRouter().handleAction(holder, action);
    }

    @Override
    public void showChatGroupScreen(AlsmChatGroup alsmChatGroup, ChatGroupsResponse response) {
        getParentExplorableRouter().showChatGroupScreen(alsmChatGroup, response);
    }

    @Override
    public void showChatGroupScreen(String groupId) {

    }

    @Override
    public void showAppModeManageScreen() {

    }

    @Override
    public void showEditModeScreen(View view) {

    }

    @Override
    public void showMainMenu(View view, @Nullable List<MenuItem> menuItems) {

    }

    @Override
    public int getStackPosition(Fragment fragment) throws IllegalArgumentException {
        // MAX_VALUE is returned for any fragment, whatever it is.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isRoot() {
        // Not root, so children hand their toolbar updates to requestToolbarUpdate here.
        return false;
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }

    @Override
    public void requestToolbarUpdate(ToolbarHandler toolbarHandler) {
        // Updates the child's toolbar directly; a null handler is ignored.
        if (toolbarHandler != null) {
            toolbarHandler.updateToolbar(null);
        }
    }

    @Override
    public void connectChildren(INestedChild nested) {
        // A child registers here. Until disconnect, it takes part in language updates, refreshes,
        // mandatory checks and nested saves.
        nested.setParent(this);
        mNestedChildren.add(nested);
    }

    @Override
    public void disconnect(INestedChild nested) {
        mNestedChildren.remove(nested);
    }

    @Override
    public IExplorableContainerData getExplorableContainerData() {
        // Screen bounds of this fragment's view, together with its view type. Returns null before
        // a view exists or without a view type.
        View view = getView();
        if (view == null || mViewType == null) {
            return null;
        }
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return new ExploreContainerDataImpl(bounds, mViewType);
    }

    @Override
    public List<IExplorableContainer> getNestedChildren() {
        return Collections.emptyList();
    }

    @Override
    public IExplorableRouter getExplorableRouter() {
        // Children asking for a router get this fragment, so their navigation goes through the
        // overrides above.
        return this;
    }

    @Override
    public void showScreen(IMediaContainer container) {
        getParentExplorableRouter().showScreen(container);
    }

    @Override
    public void showScreen(List<IMediaContainer> collection, IMediaContainer selected) {
        getParentExplorableRouter().showScreen(collection, selected);
    }

    public void setAdditionCallback(final IAdditionResultCallback additionCallback) {
        mAdditionCallback = additionCallback;
    }

    /**
     * Opens pickers, loads view info and picks files for the field views, and gives them this
     * fragment and its activity.
     */
    private IFormDataProvider mDataProvider = new IFormDataProvider() {
        // Opens the given picker view type with the reference id, state, language and a context
        // combined with this field. The field name becomes the title only when the view type has
        // no name of its own. The picked item goes to the listener.
        @Override
        public void pickSingle(IFormFieldModel formFieldModel, IPickerViewType<?> viewType, String referenceId, IIdentificable item,
                               List<IIdentificable> itemList, IPickerSingleListener listener) {
            SingleSubscriber<IIdentificable> singleSubscriber = new ExceptionLogSingleSubscriber<IIdentificable>("Error pick data single") {
                @Override
                public void onSuccess(IIdentificable value) {
                    listener.onPickResult(value);
                }
            };

            Fragment fragment = viewType.pickSingle(Parameters.newBuilder()
                    .itemId(referenceId)
                    .setViewState(FormViewFragment.this.mState)
                    .setLanguageId(FormViewFragment.this.mCurrentLangsEntity.map(LangsEntity::getId).orElse(null))
                    .setTitle(TextUtils.isEmpty(viewType.getName()) ? formFieldModel.getName() : null)
                    .setContext(ContextConcatenation.combineContext(FormViewFragment.this.mParameters.getContext(), FormViewFragment.this.mViewType, formFieldModel))
                    .build(), item, itemList, 1, singleSubscriber);
            FormViewFragment.this.getParentExplorableRouter().showScreen(fragment);
        }

        @Override
        public void getViewData(String viewId, IViewDataListener callback) {
            // Loads view info by id; the result reaches the callback on the main thread.
            FormViewFragment.this.addSubscription(mViewInfoInteractor.getViewInfoById(viewId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ExceptionLogSingleSubscriber.newInstance("Error loading view with id" + viewId, callback::onViewData)));
        }

        // Loads the selection view named by the field and, after an auth check, opens its single
        // picker for the field's id. Progress shows while it loads and is hidden on success or
        // failure.
        @Override
        public void pickSingle(IFormFieldModel formFieldModel, IIdentificable item, List<IIdentificable> itemList,
                                    IPickerSingleListener listener) {
            FormViewFragment.this.showProgress();
            FormViewFragment.this.addSubscription(
                    FormViewFragment.this.mViewInfoInteractor.getSelectionViewById(String.valueOf(formFieldModel.getSelectionViewId()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(FormViewFragment.this.getAuthWatcher().withAuthCheckingSingle())
                            .map(viewItems -> {
                                SingleSubscriber<IIdentificable> singleSubscriber = new ExceptionLogSingleSubscriber<IIdentificable>("Error pick data single") {
                                    @Override
                                    public void onSuccess(IIdentificable value) {
                                        listener.onPickResult(value);
                                    }
                                };

                                Fragment fragment = viewItems.pickSingle(Parameters.newBuilder()
                                        .itemId(String.valueOf(formFieldModel.getId()))
                                        .setViewState(FormViewFragment.this.mState)
                                        .setContext(ContextConcatenation.combineContext(FormViewFragment.this.mParameters.getContext(), FormViewFragment.this.mViewType, formFieldModel))
                                        .setLanguageId(FormViewFragment.this.mCurrentLangsEntity.map(LangsEntity::getId).orElse(null))
                                        .build(), item, itemList,
                                        1, singleSubscriber);
                                return fragment;
                            })
                            .subscribe(fragment -> {
                                FormViewFragment.this.cancelProgress();
                                FormViewFragment.this.getParentExplorableRouter().showScreen(fragment);
                            }, throwable -> {
                                FormViewFragment.this.cancelProgress();
                                Timber.e(throwable, "Error open pick screen");
                            })
            );
        }

        // Same as the overload above, but the caller gives the selection view id and the reference
        // id.
        @Override
        public void pickSingle(IFormFieldModel formFieldModel, String selectionViewId, String referenceId, IIdentificable item,
                               List<IIdentificable> itemList, IPickerSingleListener listener) {
            FormViewFragment.this.showProgress();
            FormViewFragment.this.addSubscription(
            FormViewFragment.this.mViewInfoInteractor.getSelectionViewById(selectionViewId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(FormViewFragment.this.getAuthWatcher().withAuthCheckingSingle())
                    .map(viewItems -> {
                        SingleSubscriber<IIdentificable> singleSubscriber = new ExceptionLogSingleSubscriber<IIdentificable>("Error pick data single") {
                            @Override
                            public void onSuccess(IIdentificable value) {
                                listener.onPickResult(value);
                            }
                        };

                        Fragment fragment = viewItems.pickSingle(Parameters.newBuilder()
                                .setViewState(FormViewFragment.this.mState)
                                .setContext(ContextConcatenation.combineContext(FormViewFragment.this.mParameters.getContext(), FormViewFragment.this.mViewType, formFieldModel))
                                .setLanguageId(FormViewFragment.this.mCurrentLangsEntity.map(LangsEntity::getId).orElse(null))
                                .itemId(referenceId)
                                .build(), item, itemList,
                                1, singleSubscriber);
                        return fragment;
                    })
                    .subscribe(fragment -> {
                        FormViewFragment.this.cancelProgress();
                        FormViewFragment.this.getParentExplorableRouter().showScreen(fragment);
                    }, throwable -> {
                        FormViewFragment.this.cancelProgress();
                        Timber.e(throwable, "Error open pick screen");
                    })
                    );
        }

        @Override
        public void pickMultipleBySn(IFormFieldModel formFieldModel, String selectionViewId, String referenceId, List<IIdentificable> sources, List<IIdentificable> selected, IPickerMultipleListener listener) {

        }

        // Loads the selection view and opens its multiple picker with the current selection; the
        // chosen list goes to the listener.
        @Override
        public void pickMultiple(IFormFieldModel formFieldModel, String selectionViewId, String itemId, List<IIdentificable> itemList, List<IIdentificable> selectedItems, IPickerMultipleListener listener) {
            addSubscription(mViewInfoInteractor.getSelectionViewById(selectionViewId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getAuthWatcher().withAuthCheckingSingle())
                    .map(viewItems -> {
                        SingleSubscriber<List<IIdentificable>> singleSubscriber = new ExceptionLogSingleSubscriber<List<IIdentificable>>("Error pick data multiple") {
                            @Override
                            public void onSuccess(List<IIdentificable> value) {
                                listener.onPickResult(value);
                            }
                        };

                        Fragment fragment = viewItems.pickMultiple(Parameters.newBuilder()
                                .setViewState(mState)
                                .setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType, formFieldModel))
                                .setLanguageId(mCurrentLangsEntity.map(LangsEntity::getId).orElse(null))
                                .itemId(itemId)
                                .build(), itemList, selectedItems, 1, singleSubscriber);
                        return fragment;
                    })
                    .subscribe(fragment -> {
                        cancelProgress();
                        getParentExplorableRouter().showScreen(fragment);
                    }, throwable -> {
                        cancelProgress();
                        Timber.e(throwable, "Error open pick screen");
                    }));
        }


        // Asks for read access, then opens a single-file picker at the given path, or at /sdcard
        // when none is given. The first selected file goes to the listener.
        @Override
        public void pickFile(String path, IPickFileListener listener) {
            Nammu.askForPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    DialogProperties properties = new DialogProperties();
                    properties.selection_mode = DialogConfigs.SINGLE_MODE;
                    properties.selection_type = DialogConfigs.FILE_SELECT;
                    properties.root = new File(TextUtils.isEmpty(path) ? "/sdcard" : path);
                    properties.error_dir = new File("/sdcard");
                    properties.extensions = null;
                    FilePickerDialog dialog = new FilePickerDialog(getActivity(), properties);
                    dialog.setDialogSelectionListener(files -> {
                        if (files != null && files.length > 0) {
                            listener.onPickFile(files[0]);
                        }
                    });
                    dialog.show();
                }

                @Override
                public void permissionRefused() {

                }
            });

        }

        @Override
        public Fragment getFragment() {
            return FormViewFragment.this;
        }

        @Override
        public Activity getActivity() {
            return FormViewFragment.this.getActivity();
        }

        @Nullable
        @Override
        public Bundle provideExtraData() {
            // Precondition: parameters are set; their specific data is passed on to the field
            // views.
            return FormViewFragment.this.mParameters.getSpecificData();
        }


    };

    /**
     * Created in onCreate with the state at that moment. It builds every field view and handles
     * activity results other than a successful QR scan.
     */
    private FormViewProvider mFormViewProvider;
    IStringResources mStringResources;

}
