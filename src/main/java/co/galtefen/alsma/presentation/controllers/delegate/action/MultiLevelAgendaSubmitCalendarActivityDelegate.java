/*
 * Submits a calendar activity status like its parent, but also shows progress while the request
 * runs and logs success. The parent's submitAfterAuthCheck is private, so this class overrides
 * submit to route the auth-checked activity to its own copy. That copy builds the same four-field
 * request from the activity params and the presenter's ids. Progress starts on subscription and is
 * cancelled on unsubscription, and the subscription is handed to the presenter.
 */
package co.galtefen.alsma.presentation.controllers.delegate.action;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.data.request.models.SubmitActivityRequest;
import co.galtefen.alsma.data.response.SubmitResponse;
import co.galtefen.alsma.presentation.error.ErrorHandler;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MultiLevelAgendaSubmitCalendarActivityDelegate extends SubmitCalendarActivityDelegate {
    /**
     * Mirrors the parent's request building, so field names and error policies are kept separately
     * in both classes and any change must be made in both.
     */
    private void submitAfterAuthCheck(Object item, AlsmaActivity activity) {
        Map<String, JsonElement> map = new HashMap<>();
        // missing ids are sent as explicit JSON nulls
        String calendarItemId = activity.getParams().getCalendarItemId();
        String eventId = activity.getParams().getEventId();
        String eventParticipantId = activity.getParams().getEventParticipantId();
        JsonElement nullOrValueCalendarItemId, nullOrValueEventId, nullOrValueEventParticipantId;
        nullOrValueCalendarItemId = (calendarItemId == null) ? JsonNull.INSTANCE : new JsonPrimitive(calendarItemId);
        nullOrValueEventId = (eventId == null) ? JsonNull.INSTANCE : new JsonPrimitive(eventId);
        nullOrValueEventParticipantId = (eventParticipantId == null) ? JsonNull.INSTANCE : new JsonPrimitive(eventParticipantId);
        map.put("calendar_item_id", nullOrValueCalendarItemId);
        map.put("event_id", nullOrValueEventId);
        map.put("event_participant_id", nullOrValueEventParticipantId);
        // item must be an AlsmaActivityParams.ParamStatus, and its symbolic name becomes the
        // status field.
        map.put("status", new JsonPrimitive(((AlsmaActivityParams.ParamStatus)item).getSymbolicName()));

        SubmitActivityRequest request = SubmitActivityRequest.newBuilder()
                .viewId(getPresenter().getViewType().getViewId())
                .itemId(getPresenter().getParameters().getItemId())
                .activity(activity.getTypeName())
                .fields(map)
                .build();

        // showProgress runs on subscription and cancelProgress on unsubscription. RxJava 1 also
        // unsubscribes after a terminal event, so both success and failure end the progress.
        addSubscription(AlsmSDK.getInstance().getApi().submitActivity(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnUnsubscribe(this::cancelProgress)
                .compose(getPresenter().getErrorHandler().<SubmitResponse>builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicySingle())
                .subscribe(response -> {
                    Timber.i("success");
                }, Timber::e));
    }

    /**
     * Same auth-checked flow as the parent; only the method reached after the check differs.
     */
    @Override
    public void submit(Object item, AlsmaActivity activity) {
        addSubscription(Observable.just(activity)
                .compose(getPresenter().getAuthWatcher().withAuthChecking())
                .subscribe(a -> {
                    submitAfterAuthCheck(item, activity);
                }, Timber::e));
    }
}
