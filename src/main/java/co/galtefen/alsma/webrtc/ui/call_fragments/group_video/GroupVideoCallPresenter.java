/*
 * Keeps the fragment's fixed set of caller views in step with the peers of a group video call, and
 * puts the peers that have no view into a scrolling list. Each WidgetCallerView's surface tag
 * holds the id of the user it shows, and views are found and freed through that tag. Peer events
 * come in through synchronized methods that update mConnectedPeers, tag or untag views and tell
 * the router which surface now belongs to which user. The GroupVideoCallersAdapter is created only
 * once more than three users are involved, and every method checks for it before use.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.group_video;

import android.support.v4.util.ArraySet;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.webrtc.ui.call_fragments.BasePresenter;
import co.galtefen.alsma.webrtc.ui.call_fragments.ButtonsCallbackHandler;
import co.galtefen.alsma.webrtc.ui.call_fragments.ICallVideoCallbacks;
import co.galtefen.alsma.webrtc.ui.call_fragments.group_video.list.GroupVideoCallersAdapter;
import co.galtefen.alsma.webrtc.ui.widget.CallButtonsWidgetEvents;
import co.galtefen.alsma.webrtc.ui.widget.WidgetCallerView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;

import rx.Subscription;

import timber.log.Timber;

class GroupVideoCallPresenter extends BasePresenter<GroupVideoCallFragment, ICallVideoCallbacks> {
    /**
     * Sends the fragment's button events to the router; onDestroy tears it down along with the
     * video button subscription.
     */
    private final ButtonsCallbackHandler mHandler;
    private final Subscription mVideoButtonSubscription;
    /**
     * Keyed by user id and first filled from the router's users to show; a size above three makes
     * the list visible.
     */
    private Map<String, AlsmUser> mConnectedPeers;
    private GroupVideoCallersAdapter mAdapter;
    /**
     * Ids that onPeerConnected could not find among the group members; updateGroup moves them into
     * mConnectedPeers once they show up.
     */
    private Set<String> mPendingUserIds = new ConcurrentSkipListSet<>();

    GroupVideoCallPresenter(GroupVideoCallFragment view) {
        super(view);
        mHandler = new ButtonsCallbackHandler(getRouter());
        mHandler.initCallbacks(getView().buttonEvents());
        mConnectedPeers = Stream.of(getRouter().getUsersToShow()).collect(ConcurrentHashMap<String, AlsmUser>::new,
                (map, user) -> {
            map.put(user.getId(), user);
        });

        // The own account must be among the group users, otherwise get() on the empty Optional
        // throws.
        AlsmUser mUser = Stream.of(getRouter().getAllUsersFromGroup())
                .filter(u -> u.getId().equals(AlsmSDK.getInstance().getAccount().getId()))
                .findFirst().get();

        getView().setMyUser(mUser);

        // VIDEO_OFF and VIDEO_ON only toggle the own preview surface.
        mVideoButtonSubscription = getView().buttonEvents().subscribe(events -> {
            if (events.equals(CallButtonsWidgetEvents.VIDEO_OFF)) {
                getView().getMyCallerView().setSurfaceVisible(false);
            } else if (events.equals(CallButtonsWidgetEvents.VIDEO_ON)) {
                getView().getMyCallerView().setSurfaceVisible(true);
            } else if (events.equals(CallButtonsWidgetEvents.END)) {
                // On END every surface is released and untagged, so getCallerViewByUserId matches
                // no view afterwards.
                getView().getMyCallerView().getSurface().setTag(null);
                getView().getMyCallerView().getSurface().release();
                Stream.of(getView().getCallerViews()).forEach(v -> {
                    v.getSurface().release();
                    v.getSurface().setTag(null);
                });
            }
        }, Timber::e);
    }

    /**
     * Gives views to the top speakers. For example, with usersTop [a, b] and views tagged a, c and
     * null: the views free to use are the c view and the empty view, in getCallerViews order, and
     * b takes the c view while c goes back to the list.
     */
    synchronized void onTopUsers(List<String> usersTop) {
        if(usersTop == null || usersTop.isEmpty()) {
            return;
        }
        List<WidgetCallerView> availableViews = Stream.of(getView().getCallerViews())
                .filter(i -> {
                    // A view is free to use if it is untagged or shows a user who is no longer on
                    // top.
                    Object userId = i.getSurface().getTag();
                    if (userId == null) {
                        return true;
                    } else {
                        return !usersTop.contains(((String) userId));
                    }
                })
                .collect(ArrayList::new, ArrayList::add);

        // Only top users who are not the own account and have no view yet need one.
        List<String> usersForLoading = Stream.of(usersTop)
                .filterNot(id -> id.equals(AlsmSDK.getInstance().getAccount().getId()))
                .filterNot(i -> getCallerViewByUserId(i).isPresent())
                .collect(ArrayList::new, ArrayList::add);

        if(mAdapter != null) {
            mAdapter.onTopUsers(usersTop);
        }

        Stream.of(usersForLoading).forEach(userId -> {
            // Top users beyond the number of free views get no view.
            if(availableViews.size() > 0) {
                WidgetCallerView view = availableViews.remove(0);
                String currentUserId = (String) view.getSurface().getTag();
                if(currentUserId == null) {
                    view.getSurface().setTag(userId);
                    // A null old id tells the router that the surface had no previous user.
                    getRouter().onSurfaceReadyForUser(null, userId);
                } else {
                    // the displaced user goes back to the list, the new top user leaves it
                    if(mAdapter != null) {
                        Optional<AlsmUser> user = getUserById(currentUserId);
                        user.ifPresent(mAdapter::addUser);
                        mAdapter.removeUser(userId);
                    }
                    view.getSurface().setTag(userId);
                    getRouter().onSurfaceReadyForUser(currentUserId, userId);
                }
            }
        });
    }

    /**
     * Ids not yet known as group members are put aside. A known user either resets a view that
     * already carries their tag or takes the first free view, and a user left without a view joins
     * the list.
     */
    synchronized void onPeerConnected(String userId) {
        Optional<AlsmUser> user = getUserById(userId);
        if(!user.isPresent()) {
            mPendingUserIds.add(userId);
            return;
        }
        mConnectedPeers.put(user.get().getId(), user.get());
        Optional<WidgetCallerView> callerView = getCallerViewByUserId(userId);
        if(callerView.isPresent() && !callerView.get().isConnected()) {
            callerView.get().show();
            callerView.get().setSurfaceVisible(false);
            getView().updateCallerViewInfo(user.get(), callerView.get());
            // Posted, so the status is set from the view's message queue after the calls above.
            callerView.get().post(() -> {
                callerView.get().setConnectedStatus(false);
            });
            getRouter().getCall().updateSurfaceForConnection(userId, userId);
        } else if(!callerView.isPresent()) {
            WidgetCallerView freeView = getView().provideFirstFreeCallerView();
            if(freeView != null) {
                freeView.setSurfaceVisible(false);
                freeView.getSurface().setTag(userId);
                getView().updateCallerViewInfo(user.get(),
                        freeView);
                freeView.setConnectedStatus(false);
                freeView.show();
            }
        }

        if(mAdapter != null && !getCallerViewByUserId(userId).isPresent()) {
            mAdapter.addUser(user.get());
        }

        // The adapter starts with only this peer; for example, a fourth peer who found no free
        // view becomes the first list entry.
        if(mAdapter == null && mConnectedPeers.size() > 3) {
            if(!getCallerViewByUserId(userId).isPresent()) {
                List<AlsmUser> usersLeft = new ArrayList<>();
                usersLeft.add(user.get());
                mAdapter = new GroupVideoCallersAdapter(usersLeft);
                getView().setAdapter(mAdapter);
            }
        }

        updateList();
        getView().setListVisibility(mConnectedPeers.size() > 3);
    }

    /**
     * Frees the user's view. While at least three peers remain and a list exists, the first listed
     * user without a view moves into the freed view, and the router gets both the old and the new
     * id.
     */
    synchronized void onPeerDisconnected(String userId) {
        mConnectedPeers.remove(userId);
        if(mAdapter != null) {
            mAdapter.removeUser(userId);
        }
        Optional<WidgetCallerView> callerView = getCallerViewByUserId(userId);
        if(callerView.isPresent()) {
            callerView.get().getSurface().release();
            callerView.get().getSurface().setTag(null);
            callerView.get().hide();
            if(mConnectedPeers.size() >= 3 && mAdapter != null) {
                Stream.of(mAdapter.getUsers())
                        .filter(i -> !getCallerViewByUserId(i.getId()).isPresent())
                        .findFirst().ifPresent(i -> {
                            mAdapter.removeUser(i.getId());
                            callerView.get().getSurface().setTag(i.getId());
                            callerView.get().show();
                            getRouter().onSurfaceReadyForUser(userId, i.getId());
                        });
            }
        }
        updateList();
        getView().setListVisibility(mConnectedPeers.size() > 3);
    }

    /**
     * User data comes from mConnectedPeers, or from the group members if the peer is not there.
     * The user's view, or else the first free one, is shown as connected with video set to
     * videoEnabled. With no free view, only the adapter is updated.
     */
    synchronized void onPeerUpdated(String userId, boolean videoEnabled) {
        Optional<WidgetCallerView> view = getCallerViewByUserId(userId);
        AlsmUser call = mConnectedPeers.get(userId);
        if(call == null) {
            Optional<AlsmUser> callerFromBase = getUserById(userId);
            if(callerFromBase.isPresent()) {
                call = callerFromBase.get();
            }
        }

        if (view.isPresent()) {
            view.get().show();
            if (call != null)
                getView().updateCallerViewInfo(call, view.get());
            view.get().setConnectedStatus(true);
            view.get().setSurfaceVisible(videoEnabled);
        } else {
            WidgetCallerView widgetCallerView = getView().provideFirstFreeCallerView();
            if (widgetCallerView != null) {
                // Tags the surface so getCallerViewByUserId finds this view by the user id.
                widgetCallerView.getSurface().setTag(userId);
                widgetCallerView.show();
                widgetCallerView.setConnectedStatus(true);
                widgetCallerView.setSurfaceVisible(videoEnabled);
                if(call == null) {
                    Optional<AlsmUser> userToUpdate = getUserById(userId);
                    if(userToUpdate.isPresent()) {
                        getView().updateCallerViewInfo(userToUpdate.get(), widgetCallerView);
                    }
                }else {
                    getView().updateCallerViewInfo(call,widgetCallerView);
                }
            }
        }
        updateList();
        updateUserInAdapterIfNeeded(call);
    }

    /**
     * Counts the router's ids to show rather than mConnectedPeers, so the list may appear here
     * before the peers connect.
     */
    private void updateUserInAdapterIfNeeded(AlsmUser user) {
        if(user == null) return;
        int totalUsers = getRouter().getUserIdsToShow().size();
        if(mAdapter == null && totalUsers > 3) {
            List<AlsmUser> usersLeft = new ArrayList<>();
            usersLeft.add(user);
            mAdapter = new GroupVideoCallersAdapter(usersLeft);
            getView().setAdapter(mAdapter);
        } else if(mAdapter != null){
            mAdapter.updateUser(user);
        }
        getView().setListVisibility(totalUsers > 3);
    }

    /**
     * Compares the current peers with the group members. Peers who left are disconnected, and
     * onPeerConnected runs again for every member. Then pending ids that now appear in the group
     * are added straight to mConnectedPeers.
     */
    void updateGroup(AlsmChatGroup group) {
        List<AlsmUser> allUsers = getRouter().getAllUsersWithoutMe();
        Set<String> newUsersIds = Stream.of(allUsers).map(AlsmUser::getId).collect(ArraySet::new, ArraySet::add);
        List<String> usersForRemove = Stream.of(mConnectedPeers)
                .filterNot(i -> newUsersIds.contains(i.getKey()))
                .map(Map.Entry::getKey)
                .collect(ArrayList::new, ArrayList::add);

        Stream.of(usersForRemove).forEach(this::onPeerDisconnected);
        Stream.of(newUsersIds).forEach(this::onPeerConnected);

        Stream.of(allUsers)
                .filter(i -> mPendingUserIds.contains(i.getId()))
                .forEach(i -> {
                    mPendingUserIds.remove(i.getId());
                    mConnectedPeers.put(i.getId(), i);
                });

        if(mAdapter == null && getRouter().getUserIdsToShow().size() > 3) {
            // The new list holds every user to show who has no view.
            List<AlsmUser> usersForAdapter = Stream.of(getRouter().getUsersToShow())
                    .filter(u -> !getCallerViewByUserId(u.getId()).isPresent())
                    .collect(ArrayList::new, ArrayList::add);

            mAdapter = new GroupVideoCallersAdapter(usersForAdapter);
            getView().setAdapter(mAdapter);
            getView().setListVisibility(true);
        }else if(mAdapter != null) {
            mAdapter.onGroupUpdated(getRouter().getUsersToShow(), i -> !getCallerViewByUserId(i.getId()).isPresent());
        }
    }

    /**
     * Searches only members other than the own account, so the own id always gives an empty
     * result.
     */
    private Optional<AlsmUser> getUserById(String userId) {
        return Stream.of(getRouter().getAllUsersWithoutMe())
                .filter(i -> i.getId().equals(userId))
                .findFirst();
    }

    /**
     * userId must not be null, because equals is called on it.
     */
    Optional<WidgetCallerView> getCallerViewByUserId(String userId) {
        return Stream.of(getView().getCallerViews())
                .filter(i -> userId.equals(i.getSurface().getTag()))
                .findFirst();
    }

    void updateRenderer(String userId, boolean isVideocall) {}

    void onSpeakingChanged(String userId, boolean isSpeaking) {
        if(mAdapter != null) {
            mAdapter.onUserSpeakingChanged(userId, isSpeaking);
        }
    }

    @Override
    public void onDestroy() {
        mVideoButtonSubscription.unsubscribe();
        mHandler.onDestroy();
        super.onDestroy();
    }

    /**
     * Returns the surface already tagged with this user. If there is none, the first free view is
     * taken before onPeerConnected runs; if no view is free, the no-argument overload is used and
     * it returns null.
     */
    MirrorSurfaceViewRenderer provideRenderer(String userId) {
        Optional<WidgetCallerView> callerView = getCallerViewByUserId(userId);
        if(callerView.isPresent()) {
            return callerView.get().getSurface();
        }

        WidgetCallerView widg = getView().provideFirstFreeCallerView();
        onPeerConnected(userId);
        if(widg == null) {
            return provideRenderer();
        }

        return widg.getSurface();
    }

    MirrorSurfaceViewRenderer provideRenderer() {
        return null;
    }

    /**
     * Marks the view as disconnected and hides its video, but keeps the tag, so the view stays
     * reserved for the user.
     */
    void onLosingConnectionWithUser(String userId) {
        if(mAdapter != null) {
            mAdapter.onLosingConnectionWithUser(userId);
        }

        getCallerViewByUserId(userId).ifPresent(view -> {
            view.setConnectedStatus(false);
            view.setSurfaceVisible(false);
        });
    }

    void onMaximized() {
        getView().setListVisibility(mConnectedPeers.size() > 3);
    }

    /**
     * Tells the adapter which ids currently hold a view, so it can handle them as top users.
     */
    private void updateList() {
        if(mAdapter == null) return;
        List<String> ids = Stream.of(getView().getCallerViews())
                .filter(i -> i.getSurface().getTag() != null)
                .map(i -> ((String) i.getSurface().getTag()))
                .collect(ArrayList::new, ArrayList::add);
        mAdapter.onTopUsers(ids);
    }
}
