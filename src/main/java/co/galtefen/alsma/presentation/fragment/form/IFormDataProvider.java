/*
 * Defines the contract a form host implements so that fields can ask it for pickers, view data,
 * files and host objects. Each result comes back through one of the nested single-method listeners
 * instead of a return value.
 */
package co.galtefen.alsma.presentation.fragment.form;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;

import java.util.List;

public interface IFormDataProvider {

    /**
     * The pickSingle overloads differ only in how the picker view is given: not at all, as an
     * IPickerViewType, or by view name. The chosen item goes to the listener.
     */
    void pickSingle(IFormFieldModel field, IIdentificable value, List<IIdentificable> options, IPickerSingleListener listener);
    void pickSingle(IFormFieldModel field, IPickerViewType<?> viewType, String title, IIdentificable value, List<IIdentificable> options, IPickerSingleListener listener);
    void pickSingle(IFormFieldModel field, String viewName, String title, IIdentificable value, List<IIdentificable> options, IPickerSingleListener listener);

    /**
     * Both multiple pickers take the current values along with the options and return the
     * selection as a list.
     */
    void pickMultiple(IFormFieldModel field, String viewName, String title, List<IIdentificable> values, List<IIdentificable> options, IPickerMultipleListener listener);
    void pickMultipleBySn(IFormFieldModel field, String viewName, String title, List<IIdentificable> values, List<IIdentificable> options, IPickerMultipleListener multipleListener);

    /**
     * The view type named by viewName is handed to the listener, not returned.
     */
    void getViewData(String viewName, IViewDataListener listener);

    /**
     * Implementations may return null when they have no extra data.
     */
    @Nullable
    Bundle provideExtraData();
    Activity getActivity();
    Fragment getFragment();
    /**
     * The chosen file is reported to the listener as a path string.
     */
    void pickFile(String viewName, IPickFileListener listener);

    interface IViewDataListener {
        void onViewData(IViewType<?> type);
    }

    interface IPickerSingleListener {
        void onPickResult(IIdentificable result);
    }
    interface IPickerMultipleListener {
        void onPickResult(List<IIdentificable> results);
    }
    interface IPickFileListener {
        void onPickFile(String path);
    }
}
