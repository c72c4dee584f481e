/*
 * Supplies a toolbar with a title in the centre and an add image on the right, each built on first
 * request and then reused. The title is stored, so setTitle works before or after the centre view
 * exists. The callback must be set before getRightView first runs, because the click listener is
 * attached only when the image view is created.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.model;

import android.support.annotation.Nullable;

import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ImageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TitleToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;

public class ChatToolbarModel implements IToolbarModel
{
	private ChatToolbarModelCallback mCallback;

	@Nullable
	private TitleToolbarView mTitleToolbarView;
	@Nullable
	private ImageToolbarView mImageToolbarView;

	private CharSequence title;

	public ChatToolbarModel()
	{
	}

	public void setCallback(ChatToolbarModelCallback callback)
	{
		mCallback = callback;
	}

	public void setTitle(final CharSequence title)
	{
		this.title = title;
		if (mTitleToolbarView != null)
		{
			mTitleToolbarView.setTitle(title);
		}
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
		if (mImageToolbarView == null)
		{
			mImageToolbarView = new ImageToolbarView();
			mImageToolbarView.setImage(R.drawable.ic_add_16_0);
			// If no callback is set at creation time, the add button never gets a click listener,
			// even if a callback is set later.
			if (mCallback != null)
			{
				mImageToolbarView.setOnClickListener(v -> mCallback.onAddClick());
			}
		}
		return mImageToolbarView;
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
