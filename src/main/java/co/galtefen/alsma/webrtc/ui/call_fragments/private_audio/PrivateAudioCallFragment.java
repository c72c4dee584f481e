/*
 * Shows a one-to-one audio call: the group name as title, the first other participant's avatar,
 * and the call buttons bound to the CallViewModel passed in the arguments. The subtitle reads
 * connecting until the call duration replaces it. The fragment registers for call state changes
 * and builds its presenter when its view is created, and unregisters and destroys the presenter in
 * onDestroy. The avatar animation runs while calling, on connect and on losing connection, and
 * stops when a peer is updated or disconnects or the state leaves calling.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.private_audio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.webrtc.ui.CallStateHolder;
import co.galtefen.alsma.webrtc.ui.ICallStateChangeListener;
import co.galtefen.alsma.webrtc.ui.ICallView;
import co.galtefen.alsma.webrtc.ui.call_fragments.BaseCallFragment;
import co.galtefen.alsma.webrtc.ui.call_fragments.CallViewModel;
import co.galtefen.alsma.webrtc.ui.call_fragments.ICallControlCallbacks;
import co.galtefen.alsma.webrtc.ui.call_fragments.IUpdateable;
import co.galtefen.alsma.webrtc.ui.widget.CallButtonsWidgetEvents;
import co.galtefen.databinding.FragmentCallAudioPrivateBinding;

import rx.Observable;

public class PrivateAudioCallFragment extends BaseCallFragment<ICallControlCallbacks>
        implements ICallStateChangeListener, IUpdateable<AlsmChatGroup> {

    /**
     * Arguments key for the group, which getChatGroup reads lazily.
     */
    private static final String KEY_GROUP = "KEY_GROUP";

    private FragmentCallAudioPrivateBinding mBinding;
    private PrivateAudioCallPresenter mPresenter;
    private AlsmChatGroup mGroup;

    public static PrivateAudioCallFragment newInstance(AlsmChatGroup group,
                                                       CallViewModel callViewModel) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_GROUP, group);
        // This literal key must match the one read back in onCreateView.
        args.putParcelable("V_M_EXTRA", callViewModel);
        PrivateAudioCallFragment fragment = new PrivateAudioCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentCallAudioPrivateBinding.inflate(inflater, container, false);
        mPresenter = new PrivateAudioCallPresenter(this);
        AlsmChatGroup group = getChatGroup();
        mBinding.callTitle.setText(group.getGroupName());
        // Requires at least one other participant, since an empty list throws here.
        AlsmUser user = group.getParticipantsWithOutMe().get(0);
        mBinding.callImage.setData(user);
        CallViewModel callViewModel = getArguments().getParcelable("V_M_EXTRA");
        mBinding.bigButtons.setCallViewModel(callViewModel);
        mBinding.callSubtitle.setTextCompat(SR.rtc_call_connecting);

        CallStateHolder.addStateChangeListener(this);

        // Posting defers the check and rereads the call state at that point, so the animation
        // starts only if the call is still in the calling state.
        mBinding.callImage.post(() -> {
            if (mBinding == null ||
                    mBinding.callImage == null) return;
            if (CallStateHolder.getState() == ICallView.State.CALLING)
                mBinding.callImage.startAnimation();
        });

        return mBinding.getRoot();
    }

    @Override
    public void onCallDurationChanged(String duration) {
        if (mBinding == null) return;
        mBinding.callSubtitle.setText(duration);
    }

    @Override
    public void onStateChanged(ICallView.State state) {
        // Assumes the view exists; the listener is registered only after mBinding is set in
        // onCreateView.
        if (state.equals(ICallView.State.CALLING)) {
            mBinding.callSubtitle.setTextCompat(SR.rtc_call_connecting);
            mBinding.callImage.startAnimation();
        } else {
            mBinding.callImage.stopAnimation();
        }
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {

    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }

    /**
     * Caches the group from the arguments on first use. update replaces the cache but does not
     * refresh the title or avatar already shown.
     */
    AlsmChatGroup getChatGroup() {
        if (mGroup == null) {
            mGroup = getArguments().getParcelable(KEY_GROUP);
        }
        return mGroup;
    }

    @Override
    public void update(AlsmChatGroup data) {
        mGroup = data;
    }

    /**
     * Valid only after onCreateView, since it reads the buttons from the binding.
     */
    Observable<CallButtonsWidgetEvents> buttonsEvents() {
        return mBinding.bigButtons.buttonEvents();
    }

    @Override
    public void onConnected(String userId) {
        mBinding.callImage.startAnimation();
    }

    @Override
    public void onUpdated(String userId, boolean hasVideo) {
        mBinding.callImage.stopAnimation();
    }

    @Override
    public void onDisconnected(String userId) {
        mBinding.callImage.stopAnimation();
    }

    @Override
    public void onLosingConnection(String userId) {
        // The base class handles the event first, then the avatar animates again as it does while
        // connecting.
        super.onLosingConnection(userId);
        mBinding.callImage.startAnimation();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        CallStateHolder.removeStateChangeListener(this);
        super.onDestroy();
    }
}
