/*
 * Hosts a screen inside a dialog whose content, lifecycle behaviour and view type come from a
 * DialogConfiguration, and acts as the explorable router and container for that content. The
 * configuration is kept in the shared ScreenStateConfigurationHolder under this instance's key, so
 * a fragment the system rebuilds without the field can fetch it again in onSetupWithComponent. The
 * configuration's LayoutManager builds the view and the window behaviour, and each lifecycle step
 * is forwarded to the configuration. Menu, action and auth requests go up to the parent router,
 * back clicks dismiss the dialog, and the screen-opening methods do nothing.
 */
package co.galtefen.alsma.presentation.fragment.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.galtefen.R;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.MenuItem;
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
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.model.ExploreContainerDataImpl;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.model.MenuStyle;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.router.INestedChild;
import co.galtefen.alsma.utils.Preconditions;
import co.galtefen.alsma.utils.ResourcesUtils;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.SingleSubscriber;

public class DialogContentFragment extends BaseDialogFragment<IExplorableContainer>
        implements IExplorableRouter, IExplorableContainer {

    /**
     * Set by newInstance, or restored from the holder after recreation; read by the lifecycle
     * callbacks below.
     */
    private DialogConfiguration mConfiguration;
    /**
     * Created in onCreateView; onSetupWindowBehavior reads it, so it is null before a view exists.
     */
    private LayoutManager mLayoutManager;
    /**
     * Built in onViewCreated; getMenuStyle and getToolbarStyle return null before that.
     */
    private MenuStyle mMenuStyle;
    private ToolbarLayoutManager.ToolbarStyle mToolbarStyle;

    public static DialogContentFragment newInstance(@NonNull final DialogConfiguration configuration) {
        final DialogContentFragment fragment = new DialogContentFragment();

        // Each instance writes a fresh key to the arguments under THIS_ID. The arguments survive
        // recreation, but a new instance starts with mConfiguration null.
        final String instanceKeyId = ScreenStateConfigurationHolder.generateNewInstanceKeyId(fragment);
        Bundle args = new Bundle();
        args.putString("THIS_ID", instanceKeyId);
        fragment.setArguments(args);

        fragment.setConfiguration(configuration);

        return fragment;
    }

    public void setConfiguration(@NonNull final DialogConfiguration configuration) {
        mConfiguration = configuration;
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {
        // When the field is null, as after the system rebuilds the fragment, the configuration is
        // looked up by key and must exist. Otherwise the configuration is saved under the key so a
        // later recreation can find it.
        if (mConfiguration == null) {
            mConfiguration = (DialogConfiguration) getScreenStateConfigurationHolder()
                    .retrieveConfiguration(getCheckInstanceKey());
            Preconditions.checkNotNull(mConfiguration, "ContentFragment. Configuration provider is null");
        } else {
            component.getScreenStateConfigurationHolder().putConfiguration(getCheckInstanceKey(), mConfiguration);
        }
        if (mConfiguration.getScreenName() != null) {
            setCurrentScreenName(mConfiguration.getScreenName(), getClass().getSimpleName());
        }

        // Runs after the configuration is settled on either path, passing this fragment twice
        // along with the component.
        mConfiguration.onAttach(DialogContentFragment.this, component, this);
    }

    private String getCheckInstanceKey() {
        return Preconditions.checkNotNull(getInstanceKeyId(), "Fragment instance null!");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the content dialog style; the content view comes from onCreateView,
        // not from a builder.
        return new Dialog(getContext(), R.style.ContentDialogStyle);
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return mLayoutManager.getWindowBehavior();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        FrameLayout rootContainer = new FrameLayout(getContext());

        // The wrapper keeps the dialog at least dialog_container_min_height tall even when the
        // layout root wraps to less.
        rootContainer.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dialog_container_min_height));

        mLayoutManager = Preconditions.checkNotNull(mConfiguration.getLayoutManager(getContext()),
                "ContentFragment. Layout manager is null provider is null");

        // getRoot below depends on this call having built the view.
        mLayoutManager.initView(getContext(), container); // create root

        View layoutRoot = mLayoutManager.getRoot();
        // Full width and content height, so a short layout sits at the top of the taller
        // FrameLayout wrapper.
        layoutRoot.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootContainer.addView(layoutRoot);

        return rootContainer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ColorStateList topMenuItemType2TextColor = ResourcesUtils
                .getColorStateList(getContext(), getContext().getTheme(), R.color.top_menu_item_type_2_text_color_selector);

        ColorStateList topMenuItemType2BgColor = ResourcesUtils
                .getColorStateList(getContext(), getContext().getTheme(), R.color.top_menu_item_type_2_bg_color_selector);
        int topMenuBgColor = ResourcesUtils.getColorCompat(getContext(), android.R.color.transparent);
        // Both styles use a transparent background; only the menu item text and background colours
        // come from the theme-resolved selectors.
        mMenuStyle = new MenuStyle(topMenuBgColor, topMenuItemType2TextColor, topMenuItemType2BgColor);

        int backgroundColor = ResourcesUtils.getColorCompat(getContext(), android.R.color.transparent);
        mToolbarStyle = new ToolbarLayoutManager.ToolbarStyle(backgroundColor);

        // Called last so the configuration finds the view and both styles already in place.
        mConfiguration.onViewAttach(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The configuration is told before super tears down the view, while it can still reach it.
        mConfiguration.onViewDetach();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pause and resume are mirrored: the configuration pauses before the fragment and resumes
        // after it.
        mConfiguration.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mConfiguration.onResume();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, leaving back unhandled, when no configuration is set.
        return mConfiguration != null && mConfiguration.onBackPressed();
    }

    @Override
    public void onDestroy() {
        mConfiguration.onDetach();
        super.onDestroy();

        // The stored configuration is dropped only when isAnyRemoving() is true. Otherwise it
        // stays in the holder for a recreated instance to fetch.
        if (isAnyRemoving()) {
            getScreenStateConfigurationHolder().removeConfiguration(getInstanceKeyId());
        }
    }

    @Override
    public IExplorableRouter getParentExplorableRouter() {
        // The parent router comes from getRouter(); this dialog uses it for menus, actions and
        // auth.
        return getRouter().getExplorableRouter();
    }

    @Override
    public IExplorableContainerData getExplorableContainerData() {
        View rootView = getView();
        // Returns the dialog view's on-screen bounds with the configuration's view type, or null
        // without a view or configuration. For example, a view at (100, 200) that is 300 by 400
        // gives Rect(100, 200, 400, 600).
        if (rootView != null && mConfiguration != null) {
            int[] location = new int[2];
            rootView.getLocationOnScreen(location);

            final Rect rect = new Rect(
                    location[0],
                    location[1],
                    location[0] + rootView.getWidth(),
                    location[1] + rootView.getHeight());

            return new ExploreContainerDataImpl(rect, mConfiguration.getViewType());
        }
        return null;
    }

    @Override
    public List<IExplorableContainer> getNestedChildren() {
        final List<IExplorableContainer> res;

        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> currentFragments = fragmentManager.getFragments();
        // A null or empty child list gives an immutable empty list. Otherwise a new list holds
        // only the children that are explorable containers.
        if (currentFragments != null && !currentFragments.isEmpty()) {
            res = Stream.of(fragmentManager.getFragments())
                    .filter(f -> f instanceof IExplorableContainer)
                    .map(f -> (IExplorableContainer) f)
                    .collect(ArrayList::new, List::add);
        } else {
            res = Collections.emptyList();
        }
        return res;
    }

    @Override
    public void showMainMenu(View anchorView, @Nullable List<MenuItem> menuItems) {
        getParentExplorableRouter().showMainMenu(anchorView, menuItems);
    }

    @Override
    public void performBackClick() {
        // Back from the content closes the whole dialog rather than popping a stack.
        dismiss();
    }

    @Override
    public void handleAction(Object sender, AlsmaActivity model) {
        getParentExplorableRouter().handleAction(sender, model);
    }

    @Override
    public void requestToolbarUpdate(ToolbarHandler toolbarHandler) {
        if (toolbarHandler != null) {
            // Calls the handler with null; a null handler is skipped.
            toolbarHandler.updateToolbar(null);
        }
    }

    @Override
    public MenuStyle getMenuStyle() {
        return mMenuStyle;
    }

    @Override
    public ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        return mToolbarStyle;
    }

    @Override
    public AuthWatcher getAuthWatcher() {
        return getParentExplorableRouter().getAuthWatcher();
    }

    @Override
    public void connectChildren(INestedChild nestedChild) {
        // empty
    }

    @Override
    public IExplorableRouter getExplorableRouter() {
        // Children asking for a router get this fragment, which forwards only some calls upward.
        return this;
    }

    @Override
    protected int getProgressStyle() {
        return R.style.ProgressBarDialog_OfContentDialog;
    }

    @Override
    public int getStackPosition(Fragment fragment) throws IllegalArgumentException {
        // Content here is never stacked: every fragment reports position 0, and the dialog does
        // not report itself as a root.
        return 0;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    /**
     * From here on the screen-opening methods have empty bodies, so navigation requested through
     * this router has no effect inside the dialog.
     */
    @Override
    public void showAppModeManageScreen() {
        // empty
    }

    @Override
    public void showChatGroupScreen(AlsmChatGroup chatGroup, @Nullable ChatGroupsResponse chatGroupsResponse) {
        // empty
    }

    @Override
    public void showChatGroupScreen(String chatGroupId) {
        // empty
    }

    @Override
    public void showEditModeScreen(View fab) {
        // empty
    }

    @Override
    public void showScreen(Fragment fragment) {
        // empty
    }

    @Override
    public void showScreen(IClickable clickable) {
        // empty
    }

    @Override
    public void showScreen(IMediaContainer mediaContainer) {
        // empty
    }

    @Override
    public void showScreen(IViewType IViewType, Parameters parameters) {
        // empty
    }

    @Override
    public void showScreen(IViewType ViewType, Parameters parameters, SingleSubscriber<Boolean> subscriber) {
        // empty
    }

    @Override
    public void showScreen(String model, Parameters parameters) {
        // empty
    }

    @Override
    public void showScreen(String model, Parameters parameters, SingleSubscriber<Boolean> subscriber) {
        // empty
    }

    @Override
    public void showScreen(List<IMediaContainer> contentAdapters, IMediaContainer tab) {
        // empty
    }
}
