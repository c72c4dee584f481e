/*
 * Builds one read-only text view that shows the field model's name in the bold typeface, and keeps
 * it in the binding field. Later calls return that same view without inflating again.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.view.text.FontsHelper;
import co.galtefen.databinding.FormViewStaticTextBinding;

/**
 * Form field that shows the view's header name as bold read-only text.
 */
public class HeaderFormView extends FormView implements FormView.SingleView {

    /**
     * Stays null until the first getView call that gets a non-null parent; after that it is never
     * replaced.
     */
    private FormViewStaticTextBinding mBinding;

    public HeaderFormView(FormEntity entity, ViewState state) {
        super(entity, state);
    }

    @Override
    public View getView(ViewGroup parent) {
        // Inflated once; a null parent only returns the view made before.
        if (mBinding == null) {
            if (parent == null) {
                return null;
            }
            final Context context = parent.getContext();
            // With attachToParent false, the parent only supplies the context and layout params,
            // so the view is returned unattached.
            mBinding = FormViewStaticTextBinding.inflate(LayoutInflater.from(context), parent, false);
            mBinding.setText(getModel().getName());
            mBinding.textView.setTypeface(FontsHelper.getTypeFace(context, context.getString(R.string.bold)));
            // Applies the bound text now rather than on the next frame, so the returned view
            // already shows the name.
            mBinding.executePendingBindings();
        }
        return mBinding.getRoot();
    }
}
