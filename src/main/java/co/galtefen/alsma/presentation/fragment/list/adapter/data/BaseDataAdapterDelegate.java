/*
 * Tracks the loading work of a list adapter: one whole-list load subscription obtained from the
 * listener, and per-row subscriptions keyed by position and a caller-chosen tag. Attaching starts
 * a load and detaching unsubscribes everything. A flag records whether the last load reported an
 * error.
 */
package co.galtefen.alsma.presentation.fragment.list.adapter.data;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.annimon.stream.Stream;

import rx.Subscription;

class BaseDataAdapterDelegate {
  private final DataAdapterDelegateListener mListener;
  private final IDataAdapter mAdapter;
  private boolean isAttached = false;
  @Nullable
  private Subscription mDataLoadSubscription;
  /**
   * The outer key is the row position and the inner key is the tag, so one row can hold several
   * independent tasks.
   */
  private final SparseArray<SparseArray<Subscription>> mPositionsDataSubscriptions = new SparseArray<>();
  /**
   * Starts true; each requestLoad shown clears it through setDataError(null) before loading.
   */
  private boolean hasLoadDataError = true;

  /*package*/
  BaseDataAdapterDelegate(IDataAdapter adapter, DataAdapterDelegateListener listener) {
    this.mAdapter = adapter;
    mListener = listener;
  }

  boolean isAttached() {
    return isAttached;
  }

  /*package*/
  void onDetached() {
    isAttached = false;
    cancelAllTasks();
  }

  /*package*/
  void onAttached() {
    isAttached = true;
    loadData();
  }

  /*package*/
  void loadData() {
    // Cancelling first keeps at most one whole-list load alive, so a reload replaces the previous
    // load rather than racing it.
    cancelDataSubscription();
    mDataLoadSubscription = mListener.requestLoad();
  }

  /*package*/
  void cancelTask(int position, int tag) {
    @Nullable Subscription subscription = removeTask(position, tag);
    if (subscription != null) {
        subscription.unsubscribe();
    }
  }

  /*package*/
  void putTask(int position, int tag, Subscription subscription) {
    SparseArray<Subscription> subscriptions = mPositionsDataSubscriptions.get(position);
    if (subscriptions == null) {
      subscriptions = new SparseArray<>();
        mPositionsDataSubscriptions.put(position, subscriptions);
    }
    // Replaces any subscription already stored under this position and tag; callers that want the
    // old one stopped call cancelTask first.
    subscriptions.put(tag, subscription);
  }

  @Nullable
  private Subscription removeTask(int position, int tag) {
      @Nullable SparseArray<Subscription> subscriptions = mPositionsDataSubscriptions.get(position);
    if (subscriptions == null) {
      return null;
    }
      @Nullable Subscription subscription = subscriptions.get(tag);
    if (subscription != null) {
      // Only the tag entry is deleted; the row's inner array stays in the outer map even when it
      // becomes empty.
      subscriptions.delete(tag);
    }
    return subscription;
  }



  private void cancelAllTasks() {
    cancelDataSubscription();
    // SparseArray has no iterator, so both loops walk indexes 0 to size-1 and map each index
    // through keyAt and then get.
    Stream.range(0, mPositionsDataSubscriptions.size())
            .map(mPositionsDataSubscriptions::keyAt)
            .map(mPositionsDataSubscriptions::get)
            .forEach(subscriptions -> {
              Stream.range(0, subscriptions.size())
                      .map(subscriptions::keyAt)
                      .map(subscriptions::get)
                      .forEach(Subscription::unsubscribe);
              subscriptions.clear();
            });

    mPositionsDataSubscriptions.clear();
  }

  private void cancelDataSubscription() {
    if (this.mDataLoadSubscription != null) {
      mDataLoadSubscription.unsubscribe();
      mDataLoadSubscription = null;
    }
  }

    public boolean hasLoadDataError() {
    return hasLoadDataError;
  }

  /*package*/void setDataError(@Nullable Throwable e) {
    // A null error means a load has started or succeeded; any throwable marks the load as failed.
    if (e == null) {
      hasLoadDataError = false;
    } else {
      hasLoadDataError = true;
    }
  }

  boolean hasDataLoadTask() {
    // A finished or cancelled subscription counts as no task, which lets forceLoad start a new
    // one.
    return mDataLoadSubscription != null && !mDataLoadSubscription.isUnsubscribed();
  }

  interface DataAdapterDelegateListener {
    Subscription requestLoad();
  }

}
