/*
 * Shows one call participant either as a video surface or as a placeholder made of avatar, name
 * and status text. init inflates the layout and finds the child views. Callers then push the name,
 * avatar, status text and connection state, and swap between surface and placeholder with
 * setSurfaceVisible. Connection changes are applied in a posted runnable, so they take effect
 * after the current message finishes.
 */
package co.galtefen.alsma.webrtc.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.data.models.AlsmUser;

import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;

public class WidgetCallerView extends FrameLayout {

    private WidgetCallerAvatar mCallerAvatar;
    private TextView mCallerName;
    private MirrorSurfaceViewRenderer mSurface;
    private TextView mCallStatus;
    private boolean mIsConnected;
    private View mContentContainer;

    public WidgetCallerView(@NonNull Context context) {
        super(context);
        init();
    }

    public WidgetCallerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetCallerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WidgetCallerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_caller_view, this);
        mCallerAvatar = (WidgetCallerAvatar) findViewById(R.id.caller_avatar);
        mCallerName = (TextView) findViewById(R.id.caller_name);
        mSurface = (MirrorSurfaceViewRenderer) findViewById(R.id.surface_view);
        mCallStatus = (TextView) findViewById(R.id.call_status);
        mContentContainer = findViewById(R.id.content_container);
        // Layers this SurfaceView above other media surfaces in the same window, such as another
        // video view.
        mSurface.setZOrderMediaOverlay(true);
    }

    public void setStatusText(String status) {
        mCallStatus.setText(status);
    }

    public void setConnectedStatus(boolean isConnected) {
        mIsConnected = isConnected;
        // The runnable reads mIsConnected when it runs, so if several calls are queued, each one
        // applies the latest value. The null check skips the update if either view was not found.
        post(() -> {
            if(mCallStatus == null || mCallerAvatar == null) return;

            mCallStatus.setVisibility(mIsConnected ? INVISIBLE : VISIBLE);
            if(mIsConnected) {
                mCallerAvatar.stopAnimation();
            } else {
                mCallerAvatar.startAnimation();
            }
        });
    }


    public void setUserName(String name) {
        mCallerName.setText(name);
    }

    public void setUserAvatar(AlsmUser user) {
        mCallerAvatar.setData(user);
    }

    /**
     * Derived from the status label's visibility rather than from mIsConnected, so it changes only
     * once the posted update in setConnectedStatus has run.
     */
    public boolean isConnected() {
        return mCallStatus.getVisibility() != VISIBLE;
    }

    public MirrorSurfaceViewRenderer getSurface() {
        return mSurface;
    }

    /**
     * The surface becomes GONE when hidden. The placeholder container only becomes INVISIBLE when
     * the surface shows, so it keeps its space in the layout.
     */
    public void setSurfaceVisible(boolean show) {
        mSurface.setVisibility(show ? VISIBLE : GONE);
        showPlaceholder(!show);
    }


    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    private void showPlaceholder(boolean show) {
        mContentContainer.setVisibility(show ? VISIBLE : INVISIBLE);
    }

}
