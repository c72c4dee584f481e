/*
 * Supplies the screen-level bindings that need the current Activity: an error handler loaded with
 * text entities from Realm, a configuration holder that can carry over an earlier holder's state,
 * and a calendar helper built with the SDK.
 */
package co.galtefen.alsma.presentation;

import android.app.Activity;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.ui_texts.EmlEntity;
import co.galtefen.alsma.presentation.activity.base.configuration.ScreenStateConfigurationHolder;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.utils.CalendarHelper;

import com.annimon.stream.Stream;

import dagger.Module;
import dagger.Provides;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

@Module
public class ScreenModule {

    private final Activity mActivity;
    private final ScreenStateConfigurationHolder mOldHolder;

    public ScreenModule(Activity activity,
                        ScreenStateConfigurationHolder oldHolder) {
        this.mActivity = activity;
        this.mOldHolder = oldHolder;
    }

    @ScreenScope
    @Provides
    ErrorHandler provideErrorHandler() {
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm detaches each row, so the handler holds plain objects not tied to this
        // Realm instance; an empty table yields an empty list.
        List<EmlEntity> list = Stream.of(realm.where(EmlEntity.class).findAll())
                .map(realm::copyFromRealm)
                .collect(ArrayList::new, List::add);

        return new ErrorHandler(mActivity, list);
    }

    @ScreenScope
    @Provides
    ScreenStateConfigurationHolder provideConfigurationHolder() {
        // A null old holder gets a fresh instance; otherwise the holder passed to the constructor
        // is reused as is.
        return mOldHolder == null ? ScreenStateConfigurationHolder.newInstance() : mOldHolder;
    }

    @ScreenScope
    @Provides
    CalendarHelper provideCalendarHelper(AlsmSDK sdk) {
        return new CalendarHelper(mActivity, sdk);
    }

}
