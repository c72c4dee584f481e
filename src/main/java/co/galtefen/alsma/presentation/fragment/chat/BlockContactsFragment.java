/*
 * Shows the blocked-contacts screen. It sets up a toolbar whose title view navigates back, then
 * asks the SDK for the view type registered under a symbolic name. It builds a child fragment from
 * that view type and places it in its own container. The content load and the toolbar read the
 * fields that onSetupWithComponent fills, so that call has to happen before onViewCreated. The
 * explorable-container methods hand every query to the router.
 */
package co.galtefen.alsma.presentation.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.toolbar.IToolbarHolder;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.fragment.toolbar.model.CustomToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ChatTitleToolbarView;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.databinding.ChatBlockContactsBinding;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class BlockContactsFragment extends BaseFragment<IExplorableContainer>
implements IExplorableContainer {

    /**
     * This is the symbolic name the SDK uses to look up the view type that supplies the list
     * content.
     */
    public final static String BLOCKED_CONTACTS_SN = "chat_contacts_blocked";

    public static BlockContactsFragment newInstance() {
        return new BlockContactsFragment();
    }

    private AlsmSDK mAlsmSDK;
    private ErrorHandler mErrorHandler;
    private ChatBlockContactsBinding mBinding;
    private CustomToolbarModel mToolbarModel;
    private ToolbarHandlerImpl mToolbarHandler;
    private ChatTitleToolbarView mTitleToolbarView;

    private IStringResources mStringResources;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = ChatBlockContactsBinding.inflate(inflater, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar style comes from the router's explorable router, and the toolbar is then
        // built on top of that configuration.
        mBinding.setToolbarConfig(new ToolbarLayoutManager.ToolbarConfiguration(
                getRouter().getExplorableRouter().getToolbarStyle()));

        onSetActionBar();

        showFragmentGlobal(BLOCKED_CONTACTS_SN);
    }


    /**
     * Progress is shown before the request and cancelled on both success and error, so it does not
     * stay on screen. The map runs after observeOn, so provideView is called on the main thread,
     * with empty parameters and a null second argument.
     */
    private void showFragmentGlobal(String viewTypeKey) {
        showProgress();
        addSubscription(
        mAlsmSDK.getViewTypeBySymbolicName(viewTypeKey)
                .observeOn(AndroidSchedulers.mainThread())
                .map(type -> type.provideView(Parameters.newBuilder().build(), null))
                .compose(mErrorHandler.builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_OK)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicySingle())
                .subscribe(fragment -> {
                    cancelProgress();
                    putFragment(fragment);
                }, error -> {
                    // On error the fragment only hides progress. Any message comes from the error
                    // policy composed above, which shows API errors and lets network errors
                    // through.
                    cancelProgress();
                })
        );
    }

    /**
     * The new fragment replaces whatever is in the block_fragment container, and the change is
     * added to the child back stack so a back press can undo it. commitAllowingStateLoss lets the
     * commit go ahead even after state has been saved, though the change may then be lost on
     * restore.
     */
    private void putFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.block_fragment, fragment)
                .addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds the toolbar model once; the current view's holder is installed and drawn on every
     * call.
     */
    public boolean onSetActionBar() {
        if (mToolbarHandler == null) {
            mToolbarHandler = new ToolbarHandlerImpl();
        }

        // The model is built only on the first call. Later calls, such as after the view is
        // recreated, reuse the same title view and back listener.
        if (mToolbarModel == null) {
            mTitleToolbarView = new ChatTitleToolbarView();
            mTitleToolbarView.setTitle(mStringResources.getString(SR.block_list_text));
            mTitleToolbarView.setEventListener(() ->
                    getRouter().getExplorableRouter().performBackClick());

            mToolbarModel = new CustomToolbarModel();
            mToolbarModel.setLeftToolbarView(mTitleToolbarView);

            mToolbarHandler.setToolbarModel(mToolbarModel);
        }

        // The cast throws ClassCastException if the root of the included toolbar layout does not
        // implement IToolbarHolder.
        mToolbarHandler.installToolbarHolder((IToolbarHolder) mBinding.toolbarHolder.getRoot());
        mToolbarHandler.updateToolbar(null);

        return true;
    }


    @Override
    protected void onSetupWithComponent(ScreenComponent component) {
        // The SDK and error handler come from the component, while the string resources come from
        // the application object.
        mAlsmSDK = component.getAlsmSdk();
        mErrorHandler = component.getErrorHandler();
        mStringResources = App.getApplication(getContext()).getStringResources();
    }

    /**
     * This accessor and the three below it return the router's values unchanged.
     */
    @Override
    public IExplorableRouter getExplorableRouter() {
        return getRouter().getExplorableRouter();
    }

    @Override
    public IExplorableRouter getParentExplorableRouter() {
        return getRouter().getParentExplorableRouter();
    }

    @Override
    public IExplorableContainerData getExplorableContainerData() {
        return getRouter().getExplorableContainerData();
    }

    @Override
    public List<IExplorableContainer> getNestedChildren() {
        return getRouter().getNestedChildren();
    }

    /**
     * Returning null means this screen supplies no WindowBehavior of its own.
     */
    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }

}
