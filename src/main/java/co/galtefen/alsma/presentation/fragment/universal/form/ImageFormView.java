/*
 * Displays an image form field that can show a stored or picked picture, an empty upload prompt,
 * an optional title row and nested child fields. getView inflates the layout once and caches its
 * child views in fields. The data-set listener then reads the model's styles into flags and texts,
 * shows the stored image, builds the child views once through FormViewProvider, and calls
 * updateView. setState sets the visibility of the prompt, preview, remove button, mandatory marker
 * and separator for add, edit or view mode, then passes the state on to the children, as
 * setCurrentLangsEntity does for the language. Because the listener returns early and setState
 * touches view fields, getView has to run before data is set or the state changes.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.ImageFormDataModel;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.general.ForcedEditableStyle;
import co.galtefen.alsma.data.model.form.style.general.ShowTitleStyle;
import co.galtefen.alsma.data.model.form.style.image.BackgroundImageStyle;
import co.galtefen.alsma.data.model.form.style.image.PicUploadIconStyle;
import co.galtefen.alsma.data.model.form.style.image.PicUploadTextMaxSizeStyle;
import co.galtefen.alsma.data.model.form.style.image.PicUploadTextStyle;
import co.galtefen.alsma.data.model.form.style.image.PicUploadTextSupportedExtensionsStyle;
import co.galtefen.alsma.data.model.form.style.image.UploadPicStyle;
import co.galtefen.alsma.data.model.form.style.text.FormTitleStyle;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewProvider;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFormView extends FormView implements FormView.HasSubmitData, FormView.SingleView {
    /**
     * Receives taps on the field; when it is null, taps are ignored.
     */
    private final ImageClickListener mClickListener;
    private View mView;
    private ImageView mImageView;
    private ImageView mIconImageView;
    private View mEmptyLayout;
    private ImageView mTitleImage;
    private AbsTextView mTitleText;
    /**
     * Absolute path of the local file shown by setLocalFile; cleared when a file id is set or the
     * image is removed.
     */
    private String mFilePath;

    /**
     * This flag and the other style flags below are recomputed from the model's styles each time
     * data is set.
     */
    private boolean mIsForcedEditable;
    private TextView mEmptyLabel;
    private boolean mIsShowTitle;
    private View mTitleLayout;
    private String mPicUploadText;
    private View mSeparator;
    private boolean mIsUploadMode;
    private View mMandatory;
    private String mPicUploadIcon;
    private String mPicUploadMaxSizeText;
    private String mPicUploadExtensionsText;
    private ImageView mImageRemove;
    private boolean mIsBackgroundImageStyle;
    private AbsTextView mExtensionText;
    private AbsTextView mSizeText;
    private FormViewProvider mViewProvider;
    /**
     * Child form views created from the entity's child entities; null until they are built, which
     * happens once.
     */
    private List<FormView> mChildren;
    /**
     * Container inside the inflated layout that child views are appended to.
     */
    private ViewGroup mRoot;

    public ImageFormView(FormEntity formEntity, ImageClickListener clickListener, FormViewProvider viewProvider) {
        super(formEntity);
        mClickListener = clickListener;
        mViewProvider = viewProvider;
        formEntity.setOnDataSetListener(formDataModel -> {
            ImageFormDataModel imgModel = (ImageFormDataModel) formDataModel;
            // Before getView has inflated the layout there are no views to fill, so the data and
            // styles are not applied on this call.
            if (mView == null) {
                return;
            }
            // Flags are reset before the scan so that a style missing from the model leaves its
            // flag off instead of keeping an earlier value.
            this.mIsForcedEditable = false;
            this.mIsUploadMode = false;
            this.mIsShowTitle = false;
            this.mIsBackgroundImageStyle = false;
            this.getModel().getStyles(IFieldStyle.class).forEach(item -> {
                if (item instanceof ForcedEditableStyle) {
                    this.mIsForcedEditable = ((ForcedEditableStyle) item).isEnabled();
                } else if (item instanceof ShowTitleStyle) {
                    this.mIsShowTitle = ((ShowTitleStyle) item).isEnabled();
                } else if (item instanceof UploadPicStyle) {
                    this.mIsUploadMode = ((UploadPicStyle) item).isEnabled();
                } else if (item instanceof BackgroundImageStyle) {
                    this.mIsBackgroundImageStyle = ((BackgroundImageStyle) item).isEnabled();
                } else if (item instanceof PicUploadIconStyle) {
                    // The upload icon and texts go to their views as soon as their style is found;
                    // the stored strings are also read later by setState and getView.
                    mPicUploadIcon = ((PicUploadIconStyle)item).getValue();
                    Glide.with(mIconImageView.getContext())
                            .load(ImageData.ofRelativeUrl(mPicUploadIcon, true))
                            .into(mIconImageView);
                } else if (item instanceof PicUploadTextMaxSizeStyle) {
                    mPicUploadMaxSizeText = ((PicUploadTextMaxSizeStyle)item).getValue();
                    mSizeText.setText(mPicUploadMaxSizeText);
                } else if (item instanceof PicUploadTextStyle) {
                    mPicUploadText = ((PicUploadTextStyle)item).getValue();
                    mEmptyLabel.setText(mPicUploadText);
                } else if (item instanceof PicUploadTextSupportedExtensionsStyle) {
                    mPicUploadExtensionsText = ((PicUploadTextSupportedExtensionsStyle)item).getValue();
                    mExtensionText.setText(mPicUploadExtensionsText);
                }
            });
            // Crop fill is only switched on here; nothing in this listener restores the layout's
            // own scale type.
            if (mIsBackgroundImageStyle) mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A model with data replaces the upload prompt and its size and extension hints with
            // the image.
            if (imgModel != null && imgModel.hasData()) {
                mImageView.setVisibility(View.VISIBLE);
                Glide.with(mImageView.getContext()).load(ImageData.ofImaginable(imgModel)).into(mImageView);
                mEmptyLayout.setVisibility(View.GONE);

                mSizeText.setVisibility(View.GONE);
                mExtensionText.setVisibility(View.GONE);

                // The remove button appears only once a state is known and that state is not view
                // mode.
                if (getState() != null && getState() != ViewState.VIEW) {
                    mImageRemove.setVisibility(View.VISIBLE);
                }
            }

            // The mChildren check stops children from being added a second time when data is set
            // again.
            if (formEntity.getChildFormEntities() != null && mChildren == null) {
                mChildren = new ArrayList<>(formEntity.getChildFormEntities().size());
                addChildren(formEntity.getChildFormEntities());
            }
            updateView();
        });
    }

    /**
     * Builds a form view for each child entity, gives it this field's language and attaches its
     * view to mRoot; only SingleView children that return a view are attached and kept in
     * mChildren, and the rest are dropped.
     */
    private void addChildren(List<FormEntity> children) {
        if (children.isEmpty()) {
            return;
        }
        for (FormEntity model : children) {
            FormView formView = mViewProvider.getFormView(model);
            formView.setCurrentLangsEntity(getCurrentLangsEntity());
            View childView = null;
            if (formView instanceof SingleView) {
                childView = ((SingleView) formView).getView(mRoot);
            }
            if (childView != null) {
                // Children with a title style get wrap-content RelativeLayout params centred
                // vertically; the others keep the params from their own inflation.
                Optional<FormTitleStyle> titleModel = formView.getModel().getStyle(FormTitleStyle.class);
                if (titleModel.isPresent()) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    mRoot.addView(childView, params);
                } else {
                    mRoot.addView(childView);
                }
                mChildren.add(formView);
            }
        }
    }

    @Override
    public void setCurrentLangsEntity(Optional<LangsEntity> currentLangsEntity) {
        super.setCurrentLangsEntity(currentLangsEntity);
        // Children built so far get the new language; children built later take it in addChildren.
        if (mChildren != null)
            Stream.of(mChildren).forEach(c -> c.setCurrentLangsEntity(currentLangsEntity));
    }

    @Override
    public ImageFormDataModel getSubmitData() {
        // With no stored data a new empty model is returned without being attached to the entity;
        // setFileId attaches it through setData.
        return this.getData() == null ? new ImageFormDataModel() : this.getData();
    }

    @Override
    protected ImageFormDataModel getData() {
        return (ImageFormDataModel) super.getData();
    }

    @Override
    public void setState(ViewState state) {
        // Every branch below uses view fields, so getView must have run first.
        super.setState(state);

        switch (state) {

            case ADD:
                // Add mode always shows the empty prompt and hides the image and remove button;
                // the size and extension hints appear only when their style text is non-empty.
                mEmptyLayout.setVisibility(View.VISIBLE);

                if (getModel().isMandatory()) {
                    mMandatory.setVisibility(View.VISIBLE);
                } else {
                    mMandatory.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mPicUploadMaxSizeText)) {
                    mSizeText.setVisibility(View.VISIBLE);
                }

                if (! TextUtils.isEmpty(mPicUploadExtensionsText)) {
                    mExtensionText.setVisibility(View.VISIBLE);
                }

                mSeparator.setVisibility(View.GONE);

                mImageView.setVisibility(View.GONE);

                mImageRemove.setVisibility(View.GONE);
                break;

            case EDIT:
                mSeparator.setVisibility(View.GONE);
                if (getModel().isMandatory()) {
                    mMandatory.setVisibility(View.VISIBLE);
                } else {
                    mMandatory.setVisibility(View.GONE);
                }

                // Edit mode chooses between the prompt and the image by whether stored data exists
                // and has content.
                if (getData() == null || !getData().hasData()) {
                    mEmptyLayout.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(mPicUploadMaxSizeText)) {
                        mSizeText.setVisibility(View.VISIBLE);
                    }

                    if (! TextUtils.isEmpty(mPicUploadExtensionsText)) {
                        mExtensionText.setVisibility(View.VISIBLE);
                    }

                    mImageView.setVisibility(View.GONE);

                    mImageRemove.setVisibility(View.GONE);
                } else {

                    mEmptyLayout.setVisibility(View.GONE);

                    mSizeText.setVisibility(View.GONE);
                    mExtensionText.setVisibility(View.GONE);

                    mImageView.setVisibility(View.VISIBLE);
                    mImageRemove.setVisibility(View.VISIBLE);
                }
                break;

            case VIEW:
                mMandatory.setVisibility(View.GONE);
                mSeparator.setVisibility(View.GONE);
                // In view mode the title row shows the field name and its image only when the
                // show-title style is on.
                if (mIsShowTitle) {
                    mTitleLayout.setVisibility(View.VISIBLE);
                    mTitleText.setText(getModel().getName());
                    Glide.with(mView.getContext())
                            .load(ImageData.ofRelativeUrl(getModel().getImageUrl(), true))
                            .into(mTitleImage);
                } else {
                    mTitleLayout.setVisibility(View.GONE);
                }
                // Forced-editable upload mode keeps the upload controls in view mode; here the
                // size and extension hints are shown even when their text is empty.
                if (mIsForcedEditable && mIsUploadMode) {
                    if (getData() == null || !getData().hasData()) {
                        mEmptyLayout.setVisibility(View.VISIBLE);

                        mSizeText.setVisibility(View.VISIBLE);

                        mExtensionText.setVisibility(View.VISIBLE);

                        mImageView.setVisibility(View.GONE);

                        mImageRemove.setVisibility(View.GONE);
                    } else {

                        mEmptyLayout.setVisibility(View.GONE);

                        mSizeText.setVisibility(View.GONE);
                        mExtensionText.setVisibility(View.GONE);

                        mImageView.setVisibility(View.VISIBLE);
                        mImageRemove.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Plain view mode shows the separator, never the remove button, and hides the
                    // whole field when there is no image; getView(null) works only because mView
                    // already exists, since inflating would need a root.
                    mSeparator.setVisibility(View.VISIBLE);
                    mImageRemove.setVisibility(View.GONE);
                    if (getData() == null || !getData().hasData()) {
                        this.getView(null).setVisibility(View.GONE);
                    }
                }
                break;

            default:
                break;
        }

        // Children get the same state after this field's own views are set.
        if (mChildren != null)
            Stream.of(mChildren).forEach(c -> c.setState(state));
    }

    /**
     * A missing file changes nothing. The preview updates only the views and mFilePath; the data
     * model stays as it was.
     */
    public void setLocalFile(File file) {
        if (file.exists()) {
            mFilePath = file.getAbsolutePath();
            Glide.with(mImageView.getContext()).load(file).into(mImageView);
            mImageView.setVisibility(View.VISIBLE);
            mImageRemove.setVisibility(View.VISIBLE);

            mEmptyLayout.setVisibility(View.GONE);

            mSizeText.setVisibility(View.GONE);
            mExtensionText.setVisibility(View.GONE);
        }
    }


    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public View getView(ViewGroup root) {
        // Inflation and view lookups run once; later calls return the same view.
        if (mView == null) {
            mView = LayoutInflater.from(root.getContext()).inflate(R.layout.form_view_image, root, false);
            mRoot = mView.findViewById(R.id.image_root_container);
            mView.setOnClickListener(v -> {
                // Example: in view mode a tap reaches the listener only when forced-editable is
                // on; in add or edit mode every tap does, as long as a listener was given.
                if ((mIsForcedEditable || getState() != ViewState.VIEW) && mClickListener != null) {
                    mClickListener.onFormClick(this);
                }
            });
            mImageView = mView.findViewById(R.id.image);
            mIconImageView = mView.findViewById(R.id.icon);

            mImageRemove = mView.findViewById(R.id.image_remove);
            mEmptyLabel = mView.findViewById(R.id.empty_label);
            mTitleLayout = mView.findViewById(R.id.title_layout);
            mTitleImage = mView.findViewById(R.id.title_image);
            mTitleText = mView.findViewById(R.id.title_text);

            mExtensionText = mView.findViewById(R.id.extension_text);
            mSizeText = mView.findViewById(R.id.size_text);
            mEmptyLayout = mView.findViewById(R.id.empty_layout);
            mEmptyLayout.setVisibility(View.GONE);
            mMandatory = mView.findViewById(R.id.mandatory);
            // INVISIBLE keeps the marker's space in view mode or for optional fields, whereas
            // setState later uses GONE.
            mMandatory.setVisibility(getState() == ViewState.VIEW || !getModel().isMandatory() ? View.INVISIBLE : View.VISIBLE);
            mSeparator = mView.findViewById(R.id.separator);
            // The field name is the prompt until a PicUploadTextStyle or the forced-editable text
            // replaces it.
            mEmptyLabel.setText(getModel().getName());

            Glide.with(mIconImageView.getContext())
                    .load(ImageData.ofImaginable(getModel()))
                    .into(mIconImageView);


            mImageRemove.setOnClickListener(mRemoveOnClickListener);
            mImageRemove.setVisibility(View.GONE);



        }
        // Runs on every call, not only the first, so once the styles have set mIsForcedEditable, a
        // later getView puts the custom upload text, or the localized default when none was given,
        // on the prompt.
        if (mIsForcedEditable) {
            mEmptyLabel.setText(TextUtils.isEmpty(mPicUploadText) ? App.getString(mView.getContext(), SR.upload_pic_text)
                    : mPicUploadText);
        }

        return mView;
    }

    /**
     * Replaces whatever the model held with only the given id, clears the local path and hands the
     * model to the entity with setData.
     */
    public void setFileId(String s) {
        ImageFormDataModel submitData = getSubmitData();
        submitData.clear();
        submitData.setId(s);
        mFilePath = null;
        getFormEntity().setData(submitData);
    }

    /**
     * Clears the local path and the stored model in place, then returns the views to the empty
     * prompt with its size and extension hints.
     */
    private View.OnClickListener mRemoveOnClickListener = v -> {
        mFilePath = null;
        ImageFormDataModel data = getData();
        if (data != null) {
            data.clear();
        }
        mImageView.setImageDrawable(null);
        mImageView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);

        mSizeText.setVisibility(View.VISIBLE);
        mExtensionText.setVisibility(View.VISIBLE);

        mImageRemove.setVisibility(View.GONE);
    };

    public interface ImageClickListener {
        void onFormClick(ImageFormView formView);
    }
}
