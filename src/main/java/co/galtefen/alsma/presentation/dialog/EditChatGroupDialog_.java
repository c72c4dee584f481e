/*
 * Subclass of EditChatGroupDialog that reads its argument, finds its views and connects its clicks
 * through AndroidAnnotations hooks. onCreate injects the chat_group argument and runs create.
 * onCreateView keeps the inflated root, and onViewCreated then notifies the listener registered in
 * onCreate. That listener looks up every field by id, attaches the click handlers and calls fill
 * last. onDestroyView drops the view references, and FragmentBuilder_ creates instances with the
 * argument already in their Bundle.
 */
package co.galtefen.alsma.presentation.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.presentation.view.text.AbsEditText;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditChatGroupDialog_
		extends EditChatGroupDialog
		implements HasViews, OnViewChangedListener {

	public static final String M_GROUP_ARG = "chat_group";
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;

	public EditChatGroupDialog_() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This fragment's notifier is made current while init_ registers the listener, then the
		// previous notifier is restored, so the registration goes to this instance's notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View>
	T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, when no content view is held.
		return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater
			, ViewGroup container,
			Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		// Falls back to inflating the dialog layout when the base class returns no view.
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.edit_chat_group_dialog_layout, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so the fragment does not keep the destroyed view tree; the next onViewCreated
		// looks every view up again.
		contentView_ = null;
		mGroupName = null;
		mContainer = null;
		mDoneView = null;
		mCancelView = null;
		mTitleView = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Arguments are injected before create, so mGroup is already set when the after-inject
		// hook runs.
		injectFragmentArguments_();
		create();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the base onViewCreated, so view lookups happen once the content view exists.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Any lookup returns null if the layout lacks that id, so every click binding below is
		// guarded.
		mGroupName = (AbsEditText) hasViews.internalFindViewById(R.id.name);
		mContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.root_container);
		mDoneView = (AbsTextView) hasViews.internalFindViewById(R.id.button_ok);
		mCancelView = (AbsTextView) hasViews.internalFindViewById(R.id.button_cancel);
		mTitleView = (AbsTextView) hasViews.internalFindViewById(R.id.title);
		// The ids cancel and done come from the method names of the plain click-annotated methods.
		View view_cancel = hasViews.internalFindViewById(R.id.cancel);
		View view_done = hasViews.internalFindViewById(R.id.done);
		if (view_cancel != null) {
			view_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EditChatGroupDialog_.this.cancel();
				}
			});
		}
		if (mDoneView != null) {
			mDoneView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EditChatGroupDialog_.this.onOkClick();
				}
			});
		}
		if (mCancelView != null) {
			mCancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EditChatGroupDialog_.this.onCancelClick();
				}
			});
		}
		if (view_done != null) {
			view_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EditChatGroupDialog_.this.done();
				}
			});
		}
		// Called last so every field it touches has already been looked up.
		fill();
	}

	private void injectFragmentArguments_() {
		Bundle args_ = getArguments();
		if (args_ != null) {
			// When the key is absent, mGroup stays null and the edit field starts with no text.
			if (args_.containsKey("chat_group")) {
				mGroup = args_.getString("chat_group");
			}
		}
	}

	public static class FragmentBuilder_
			extends FragmentBuilder<FragmentBuilder_, EditChatGroupDialog> {

		@Override
		public EditChatGroupDialog build() {
			EditChatGroupDialog_ fragment_ = new EditChatGroupDialog_();
			fragment_.setArguments(args);
			return fragment_;
		}

		/**
		 * Stores the name under the same key that injectFragmentArguments_ reads back.
		 */
		public FragmentBuilder_ mGroup(String mGroup) {
			args.putString("chat_group", mGroup);
			return this;
		}

	}

}
