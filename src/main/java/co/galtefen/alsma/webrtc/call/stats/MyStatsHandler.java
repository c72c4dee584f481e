/*
 * Turns periodic WebRTC stats reports into a debounced speaking or silent signal for the local
 * user. The constructor registers handleStats with the PeerConnectionClient. Each report batch
 * yields at most one StatLevel, and addMyStat appends it to a sliding window of six samples. Once
 * the window is full, checkMyStats calls the listener only when the derived state flips. dispose
 * unregisters the callback and drops the client.
 */
package co.galtefen.alsma.webrtc.call.stats;

import android.support.annotation.Nullable;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import org.appspot.apprtc.PeerConnectionClient;
import org.webrtc.StatsReport;

public class MyStatsHandler {

    public final static String TYPE = "ssrc";
    public final static String AUDIO_INPUT_LEVEL = "audioInputLevel";

    private PeerConnectionClient mClient;

    private List<StatLevel> mMyStats = new ArrayList<>();
    /**
     * Holds the last state sent to the listener, so repeated samples of the same state produce no
     * further call.
     */
    private boolean isSpeaking = false;

    public interface IMyStatsChangeListener {
        void onStatsChanged(StatLevel myStats);
    }
    private final IMyStatsChangeListener mListener;

    public MyStatsHandler(PeerConnectionClient client,
                          IMyStatsChangeListener listener) {
        mClient = client;
        mListener = listener;
        mClient.setMyStatsEvents(true, 100L, this::handleStats);
    }

    /**
     * Only the first "audioInputLevel" value found in an "ssrc" report is kept. It counts as
     * speaking when it is above 250 and the client is present and unmuted; a level of 300 while
     * muted gives false.
     */
    private synchronized void handleStats(StatsReport[] reports) {
        Stream.of(reports)
                .filter(report -> TYPE.equals(report.type))
                .flatMap(report -> Stream.of(report.values))
                .filter(statValue -> AUDIO_INPUT_LEVEL.equals(statValue.name))
                .map(statValue -> new StatLevel(
                        Integer.parseInt(statValue.value) > 250
                                && mClient != null && !mClient.isMuted(),
                        System.currentTimeMillis()
                ))
                .findFirst()
                .ifPresent(this::addMyStat);
    }

    private void addMyStat(StatLevel statLevel) {
        mMyStats.add(statLevel);
        if (mMyStats.size() > 6) {
            while (mMyStats.size() > 6) {
                mMyStats.remove(0);
            }
        }

        // No decision is made before six samples exist, so the first five batches never notify.
        if (mMyStats.size() == 6)
            checkMyStats();
    }

    private void checkMyStats() {
        long positiveStats = Stream.of(mMyStats)
                .filter(StatLevel::isSpeaking)
                .count();

        if (positiveStats == 0) {
            if (isSpeaking) {
                isSpeaking = false;
                mListener.onStatsChanged(new StatLevel(false, System.currentTimeMillis()));
            }
        } else if (positiveStats >= 2) {
            // Going silent needs all six samples quiet. Going speaking needs two or more positives
            // among the newest three. [F,F,F,T,F,T] switches to speaking, while [T,T,F,F,F,T] has
            // three positives but only one recent, so nothing changes.
            if (Stream.of(mMyStats).skip(3)
                    .filter(StatLevel::isSpeaking)
                    .count() >= 2) {
                if (!isSpeaking) {
                    isSpeaking = true;
                    mListener.onStatsChanged(new StatLevel(true, System.currentTimeMillis()));
                }
            }
        }
    }

    @Nullable
    public StatLevel getLatestStats() {
        if (mMyStats.isEmpty())
            return null;

        return mMyStats.get(mMyStats.size() - 1);
    }

    public void dispose() {
        mClient.setMyStatsEvents(false, 100L, null);
        mClient = null;
    }
}
