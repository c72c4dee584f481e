/*
 * Dialog fragment that offers to add all events or only one. The caller supplies the title and the
 * left-button text through the chained setters before the views are bound. setStrings fills the
 * labels once the views exist, and each button passes a result to onData: null for cancel, 0 for
 * add all, 1 for add one.
 */
package co.galtefen.alsma.presentation.dialog;

import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.presentation.dialog.base.AbsDialog;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("ResourceType")
@EFragment(R.layout.choice_add_event_dialog_layout)
public class ChoiceAddEventDialog extends AbsDialog {

    /**
     * Both must be set through setLeftButtonText and setMessage before the view is created,
     * because setStrings reads them then. They are plain fields, not stored in the fragment
     * arguments.
     */
    private SR mLeftButtonText;
    private SR mMessage;

    @ViewById(R.id.cancel)
    AbsTextView mCancelLabel;
    @ViewById(R.id.title)
    AbsTextView mTitle;
    @ViewById(R.id.addAll)
    AbsTextView mAddAllLabel;
    @ViewById(R.id.addOne)
    AbsTextView mAddOneLabel;

    @ViewById(R.id.root_container)
    RelativeLayout mContainer;

    @SuppressWarnings("ResourceType")
    @AfterViews
    void setStrings(){
        // Cancel is coloured with the app's primary colour from the application's colour resources
        // rather than from the layout.
        mCancelLabel.setTextColor(
                App.getApplication(getContext())
                        .getColorResources()
                        .getColorInt(CR.colorPrimary));
        mCancelLabel.setTextCompat(SR.cancel_text);
        mTitle.setTextCompat(mMessage);
        mAddAllLabel.setTextCompat(mLeftButtonText);
        mAddOneLabel.setTextCompat(SR.only_this_event);
    }

    @AfterViews
    void fill(){

    }

    @Click
    void cancel() {
        onData(null);
    }
    @Click
    void addAll(){
        onData(0);
    }
    @Click
    void addOne(){
        onData(1);
    }

    public ChoiceAddEventDialog setMessage(SR message){
        mMessage = message;
        return this;
    }

    public ChoiceAddEventDialog setLeftButtonText(SR text){
        mLeftButtonText = text;
        return this;
    }
}
