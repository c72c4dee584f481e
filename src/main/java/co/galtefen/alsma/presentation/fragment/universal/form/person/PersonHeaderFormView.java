/*
 * Builds the person header of a form: it inflates one layout, then routes each child form entity
 * by its type name to a handler that fills the photo, the online dot, the bold and sub text lines,
 * the initials, or the chat and info activity icons. Views are found before the children are
 * routed, because the handlers write straight into them and the ACTIVITIES branch of addChild
 * touches the icons at once. The initials drawable is shared state: the initials handler and the
 * photo handler each create it if it is missing, and Glide uses it as the placeholder until the
 * photo arrives. Taps on the activity icons pass the child's action value to an
 * OnActivityClickListener.
 */
package co.galtefen.alsma.presentation.fragment.universal.form.person;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import co.galtefen.R;
import co.galtefen.alsma.data.model.IImaginable;
import co.galtefen.alsma.data.model.MediaItem;
import co.galtefen.alsma.data.model.MediaType;
import co.galtefen.alsma.data.model.form.data.model.BooleanFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.ImageFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.JsonElementFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.StringFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.TextFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.multilangual.StringMultilocaleDataContainer;
import co.galtefen.alsma.data.model.form.data.model.multilangual.TextLocaleFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.presentation.activity.MediaActivity;
import co.galtefen.alsma.presentation.fragment.universal.form.FormView;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.CheckableImageView;
import co.galtefen.alsma.presentation.view.drawable.InitialsDrawable;
import co.galtefen.alsma.utils.glide.CircleStrokeTransformation;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PersonHeaderFormView extends FormView implements FormView.SingleView {

    private ConstraintLayout mView;
    /**
     * Created by whichever of the initials or image handlers runs first; the image handler creates
     * it with empty text so a later initials update can fill in the letters.
     */
    private InitialsDrawable mInitialsDrawable;
    /**
     * Holds the image model only after Glide reports a loaded photo; until then, taps on the photo
     * do nothing.
     */
    private ImageFormDataModel mDataModel;
    private ImageView mUserImage;
    private CheckableImageView mOnlineIndicator;
    private TextView mBoldLine;
    private TextView mSubLine;
    private View mActivitiesSeparator;
    private ImageView mChatActivity;
    private ImageView mInfoActivity;
    /**
     * Each entity is kept so its handler can read the current children later, not just the data
     * passed in.
     */
    private FormEntity mImageFormEntity;
    private OnActivityClickListener mOnActivityClickListener;
    private FormEntity mOnlineIndicatorFormEntity;
    private FormEntity mBoldLineFormEntity;
    private FormEntity mSubLineFormEntity;
    private FormEntity mActivitiesFormEntity;
    private View mActivitiesSubSeparator;
    private FormEntity mInitialsEntity;
    /**
     * The chat callback gets only the action value; the info callback also gets the entity's
     * selection view id parsed as a long.
     */
    public interface OnActivityClickListener {
        void onChatActivityClick(String actionValue);
        void onInfoActivityClick(String actionValue, long selectionViewId);
    }

    public PersonHeaderFormView(FormEntity formEntity) {
        super(formEntity);
    }

    /**
     * May be set before or after getView, because both click handlers read the field at tap time.
     */
    public void setOnActivityClickListener(OnActivityClickListener onActivityClickListener) {
        mOnActivityClickListener = onActivityClickListener;
    }

    @Override
    public View getView(ViewGroup viewGroup) {
        // Inflates and wires the views only on the first call; later calls return the same view,
        // so child listeners are registered only once.
        if (mView == null) {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            mView = (ConstraintLayout) inflater.inflate(R.layout.form_view_person_header, viewGroup, false);

            mUserImage = (ImageView) mView.findViewById(R.id.user_image);
            mOnlineIndicator = (CheckableImageView) mView.findViewById(R.id.online_indicator);
            mBoldLine = (TextView) mView.findViewById(R.id.bold_line);
            mSubLine = (TextView) mView.findViewById(R.id.sub_line);
            mActivitiesSeparator = mView.findViewById(R.id.activities_border);
            mActivitiesSubSeparator = mView.findViewById(R.id.sub_separator);
            mChatActivity = (ImageView) mView.findViewById(R.id.chat_activity);
            mInfoActivity = (ImageView) mView.findViewById(R.id.actiivty);

            // Opens the last photo that loaded successfully in the media viewer, using its image
            // id and URL.
            mUserImage.setOnClickListener(v -> {
                if (mDataModel == null)
                    return;
                MediaItem mediaItem = new MediaItem(mDataModel.getImageId(), mDataModel.getImageUrl(), MediaType.IMAGE);
                MediaActivity.start(mView.getContext(), mediaItem);
            });

            // Must run after the findViewById calls above, because addChild can call
            // checkActivitiesChild, which writes to the icon and separator views.
            List<FormEntity> childEntities = getFormEntity().getChildFormEntities();
            for (FormEntity child : childEntities) {
                addChild(child);
            }
            // Ignores the tap if there is no listener, no CHAT_ACTIVITY child, or an empty action
            // value. The value comes from a string model, or from a JSON model read as a string;
            // any other data type leaves it null.
            mChatActivity.setOnClickListener(view -> {
                if (mOnActivityClickListener == null)
                    return;

                FormEntity entity = mActivitiesFormEntity.getChild(FormFieldModel.TypeName.CHAT_ACTIVITY);
                if (entity != null) {
                    String actionValue = null;
                    if (entity.getData() instanceof StringFormDataModel) {
                        actionValue = ((StringFormDataModel) entity.getData()).getValue();
                    }
                    else if (entity.getData() instanceof JsonElementFormDataModel) {
                        actionValue = ((JsonElementFormDataModel) entity.getData()).getAsString();
                    }
                    if (TextUtils.isEmpty(actionValue))
                        return;
                    mOnActivityClickListener.onChatActivityClick(actionValue);
                }
            });

            mInfoActivity.setOnClickListener(view -> {
                if (mOnActivityClickListener == null)
                    return;

                FormEntity entity = mActivitiesFormEntity.getChild(FormFieldModel.TypeName.ACTIVITY);
                if (entity != null) {
                    String actionValue = null;
                    if (entity.getData() instanceof StringFormDataModel) {
                        actionValue = ((StringFormDataModel) entity.getData()).getValue();
                    }
                    else if (entity.getData() instanceof JsonElementFormDataModel) {
                        actionValue = ((JsonElementFormDataModel) entity.getData()).getAsString();
                    }

                    // The info action also needs a selection view id string, which is read as a
                    // decimal long, for example "42" becomes 42L.
                    if (entity.getModel() == null || entity.getModel().getSelectionViewId() == null || TextUtils.isEmpty(actionValue))
                        return;

                    long selectionId = Long.parseLong(entity.getModel().getSelectionViewId());
                    mOnActivityClickListener.onInfoActivityClick(actionValue, selectionId);
                }
            });
        }
        return mView;
    }

    /**
     * Matches on the model's type name; unmatched types are ignored. IMAGE and ONLINE_INDICATOR
     * listen to the entity's own data, while BOLD_LINE, SUB_LINE and INITIALS listen to data set
     * on their children. A second entity of the same type replaces the stored field.
     */
    public void addChild(FormEntity formEntity) {
        switch (formEntity.getModel().getTypeName()) {
            case IMAGE :
                mImageFormEntity = formEntity;
                mImageFormEntity.setOnDataSetListener(this::onImageFormDataSet);
                break;
            case ONLINE_INDICATOR :
                mOnlineIndicatorFormEntity = formEntity;
                mOnlineIndicatorFormEntity.setOnDataSetListener(this::onOnlineIndicatorFormDataSet);
                break;

            case BOLD_LINE:
                mBoldLineFormEntity = formEntity;
                mBoldLineFormEntity.setChildDataSetListener(this::onBoldLineFormDataSet);
                break;

            case SUB_LINE:
                mSubLineFormEntity = formEntity;
                mSubLineFormEntity.setChildDataSetListener(this::onSubLineFormDataSet);
                break;
            case ACTIVITIES:
                mActivitiesFormEntity = formEntity;
                for (FormEntity child : mActivitiesFormEntity.getChildFormEntities()) {
                    // Any change in a child's access visibility recomputes the icons and
                    // separators. The call right after the loop sets the starting state.
                    child.setOnAccessFieldVisibilityListener(isVisible -> checkActivitiesChild());
                }
                checkActivitiesChild();
                break;
            case INITIALS:
                mInitialsEntity = formEntity;
                mInitialsEntity.setChildDataSetListener(this::onInitialsFormDataSet);
                break;
        }
    }

    /**
     * Expects string data; null data gives empty initials. The drawable is attached to the image
     * view only when it is created here; after that, only its text is updated in place.
     */
    private void onInitialsFormDataSet(IFormDataModel iFormDataModel) {
        StringFormDataModel nameData = (StringFormDataModel) iFormDataModel;
        String initials = nameData == null ? "" : nameData.getValue();
        if (mInitialsDrawable == null) {
            mInitialsDrawable = new InitialsDrawable(mUserImage.getContext(), initials);
            mUserImage.setImageDrawable(mInitialsDrawable);
        } else {
            mInitialsDrawable.setInitials(initials);
        }
    }

    /**
     * Makes sure the shared initials drawable exists so it can serve as the placeholder while the
     * circular photo loads.
     */
    private void onImageFormDataSet(IFormDataModel iFormDataModel) {
        final ImageFormDataModel imageFormDataModel = (ImageFormDataModel) iFormDataModel;
        Context context = mUserImage.getContext();

        if (mInitialsDrawable == null)
            mInitialsDrawable = new InitialsDrawable(context, "");

        Glide.with(context)
                .load(ImageData.ofImaginable(imageFormDataModel))
                .placeholder(mInitialsDrawable)
                .bitmapTransform(new CircleStrokeTransformation(context, 0, 0))
                .listener(new RequestListener<ImageData, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, ImageData model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure itself; mDataModel keeps
                        // its previous value, so taps still open the last photo that loaded.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, ImageData model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The image can be opened in the media viewer only after it has loaded
                        mDataModel = imageFormDataModel;
                        // Returning false lets Glide place the loaded resource into the image view
                        // as usual.
                        return false;
                    }
                }).into(mUserImage);
    }

    private void onOnlineIndicatorFormDataSet(IFormDataModel iFormDataModel) {
        // Null data shows the indicator unchecked; otherwise the boolean model's value decides.
        mOnlineIndicator.setChecked(iFormDataModel != null && ((BooleanFormDataModel) iFormDataModel).getValue());
    }

    /**
     * Ignores its argument and rebuilds the text from every child on each call. Each non-empty
     * text is followed by a space, so children "Ann" and "Lee" give "Ann Lee " with a trailing
     * space. Children with null data or another data type are skipped.
     */
    private void onBoldLineFormDataSet(IFormDataModel iFormDataModel) {
        StringBuilder builder = new StringBuilder();
        String childText;
        for (FormEntity child : mBoldLineFormEntity.getChildFormEntities()) {
            IFormDataModel formDataModel = child.getData();
            childText = null;
            if (formDataModel != null) {
                if (formDataModel instanceof TextFormDataModel) {
                    childText = ((TextFormDataModel) formDataModel).getValue();
                } else if (formDataModel instanceof TextLocaleFormDataModel) {
                    Long currentLangId = getCurrentLanguageId().orElse(null);
                    LangsEntity currentLang = getCurrentLangsEntity().orElse(null);
                    TextLocaleFormDataModel textLocaleFormDataModel = (TextLocaleFormDataModel) formDataModel;
                    if (textLocaleFormDataModel.getValue() != null) {
                        // Keeps the first container in list order that passes: any container when
                        // the current language is mixed, a matching id, or a container with a null
                        // language id. So with containers [null:"Default", 2:"Deux"] and current
                        // id 2, the result is "Default", because it comes first.
                        childText = Stream.of(textLocaleFormDataModel.getValue())
                                .filter(localeContainer -> (currentLang != null && currentLang.isMixedLanguage())
                                        || (currentLangId == null && localeContainer.getLangId() == null)
                                        || (currentLangId != null && localeContainer.getLangId() != null && currentLangId.equals(localeContainer.getLangId()))
                                        || localeContainer.getLangId() == null)
                                .findFirst()
                                .map(StringMultilocaleDataContainer::getValue)
                                .orElse(null);
                    }
                }
            }
            if (!TextUtils.isEmpty(childText)) {
                builder.append(childText);
                builder.append(" ");
            }
        }
        mBoldLine.setText(builder.toString());
    }

    /**
     * Reads only the first child. Unlike the bold line, a container with a null language id is not
     * accepted when a current language id exists, so for current id 2 and only [null:"X"] the
     * result is null and the line shows empty. No children also leaves the text empty.
     */
    private void onSubLineFormDataSet(IFormDataModel iFormDataModel) {
        String subLine = null;
        if (mSubLineFormEntity.getChildFormEntities().size() > 0) {
            FormEntity entity = mSubLineFormEntity.getChildFormEntities().get(0);
            IFormDataModel formDataModel = entity.getData();
            if (formDataModel != null) {
                if (formDataModel instanceof TextFormDataModel) {
                    subLine = ((TextFormDataModel) formDataModel).getValue();
                } else if (formDataModel instanceof TextLocaleFormDataModel) {
                    Long currentLangId = getCurrentLanguageId().orElse(null);
                    LangsEntity currentLang = getCurrentLangsEntity().orElse(null);
                    TextLocaleFormDataModel textLocaleFormDataModel = (TextLocaleFormDataModel) formDataModel;
                    if (textLocaleFormDataModel.getValue() != null) {
                        subLine = Stream.of(textLocaleFormDataModel.getValue())
                                .filter(localeContainer -> (currentLang != null && currentLang.isMixedLanguage())
                                        || (currentLangId == null && localeContainer.getLangId() == null)
                                        || (currentLangId != null && localeContainer.getLangId() != null && currentLangId.equals(localeContainer.getLangId())))
                                .findFirst()
                                .map(StringMultilocaleDataContainer::getValue)
                                .orElse(null);
                    }
                }
            }

        }
        mSubLine.setText(subLine);
    }

    /**
     * Loads each activity icon, then sets its visibility from the child's access visibility, which
     * is applied after setIcon and so decides the final state. The count includes every child that
     * is access-visible, of any type.
     */
    private void checkActivitiesChild() {
        int showedActivities = 0;
        for (FormEntity child : mActivitiesFormEntity.getChildFormEntities()) {
            if (child.getModel().getTypeName() == FormFieldModel.TypeName.CHAT_ACTIVITY) {
                setIcon(mChatActivity, child.getModel());
                if (child.isAccessFieldVisibility()) {
                    mChatActivity.setVisibility(View.VISIBLE);
                } else {
                    mChatActivity.setVisibility(View.GONE);
                }
            } else if (child.getModel().getTypeName() == FormFieldModel.TypeName.ACTIVITY) {
                setIcon(mInfoActivity, child.getModel());
                if (child.isAccessFieldVisibility()) {
                    mInfoActivity.setVisibility(View.VISIBLE);
                } else {
                    mInfoActivity.setVisibility(View.GONE);
                }
            }
            if (child.isAccessFieldVisibility()) {
                showedActivities++;
            }
        }
        if (showedActivities > 0) {
            mActivitiesSeparator.setVisibility(View.VISIBLE);
            ConstraintSet constraintSet = new ConstraintSet();
            // Copies the constraints currently on the layout, so only the sub separator visibility
            // and the chat icon's bottom link are changed when the set is applied.
            constraintSet.clone(mView);
            // With both activities shown, the chat icon sits above the sub separator; otherwise it fills the parent height
            if (showedActivities >= 2) {
                constraintSet.setVisibility(R.id.sub_separator, View.VISIBLE);
                constraintSet.connect(R.id.chat_activity, ConstraintSet.BOTTOM, R.id.sub_separator, ConstraintSet.TOP, 0);
            } else {
                constraintSet.setVisibility(R.id.sub_separator, View.GONE);
                constraintSet.connect(R.id.chat_activity, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            }
            constraintSet.applyTo(mView);
        }
        else {
            // With no visible activities, both separators are hidden directly and the chat icon's
            // bottom constraint stays as it was last set.
            mActivitiesSeparator.setVisibility(View.GONE);
            mActivitiesSubSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the view when ImageData.ofImaginable returns null; otherwise shows it and loads the
     * icon with Glide without a transformation.
     */
    private void setIcon(ImageView imageView, IImaginable imaginable) {
        ImageData imageData = ImageData.ofImaginable(imaginable);
        if (imageData == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(imageView.getContext())
                    .load(imageData)
                    .into(imageView);
        }
    }
}
