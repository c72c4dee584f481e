/*
 * Group video call screen. Its layout has three remote caller tiles (pipVideoView1, 2 and 4),
 * collected in mCallers in fill order, and pipVideoView3 for the local user. Peer connection,
 * video, speaking, top-talker and group events go to a GroupVideoCallPresenter created in
 * onCreateView. Package-private getters expose the tiles, the group, the local tile and button
 * events within the package, and setAdapter installs a horizontal member list. Tapping the root
 * slides the buttons down and the member list up, or back. The fragment registers with
 * CallStateHolder when its view is created and unregisters in onDestroy.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.group_video;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.webrtc.call.RtcCallHandler;
import co.galtefen.alsma.webrtc.call.Stats;
import co.galtefen.alsma.webrtc.ui.CallStateHolder;
import co.galtefen.alsma.webrtc.ui.ICallStateChangeListener;
import co.galtefen.alsma.webrtc.ui.ICallView;
import co.galtefen.alsma.webrtc.ui.call_fragments.BaseCallFragment;
import co.galtefen.alsma.webrtc.ui.call_fragments.CallViewModel;
import co.galtefen.alsma.webrtc.ui.call_fragments.ICallVideoCallbacks;
import co.galtefen.alsma.webrtc.ui.call_fragments.IComplexRenderer;
import co.galtefen.alsma.webrtc.ui.call_fragments.ITopUsersReceiver;
import co.galtefen.alsma.webrtc.ui.call_fragments.IUpdateable;
import co.galtefen.alsma.webrtc.ui.widget.CallButtonsWidgetEvents;
import co.galtefen.alsma.webrtc.ui.widget.WidgetCallerView;
import co.galtefen.databinding.FragmentCallVideoGroupBinding;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;

import rx.Observable;

import timber.log.Timber;

public class GroupVideoCallFragment extends BaseCallFragment<ICallVideoCallbacks> implements IComplexRenderer, ICallStateChangeListener, IUpdateable<AlsmChatGroup>, ITopUsersReceiver {

    /**
     * The group and view model travel in the arguments Bundle as parcelables. getGroup,
     * onCreateView and setMyUser read them back under the same keys.
     */
    public static GroupVideoCallFragment newInstance(AlsmChatGroup group, CallViewModel viewModel) {
        Bundle args = new Bundle();
        args.putParcelable("GROUP_BODY_EXTRA", group);
        args.putParcelable("V_M_EXTRA", viewModel);
        GroupVideoCallFragment fragment = new GroupVideoCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentCallVideoGroupBinding mBinding;
    /**
     * Remote tiles in the order they are filled. The list is cleared and refilled on each
     * onCreateView, so a recreated view does not keep tiles from the old layout.
     */
    private final List<WidgetCallerView> mCallers = new ArrayList<>();
    private GroupVideoCallPresenter mPresenter;
    private AlsmChatGroup mGroup;
    private ObjectAnimator mButtonsAnimator;
    private ObjectAnimator mTilesAnimator;
    /**
     * True while the buttons and member list are on screen. Each root tap flips it.
     */
    private boolean mIsShown = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentCallVideoGroupBinding.inflate(inflater, container, false);

        if (!mCallers.isEmpty()) mCallers.clear();
        mCallers.add(mBinding.pipVideoView1);
        mCallers.add(mBinding.pipVideoView2);
        mCallers.add(mBinding.pipVideoView4);
        // All remote tiles start hidden. updateCallerViewInfo shows a tile once a user is put in
        // it.
        Stream.of(mCallers).forEach(WidgetCallerView::hide);

        mPresenter = new GroupVideoCallPresenter(this);
        // mGroup is set only by update or getGroup, so on a first create this can pass null to the
        // presenter.
        mPresenter.updateGroup(mGroup);
        // The router is told the surfaces are ready from a runnable posted to the first tile's
        // surface, so the call runs after the current view setup. It is skipped if no router is
        // set by then.
        mBinding.pipVideoView1.getSurface().post(() -> {
            if (getRouter() != null) getRouter().onSurfacesReady();
        });

        CallViewModel viewModel = getArguments().getParcelable("V_M_EXTRA");
        // slides the buttons and the member list out of view and back in
        mBinding.getRoot().setOnClickListener(v -> {
            // Example: with the buttons 200 px tall and shown, the buttons animate to translationY
            // 200, below their place, and the list moves up by its own measured height. The next
            // tap animates both back to 0.
            float targetButtonsY = mIsShown ? mBinding.buttons.getMeasuredHeight() : 0;
            // A running animation is cancelled first, so rapid taps restart from the current
            // position instead of two animators fighting.
            if (mButtonsAnimator != null) mButtonsAnimator.cancel();
            mButtonsAnimator = ObjectAnimator.ofFloat(mBinding.buttons, "translationY", targetButtonsY);
            mButtonsAnimator.setDuration(150);
            mButtonsAnimator.start();

            if (mTilesAnimator != null) mTilesAnimator.cancel();
            float targetListY = mIsShown ? -mBinding.groupMembersList.getMeasuredHeight() : 0;
            mTilesAnimator = ObjectAnimator.ofFloat(mBinding.groupMembersList, "translationY", targetListY);
            mTilesAnimator.setDuration(150);
            mTilesAnimator.start();
            mIsShown = !mIsShown;
        });
        mBinding.buttons.setCallViewModel(viewModel);

        SimpleItemAnimator listItemAnimator = (SimpleItemAnimator) mBinding.groupMembersList.getItemAnimator();
        // Change animations are off, so notifyItemChanged rebinds rows in place without a
        // cross-fade.
        listItemAnimator.setSupportsChangeAnimations(false);

        CallStateHolder.addStateChangeListener(this);

        return mBinding.getRoot();
    }

    @Override
    public void updateRenderer(String talkerId, boolean hasVideo) {
        mPresenter.updateRenderer(talkerId, hasVideo);
    }

    @Override
    public MirrorSurfaceViewRenderer provideMyRenderer() {
        return mBinding.pipVideoView3.getSurface();
    }

    @Override
    public MirrorSurfaceViewRenderer provideRenderer(String authorId) {
        return mPresenter.provideRenderer(authorId);
    }

    @Override
    public List<MirrorSurfaceViewRenderer> provideRenderers(List<RtcCallHandler.ConnectionDetails> ids) {
        // Only peers with video are considered, and only those whose id already tags a tile's
        // surface trigger updateRenderer. The return value is always null; the method works only
        // through those updates.
        List<RtcCallHandler.ConnectionDetails> withVideo = Stream.of(ids)
                .filter(connectionDetails -> connectionDetails.hasVideo)
                .collect(ArrayList::new, ArrayList::add);
        Stream.of(withVideo).forEach(peer ->
                Stream.of(mCallers).filter(surface -> surface.getSurface().getTag() != null && surface.getSurface().getTag().equals(peer.remoteId))
                        .findFirst().executeIfPresent(callerView -> {
                    mPresenter.updateRenderer(peer.remoteId, peer.hasVideo);
                }));
        return null;
    }

    @Nullable
    public WidgetCallerView provideFirstFreeCallerView() {
        // A tile is free when its surface has no tag. Tiles are tried in the order 1, 2, 4, and
        // null means all three are taken.
        if (mBinding.pipVideoView1.getSurface().getTag() == null) return mBinding.pipVideoView1;
        if (mBinding.pipVideoView2.getSurface().getTag() == null) return mBinding.pipVideoView2;
        if (mBinding.pipVideoView4.getSurface().getTag() == null) return mBinding.pipVideoView4;
        return null;
    }

    @Override
    public void onStateChanged(ICallView.State state) {
    }

    @Override
    public void onConnected(String authorId) {
        mPresenter.onPeerConnected(authorId);
    }

    @Override
    public void onUpdated(String talkerId, boolean hasVideo) {
        mPresenter.onPeerUpdated(talkerId, hasVideo);
    }

    @Override
    public void onDisconnected(String talkerId) {
        mPresenter.onPeerDisconnected(talkerId);
    }

    @Override
    public void onSpeakingChanged(String talkerId, boolean isOn) {
        // This handler returns when the presenter does not exist yet, that is, before onCreateView
        // has created it.
        if (mPresenter == null) return;
        mPresenter.onSpeakingChanged(talkerId, isOn);
    }

    @Override
    public void onTopUsers(List<String> mostActiveTalkers) {
        mPresenter.onTopUsers(mostActiveTalkers);
    }

    @Override
    public void onLosingConnection(String talkerId) {
        super.onLosingConnection(talkerId);
        mPresenter.onLosingConnectionWithUser(talkerId);
    }

    @Override
    public void onCallDurationChanged(String duration) {

    }

    @Override
    public void onStats(List<Stats> stats) {

    }

    @Override
    public void onMaximized() {
        super.onMaximized();
        mPresenter.onMaximized();
    }

    @Override
    public void onMinimized() {
        super.onMinimized();
        // INVISIBLE hides the list but keeps its layout space.
        mBinding.groupMembersList.setVisibility(View.INVISIBLE);
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {

    }


    @Override
    public void onDestroy() {
        // The presenter is null if the view was never created. The state listener is removed
        // either way.
        if (mPresenter != null) mPresenter.onDestroy();
        CallStateHolder.removeStateChangeListener(this);
        super.onDestroy();
    }

    public void setMyUser(AlsmUser user) {
        // pipVideoView3 is the local tile. It is always marked connected, and its surface is shown
        // only when the view model says the call has video.
        CallViewModel viewModel = getArguments().getParcelable("V_M_EXTRA");
        updateCallerViewInfo(user, mBinding.pipVideoView3);
        mBinding.pipVideoView3.setConnectedStatus(true);
        mBinding.pipVideoView3.setSurfaceVisible(viewModel.isVideo());
    }

    WidgetCallerView getMyCallerView() {
        return mBinding.pipVideoView3;
    }

    Observable<CallButtonsWidgetEvents> buttonEvents() {
        return mBinding.buttons.buttonEvents();
    }

    void setAdapter(RecyclerView.Adapter adapter) {
        LinearLayoutManager llm = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.groupMembersList.setLayoutManager(llm);
        mBinding.groupMembersList.setAdapter(adapter);
    }

    @Override
    public void update(AlsmChatGroup entity) {
        Timber.d("updated group");
        mGroup = entity;
        if (mPresenter != null) mPresenter.updateGroup(entity);
    }

    AlsmChatGroup getGroup() {
        // Reads the group from the arguments only while none is set. A later update replaces it.
        if (mGroup == null)
            mGroup = getArguments().getParcelable("GROUP_BODY_EXTRA");
        return mGroup;
    }

    public void setListVisibility(boolean isVisible) {
        // GONE, unlike the INVISIBLE used in onMinimized, also frees the list's layout space.
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        mBinding.groupMembersList.setVisibility(visibility);
    }

    List<WidgetCallerView> getCallerViews() {
        return mCallers;
    }

    /**
     * Fills in the name and avatar and makes the tile visible. The tile's surface and tag are left
     * unchanged.
     */
    public void updateCallerViewInfo(@NonNull AlsmUser user, WidgetCallerView callerView) {

        callerView.setUserName(user.getName());
        callerView.setUserAvatar(user);
        callerView.show();
    }
}
