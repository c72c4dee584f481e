/*
 * Builds a toolbar for a form: cancel on the left, a title and subtitle in the centre and an
 * optional save text on the right. Views are created on first request and cached. Title and
 * subtitle are stored, so they can be set before or after the centre view exists. Listeners are
 * bound only when each view is created, so the callback must be set first.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.model;

import android.support.annotation.Nullable;

import co.galtefen.alsma.presentation.fragment.toolbar.view.TextToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TitleToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;
import co.galtefen.alsma.presentation.resources.SR;

public class SaveToolbarModel implements IToolbarModel
{
	private SaveToolbarModelCallback mCallback;

	@Nullable
	private TitleToolbarView mTitleToolbarView;
	@Nullable
	private TextToolbarView mLeftToolbarView;
	@Nullable
	private TextToolbarView mRightToolbarView;

	private String title;
	private String subTitle;
	/**
	 * Save is hidden by default, so setHasSave(true) must run before getRightView for a save
	 * button to appear.
	 */
	private boolean hasSave = false;

	public SaveToolbarModel()
	{
	}

	public void setHasSave(boolean hasSave)
	{
		this.hasSave = hasSave;
		// Disabling drops the cached save view, and because getRightView also checks hasSave, it
		// returns null until save is enabled again.
		if (!hasSave)
		{
			mRightToolbarView = null;
		}
	}

	public void setCallback(SaveToolbarModelCallback callback)
	{
		mCallback = callback;
	}

	public void setTitle(final String title)
	{
		this.title = title;
		if (mTitleToolbarView != null)
		{
			mTitleToolbarView.setTitle(title);
		}
	}
	public void setSubTitle(final String subTitle)
	{
		this.subTitle = subTitle;
		if (mTitleToolbarView != null)
		{
			mTitleToolbarView.setSubTitle(subTitle);
		}
	}

	@Nullable
	@Override
	public ToolbarView getLeftView()
	{
		if (mLeftToolbarView == null)
		{
			mLeftToolbarView = new TextToolbarView();
			mLeftToolbarView.setText(SR.cancel_text);

			if (mCallback != null)
			{
				mLeftToolbarView.setOnClickListener(v -> mCallback.onCancelClick());
			}
		}

		return mLeftToolbarView;
	}

	@Nullable
	@Override
	public ToolbarView getRightView()
	{
		// Enabling save again after disabling it builds a new view instead of reusing the old one.
		if (mRightToolbarView == null && hasSave)
		{
			mRightToolbarView = new TextToolbarView();
			mRightToolbarView.setText(SR.save_text);

			if (mCallback != null)
			{
				mRightToolbarView.setOnClickListener(v -> mCallback.onSaveClick());
			}
		}

		return mRightToolbarView;
	}

	@Nullable
	@Override
	public ToolbarView getCenterView()
	{
		if (mTitleToolbarView == null)
		{
			mTitleToolbarView = new TitleToolbarView();
			mTitleToolbarView.setTitle(title);
			mTitleToolbarView.setSubTitle(subTitle);
		}

		return mTitleToolbarView;
	}

	@Nullable
	@Override
	public ToolbarView getLangsSelectorView()
	{
		return null;
	}

	public interface SaveToolbarModelCallback
	{
		void onCancelClick();

		void onSaveClick();
	}
}
