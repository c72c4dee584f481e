/*
 * Runs the screen for a one-to-one video call: a fullscreen surface for the other side's video, a
 * small picture-in-picture surface for the local camera, a caller name and avatar block shown
 * while remote video is off, and a buttons panel that slides away on tap. newInstance stores the
 * group and the button-state model as arguments, and onCreateView reads them back, binds the
 * views, shows the first other participant and tells the router once the surfaces are laid out.
 * Connection callbacks switch between the avatar block and the remote video and start or stop the
 * avatar animation. The renderer provider methods hand out the two bound surfaces, which onDestroy
 * releases.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.private_video;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.webrtc.call.RtcCallHandler;
import co.galtefen.alsma.webrtc.ui.CallStateHolder;
import co.galtefen.alsma.webrtc.ui.ICallStateChangeListener;
import co.galtefen.alsma.webrtc.ui.ICallView;
import co.galtefen.alsma.webrtc.ui.call_fragments.BaseCallFragment;
import co.galtefen.alsma.webrtc.ui.call_fragments.CallViewModel;
import co.galtefen.alsma.webrtc.ui.call_fragments.ICallVideoCallbacks;
import co.galtefen.alsma.webrtc.ui.call_fragments.IRendererProvider;
import co.galtefen.alsma.webrtc.ui.call_fragments.IUpdateable;
import co.galtefen.alsma.webrtc.ui.widget.CallButtonsWidgetEvents;
import co.galtefen.alsma.webrtc.ui.widget.WidgetCallerAvatar;
import co.galtefen.databinding.FragmentCallVideoPrivateBinding;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.List;

import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;

import rx.Observable;

import timber.log.Timber;

public class PrivateVideoCallFragment extends BaseCallFragment<ICallVideoCallbacks>
        implements ICallStateChangeListener, IRendererProvider, IUpdateable<AlsmChatGroup> {

    /**
     * Argument keys; newInstance writes both and onCreateView and getChatGroup read them back, so
     * the strings must match on both sides.
     */
    private static final String GROUP_BODY_EXTRA = "GROUP_BODY_EXTRA";
    private static final String V_M_EXTRA = "V_M_EXTRA";

    private PrivateVideoCallPresenter mPresenter;

    /**
     * Whether the buttons panel is in its resting place; it starts true because the panel is on
     * screen when inflated, and each tap on the root flips it.
     */
    private boolean mIsShown = true;
    private ObjectAnimator mButtonsAnimator;
    private ViewGroup mContentContainer;
    private TextView mCallerName;
    private WidgetCallerAvatar mCallerImage;
    private TextView mCallingText;
    /**
     * Cached group, filled lazily by getChatGroup and replaced by update; onConnected reads this
     * field directly, which works because onCreateView calls getChatGroup first.
     */
    private AlsmChatGroup mGroup;
    private FragmentCallVideoPrivateBinding mBinding;

    /**
     * Both values travel as Parcelable arguments so the fragment can be rebuilt by the system with
     * the same group and model.
     */
    public static PrivateVideoCallFragment newInstance(AlsmChatGroup group, CallViewModel vm) {

        Bundle args = new Bundle();
        args.putParcelable(GROUP_BODY_EXTRA, group);
        args.putParcelable(V_M_EXTRA, vm);

        PrivateVideoCallFragment fragment = new PrivateVideoCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {

    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mBinding = FragmentCallVideoPrivateBinding.inflate(inflater, container, false);

        // Puts the local preview surface above the fullscreen surface so it stays visible;
        // onMinimized turns this off and onMaximized turns it back on.
        mBinding.pipVideoView1.setZOrderOnTop(true);

        mContentContainer = mBinding.contentContainer;

        mCallerName = (TextView) mContentContainer.findViewById(R.id.caller_name);
        mCallerImage = (WidgetCallerAvatar) mContentContainer.findViewById(R.id.caller_avatar);

        mCallingText = (TextView) mContentContainer.findViewById(R.id.call_status);

        mPresenter = new PrivateVideoCallPresenter(this);

        CallViewModel vm = getArguments().getParcelable(V_M_EXTRA);
        mBinding.buttons.setCallViewModel(vm);

        // Takes the first participant other than the current user, so the group must hold at least
        // one; an empty list makes get(0) throw.
        setUser(getChatGroup().getParticipantsWithOutMe().get(0));

        // Posting waits until the preview surface has been laid out; the router may be absent when
        // the fragment is detached, hence the check.
        mBinding.pipVideoView1.post(() -> {
            if (getRouter() != null) {
                getRouter().onSurfacesReady();
            }
        });

        // The avatar pulses only when the shared call state is CALLING at the moment the post
        // runs; any other state stops it.
        mCallerImage.post(() -> {
            if (mCallerImage == null) return;
            if (CallStateHolder.getState() == ICallView.State.CALLING) {
                mCallerImage.startAnimation();
            } else mCallerImage.stopAnimation();
        });

        // Tapping the screen slides the buttons panel out of view or back in
        mBinding.getRoot().setOnClickListener(v -> {

            // Example: with a panel 200 px tall and shown, toY is 200 and the panel slides down
            // out of view; the next tap sends it back to 0.
            float toY = mIsShown ? mBinding.buttons.getMeasuredHeight() : 0;
            // A running slide is cancelled first so two animators never fight over translationY;
            // the new one starts from wherever the panel stopped.
            if (mButtonsAnimator != null) {
                mButtonsAnimator.cancel();
            }

            mButtonsAnimator = ObjectAnimator.ofFloat(mBinding.buttons, "translationY", toY);
            mButtonsAnimator.setDuration(150);
            mButtonsAnimator.start();

            mIsShown = !mIsShown;
        });

        return mBinding.getRoot();
    }

    private void setUser(AlsmUser user) {
        String name = user.getName();

        // The fullscreen surface is tagged with the shown user's id, which onDestroy clears.
        mBinding.fullscreenVideoView.setTag(user.getId());

        mCallerName.setText(name);
        mCallerImage.setData(user);
    }

    Observable<CallButtonsWidgetEvents> buttonEvents() {
        return mBinding.buttons.buttonEvents();
    }

    /**
     * Reads the group from the arguments only on first use; after update has run it returns the
     * newer payload instead.
     */
    AlsmChatGroup getChatGroup() {
        if (mGroup == null) {
            mGroup = (AlsmChatGroup) getArguments().getParcelable(GROUP_BODY_EXTRA);
        }
        return mGroup;
    }

    @Override
    public void onStateChanged(ICallView.State state) {
        // Callbacks may arrive before the view exists, so nothing is touched until the binding is
        // set; INVISIBLE keeps the status line's layout space.
        if (mBinding != null) {
            if (state.equals(ICallView.State.CALLING)) {
                mCallingText.setVisibility(View.VISIBLE);
            } else mCallingText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void update(AlsmChatGroup payload) {
        Timber.e("updated group");
        mGroup = payload;
    }

    @Override
    public void onDestroy() {
        // The presenter is shut down before the surfaces are released, and super.onDestroy runs
        // last.
        mPresenter.onDestroy();

        mBinding.fullscreenVideoView.release();
        mBinding.pipVideoView1.release();

        mBinding.fullscreenVideoView.setTag(null);
        mBinding.pipVideoView1.setTag(null);

        super.onDestroy();
    }

    @Override
    public MirrorSurfaceViewRenderer provideRenderer(String connectionId) {
        return mBinding.fullscreenVideoView;
    }

    @Override
    public List<MirrorSurfaceViewRenderer> provideRenderers(List<RtcCallHandler.ConnectionDetails> connectionId) {
        return null;
    }

    @Override
    public MirrorSurfaceViewRenderer provideMyRenderer() {
        return mBinding.pipVideoView1;
    }

    /**
     * Looks up the participant whose id equals the connection id; when none matches, the screen is
     * left unchanged. On a match the avatar block replaces the video and pulses until onUpdated
     * stops it.
     */
    @Override
    public void onConnected(String connectionId) {
        if (mBinding == null) return;
        Optional<AlsmUser> first =
                Stream.of(mGroup.getParticipantsWithOutMe()).filter(it -> connectionId.equals(it.getId())).findFirst();

        if (first.isPresent()) {
            setUser(first.get());
            setVideoVisibility(false);
            mCallerImage.startAnimation();
        }
    }

    @Override
    public void onUpdated(String connectionId, boolean isVideoOn) {
        if (mBinding == null) return;
        setVideoVisibility(isVideoOn);
        mCallerImage.stopAnimation();
    }

    /**
     * The video surface is GONE when hidden, while the avatar block is only INVISIBLE so its
     * layout space is kept.
     */
    private void setVideoVisibility(boolean isShown) {
        mBinding.fullscreenVideoView.setVisibility(isShown ? View.VISIBLE : View.GONE);
        mContentContainer.setVisibility(isShown ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onDisconnected(String connectionId) {
        mCallerImage.stopAnimation();
    }

    @Override
    public void onLosingConnection(String connectionId) {
        super.onLosingConnection(connectionId);
        setVideoVisibility(false);
        mCallerImage.startAnimation();
    }

    @Override
    public void onCallDurationChanged(String time) {

    }

    @Override
    public void onMinimized() {
        super.onMinimized();
        mBinding.pipVideoView1.setVisibility(View.GONE);
        mBinding.pipVideoView1.setZOrderOnTop(false);
    }

    @Override
    public void onMaximized() {
        super.onMaximized();
        boolean isMyVideoOn = mBinding.buttons.isVideoOn();
        mBinding.pipVideoView1.setVisibility(isMyVideoOn ? View.VISIBLE : View.GONE);
        mBinding.pipVideoView1.setZOrderOnTop(true);
    }
}
