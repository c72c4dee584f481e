/*
 * Shows a form toolbar made of a title text, a left image and a placeholder drawable, and is
 * configured only through its Builder. The values are fixed when the object is built and copied
 * into the data binding when getView first inflates the layout. Later calls reuse that binding.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.databinding.LayoutFormToolabrViewBinding;

public class FormTitleView extends ToolbarView {

    Drawable placeholder;
    private LayoutFormToolabrViewBinding mBinding;
    ImageData leftImage;
    String title;

    /**
     * Package-private, so code outside this package creates instances through Builder.build.
     */
    FormTitleView(Builder builder){
        title = builder.title;
        leftImage = builder.leftImage;
        placeholder = builder.placeholder;
    }


    @Override
    public View getView(ViewGroup parent) {
        if (mBinding == null) {
            mBinding = LayoutFormToolabrViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The placeholder is handed to the binding together with the image, for the layout to
            // use while leftImage is missing or loading.
            mBinding.setText(title);
            mBinding.setLeftImage(leftImage);
            mBinding.setPlaceholder(placeholder);
        }
        return mBinding.getRoot();
    }

    @Override
    public void copyParameters(ToolbarView toolbarView) {

    }

    @Override
    public int getViewTypeId() {
        return R.layout.layout_form_toolabr_view;
    }


    public static final class Builder {
        String title;
        Drawable placeholder;
        ImageData leftImage;

        public Builder() {
        }

        public Builder setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setLeftImage(ImageData leftImage) {
            this.leftImage = leftImage;
            return this;
        }
        public Builder title(String val) {
            title = val;
            return this;
        }

        public FormTitleView build() {
            return new FormTitleView(this);
        }
    }
}
