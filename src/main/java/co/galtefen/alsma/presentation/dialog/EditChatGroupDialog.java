/*
 * Dialog fragment for entering a chat group name, prefilled from the chat_group argument. Once the
 * views are bound, fill sets the texts and gives the done button the primary colour. Done and
 * cancel each hide the keyboard, then pass onData either the trimmed name or null.
 */
package co.galtefen.alsma.presentation.dialog;

import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.presentation.dialog.base.AbsDialog;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsEditText;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.Keyboard;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.edit_chat_group_dialog_layout)
public class EditChatGroupDialog extends AbsDialog {

	/**
	 * Read from arguments and copied into the edit field only; edits are never written back to
	 * this field.
	 */
	@FragmentArg("chat_group") String mGroup;
	@ViewById(R.id.name) AbsEditText mGroupName;
	@ViewById(R.id.root_container) RelativeLayout mContainer;
	@ViewById(R.id.button_ok) AbsTextView mDoneView;
	@ViewById(R.id.button_cancel) AbsTextView mCancelView;
	@ViewById(R.id.title) AbsTextView mTitleView;

	@AfterInject
	void create() {
	}

	@AfterViews
	void fill() {
		IColorResources colorResources = App.getApplication(getContext()).getColorResources();
		mGroupName.setText(mGroup);
		mGroupName.setHintCompat(SR.untitled_text);
		mDoneView.setTextCompat(SR.done_text);
		mDoneView.setBackgroundColor(colorResources.getColorInt(CR.colorPrimary));
        mCancelView.setTextCompat(SR.cancel_text);
        mTitleView.setTextCompat(SR.chat_group_name_text);
	}

	/**
	 * Sends null, while done always sends a string, so the receiver can tell a cancel apart from
	 * an empty name.
	 */
	@Click
	void cancel() {
		Keyboard.hideKeyboard(getActivity(), mGroupName);
		onData(null);
	}

	/**
	 * The OK button and any view with id done both reach the same done method.
	 */
	@Click(R.id.button_ok)
	void onOkClick() {
		done();
	}

	@Click(R.id.button_cancel)
	void onCancelClick() {
		cancel();
	}

	@Click
    void done() {
        Keyboard.hideKeyboard(getActivity(), mGroupName);
        // Trims before sending: "  Team " becomes "Team", and a blank field gives an empty string
        // rather than null.
        onData(mGroupName.getText().toString().trim());
    }

}
