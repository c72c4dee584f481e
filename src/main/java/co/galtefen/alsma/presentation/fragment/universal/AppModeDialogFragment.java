/*
 * Shows a view type as a dialog: a header row built from the view type's header fields, plus child
 * fragments loaded for its view fields, with a cancel button that dismisses it. The view type is
 * handed in through newInstance, saved in the screen state configuration holder under the instance
 * key during component setup, and read back from there after recreation. onViewCreated looks up
 * the containers, builds the menu style and then calls init, which walks the fields in order.
 * Acting as its own explorable router, it leaves its own navigation calls as no-ops and passes
 * menu, action, edit mode and auth requests to the parent router.
 */
package co.galtefen.alsma.presentation.fragment.universal;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.response.ChatGroupsResponse;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.activity.base.configuration.ScreenStateConfigurationHolder;
import co.galtefen.alsma.presentation.fragment.AuthWatcher;
import co.galtefen.alsma.presentation.fragment.base.BaseDialogFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewProvider;
import co.galtefen.alsma.presentation.fragment.universal.form.FormView;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.model.MenuStyle;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.router.INestedChild;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.ResourcesUtils;

import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class AppModeDialogFragment extends BaseDialogFragment<IExplorableContainer> implements IExplorableRouter, IExplorableContainer {
    private AlsmSDK mAlsmSDK;
    private IViewType<?> mViewType;
    /**
     * Both containers are found in onViewCreated before init runs; the header container receives
     * header views, while child fragments are placed by container id.
     */
    LinearLayout mRootLayout;
    RelativeLayout mDialogRootHeaderContainer;
    /**
     * Built in onViewCreated and returned by getMenuStyle, so it is null before the view exists.
     */
    private MenuStyle mMenuStyle;

    /**
     * The view type is kept in a plain field, which is lost when the system recreates the
     * fragment; the instance key in the arguments finds it again in the configuration holder.
     */
    public static AppModeDialogFragment newInstance(IViewType<?> viewType) {
        AppModeDialogFragment fragment = new AppModeDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_THIS_ID, ScreenStateConfigurationHolder.generateNewInstanceKeyId(fragment));
        fragment.setArguments(args);
        fragment.mViewType = viewType;
        return fragment;
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent screenComponent) {
        mAlsmSDK = screenComponent.getAlsmSdk();
        if (mViewType == null) {
            mViewType = (IViewType<?>) getScreenStateConfigurationHolder().retrieveConfiguration(getInstanceKeyId());
        } else {
            screenComponent.getScreenStateConfigurationHolder().putConfiguration(getInstanceKeyId(), mViewType);
        }
        setCurrentScreenName(mViewType.getViewSymbolicName(), getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stored view type is dropped only when the dialog is really removed, so a recreation
        // still finds it.
        if (isAnyRemoving()) {
            getScreenStateConfigurationHolder().removeConfiguration(getInstanceKeyId());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.ContentDialogStyle);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_view_fragment_layout, container, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootLayout = (LinearLayout) view.findViewById(R.id.dialog_root_container);
        mDialogRootHeaderContainer = (RelativeLayout) view.findViewById(R.id.dialog_root_header_container);

        AbsTextView cancelView = (AbsTextView) view.findViewById(R.id.cancel);
        cancelView.setTextCompat(SR.cancel_text);
        cancelView.setOnClickListener(v -> dismiss());

        // The menu style uses the type 2 top menu selectors for text and background, with a
        // transparent highlight color.
        ColorStateList textColor = ResourcesUtils.getColorStateList(getContext(), getContext().getTheme(), R.color.top_menu_item_type_2_text_color_selector);
        ColorStateList backColor = ResourcesUtils.getColorStateList(getContext(), getContext().getTheme(), R.color.top_menu_item_type_2_bg_color_selector);
        int currentHighlight = ResourcesUtils.getColorCompat(getContext(), android.R.color.transparent);
        mMenuStyle = new MenuStyle(currentHighlight, textColor, backColor);

        // init adds views into the two containers looked up above, so it has to run last.
        init();
    }


    public void init() {
        // One provider, created in ViewState.VIEW with null arguments, serves every header field.
        final FormViewProvider formViewProvider = new FormViewProvider(null, null, ViewState.VIEW, null);
        if (mViewType != null) {
            // Fields are handled in declared order, and fields of any other type name are skipped.
            // Header views are appended to the header container one after another, and each VIEW
            // field installs its linked view by its selection view id as a string.
            for (FormFieldModel field : mViewType.getFields()) {
                FormEntity formFieldViewBuilder = new FormEntity(field);
                if (field.getTypeName() == FormFieldModel.TypeName.VIEW_HEADER_NAME) {
                    FormView formView = formViewProvider.getFormView(formFieldViewBuilder);
                    // The cast requires the provider to return a FormView.SingleView for header
                    // fields.
                    View headerView = ((FormView.SingleView) formView).getView(mDialogRootHeaderContainer);
                    mDialogRootHeaderContainer.addView(headerView);
                    formView.setState(ViewState.VIEW);
                } else if (field.getTypeName() == FormFieldModel.TypeName.VIEW) {
                    installView(mRootLayout, String.valueOf(field.getSelectionViewId()));
                }
            }
        }
    }

    /**
     * Loads the view type by id and adds the fragment it provides into dialog_root_container; the
     * viewTo argument is not used for placement. Any load error closes the whole dialog. A view
     * already restored with the recreated dialog, found by its id as tag, is not added twice.
     */
    private void installView(ViewGroup viewTo, String viewId) {
        if (getChildFragmentManager().findFragmentByTag(viewId) != null) return;
        showProgress();
        // The view type is looked up asynchronously; observeOn comes before map, so provideView
        // and the fragment transaction both run on the main thread. provideView gets parameters
        // marking the view as hosted in a root dialog.
        addSubscription(mAlsmSDK.getViewInfoByIdSingle(viewId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(viewType -> viewType.provideView(Parameters.newBuilder().setRootDialog(true).build(), null))
                                .subscribe(fragment -> {
                                    cancelProgress();
                                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                                    // The view id doubles as the fragment tag, which the duplicate
                                    // check at the top of this method relies on.
                                    ft.add(R.id.dialog_root_container, fragment, viewId);
                                    // The result can arrive after the state has been saved, when a
                                    // plain commit would throw IllegalStateException;
                                    // commitAllowingStateLoss accepts that this addition may be
                                    // lost then.
                                    ft.commitAllowingStateLoss();
                                }, throwable -> {
                                    Timber.e(throwable, "Error loading internal view");
                                    dismiss();
                                }));
    }


    @Override
    protected int getProgressStyle() {
        return R.style.ProgressBarDialog_OfContentDialog;
    }

    @Override
    public IExplorableContainerData getExplorableContainerData() {
        return null;
    }

    @Override
    public IExplorableRouter getExplorableRouter() {
        // The fragment is its own router, so child views routed here reach the methods below.
        return AppModeDialogFragment.this;
    }

    @Override
    public List<IExplorableContainer> getNestedChildren() {
        return null;
    }

    @Override
    public void connectChildren(INestedChild iExplorableContainer) {

    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public int getStackPosition(Fragment fragment) throws IllegalArgumentException {
        // Every fragment reports position 0; the declared exception is never thrown here.
        return 0;
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }

    @Override
    public ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        return null;
    }

    @Override
    public void requestToolbarUpdate(ToolbarHandler toolbarHandler) {

    }

    /**
     * This and the other showScreen and chat group overloads below do nothing, so navigation
     * requested through this router stays inside the dialog.
     */
    @Override
    public void showScreen(Fragment fragment) {

    }

    @Override
    public void showScreen(String viewId, Parameters parameters) {

    }

    @Override
    public void showScreen(String menuItemId, Parameters parameters, SingleSubscriber<Boolean> subscriber) {

    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters) {

    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters, SingleSubscriber<Boolean> subscriber) {

    }

    @Override
    public void showChatGroupScreen(String bundle) {

    }

    @Override
    public void showChatGroupScreen(AlsmChatGroup group, ChatGroupsResponse chatGroupsResponse) {

    }

    @Override
    public void showScreen(IClickable clickable) {

    }

    @Override
    public void showAppModeManageScreen() {

    }

    @Override
    public void showScreen(IMediaContainer mediaContainer) {

    }

    @Override
    public void showScreen(List<IMediaContainer> data, IMediaContainer openItem) {

    }

    @Override
    public IExplorableRouter getParentExplorableRouter() {
        // Resolved on each call through this fragment's own router; the delegating methods below
        // all go through it.
        return getRouter().getExplorableRouter();
    }

    @Override
    public void showMainMenu(View tabsContainer, @Nullable List<MenuItem> menuItems) {
        getParentExplorableRouter().showMainMenu(tabsContainer, menuItems);
    }

    @Override
    public void performBackClick() {
    }

    @Override
    public void handleAction(Object data, AlsmaActivity actionsHandler) {
        getParentExplorableRouter().handleAction(data, actionsHandler);
    }

    @Override
    public MenuStyle getMenuStyle() {
        return mMenuStyle;
    }

    @Override
    public void showEditModeScreen(View animateFabView) {
        getParentExplorableRouter().showEditModeScreen(animateFabView);
    }

    @Override
    public AuthWatcher getAuthWatcher() {
        return getParentExplorableRouter().getAuthWatcher();
    }

}
