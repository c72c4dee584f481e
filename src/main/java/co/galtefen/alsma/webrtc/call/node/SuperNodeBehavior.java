/*
 * Super-node role. It records peers' speaking changes the same way a regular node does, and every
 * three seconds, on a Timer thread, builds a list of four user ids and publishes it as a topUsers
 * message. The list is filled in three passes: speaking users in StatLevel order, then ids from
 * the previous round that are not already present, then ids from the node's sorted connection list
 * with placeholder levels. Each round replaces mPreviousTop with its result and publishes only
 * when exactly four ids were collected. apply must run before stop, because stop cancels the timer
 * that apply creates.
 */
package co.galtefen.alsma.webrtc.call.node;

import android.support.v4.util.Pair;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.webrtc.call.data_channel.DataChannelMessage;
import co.galtefen.alsma.webrtc.call.data_channel.IDataChannelPublisher;
import co.galtefen.alsma.webrtc.call.stats.StatLevel;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Determines data channel publisher/receiver behavior when the client is a Super Node
 */

class SuperNodeBehavior implements INodeBehavior {

    /**
     * The constructor replaces this with the node's shared map, so the new map created here is
     * never used.
     */
    private Map<String, StatLevel> mLevels = new ConcurrentHashMap<>();

    private final IDataChannelPublisher mDataPublisher;
    private volatile Node mNode;
    private Timer mTimer;
    private Subscription mUpdate;

    /**
     * The result of the last round, reused to keep recent speakers in the list when fewer than
     * four users are speaking now.
     */
    private List<Pair<String, StatLevel>> mPreviousTop = new CopyOnWriteArrayList<>();

    SuperNodeBehavior(IDataChannelPublisher p, Map<String, StatLevel> stats) {
        mDataPublisher = p;
        mLevels = stats;
    }


    @Override
    public void onMessageFromChannel(String id, DataChannelMessage message) {

        if(message == null || message.getType() == null)
            return;

        if(message.getType().equals(DataChannelMessage.Type.topUsers)) {
            return;
        }
        StatLevel statLevel = new StatLevel(message.getType() == DataChannelMessage.Type.speaking, AlsmSDK.getCurrentTimeWithServerDiff());
        mLevels.put(id, statLevel);
    }

    @Override
    public void apply(Node node) {
        this.mNode = node;
        mTimer = new Timer();
        // The first run happens after 3000 ms and then every 3000 ms after that. Each run
        // unsubscribes the previous round before starting a new one.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mUpdate != null)
                    mUpdate.unsubscribe();
                mUpdate = publishLoudest();
            }
        }, 3000, 3000);
    }

    @Override
    public void stop() {
        mNode = null;
        mTimer.cancel();
        mTimer.purge();

        if(mUpdate != null && !mUpdate.isUnsubscribed()) {
            mUpdate.unsubscribe();
            mUpdate = null;
        }
    }

    private Observable<ArrayList<Pair<String, StatLevel>>> updateLoudestFour() {

        // This is read when the Observable is built, on the timer thread; mNode is null once stop
        // has run, and then nothing is emitted.
        Node node = mNode;
        if (node == null)
            return Observable.empty();
        List<String> ids = node.getIdsSorted();

        // Example: speaking users {a, c}, previous top [b, a, x, y], ids [a, b, c, d, e]. The
        // first pass gives [a, c]. The second pass checks indices 0 and 1, adds b and skips a,
        // giving [a, c, b]. The third pass adds d, giving [a, c, b, d].
        return Observable.just(mLevels)
                .map(m -> Stream.of(m)
                        .filter(en -> en.getValue().isSpeaking())
                        .sortBy(Map.Entry::getValue)
                        .map(en -> new Pair<>(en.getKey(), en.getValue()))
                        .limit(4)
                        .<ArrayList<Pair<String, StatLevel>>>collect(ArrayList::new, ArrayList::add))
                .map(lst -> {
                    if (lst.size() < 4) {
                        // size is computed before any entries are added, so only the first size
                        // entries of the previous top are checked. An entry already in the list is
                        // skipped and is not replaced by a later one.
                        int size = 4 - lst.size();
                        if (size > 0)
                            Stream.range(0, size)
                                    .filter(i -> i < mPreviousTop.size())
                                    .filterNot(i -> Stream.of(lst).filter(p -> p.first.equals(mPreviousTop.get(i).first)).findFirst().isPresent())
                                    .forEach(i -> lst.add(mPreviousTop.get(i)));
                    }

                    return lst;
                })
                .map(lst -> {
                    if (lst.size() < 4) {
                        // Any slots still empty are filled from the node's sorted ids with a
                        // not-speaking placeholder level of -1.
                        int size = 4 - lst.size();
                        if (size > 0)
                            Stream.of(ids).filterNot(s -> Stream.of(lst).filter(p -> p.first.equals(s)).findFirst().isPresent()).limit(size).forEach(id -> lst.add(new Pair<String, StatLevel>(id, new StatLevel(false, -1))));
                    }
                    return lst;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void publishLoudest(List<Pair<String, StatLevel>> list) {
        List<String> forPublish = Stream.of(list).map(p -> p.first).collect(ArrayList::new, ArrayList::add);
        DataChannelMessage message = new DataChannelMessage(DataChannelMessage.Type.topUsers, forPublish);
        mDataPublisher.publish(message);
    }


    private Subscription publishLoudest() {

        return updateLoudestFour()
                .subscribe(list -> {

                    mPreviousTop.clear();
                    mPreviousTop.addAll(list);
                    // With fewer than four ids available in total, nothing is published, but
                    // mPreviousTop is still updated.
                    if (list.size() == 4)
                        publishLoudest(list);
                }, Timber::e);
    }
}
