/*
 * Gates stream items behind login: when no account is signed in, it starts the login activity
 * through the Holder and holds the item until the result comes back. acquire registers a
 * PublishSubject under a fresh request code, and onActivityResult, to which the host must forward
 * its results, emits the outcome on that subject, so the item passes on success and the stream
 * errors otherwise. When the stored instance preferences disable login, a message dialog is shown
 * and the stream fails instead. It also records in preferences which account ids have completed a
 * first login.
 */
package co.galtefen.alsma.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.IAuthenticable;
import co.galtefen.alsma.data.response.InstancePreferences;
import co.galtefen.alsma.data.utils.Preferences;
import co.galtefen.alsma.presentation.activity.AuthActivity;
import co.galtefen.alsma.presentation.resources.SR;

import com.annimon.stream.Stream;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class AuthWatcher {

    private static final String KEY_LOGINED_USERS = "LOGINED_USERS";

    /**
     * Static, so request codes stay distinct across all AuthWatcher instances in the process; each
     * acquire takes the next value.
     */
    private static AtomicInteger sRequestCode = new AtomicInteger(232);

    /**
     * Pending logins by request code; entries are added in acquire and removed when
     * onActivityResult delivers them.
     */
    private final SparseArray<Subject<Boolean, Boolean>> mWatchers = new SparseArray<>();

    private final Context mContext;
    private final Holder mHolder;

    private InstancePreferences mPreferences;

    public interface Holder {
        void startActivityForResult(Intent intent, int requestCode);
    }

    public AuthWatcher(Context context, Holder holder) {
        mContext = context;
        mHolder = holder;

        // May be null when no InstancePreferences record exists yet; acquire reloads it in that
        // case.
        mPreferences = Realm.getDefaultInstance().where(InstancePreferences.class).findFirst();
    }

    public <T extends IAuthenticable> Observable.Transformer<T, T> withAuthChecking() {
        return (obsAuthenticable) -> obsAuthenticable.flatMap(a -> a.needAuth()
                ? checkUserAndAcquire(a) : Observable.just(a));
    }

    /**
     * toSingle needs exactly one item; each branch emits one item and completes, or fails.
     */
    public <T extends IAuthenticable> Single.Transformer<T, T> withAuthCheckingSingle() {
        return (singleAuthenticable) -> singleAuthenticable.flatMap(a ->
                (a.needAuth() ? checkUserAndAcquire(a) : Observable.just(a))
                        .toSingle());
    }

    /**
     * Unlike withAuthChecking, every item of any type requires a logged-in user.
     */
    public <T> Observable.Transformer<T, T> withUser() {
        return (obs) -> obs.flatMap(o -> checkUserAndAcquire(o));
    }

    private <T> Observable<T> checkUserAndAcquire(T o) {
        if (!isLoggedIn()) {
            return acquire(o);
        } else {
            return Observable.just(o);
        }
    }

    private <T> Observable<T> acquire(T o) {
        // A Realm object stops being valid once it is deleted or its realm is closed, so a stale
        // record is fetched again.
        if (mPreferences == null || !mPreferences.isValid()) {
            mPreferences = Realm.getDefaultInstance().where(InstancePreferences.class).findFirst();
        }
        // Login is offered when preferences are missing or invalid as well as when the login
        // feature is on; only a valid record with it off leads to the refusal dialog.
        if (mPreferences == null || !mPreferences.isValid()
                || mPreferences.isLoginFeature()) {
            int rc = sRequestCode.getAndIncrement();

            PublishSubject<Boolean> watcher = PublishSubject.create();

            // Registered before anything subscribes, so the result for this code finds its subject
            // when it arrives.
            mWatchers.put(rc, watcher);
            // The login screen is opened once subscribed; its result is delivered through onActivityResult
            return watcher
                    .doOnSubscribe(() -> mHolder.startActivityForResult(AuthActivity.intentForResult(mContext), rc))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap(a -> a
                            ? Observable.just(o)
                            : Observable.error(new IllegalArgumentException("User unauthorized to access view")));
        } else {
            // Shows the message on the main thread, then always fails with
            // IllegalArgumentException, so no item passes while login is disabled.
            return Observable.fromCallable(() -> {
                new android.support.v7.app.AlertDialog.Builder(mContext)
                        .setMessage(App.getString(mContext, SR.no_login_feature_text))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
                return true;
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap(o1 -> Observable.error(new IllegalArgumentException("Login feature disabled")));
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Subject<Boolean, Boolean> subject = mWatchers.get(requestCode);
        if (subject != null) {
            // Removed before emitting, so a repeated result for the same code is not delivered
            // again and returns false.
            mWatchers.remove(requestCode);
            // Only RESULT_OK counts as success; a cancelled or any other result makes acquire
            // fail.
            subject.onNext(resultCode == Activity.RESULT_OK);
            subject.onCompleted();

            return true;
        } else {
            return false;
        }
    }

    public boolean isLoggedIn() {
        // An account id of 0 means nobody is logged in.
        return AlsmSDK.getInstance().getAccount().getIdLong() != 0l;
    }

    @SuppressWarnings("unchecked")
    public boolean isFirstLogin() {
        if (!isLoggedIn()) {
            throw new RuntimeException("User not logged in! Can't check first login");
        }
        // Ids are kept as strings, so this method and setConsumedFirstLogin compare the id in its
        // decimal string form.
        String id = Long.toString(AlsmSDK.getInstance().getAccount().getIdLong());

        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> loginedUsers = (List<String>) Preferences.getObject(KEY_LOGINED_USERS, type);
        // When no list is stored, any account counts as a first login.
        return loginedUsers == null || Stream.of(loginedUsers)
                .noneMatch(a -> a.equals(id));
    }

    @SuppressWarnings("unchecked")
    public void setConsumedFirstLogin() {
        String id = Long.toString(AlsmSDK.getInstance().getAccount().getIdLong());

        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> loginedUsers = (List<String>) Preferences.getObject(KEY_LOGINED_USERS, type);
        if (loginedUsers == null) {
            loginedUsers = new ArrayList<>();
        }
        // Adding only absent ids keeps the list free of duplicates and skips the save when nothing
        // changed.
        if (Stream.of(loginedUsers).noneMatch(a -> a.equals(id))) {
            loginedUsers.add(id);
            Preferences.saveObject(KEY_LOGINED_USERS, loginedUsers);
        }
    }

}
