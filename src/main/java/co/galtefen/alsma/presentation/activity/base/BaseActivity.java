/*
 * Common base for the app's activities. Each instance builds its Dagger screen component on first
 * use, from the app component and a configuration holder. On a configuration change it hands that
 * holder to the system, so the next instance reuses it. Registered state callbacks are told about
 * resume and pause. onBackPressed lets the fragment in the container handle back first. Permission
 * results are forwarded to Nammu.
 */
package co.galtefen.alsma.presentation.activity.base;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.presentation.DaggerScreenComponent;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.ScreenModule;
import co.galtefen.alsma.presentation.activity.base.configuration.ScreenStateConfigurationHolder;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import pl.tajchert.nammu.Nammu;

/**
 * Base of the app's activities: owns the screen component, tells registered holders about resume
 * and pause, and lets the top fragment handle back first.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ScreenComponent mScreenComponent;
    /**
     * True from onResume until the next onPause.
     */
    private boolean mAppResumed;
    /**
     * Weak keys, so holders that are gone are not kept alive or called.
     */
    private final Set<ActivityStateCallback> mCallbackHolders = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Id of the view that holds screen fragments; back handling looks up the top fragment here.
     * The activities above all return android.R.id.content.
     */
    public abstract int getFragmentContainerId();

    /**
     * The tag is the class name, so two fragments of the same class share one tag.
     */
    public static String getFragmentDefaultTag(Fragment fragment) {
        return fragment.getClass().getName();
    }

    /**
     * Built on first use; the configuration holder of the previous instance is carried over a
     * configuration change.
     */
    public ScreenComponent getScreenComponent() {
        if (mScreenComponent == null) {
            // This is null on a first creation. After a configuration change it is the holder
            // returned by onRetainCustomNonConfigurationInstance, so the new component keeps the
            // screens' configurations.
            ScreenStateConfigurationHolder oldHolder =
                    (ScreenStateConfigurationHolder) getLastCustomNonConfigurationInstance();
            mScreenComponent = DaggerScreenComponent.builder()
                    .appComponent(App.getApplication(this).getAppComponent())
                    .screenModule(new ScreenModule(this, oldHolder))
                    .build();
        }
        return mScreenComponent;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Going through getScreenComponent builds the component if it does not exist yet, so there
        // is always a holder to retain.
        return getScreenComponent().getScreenStateConfigurationHolder();
    }

    public boolean isAppResumed() {
        return mAppResumed;
    }

    public void addActivityCallbackHolder(ActivityStateCallback callback) {
        mCallbackHolders.add(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAppResumed = true;
        // The loop walks a copy, so a callback that registers or drops holders while running
        // cannot break the iteration over the weak set.
        for (ActivityStateCallback callback : new ArrayList<>(mCallbackHolders)) {
            callback.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAppResumed = false;
        for (ActivityStateCallback callback : new ArrayList<>(mCallbackHolders)) {
            callback.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the fragment now in the container is asked. If it returns true, it has consumed the
        // event and the activity does nothing more.
        Fragment top = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that permission requests made through Nammu receive their answers.
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Implemented by views that follow the activity's resume and pause.
     */
    public interface ActivityStateCallback {
        void onResume();

        void onPause();
    }

    /**
     * Animation of a fragment transaction.
     */
    public static class FragmentAnimation {
        public static final FragmentAnimation FADE = custom(android.R.anim.fade_in, android.R.anim.fade_out);
        /**
         * A resource id of 0 means no animation, so NONE turns transaction animations off.
         */
        public static final FragmentAnimation NONE = custom(0, 0);

        private final int mEnterAnim;
        private final int mExitAnim;

        private FragmentAnimation(int enterAnim, int exitAnim) {
            mEnterAnim = enterAnim;
            mExitAnim = exitAnim;
        }

        public static FragmentAnimation custom(int enterAnim, int exitAnim) {
            return new FragmentAnimation(enterAnim, exitAnim);
        }

        public void bind(FragmentTransaction transaction) {
            // Only the enter and exit animations are given, so pop animations stay unset.
            transaction.setCustomAnimations(mEnterAnim, mExitAnim);
        }
    }
}
