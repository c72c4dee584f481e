/*
 * Contract through which the call presenter drives the screen. It covers layout switches,
 * participant counts, call state, group, progress and closing. It also gives access to the
 * arguments, activity, error handler, interactors, router and a subscription container. The
 * nullable getters may return null, and the presenter checks each result before using it.
 */
package co.galtefen.alsma.webrtc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.interactor.DeviceEventsInteractor;
import co.galtefen.alsma.interactor.ViewInfoInteractor;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.webrtc.ui.call_fragments.IConnectionChangesReceiver;
import co.galtefen.alsma.webrtc.ui.call_fragments.ITopUsersReceiver;

import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public interface ICallView {


    IExplorableRouter getRouter();

    void showGroupVideoCall();

    void showPrivateVideoCall();

    void showGroupAudioCall();

    void showPrivateAudioCall();

    /**
     * The presenter passes the connected peer count and the group size minus the current user.
     */
    void setParticipantCount(int connectedPeers, int totalPeers);

    void setState(State state);

    void setGroup(AlsmChatGroup mGroup);

    void close();

    void showProgress();

    void cancelProgress();

    Bundle getArguments();

    Activity getActivity();

    ErrorHandler getErrorHandler();

    ViewInfoInteractor getInfoInteractor();

    DeviceEventsInteractor getDeviceEventsInteractor();

    CompositeSubscription addSubscription(Subscription subscription);

    @Nullable
    IConnectionChangesReceiver getCurrentReceiver();

    @Nullable
    MirrorSurfaceViewRenderer getRenderer(boolean isLocal, @Nullable String connectionId);

    @Nullable
    ITopUsersReceiver getTopUsersReceiver();

    void updateRendererForUser(String userId, boolean topUser);

    /**
     * CallStateHolder starts its duration timer on CALL and stops it on CALLING and NO_ANSWER.
     */
    public enum State {
        CALLING, CALL, NO_ANSWER
    }
}
