/*
 * Shows a titled alert dialog with four contact actions (start chat, view profile, remove from
 * contacts, block) and passes each tap to the parent fragment through ActionDialogListener.
 * onAttach finds the listener and the string source. newInstance stores the title in the
 * arguments. onCreateDialog reads both to build and label the rows, and a tap calls the listener
 * and then closes the dialog.
 */
package co.galtefen.alsma.presentation.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.resources.SR;

/**
 * Dialog listing the actions available for a contact; clicks are passed to the parent fragment.
 */

public class ContactActionsDialogFragment extends DialogFragment {
    /**
     * Argument key under which newInstance stores the title and onCreateDialog reads it back.
     */
    public static final String TITLE_KEY = "title";

    private EditText mEditText;
    /**
     * Set only when the parent fragment implements the interface. The host activity is never
     * checked, so a dialog shown directly from an activity gets no listener.
     */
    private ActionDialogListener mListener;
    private IStringResources mStringResources;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ActionDialogListener) {
            mListener = (ActionDialogListener) parentFragment;
        }
        // Loaded here because onCreateDialog runs after onAttach and needs it for every row label.
        mStringResources = App.getApplication(getContext()).getStringResources();
    }

    /**
     * The title travels in the arguments bundle so the system can restore it when it recreates the
     * fragment.
     */
    public static ContactActionsDialogFragment newInstance(final String title) {
        final ContactActionsDialogFragment fragment = new ContactActionsDialogFragment();
        final Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View container = getActivity().getLayoutInflater().inflate(R.layout.chat_contact_actions_dialog, null);
        final TextView lblYourName = container.findViewById(R.id.lbl_your_name);
        // Shows the title given to newInstance in the header label.
        lblYourName.setText(getArguments().getString(TITLE_KEY));

// Start Chat
        final TextView startChat = container.findViewById(R.id.start_chat);
        startChat.setText(mStringResources.getString(SR.start_chat_text));
        startChat.setOnClickListener(v -> {
            // With no listener the tap is ignored and the dialog stays open; dismiss runs only
            // after the listener has been told.
            if (mListener != null) {
                mListener.onStartChatClick();
                dismiss();
            }
        });

// View Profile
        final TextView viewProfile = container.findViewById(R.id.view_profile);
        viewProfile.setText(mStringResources.getString(SR.veiw_profile_text));
        viewProfile.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onViewProfileClick();
                dismiss();
            }
        });

// Remove From Contacts
        final TextView removeFromContacts = container.findViewById(R.id.remove_from_contacts);
        removeFromContacts.setText(mStringResources.getString(SR.remove_from_contacts_text));
        removeFromContacts.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRemoveFromContactsClick();
                dismiss();
            }
        });

// Block
        final TextView block = container.findViewById(R.id.block);
        block.setText(mStringResources.getString(SR.block_text));
        block.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBlockContactClick();
                dismiss();
            }
        });

        builder.setView(container);
        return builder.create();
    }

    /**
     * Implemented by the parent fragment to receive the chosen action; each method matches one
     * row.
     */
    public interface ActionDialogListener {
        void onStartChatClick();
        void onViewProfileClick();
        void onRemoveFromContactsClick();
        void onBlockContactClick();
    }
}
