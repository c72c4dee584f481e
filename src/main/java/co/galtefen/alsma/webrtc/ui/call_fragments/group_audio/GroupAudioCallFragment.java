/*
 * Screen for a group audio call. It shows the group name as the title, a horizontal list of
 * participants, and a subtitle with elapsed time and participant count. Its arguments carry the
 * chat group and a CallViewModel. onCreateView inflates the binding, creates the presenter and
 * registers with CallStateHolder, and onDestroy undoes that registration. Call events that arrive
 * through the listener and updater interfaces are forwarded to the presenter, which owns the
 * participant adapter and the button handling.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.group_audio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.webrtc.call.Stats;
import co.galtefen.alsma.webrtc.ui.CallStateHolder;
import co.galtefen.alsma.webrtc.ui.ICallStateChangeListener;
import co.galtefen.alsma.webrtc.ui.ICallView;
import co.galtefen.alsma.webrtc.ui.call_fragments.BaseCallFragment;
import co.galtefen.alsma.webrtc.ui.call_fragments.CallViewModel;
import co.galtefen.alsma.webrtc.ui.call_fragments.ICallControlCallbacks;
import co.galtefen.alsma.webrtc.ui.call_fragments.ITopUsersReceiver;
import co.galtefen.alsma.webrtc.ui.call_fragments.IUpdateable;
import co.galtefen.alsma.webrtc.ui.widget.CallButtonsWidgetEvents;
import co.galtefen.databinding.FragmentCallAudioGroupBinding;

import java.util.List;

import rx.Observable;

public class GroupAudioCallFragment extends BaseCallFragment<ICallControlCallbacks> implements ICallStateChangeListener, IUpdateable<AlsmChatGroup>, ITopUsersReceiver
{
    private static final String KEY_GROUP = "KEY_GROUP";
    private FragmentCallAudioGroupBinding mBinding;
    private GroupAudioCallPresenter mPresenter;
    private AlsmChatGroup mGroup;

    public static GroupAudioCallFragment newInstance(AlsmChatGroup group, CallViewModel viewModel)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_GROUP, group);
        // The view model is stored under "V_M_EXTRA", which onCreateView reads back, so the two
        // keys must match.
        bundle.putParcelable("V_M_EXTRA", viewModel);

        GroupAudioCallFragment fragment = new GroupAudioCallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentCallAudioGroupBinding.inflate(inflater, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.groupMembersList.setLayoutManager(layoutManager);
        // The presenter's constructor calls back into this fragment for buttonsEvents, setAdapter,
        // setCallTitle and getChatGroup. mBinding and the layout manager must therefore be set
        // before this line.
        mPresenter = new GroupAudioCallPresenter(this);

        CallViewModel viewModel = getArguments().getParcelable("V_M_EXTRA");
        mBinding.bigButtons.setCallViewModel(viewModel);
        // Registering after the presenter exists means state callbacks that use mPresenter find it
        // already set.
        CallStateHolder.addStateChangeListener(this);

        return mBinding.getRoot();
    }

    public void setAdapter(RecyclerView.Adapter adapter)
    {
        mBinding.groupMembersList.setAdapter(adapter);
    }

    public void setCallTitle(String callTitle)
    {
        mBinding.callTitle.setText(callTitle);
    }

    @Override
    public void onStateChanged(ICallView.State state)
    {
    }

    @Override
    public void onCallDurationChanged(String callTime)
    {
        // Returns early when the view has not been inflated yet.
        if(mBinding == null) return;
        // One member is left out of the count. For example, "02:15" with a group of 5 users shows
        // "02:15 / 4 participants".
        mBinding.callSubtitle.setText(callTime + " / " + (getChatGroup().getUsersCount() - 1) + " participants");
    }

    @Override
    public void onLosingConnection(String userId)
    {
        super.onLosingConnection(userId);
        mPresenter.onLosingConnection(userId);
    }

    /**
     * Reads the group from the arguments on first use. After update, the newer group is kept
     * instead.
     */
    AlsmChatGroup getChatGroup()
    {
        if (mGroup == null)
            mGroup = getArguments().getParcelable(KEY_GROUP);
        return mGroup;
    }

    @Override
    public void onStats(List<Stats> stats)
    {

    }

    @Override
    public synchronized void onSpeakingChanged(String userId, boolean isSpeaking)
    {
        // Does nothing until onCreateView has created the presenter.
        if(mPresenter == null) return;
        mPresenter.onUserSpeakingChanged(userId, isSpeaking);
    }

    @Override
    public void onTopUsers(List<String> users)
    {
        mPresenter.onTopUsers(users);
    }

    @Override
    public void update(AlsmChatGroup data)
    {
        // Stores the new group so later subtitle text uses its user count, then lets the presenter
        // refresh the list.
        mGroup = data;
        mPresenter.onGroupUpdated(mGroup);
    }

    Observable<CallButtonsWidgetEvents> buttonsEvents()
    {
        return mBinding.bigButtons.buttonEvents();
    }

    @Override
    public void onConnected(String peerId)
    {
        mPresenter.onPeerConnected(peerId);
    }

    @Override
    public void onUpdated(String peerId, boolean videoEnabled)
    {
        // The video flag is not used here; the presenter only refreshes that user's entry.
        mPresenter.onPeerUpdated(peerId);
    }

    @Override
    public void onDisconnected(String peerId)
    {
        mPresenter.onPeerDisconnected(peerId);
    }

    @Override
    public WindowBehavior onSetupWindowBehavior()
    {
        return null;
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent component)
    {

    }

    @Override
    public void onDestroy()
    {
        // Unregistering comes first, so no state callback reaches the presenter after its
        // references are cleared.
        CallStateHolder.removeStateChangeListener(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
