/*
 * Lays out the title and edit views supplied by DateFormView in one vertical LinearLayout, built
 * on the first getView and returned on every later call. The container uses the title view's
 * context, and the passed parent is not used.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;

public class SingleDateFormView extends DateFormView implements FormView.SingleView {
    private View mView;

    public SingleDateFormView(FormEntity formEntity) {
        super(formEntity);
    }

    @Override
    public View getView(ViewGroup inflater) {
        if (mView == null) {
            LinearLayout l = new LinearLayout(getTitleView().getContext());
            l.setOrientation(LinearLayout.VERTICAL);
            l.addView(getTitleView());
            l.addView(getEditView());
            mView = l;
        }
        return mView;
    }

}
