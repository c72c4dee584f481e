/*
 * Shows a map supplied by MeridianProvider for the map key passed in the fragment arguments,
 * embedding it as a child fragment in the container layout. onCreateView inflates the layout and
 * asks for fine location permission if it has not been granted. onSetupWithComponent obtains the
 * provider, and onViewCreated then asks that provider for the map fragment by key. When a screen
 * name was given, it is also reported as the current screen.
 */
package co.galtefen.alsma.presentation.fragment.map.meridian;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.meridian.MeridianProvider;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.databinding.FragmentMeridianMapContainerBinding;

import com.valrorio.meridian.maps.MapFragment;

public class MeridianMapFragment extends BaseFragment<IExplorableContainer> {

    /**
     * Argument keys, read lazily by getMapKey and getViewSymbolicName.
     */
    private static final String KEY_MAP_KEY = "MAP_KEY";
    private static final String KEY_VIEW_SCREEN_NAME = "_SCREEN_MAP_NAME";

    /**
     * Identifies this permission request in the result delivered to the activity.
     */
    private static final int REQUEST_CODE = 2322;

    private String mMapKey;
    private String mViewSymbolicName;
    private MeridianProvider mMeridian;

    private FragmentMeridianMapContainerBinding mBinding;

    /**
     * The key and screen name live only in the arguments, so they survive when the system
     * re-creates the fragment.
     */
    public static MeridianMapFragment newInstance(@NonNull String mapKey, String viewSymbolicName){
        Bundle b = new Bundle();
        b.putString(KEY_MAP_KEY, mapKey);
        b.putString(KEY_VIEW_SCREEN_NAME, viewSymbolicName);

        MeridianMapFragment fragment = new MeridianMapFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentMeridianMapContainerBinding.inflate(inflater, container, false);

        // The request does not block; the view is returned at once, whatever the user decides.
        if( ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
        }
        return mBinding.getRoot();
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {
        mMeridian = component.getMeridianUtils();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mMeridian must already have been set by onSetupWithComponent; a null fragment leaves the
        // placeholder empty.
        MapFragment fragment = mMeridian.provideMap(getMapKey());

        if( fragment != null ) {
            putFragment(fragment);
        }

        if( getViewSymbolicName() != null) {
            // Reports the screen name together with this class's simple name.
            setCurrentScreenName(getViewSymbolicName(), this.getClass().getSimpleName());
        }
    }

    private void putFragment(Fragment mapFragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out any child map already in the placeholder, so re-creating the view does
        // not stack maps.
        ft.replace(R.id.meridian_map_placeholder, mapFragment);
        // Does not throw if the state was already saved, at the cost that this transaction may be
        // lost when the fragment is restored from that state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }

    /**
     * Caches the argument on first read; a missing argument stays null and is looked up again on
     * every call.
     */
    private String getMapKey(){
        if( mMapKey != null )
            return mMapKey;

        mMapKey = getArguments().getString(KEY_MAP_KEY);
        return mMapKey;
    }

    private String getViewSymbolicName(){
        if( mViewSymbolicName != null )
            return mViewSymbolicName;

        mViewSymbolicName = getArguments().getString(KEY_VIEW_SCREEN_NAME);
        return mViewSymbolicName;
    }

}
