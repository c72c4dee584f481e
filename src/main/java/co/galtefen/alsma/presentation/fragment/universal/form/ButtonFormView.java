/*
 * Shows a form entity as a plain button labelled with the model's name and passes the model to the
 * listener set through setOnFormViewClickListener on each click. The view is inflated once and
 * reused, and the entity's access-visibility callback triggers updateView.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;

public class ButtonFormView extends FormView implements FormView.SingleView {
    private View mView;
    private OnFormViewClickListener mListener;

    public ButtonFormView(FormEntity formEntity) {
        super(formEntity);
        formEntity.setOnAccessFieldVisibilityListener(s -> updateView());
    }

    public void setOnFormViewClickListener(OnFormViewClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(ViewGroup container) {
        if (mView == null) {
            mView = LayoutInflater.from(container.getContext()).inflate(R.layout.form_view_button, container, false);
            // The listener is read at click time, so it can be set or replaced after inflation.
            // With no listener set, clicks do nothing.
            mView.findViewById(R.id.activity_button).setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClick(getModel());
                }
            });
            TextView textView = (TextView) mView.findViewById(R.id.activity_button_text);
            textView.setText(getModel().getName());
        }
        return mView;
    }

    public interface OnFormViewClickListener {
        void onClick(IFormFieldModel model);
    }

}
