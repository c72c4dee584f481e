/*
 * Shows a titled alert dialog with five actions for a pending chat request (open chat, view
 * profile, accept, delete, block) and sends each tap to the parent fragment through its own
 * ActionDialogListener. onAttach picks up the listener and the string source, and newInstance puts
 * the title in the arguments. onCreateDialog uses both to label the rows and wire the taps, and
 * each tap notifies the listener before closing the dialog.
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
 * Dialog listing the actions available for a new contact's chat request; clicks are passed to the parent fragment.
 */

public class NewContactActionsDialogFragment extends DialogFragment {
    /**
     * Key for the title in the arguments bundle; newInstance writes it and onCreateDialog reads
     * it.
     */
    public static final String TITLE_KEY = "title";

    private EditText mEditText;
    /**
     * Non-null only if the parent fragment implements this class's ActionDialogListener, which is
     * separate from the interface of the same name in ContactActionsDialogFragment.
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
        // Fetched at attach time because every row label in onCreateDialog is looked up through
        // it.
        mStringResources = App.getApplication(getContext()).getStringResources();
    }

    /**
     * Passing the title through the arguments lets it survive fragment recreation.
     */
    public static NewContactActionsDialogFragment newInstance(final String title) {
        final NewContactActionsDialogFragment fragment = new NewContactActionsDialogFragment();
        final Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent; builder.setView attaches it to the dialog below.
        final View container = getActivity().getLayoutInflater().inflate(R.layout.chat_new_contact_actions_dialog, null);
        final TextView lblYourName = container.findViewById(R.id.lbl_your_name);
        lblYourName.setText(getArguments().getString(TITLE_KEY));

// OpenChat
        final TextView openChat = container.findViewById(R.id.open_chat);
        openChat.setText(mStringResources.getString(SR.open_chat_context_menu_text));
        openChat.setOnClickListener(v -> {
            // Taps are dropped and the dialog stays open when no listener was found.
            if (mListener != null) {
                mListener.onOpenChatClick();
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

// Accept Chat Request
        final TextView acceptChatRequest = container.findViewById(R.id.accept_chat_request);
        acceptChatRequest.setText(mStringResources.getString(SR.accept_chat_request_context_menu_text));
        acceptChatRequest.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAcceptChatRequestClick();
                dismiss();
            }
        });

// Delete Chat Request
        final TextView deleteChatRequest = container.findViewById(R.id.delete_chat_request);
        deleteChatRequest.setText(mStringResources.getString(SR.delete_chat_request_context_menu_text));
        deleteChatRequest.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDeleteChatRequestClick();
                dismiss();
            }
        });

// Block Invitation
        final TextView block = container.findViewById(R.id.block);
        block.setText(mStringResources.getString(SR.block_text));
        // Same pattern as the other rows: the listener is told first, then dismiss closes the
        // dialog.
        block.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBlockInvitationClick();
                dismiss();
            }
        });

        builder.setView(container);
        return builder.create();
    }

    /**
     * Five callbacks, one per row; the parent fragment implements it to act on the chosen request.
     */
    public interface ActionDialogListener {
        void onOpenChatClick();
        void onViewProfileClick();
        void onAcceptChatRequestClick();
        void onDeleteChatRequestClick();
        void onBlockInvitationClick();
    }
}
