/*
 * Throttles connection requests so the listener receives at most one every five seconds.
 * addConnection queues the data and schedules an ADD_CONNECTION message. handleMessage runs on the
 * Handler's Looper thread, hands over one queued item and reschedules itself while items remain.
 */
package co.galtefen.alsma.webrtc.connection;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import java.util.LinkedList;
import java.util.Queue;

public class AddConnectionHandler extends Handler {

    public static final int ADD_CONNECTION = 1;
    public static final long MS_BETWEEN_CONNECTIONS = 5_000L;

    private Queue<AddConnectionData> mConnectionQueue = new LinkedList<>();
    private AddConnectionListener mListener;

    /**
     * Starts at zero until the first item is delivered, so the first request goes out immediately.
     */
    private long mLastExecuteTime;

    public AddConnectionHandler(AddConnectionListener listener) {
        mListener = listener;
    }

    public void addConnection(String remoteId, @Nullable String message, @Nullable String sid, boolean isRemoteRender) {
        AddConnectionData data = new AddConnectionData(remoteId, message, sid, isRemoteRender);
        mConnectionQueue.add(data);

        // At most one ADD_CONNECTION message is kept pending. With none pending and five seconds
        // elapsed, it runs at once; otherwise it waits out the remainder. For example, a last run
        // at 1000 ms and a current time of 3000 ms give a delay of 3000 ms.
        if (!hasMessages(ADD_CONNECTION)
                && System.currentTimeMillis() > mLastExecuteTime + MS_BETWEEN_CONNECTIONS) {
            sendEmptyMessage(ADD_CONNECTION);
        } else {
            if (!hasMessages(ADD_CONNECTION)) {
                sendEmptyMessageDelayed(ADD_CONNECTION,
                        MS_BETWEEN_CONNECTIONS - (System.currentTimeMillis() - mLastExecuteTime));
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case ADD_CONNECTION: {
                // A message that finds the queue empty does nothing and schedules nothing.
                if (mConnectionQueue.size() == 0)
                    break;

                if (mListener == null) {
                    throw new IllegalStateException("AddConnectionListener is null");
                }

                mListener.addConnection(mConnectionQueue.poll());
                mLastExecuteTime = System.currentTimeMillis();
                // Later items are spaced a full five seconds apart, measured from this delivery.
                if (!mConnectionQueue.isEmpty()) {
                    sendEmptyMessageDelayed(ADD_CONNECTION, MS_BETWEEN_CONNECTIONS);
                }

                break;
            }
        }

    }


    public interface AddConnectionListener {
        void addConnection(AddConnectionData data);
    }
}
