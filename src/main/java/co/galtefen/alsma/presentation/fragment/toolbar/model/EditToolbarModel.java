/*
 * Builds a toolbar for an edit screen: cancel text on the left, a title with subtitle in the
 * centre, an optional edit control on the right and an optional language selector. Each view is
 * created on first request and cached. The setters for edit mode and selector drop the cached
 * view, so the next request rebuilds it for the new state. Title, subtitle and current language
 * are stored in fields, so they can be set before or after their views exist. Click listeners are
 * attached only when a view is created, so the callback must be set before the views are first
 * requested.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.model;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.presentation.fragment.toolbar.view.LanguageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ProbablyPlaceholderView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TextToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TitleToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;
import co.galtefen.alsma.presentation.resources.SR;

public class EditToolbarModel implements IToolbarModel
{
	/**
	 * Three modes for the right slot: HAS shows an edit text, PROBABLY a placeholder, and NO
	 * leaves the slot empty.
	 */
	public static final int HAS = 0;
	public static final int PROBABLY = 1;
	public static final int NO = 2;

	@IntDef({HAS, NO, PROBABLY})
	public @interface HasEdit
	{
	}

	private EditToolbarModelCallback mCallback;

	@Nullable
	private TitleToolbarView mTitleToolbarView;
	@Nullable
	private TextToolbarView mLeftToolbarView;
	@Nullable
	private ToolbarView mRightToolbarView;
	@Nullable
	private LanguageToolbarView mLanguageToolbarView;

	private String title;
	private String subTitle;
	private @HasEdit
	int hasEdit            = NO;
	private boolean hasLangsSelector = false;
	private LangsEntity mCurrentLangsEntity;

	public EditToolbarModel()
	{
	}

	public void setHasEdit(@HasEdit int hasEdit)
	{
		// Only a change of mode discards the cached right view; setting the same mode again keeps
		// it.
		if (this.hasEdit != hasEdit)
		{
			mRightToolbarView = null;
		}
		this.hasEdit = hasEdit;
	}

	public void setHasLangsSelector(boolean hasLangsSelector)
	{
		this.hasLangsSelector = hasLangsSelector;
		// Turning the selector off drops the view, so getLangsSelectorView returns null; turning
		// it on again builds a fresh view.
		if (!hasLangsSelector)
		{
			mLanguageToolbarView = null;
		}
	}

	public void setCurrentLangsEntity(LangsEntity currentLangsEntity)
	{
		mCurrentLangsEntity = currentLangsEntity;
		if (mLanguageToolbarView != null)
		{
			mLanguageToolbarView.setCurrentValue(currentLangsEntity);
		}
	}

	public void setCallback(EditToolbarModelCallback callback)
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
		// Example: switching from HAS to PROBABLY clears the cache, so this call builds a
		// ProbablyPlaceholderView. Under NO the field stays null, so this check runs again on
		// every call.
		if (mRightToolbarView == null)
		{
			if (hasEdit == NO)
			{
				mRightToolbarView = null;
			}
			else if (hasEdit == PROBABLY)
			{
				mRightToolbarView = new ProbablyPlaceholderView();
			}
			else
			{
				TextToolbarView view = new TextToolbarView();
				view.setText(SR.edit_text);
				view.setGravity(Gravity.END);

				if (mCallback != null)
				{
					view.setOnClickListener(v -> mCallback.onEditClick());
				}

				view.setVisibility(hasEdit == PROBABLY ? View.GONE : View.VISIBLE);
				mRightToolbarView = view;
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
		// A view is built only when none is cached and the selector is enabled; with the selector
		// off this returns null.
		if (mLanguageToolbarView == null && hasLangsSelector)
		{
			mLanguageToolbarView = new LanguageToolbarView();
			mLanguageToolbarView.setCurrentValue(mCurrentLangsEntity);
			if (mCallback != null)
			{
				mLanguageToolbarView.setClickListener(view -> mCallback.onLangsSelectorClick(view));
			}
		}
		return mLanguageToolbarView;
	}

	public interface EditToolbarModelCallback
	{
		void onCancelClick();

		void onEditClick();

		void onLangsSelectorClick(View view);
	}
}
