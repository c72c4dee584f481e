/*
 * Builds one full-width ImageView in the constructor and keeps it for the field's life; getView
 * returns it whatever the parent is. Each data value goes through installData, both the value
 * present at construction and any later value the entity's listener passes on. installData either
 * loads the image with Glide or clears it, then runs checkVisibility. checkVisibility hides the
 * view while the data model is missing or holds no data.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.data.model.form.data.model.ImageFormDataModel;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;

import com.bumptech.glide.Glide;

/**
 * Read-only form field that shows the view's info image across the form width; it is hidden
 * while there is no image.
 */
public class InfoImageFormView extends FormView implements FormView.SingleView {

    private final ImageView mImageView;

    public InfoImageFormView(FormEntity entity) {
        super(entity);
        final Context context = AbsContext.getInstance().getContext();
        mImageView = new ImageView(context);
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With WRAP_CONTENT height, adjusting bounds lets the height follow the image's aspect
        // ratio at full width.
        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Data may come after the view is made, so every new value is shown.
        entity.setOnDataSetListener(data -> installData());
        installData();
    }

    @Override
    protected ImageFormDataModel getData() {
        // Precondition: the entity's data is an ImageFormDataModel or null; any other type makes
        // this cast throw.
        return (ImageFormDataModel) super.getData();
    }

    private void installData() {
        final ImageData imageData = ImageData.ofImaginable(getData(), true);
        if (imageData == null) {
            // Clearing cancels a load still pending for this view, so an earlier image cannot
            // arrive after the data is gone.
            Glide.clear(mImageView);
            mImageView.setImageDrawable(null);
        } else {
            Glide.with(mImageView.getContext())
                    .load(imageData)
                    .dontAnimate()
                    .into(mImageView);
        }
        checkVisibility();
    }

    @Override
    public View getView(ViewGroup parent) {
        return mImageView;
    }

    @Override
    protected void checkVisibility() {
        if (getData() == null || !getData().hasData()) {
            mImageView.setVisibility(View.GONE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            // The base class's visibility check is reached only when there is an image to show.
            super.checkVisibility();
        }
    }
}
