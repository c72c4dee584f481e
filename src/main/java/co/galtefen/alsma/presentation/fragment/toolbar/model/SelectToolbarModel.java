/*
 * Builds a picker toolbar: cancel on the left, a title and subtitle in the centre and a select
 * text on the right, all created on first request and reused. Title, subtitle and the enabled
 * state of select are kept in fields and pushed into the matching view if it already exists. This
 * lets them be set in any order relative to the view requests. The callback, however, is read only
 * when a view is created.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.model;

import android.support.annotation.Nullable;
import android.view.Gravity;

import co.galtefen.alsma.presentation.fragment.toolbar.view.TextToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TitleToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;
import co.galtefen.alsma.presentation.resources.SR;

public class SelectToolbarModel implements IToolbarModel
{
	private SelectToolbarModelCallback mCallback;

	@Nullable
	private TitleToolbarView mTitleToolbarView;
	@Nullable
	private TextToolbarView mLeftToolbarView;
	@Nullable
	private TextToolbarView mRightToolbarView;

	private String         mTitle;
	private CharSequence   mSubtitle;
	/**
	 * Select starts enabled; the stored value is applied when the right view is built and passed
	 * to that view on later changes.
	 */
	private boolean selectEnabled = true;

	public SelectToolbarModel()
	{
	}

	public void setSubtitle(CharSequence subtitle)
	{
		mSubtitle = subtitle;

		if (mTitleToolbarView != null)
		{
			mTitleToolbarView.setSubTitle(mSubtitle);
		}
	}

	public void setTitle(String title)
	{
		mTitle = title;

		if (mTitleToolbarView != null)
		{
			mTitleToolbarView.setTitle(mTitle);
		}
	}

	public void setSelectEnabled(boolean selectEnabled)
	{
		this.selectEnabled = selectEnabled;
		if (mRightToolbarView != null)
		{
			mRightToolbarView.setEnabled(selectEnabled);
		}
	}

	public void setCallback(SelectToolbarModelCallback callback)
	{
		mCallback = callback;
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
		if (mRightToolbarView == null)
		{
			mRightToolbarView = new TextToolbarView();
			mRightToolbarView.setText(SR.select_text);
			mRightToolbarView.setGravity(Gravity.END);
			// Applies any setSelectEnabled call made before this view existed.
			mRightToolbarView.setEnabled(selectEnabled);

			if (mCallback != null)
			{
				mRightToolbarView.setOnClickListener(v -> mCallback.onSelectClick());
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
			mTitleToolbarView.setTitle(mTitle);
			mTitleToolbarView.setSubTitle(mSubtitle);
		}

		return mTitleToolbarView;
	}

	@Nullable
	@Override
	public ToolbarView getLangsSelectorView()
	{
		return null;
	}

	public interface SelectToolbarModelCallback
	{
		void onCancelClick();

		void onSelectClick();
	}


}
