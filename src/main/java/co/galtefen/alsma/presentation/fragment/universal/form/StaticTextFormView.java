/*
 * Shows a form entity's name as read-only text, with no input. The data-binding layout is inflated
 * and styled only on the first getView call, and later calls return the same root. Only three
 * kinds of text style have an effect. A LARGE font size enlarges the text, a BOLD weight switches
 * the typeface, and a TextAlign sets the gravity. Any other style kind or value leaves the
 * layout's defaults.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.style.ad.FontStyle;
import co.galtefen.alsma.data.model.form.style.ad.TextAlign;
import co.galtefen.alsma.data.model.form.style.text.FontSize;
import co.galtefen.alsma.data.model.form.style.text.ITextFieldStyle;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.view.text.FontsHelper;
import co.galtefen.databinding.FormViewStaticTextBinding;

public class StaticTextFormView extends FormView implements FormView.SingleView {

    private FormViewStaticTextBinding mBinding;

    public StaticTextFormView(FormEntity model, ViewState state) {
        super(model, state);
    }

    @Override
    public View getView(ViewGroup parent) {
        // The binding acts as a cache. Because of it, the parent of later calls is ignored, and
        // styles changed on the model after the first call are never applied.
        if (mBinding == null) {
            final Context context = parent.getContext();
            mBinding = FormViewStaticTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            mBinding.setText(getModel().getName());

            getModel().getStyles(ITextFieldStyle.class)
                    .forEach(style -> {
                        // This branch can only enlarge the text. A FontSize whose value is not
                        // LARGE keeps the layout's default size.
                        if (style instanceof FontSize) {
                            if (((FontSize) style).getValue() == FontSize.Size.LARGE) {
                                mBinding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.forms_text_field_large_text_size));
                            }
                        } else if (style instanceof FontStyle) {
                            if (((FontStyle) style).getWeight() == FontStyle.Style.BOLD) {
                                mBinding.textView.setTypeface(FontsHelper.getTypeFace(context, context.getString(R.string.bold)));
                            }
                        } else if (style instanceof TextAlign) {
                            // Alignment is applied in style order, so if several TextAlign styles
                            // are present the last one decides the gravity.
                            mBinding.textView.setGravity(((TextAlign) style).getGravity());
                        }
                    });


        }
        return mBinding.getRoot();
    }

    @Override
    protected void checkVisibility() {
        super.checkVisibility();
    }
}
