/*
 * scheduleJobIfAbsent schedules a request only when JobManager knows none under TAG. onRunJob then
 * walks the pending messages in order and blocks on each send.
 */
package co.galtefen.alsma.data.service;

import android.support.annotation.NonNull;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.error.NetworkError;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.utils.ChatMessageManager;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

/**
 * Sends the chat messages that ChatMessageManager holds as pending, once the device is connected.
 * Each sent message leaves the pending store; a network failure runs the job again later.
 */
public class SendMessagesJob extends Job {

    public static final String TAG = "SendMessagesJob";

    public static void scheduleJobIfAbsent() {
        // Checking the tag first keeps repeated calls from stacking duplicate jobs.
        if (JobManager.instance().getAllJobRequestsForTag(TAG).isEmpty()) {
            new JobRequest.Builder(TAG)
                    .setExecutionWindow(1, TimeUnit.MINUTES.toMillis(1))
                    .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                    .setRequirementsEnforced(true)
                    .build()
                    .schedule();
        }
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        for (AlsmChatMessage message : ChatMessageManager.getInstance().getPendingMessages()) {
            try {
                // toBlocking().first() waits for the send on the job's thread and rethrows its
                // error, so the catch below sees it.
                AlsmSDK.getInstance().getApi()
                        .sendChatMessage(message, message.getParentMessageId(), null)
                        .toBlocking()
                        .first();
            } catch (RuntimeException e) {
                // The first failure stops the loop, and the messages after it stay pending; only a
                // NetworkError brings a retry.
                return e instanceof NetworkError ? Result.RESCHEDULE : Result.FAILURE;
            }
            // A message is removed only after its send returned, so a failed message stays in the
            // pending store.
            ChatMessageManager.getInstance().removeIfContain(message);
        }
        return Result.SUCCESS;
    }
}
