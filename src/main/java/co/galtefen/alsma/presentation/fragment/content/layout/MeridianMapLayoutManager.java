/*
 * Builds a screen layout that combines the inherited toolbar and search bar with a hosted map
 * fragment. A Builder collects the toolbar configuration, the search configuration and the map
 * fragment. The constructor hands the two configurations to the inherited setters and keeps the
 * fragment. initView lets the parent classes build their bars first, then inflates the map layout
 * into the content area. startTransaction must come after that, because it places the stored map
 * fragment into the container view that this layout provides.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.presentation.fragment.map.meridian.MeridianMapFragment;
import co.galtefen.databinding.LayoutMeridianMapLayoutManagerBinding;

public class MeridianMapLayoutManager extends SearchViewLayoutManager {

    private LayoutMeridianMapLayoutManagerBinding mBinding;
    private MeridianMapFragment mMapFragment;

    /**
     * Any Builder field left unset arrives here as null; a null toolbar or search configuration
     * makes the matching parent initView skip building that bar.
     */
    public MeridianMapLayoutManager(Builder builder) {
        setToolbarConfiguration(builder.toolbarConfiguration);
        setSearchViewConfiguration(builder.searchViewConfiguration);
        mMapFragment = builder.meridianMapFragment;
    }

    @Override
    public void initView(Context context, @Nullable ViewGroup container) {
        super.initView(context, container);
        ViewGroup contentContainer = getContentViewGroup();
        // Inflated with attachToParent true, so the map layout goes straight into the content view
        // group returned by the parent, and the binding is kept only as a reference.
        mBinding = LayoutMeridianMapLayoutManagerBinding.inflate(LayoutInflater.from(context), contentContainer, true);
    }

    /**
     * The given fragment acts as the host: its child fragment manager owns the transaction, so the
     * map container must lie inside that fragment's view hierarchy.
     */
    public void startTransaction(Fragment fragment) {
        putFragment(fragment, mMapFragment);
    }

    private void putFragment(Fragment toFragment, Fragment fragment) {
        FragmentManager fragmentManager = toFragment.getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.meridian_map_fragment_container, fragment);
        // commitAllowingStateLoss lets the commit proceed even after the host has saved its state,
        // at the cost that the change may be lost if that saved state is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAttached(Bundle savedInstanceState) {
        super.onAttached(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPaused() {
        super.onPaused();
    }

    @Override
    public void onResumed() {
        super.onResumed();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Its constructor is protected on a final class, which in practice means package access, so
     * other code starts from MeridianMapLayoutManager.builder() and chains the setters before
     * build().
     */
    public static final class Builder {
        protected MeridianMapFragment meridianMapFragment;
        protected ToolbarLayoutManager.ToolbarConfiguration toolbarConfiguration;
        protected SearchViewConfiguration searchViewConfiguration;

        protected Builder() {
        }

        public Builder setToolbarConfiguration(ToolbarLayoutManager.ToolbarConfiguration toolbarConfiguration) {
            this.toolbarConfiguration = toolbarConfiguration;
            return this;
        }

        public Builder setSearchViewConfiguration(SearchViewConfiguration searchViewConfiguration) {
            this.searchViewConfiguration = searchViewConfiguration;
            return this;
        }

        public Builder setMeridianMapFragment(MeridianMapFragment meridianMapFragment) {
            this.meridianMapFragment = meridianMapFragment;
            return this;
        }

        public MeridianMapLayoutManager build() {
            return new MeridianMapLayoutManager(this);
        }
    }

}
