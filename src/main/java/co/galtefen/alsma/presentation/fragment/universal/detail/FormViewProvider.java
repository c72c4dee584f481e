/*
 * Builds the form widget for each FormEntity by switching on its model's field type. Each widget
 * receives only the collaborators it uses: the events handler, the data provider, the view state,
 * the toolbar style, or this provider. Image fields also get a callback that asks for storage and
 * camera permissions and opens an image chooser. The requesting field waits in
 * mTmpPickImageFormView until the owner passes the picker result to handleActivityResult, which
 * rewrites the picked image as a JPEG file and gives that file to the field. Types with no case
 * get null.
 */
package co.galtefen.alsma.presentation.fragment.universal.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.data.ModelsConverter;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.TimeZoneDictModel;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.form.IFormDataProvider;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.universal.form.ActivityButtonView;
import co.galtefen.alsma.presentation.fragment.universal.form.ButtonFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView;
import co.galtefen.alsma.presentation.fragment.universal.form.ChatGroupActivityFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.DateFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.DateTimeFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.FileFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.FormView;
import co.galtefen.alsma.presentation.fragment.universal.form.HeaderFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.HtmlFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.ImageFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.InfoImageFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.ListFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.LocationFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.NestedViewFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.PickerTextFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.QRCodeScannerButton;
import co.galtefen.alsma.presentation.fragment.universal.form.RatingsDisplayFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.RatingsEditFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.RolloutButton;
import co.galtefen.alsma.presentation.fragment.universal.form.SingleDateFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.StaticTextFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.TextFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.TimeFrameFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.ToggleFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.TypablePickerTextFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.fragment.universal.form.person.PersonHeaderFormView;
import co.galtefen.alsma.presentation.fragment.universal.form.person.RadioControlFormView;
import co.galtefen.alsma.utils.FileUtils;
import co.galtefen.alsma.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import timber.log.Timber;

public class FormViewProvider {

    /**
     * Keys read from the bundle returned by provideExtraData: KEY_EXTRA_TZ holds a
     * TimeZoneDictModel parcelable used for ENTITY_ITEM fields, and KEY_EXTRA_DATE holds a date
     * string used for TIME_FRAME fields.
     */
    public static final String KEY_EXTRA_TZ = "KEY_EXTRA_TZ";
    public static final String KEY_EXTRA_DATE = "KEY_EXTRA_DATE";
    final IFormEventsHandler mFormEventsHandler;
    final IFormDataProvider mDataProvider;
    final ViewState mViewState;
    final ToolbarLayoutManager.ToolbarStyle mToolbarStyle;
    /**
     * Image field waiting for a picker result. It is set only once permissions are granted, and it
     * is cleared on a picker error or after a decoded pick. A later request replaces an earlier
     * one.
     */
    ImageFormView mTmpPickImageFormView;

    public FormViewProvider(IFormEventsHandler eventsHandler, IFormDataProvider dataProvider, ViewState viewState, ToolbarLayoutManager.ToolbarStyle toolbarStyle) {
        this.mFormEventsHandler = eventsHandler;
        this.mDataProvider = dataProvider;
        this.mViewState = viewState;
        this.mToolbarStyle = toolbarStyle;
    }

    /**
     * Uses the context held by the AbsContext singleton instance.
     */
    public FormView getFormView(FormEntity entity) {
        return getFormView(entity, AbsContext.getInstance().getContext());
    }

    /**
     * Returns null when the type name matches no case, so callers must handle a missing widget.
     * The context argument is used only by text fields.
     */
    public FormView getFormView(FormEntity entity, Context context) {
        FormView view = null;

        switch (entity.getModel().getTypeName()){

            case RATINGS_VIEW:
                view = new RatingsDisplayFormView(entity, mViewState, mFormEventsHandler);
                break;
            case RATINGS_EDIT:
                view = new RatingsEditFormView(entity, mViewState);
                break;
            case TOGGLE:
                view = new ToggleFormView(entity, mViewState, mToolbarStyle);
                break;
            case MULTI_LINE_STATIC_TEXT:
                view = new StaticTextFormView(entity, mViewState);
                break;
            case VIEW_HEADER_NAME:
                view = new HeaderFormView(entity, mViewState);
                break;
            case MULTI_LINE_TEXT:
            case SINGLE_LINE_TEXT:
                view = new TextFormView(entity,context,this);
                break;
            case IMAGE:
                // The lambda captures this provider's handler and data provider. When the
                // ImageFormView invokes it, openImageIntent runs for that same view.
                view = new ImageFormView(entity, imageView -> openImageIntent(imageView, mFormEventsHandler, mDataProvider),this);
                break;
            case TYPEABLE_ENTITY_ITEM:
                view = new TypablePickerTextFormView(entity);
                break;

            case LOCATION:
                view = new LocationFormView(entity, this, mFormEventsHandler, mDataProvider);
                break;
            case ENTITY_ITEM:
                // An entity picker nested under a LOCATION field becomes a typable picker locked
                // out of edit mode. Otherwise, when an extras bundle exists, the time zone it
                // carries replaces the entity's data before the regular picker is built.
                if (entity.getParent() != null && entity.getParent().getModel().getTypeName() == FormFieldModel.TypeName.LOCATION) {
                    view = new TypablePickerTextFormView(entity);
                    ((TypablePickerTextFormView)view).lockEditMode();
                } else {
                    Bundle extras = mDataProvider.provideExtraData();
                    if (extras != null)
                        entity.setData(ModelsConverter.toEntityDataModel((TimeZoneDictModel) extras.getParcelable(KEY_EXTRA_TZ)));
                    view = new PickerTextFormView(entity,mViewState, mDataProvider,mFormEventsHandler);
                }
                break;
            case PHONE:
            case EMAIL:
            case URL:
                view = new ListFormView(entity, mViewState, mToolbarStyle,mFormEventsHandler);
                break;
            case DATE_TIME_WITHOUT_TIMEZONE:
            case DATE_TIME:
                view = new DateTimeFormView(entity);
                break;
            case TIME_FRAME:
                String date = null;
                // The date stays null when there is no extras bundle or the bundle lacks the key,
                // and TimeFrameFormView receives it as given.
                Bundle extras = mDataProvider.provideExtraData();
                if (extras != null)
                    date = extras.getString(KEY_EXTRA_DATE);
                view = new TimeFrameFormView(entity,this, date);
                break;
            case PERSON_FORM_HEADER:
                PersonHeaderFormView personFormView = new PersonHeaderFormView(entity);
                // Chat clicks open a chat activity for the recipient. Info clicks open the item
                // screen with a click reaction built from 0 and the view id as text; for example,
                // viewId 42 becomes "42".
                personFormView.setOnActivityClickListener(new PersonHeaderFormView.OnActivityClickListener() {
                    @Override
                    public void onChatActivityClick(String recipientId) {
                        mFormEventsHandler.handleActivity(new IClickable.Stub(recipientId,null),new AlsmaActivity("chat", new AlsmaActivityParams(null,true)));
                    }

                    @Override
                    public void onInfoActivityClick(String entityId, long viewId) {
                        mFormEventsHandler.showItemScreen(new IClickable.Stub(entityId,new IClickable.ClickReaction(0, Long.toString(viewId))));
                    }
                });
                view = personFormView;
                break;
            case DELETE_ACTIVITY_BUTTON:
                ButtonFormView buttonFormView = new ButtonFormView(entity);
                buttonFormView.setOnFormViewClickListener(mFormEventsHandler::delete);
                view = buttonFormView;
                break;
            case RADIO_CONTROL:
                view = new RadioControlFormView(entity,mToolbarStyle,this);
                break;
            case DATE:
                // A nonzero parent field id selects DateFormView, and a zero id selects
                // SingleDateFormView.
                if (entity.getModel().getParentFieldId() != 0L)
                    view = new DateFormView(entity);
                else
                    view = new SingleDateFormView(entity);
                break;
            case VIEW_INFO:
                view = new InfoImageFormView(entity);
                break;
            case FILE:
                view = new FileFormView(entity,mDataProvider,mFormEventsHandler);
                break;
            case EXPLORE_DATA:
            case VIEW:
                view = new NestedViewFormView(entity, mFormEventsHandler, mDataProvider);
                break;
            case CHAT_GROUP_ACTIVITY:
                view = new ChatGroupActivityFormView(entity, mViewState, mFormEventsHandler);
                break;
            case ROLLOUT:
                view = new RolloutButton(entity,mFormEventsHandler);
                break;
            case ACTIVITY_BUTTON:
                view = new ActivityButtonView(entity,mFormEventsHandler);
                break;
            case QR_CODE_SCANNER:
                view = new QRCodeScannerButton(entity, mFormEventsHandler);
                break;
            case HTML_CONTENT:
                view = new HtmlFormView(entity);
                break;
            case CALENDAR_ACTIVTY:
                view = new CalendarActivityButtonView(entity, mViewState, mFormEventsHandler);
        }

        return view;
    }

    /**
     * Nammu asks for the permissions on the data provider's activity. Only on grant is the field
     * remembered and the chooser opened from the data provider's fragment, so a refusal leaves any
     * earlier pending field as it was.
     */
    private void openImageIntent(ImageFormView image, IFormEventsHandler fragmentManager, IFormDataProvider dataProvider) {
        Nammu.askForPermission(dataProvider.getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new PermissionCallback() {
            @Override
            public void permissionGranted() {
                mTmpPickImageFormView = image;
                // The resulting activity result must be forwarded to handleActivityResult, where
                // mTmpPickImageFormView is consumed.
                EasyImage.openChooserWithDocuments(dataProvider.getFragment(), null, 123);
            }

            @Override
            public void permissionRefused() {
            }
        });
    }

    /**
     * Receives activity results after openImageIntent and passes them to EasyImage together with a
     * callback for errors and picked files.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                // Dropping the pending field here keeps a later result from attaching to it.
                mTmpPickImageFormView = null;
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                FileOutputStream out = null;
                try {
                    // The picked file is not handed over directly. It is decoded through
                    // handleSamplingAndRotationBitmap with 1024 for both size arguments, then
                    // written as a JPEG at quality 100 into the file from FileUtils.
                    File tmpImage = FileUtils.getCameraPicturesLocation(activity);
                    Bitmap bitmap = ImageUtils.handleSamplingAndRotationBitmap(activity, Uri.fromFile(imageFile), 1024, 1024);
                    // Write failures are logged and not rethrown, so the code below still runs and
                    // hands tmpImage to the field.
                    try {
                        out = new FileOutputStream(tmpImage);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (Exception e) {
                        Timber.e(e, "Error write to disk");
                    } finally {
                        // The close has its own try, so a close failure cannot skip setting the
                        // field.
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Nothing is set if no pick is pending, for example when
                    // this provider was recreated after the picker opened.
                    if (mTmpPickImageFormView != null)
                        mTmpPickImageFormView.setLocalFile(tmpImage);
                    // Cleared after every decode that succeeds, whether or not a field was
                    // waiting.
                    mTmpPickImageFormView = null;
                } catch (IOException e) {
                    Timber.e(e, "Error rotating image");
                }
            }
        });
    }
}
