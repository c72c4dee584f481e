/*
 * Form field for attaching a file, bound through LayoutFileFormViewBinding with a hint, a select
 * control and an action button. Selecting calls IFormDataProvider.pickFile, whose callback stores
 * the returned path in mFileUrl; the action opens a stored video URL in an external viewer, or
 * otherwise passes the stored id to IFormEventsHandler.startLoadFile. setupView recomputes the
 * hint, the action flag and the visibility; it runs when the binding is created, after data is
 * set, after a state change and after a pick. getSubmitData creates the ImageFormDataModel in the
 * entity when it is missing and always returns the entity's instance.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.ImageFormDataModel;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.fragment.form.IFormDataProvider;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.drawable.DrawablePlaceholder;
import co.galtefen.databinding.LayoutFileFormViewBinding;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FileFormView extends FormView implements FormView.SingleView, FormView.HasSubmitData {
    private final IFormDataProvider mDataProvider;
    private final IFormEventsHandler mEventsHandler;
    private LayoutFileFormViewBinding mBinding;
    /**
     * Path returned by the file picker; while non-empty, setupView shows its file name in place of
     * the stored data and turns off the action.
     */
    private String mFileUrl;
    private final IStringResources mStringResources;
    /**
     * Suffixes tested by isVideoUrl with endsWith, which is case-sensitive and needs no dot, so a
     * URL ending in "MP4" does not match.
     */
    private final List<String> VIDEO_ENDING = Arrays.asList("m4v", "mp4", "mov", "mpeg", "mpg");
    private String TAG = FileFormView.class.getCanonicalName();

    public FileFormView(FormEntity entity, IFormDataProvider dataProvider, IFormEventsHandler eventsHandler) {
        super(entity);
        mDataProvider = dataProvider;
        mEventsHandler = eventsHandler;

        getFormEntity().setOnDataSetListener(model -> {
            setupView();
            checkVisibility();
        });

        Context context = AbsContext.getInstance().getContext();
        mStringResources = App.getApplication(context).getStringResources();
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    /**
     * Allows to set file ID instead of resolving it via download
     *
     * @param fileId id of the file
     */
    public void setFileId(String fileId) {
        // Reuses or creates the entity's model, empties it so that only the id remains, and clears
        // mFileUrl so setupView falls back to this stored data.
        ImageFormDataModel data = getSubmitData();
        data.clear();
        data.setId(fileId);
        mFileUrl = null;
        getFormEntity().setData(data);
    }

    @Override
    public ImageFormDataModel getSubmitData() {
        // Creates and attaches an empty model when none exists, so callers get a non-null model
        // that is the same object the entity holds.
        ImageFormDataModel data;
        if (getData() == null) {
            data = new ImageFormDataModel();
            getFormEntity().setData(data);
        } else {
            data = getData();
        }
        return data;
    }

    @Nullable
    @Override
    protected ImageFormDataModel getData() {
        // Unchecked cast: any other model type in the entity raises ClassCastException here.
        return (ImageFormDataModel) super.getData();
    }

    @Override
    public View getView(ViewGroup parent) {
        // The binding is inflated only once, and later calls return its root. Before inflation, a
        // null parent (as passed by checkVisibility) returns null, which turns the visibility
        // logic into a no-op.
        if (mBinding == null) {
            if (parent == null) return null;
            mBinding = LayoutFileFormViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            SpannableStringBuilder builder = new SpannableStringBuilder(getModel().getName());
            mBinding.setHint(builder);
            mBinding.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_file_download, 0, 0, 0);
            mBinding.setLoadTopImage(ImageData.ofImaginable(getModel()));
            mBinding.setLoadImagePlaceholder(new DrawablePlaceholder());
            setupView();

            // The current path is handed to pickFile; the path returned in the callback replaces
            // it, and the view is refreshed.
            mBinding.setSelectClickListener(view -> mDataProvider.pickFile(mFileUrl, fileUrl -> {
                mFileUrl = fileUrl;
                setupView();
            }));
            mBinding.setActionClickListener(view -> {
                if (isVideoUrl()) {
                    // The stored relative URL is resolved into a full URL and sent in an
                    // ACTION_VIEW intent typed video/mp4, so any app handling that type can open
                    // it.
                    String url = AlsmSDK.getInstance().getFileUrProvider()
                            .provideFileUrlWithRelativeUrlSlashCheck(getData().getImageUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setDataAndType(Uri.parse(url), "video/mp4");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AbsContext.getInstance().getContext().startActivity(intent);
                } else {
                    mEventsHandler.startLoadFile(getData().getImageId());
                }
            });
        }
        return mBinding.getRoot();
    }

    @Override
    protected void checkVisibility() {
        super.checkVisibility();
    }

    @Override
    public void setState(ViewState state) {
        // The base setState already runs checkVisibility; setupView runs it again and may then
        // hide an empty field in VIEW state.
        super.setState(state);
        setupView();
    }

    private boolean isVideoUrl() {
        if (getData() == null || getData().getImageUrl() == null) return false;
        for (String video_format : VIDEO_ENDING) {
            if (getData().getImageUrl().endsWith(video_format)) {
                return true;
            }
        }
        return false;
    }

    private void setupView() {
        if (mBinding != null) {
            // Visibility is reset here first from the state and access flags, because the empty
            // VIEW branch below hides the root.
            checkVisibility();
            // The play icon and text replace the download icon set at inflation whenever the
            // stored URL has a video suffix.
            if (isVideoUrl()) {
                mBinding.actionButton.setCompoundDrawablesWithIntrinsicBounds(
                        VectorDrawableCompat.create(AbsContext.getInstance()
                                .getContext().getResources(), R.drawable.ic_play_video, null), null, null, null);
                mBinding.actionButton.setText(mStringResources.getString(SR.play_btn_text));
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The hint is chosen in priority order: the picked path first, then empty stored data,
            // then existing stored data.
            if (!TextUtils.isEmpty(mFileUrl)) {
                builder.append(new File(mFileUrl).getName());
                mBinding.setHint(builder);
                mBinding.setHasAction(false);
            } else {
                ImageFormDataModel data = getData();
                ViewState state = getState();
                // Example: a mandatory, empty field in ADD state shows a red "*" followed by the
                // upload text with no action, while in VIEW state the same field is hidden
                // entirely.
                if (data == null || !data.hasData()) {
                    if (state == ViewState.VIEW) {
                        mBinding.getRoot().setVisibility(View.GONE);
                        return;
                    }
                    mBinding.setHasAction(false);

                    if (getModel().isMandatory()) {
                        // mark the mandatory field with a red asterisk
                        builder.append("*");
                        // The span covers only index 0 to 1, so only the asterisk turns red.
                        builder.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    CharSequence fieldTextSecondPart = App.getString(mBinding.getRoot().getContext(), SR.upload_file_text);
                    builder.append(fieldTextSecondPart);
                    mBinding.setHint(builder);
                } else {
                    // In VIEW state a stored file only turns on the action and leaves the hint
                    // unchanged; in editing states the hint shows the stored id, with an asterisk
                    // if the field is mandatory.
                    if (state == ViewState.VIEW) {
                        mBinding.setHasAction(true);
                    } else {
                        mBinding.setHasAction(false);

                        if (getModel().isMandatory()) {
                            // mark the mandatory field with a red asterisk
                            builder.append("*");
                            builder.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        String fieldTextSecondPart = getData().getImageId();
                        builder.append(fieldTextSecondPart);
                        mBinding.setHint(builder);
                    }
                }
            }
        }
    }
}
