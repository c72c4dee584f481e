/*
 * Supplies a toolbar with a title in the centre and a caller-supplied view on the right, and
 * leaves the left and language-selector slots empty. The title text is kept in a field, so it can
 * be set before or after the centre view is first requested. Once that view exists, setTitle
 * passes the new text straight to it.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.model;

import android.support.annotation.Nullable;

import co.galtefen.alsma.presentation.fragment.toolbar.view.TitleToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;

public class ChatMenuToolbarModel implements IToolbarModel
{
	private ChatToolbarModelCallback mCallback;

	@Nullable
	private TitleToolbarView mTitleToolbarView;
	@Nullable
	private ToolbarView mRightToolbarView;

	private CharSequence title;

	public ChatMenuToolbarModel()
	{
	}

	public void setCallback(ChatToolbarModelCallback callback)
	{
		mCallback = callback;
	}

	public void setTitle(final CharSequence title)
	{
		this.title = title;
		// Before getCenterView has run there is no view yet, and the stored title is applied when
		// the view is created.
		if (mTitleToolbarView != null)
		{
			mTitleToolbarView.setTitle(title);
		}
	}

	public void setRightToolbarView(final ToolbarView rightToolbarView)
	{
		mRightToolbarView = rightToolbarView;
	}

	@Nullable
	@Override
	public ToolbarView getLeftView()
	{
		return null;
	}

	@Nullable
	@Override
	public ToolbarView getRightView()
	{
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
		}

		return mTitleToolbarView;
	}

	@Nullable
	@Override
	public ToolbarView getLangsSelectorView()
	{
		return null;
	}

	public interface ChatToolbarModelCallback
	{
		void onAddClick();
	}
}
