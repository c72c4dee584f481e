/*
 * View type that can build a fragment nested in a form, given the form field model it belongs to
 * and the view parameters.
 */
package co.galtefen.alsma.data.model.view.type;

import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;

public interface INestedViewType<T extends BaseExploreResponse<?>> extends IViewType<T> {
    Fragment provideNestedView(IFormFieldModel formFieldModel, Parameters parameters);
}
