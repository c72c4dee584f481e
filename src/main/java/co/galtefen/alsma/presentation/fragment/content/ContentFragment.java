/*
 * Hosts an explorable screen whose behavior comes from an IConfiguration. The configuration
 * supplies the layout manager, router and view type, and receives each lifecycle step the fragment
 * forwards to it. The configuration is kept in a ScreenStateConfigurationHolder under the
 * fragment's instance key. If the field is empty at setup, it is read back from that holder. It is
 * removed from the holder on destroy only when isAnyRemoving is true. The fragment also answers
 * terms-and-conditions callbacks and forwards screen requests to the parent router.
 */
package co.galtefen.alsma.presentation.fragment.content;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.TermsAndCondsData;
import co.galtefen.alsma.data.model.change.NetworkChange;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.activity.base.configuration.ScreenStateConfigurationHolder;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.auth.TermsAndCondsFragment;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.fragment.content.configuration.IConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.MeridianMapLayoutManager;
import co.galtefen.alsma.presentation.model.ExploreContainerDataImpl;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.utils.Preconditions;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentFragment extends BaseFragment<IExplorableContainer>
        implements IExplorableContainer, TermsAndCondsFragment.TermsAndCondsRouter{

    private LayoutManager mLayoutManager;
    private IConfiguration mConfiguration;
    private ErrorHandler mErrorHandler;

    /**
     * The generated key is kept in the arguments Bundle, while the configuration lives only in the
     * field. onSetupWithComponent then copies it into the holder under the instance key.
     */
    public static ContentFragment newInstance(IConfiguration configuration) {
        ContentFragment fragment = new ContentFragment();
        String instanceId = ScreenStateConfigurationHolder.generateNewInstanceKeyId(fragment);
        Bundle args = new Bundle();
        args.putString("THIS_ID", instanceId);
        fragment.setArguments(args);
        fragment.setConfiguration(configuration);
        return fragment;
    }

    public void setConfiguration(IConfiguration configuration) {
        mConfiguration = configuration;
    }

    /**
     * Reads mLayoutManager, which is set only in onCreateView, so this must not run before the
     * view is created.
     */
    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return mLayoutManager.getWindowBehavior();
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {
        mErrorHandler = component.getErrorHandler();
        // A null field means no configuration was passed to this instance, so it must already be
        // in the holder under the instance key. If it is missing, checkNotNull throws.
        if (mConfiguration == null) {
            ScreenStateConfigurationHolder provider = getScreenStateConfigurationHolder();
            mConfiguration = (IConfiguration) provider.retrieveConfiguration(getCheckInstanceKey());
            Preconditions.checkNotNull(mConfiguration, "ContentFragment. Configuration provider is null");
        } else {
            component.getScreenStateConfigurationHolder().putConfiguration(getCheckInstanceKey(), mConfiguration);
        }

        // The screen name is reported, together with the simple class name, only when the
        // configuration defines one.
        if(mConfiguration.getScreenName()!=null){
            String screenClassName = getClass().getSimpleName();
            setCurrentScreenName(mConfiguration.getScreenName(),screenClassName);
        }

        // The configuration receives the parent router from getRouter. The router this fragment
        // exposes to its children is the one the configuration itself provides.
        mConfiguration.onAttach(this, component, getRouter().getExplorableRouter());
    }

    @Override
    public IExplorableRouter getExplorableRouter() {
        return mConfiguration.provideRouter();
    }

    @Override
    public IExplorableRouter getParentExplorableRouter() {
        return getRouter().getExplorableRouter();
    }

    /**
     * Throws instead of returning null, so the holder is never read or written with a null key.
     */
    private String getCheckInstanceKey() {
        return Preconditions.checkNotNull(getInstanceKeyId(), "Fragment instance null!");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A null layout manager fails fast here. initView must run before getRoot to build the
        // root view.
        mLayoutManager = Preconditions.checkNotNull(mConfiguration.getLayoutManager(getContext()),
                "ContentFragment. Layout manager is null provider is null");

        mLayoutManager.initView(getContext(), container);
        return mLayoutManager.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mConfiguration.onViewAttach(savedInstanceState);
        // The instanceof test already rejects null. Only the map layout manager starts a
        // transaction, and it does so after the view exists.
        if (mLayoutManager != null && mLayoutManager instanceof MeridianMapLayoutManager) {
            ((MeridianMapLayoutManager)mLayoutManager).startTransaction(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The configuration detaches before the base class tears down the view.
        mConfiguration.onViewDetach();
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        // Pause is forwarded before super, and resume after it, so the configuration is active
        // only while the fragment is fully resumed.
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
        // Reports the back press as unhandled when no configuration exists yet.
        return mConfiguration != null && mConfiguration.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (mConfiguration != null) {
            mConfiguration.onDetach();
        }
        super.onDestroy();
        // The holder entry is removed only when isAnyRemoving is true. Otherwise it stays, so a
        // fragment created later with the same key can read it back in onSetupWithComponent.
        if (isAnyRemoving()) {
            getScreenStateConfigurationHolder().removeConfiguration(getInstanceKeyId());
        }
    }

    @Override
    public IExplorableContainerData getExplorableContainerData() {
        View root = getView();
        // Returns null while there is no view or no configuration. Example: a root at screen
        // position (100, 200) with size 300x400 yields Rect(100, 200, 400, 600).
        if (root != null && mConfiguration != null) {
            int[] pos = new int[2];
            root.getLocationOnScreen(pos);
            Rect displayFrame = new Rect(pos[0], pos[1],
                    pos[0] + root.getWidth(),
                    pos[1] + root.getHeight());
            return new ExploreContainerDataImpl(displayFrame, mConfiguration.getViewType());
        }
        return null;
    }

    @Override
    public List<IExplorableContainer> getNestedChildren() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        // Returns an empty list when there are no child fragments; otherwise only the children
        // that implement IExplorableContainer are kept.
        if (fragments == null || fragments.isEmpty()) {
            return Collections.emptyList();
        }
        return Stream.of(childFragmentManager.getFragments())
                .filter(f -> f instanceof  IExplorableContainer)
                .map(c -> ((IExplorableContainer) c))
                .collect(ArrayList::new, List::add);
    }

    @Nullable
    public IViewType getViewType() {
        return mConfiguration == null ? null : mConfiguration.getViewType();
    }

    @Override
    public void onTermsAndCondsSuccess() {
        // Both this and termsAndCondsCodeValid publish the same NetworkChange with an empty
        // string.
        AlsmSDK.getInstance().publishChange(new NetworkChange(""));
    }

    @Override
    public void termsAndCondsClose() {
        // Closing reuses the configuration's back handling, and its boolean result is ignored.
        onBackPressed();
    }

    @Override
    public void termsAndCondsCodeValid(String routerId, TermsAndCondsData data) {
        AlsmSDK.getInstance().publishChange(new NetworkChange(""));
    }

    @Override
    public void showScreen(String screenName, String itemId) {
        Parameters params = Parameters.newBuilder()
                .itemId(itemId)
                .build();

        // The request is dropped without notice when the router or its explorable router is null.
        // Only itemId is passed as a parameter.
        if (getRouter() != null && getRouter().getExplorableRouter() != null) {
            getRouter().getExplorableRouter().showScreen(screenName, params);
        }
    }
}
