/*
 * Lists the navigation and action requests a form can send to its host. These include showing or
 * nesting screens, submitting or handling activities, deleting a field and showing a confirmation
 * dialog.
 */
package co.galtefen.alsma.presentation.fragment.form;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.IAction;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.data.models.view.AlsmaActivity;

public interface IFormEventsHandler {
    void showScreen(Fragment f);
    /**
     * The overloads open a screen either from a ready Fragment or from a view name for a field,
     * with an optional tag and a ViewState.
     */
    void showScreen(IFormFieldModel fieldModel, String viewName, String tag, ViewState viewState);
    void showScreen(IFormFieldModel fieldModel, String viewName, ViewState viewState);
    void startScreen(Intent intent);
    void attachNestedScreen(Fragment fragment, int containerId);
    void enterNetwork(String sn);
    void launchQrScan(Bundle bundle);
    void startLoadFile(String endpoint);
    /**
     * The validate flag is passed to the host, which decides whether to check the form before
     * submitting.
     */
    void submitActivity(IAction action, boolean validate);
    void submitActivityAndShowView(IFormFieldModel fieldModel);
    void handleActivity(Object source, AlsmaActivity activity);
    void showItemScreen(IClickable holder);
    void delete(IFormFieldModel fieldModel);
    /**
     * The listener receives the dialog's button clicks.
     */
    void showDialogWithTextResourceId(String content, DialogInterface.OnClickListener dialogListener);
}
