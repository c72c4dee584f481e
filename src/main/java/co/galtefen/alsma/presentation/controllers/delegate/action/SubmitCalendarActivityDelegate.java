/*
 * Submits a status change for a calendar activity to the server. submit first passes the activity
 * through the presenter's auth-checking transformer, and only on emission calls
 * submitAfterAuthCheck. That method builds a SubmitActivityRequest from the activity params, the
 * presenter's view and item ids and the chosen status. The request runs on the io scheduler,
 * delivers results on the main thread, is wrapped by the presenter's error handler and is
 * registered with the presenter. Success is ignored and errors are logged.
 */
package co.galtefen.alsma.presentation.controllers.delegate.action;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.data.request.models.SubmitActivityRequest;
import co.galtefen.alsma.data.response.SubmitResponse;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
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

public class SubmitCalendarActivityDelegate extends BaseDelegate {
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
        // Example: a calendarItemId of "c1" with no event ids yields calendar_item_id "c1",
        // event_id null and event_participant_id null.
        map.put("calendar_item_id", nullOrValueCalendarItemId);
        map.put("event_id", nullOrValueEventId);
        map.put("event_participant_id", nullOrValueEventParticipantId);
        // item must be an AlsmaActivityParams.ParamStatus, otherwise this cast throws.
        map.put("status", new JsonPrimitive(((AlsmaActivityParams.ParamStatus)item).getSymbolicName()));

        // The view id and item id come from the presenter, so setPresenter must have been called
        // first.
        SubmitActivityRequest request = SubmitActivityRequest.newBuilder()
                .viewId(getPresenter().getViewType().getViewId())
                .itemId(getPresenter().getParameters().getItemId())
                .activity(activity.getTypeName())
                .fields(map)
                .build();

        // Network errors follow the try-again policy, and API errors are shown as a message.
        addSubscription(AlsmSDK.getInstance().getApi().submitActivity(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getPresenter().getErrorHandler().<SubmitResponse>builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicySingle())
                .subscribe(response -> {}, Timber::e));
    }

    public void submit(Object item, AlsmaActivity activity) {
        // The auth check comes before the request is built, and errors from the check are logged
        // with Timber.
        addSubscription(Observable.just(activity)
                .compose(getPresenter().getAuthWatcher().withAuthChecking())
                .subscribe(a -> {
                    submitAfterAuthCheck(item, activity);
                }, Timber::e));
    }
}
