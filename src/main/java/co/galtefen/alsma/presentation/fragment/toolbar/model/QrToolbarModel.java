/*
 * Builds the QR scanner's toolbar: a back text with an arrow on the left, a fixed title in the
 * centre and a flash toggle image on the right, each created on first request and cached. The
 * model tracks the flash state itself in mIsFlashOn, which starts false. Every tap on the right
 * view notifies the callback and then flips that state. The back listener is attached only if a
 * callback is set when the view is created.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.model;

import android.support.annotation.Nullable;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ImageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TextToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TitleToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;

public class QrToolbarModel implements IToolbarModel
{
	private QrToolbarModelCallback mCallBack;

	private boolean mIsFlashOn;
	private boolean mContainsFlash;

	@Nullable
	private TextToolbarView mLeftToolbarView;
	@Nullable
	private TitleToolbarView mTitleToolbarView;
	@Nullable
	private ImageToolbarView mRightToolbarView;

	public QrToolbarModel()
	{
	}

	public void setCallBack(QrToolbarModelCallback callBack)
	{
		mCallBack = callBack;
	}

	@Nullable
	@Override
	public ToolbarView getLeftView()
	{
		if (mLeftToolbarView == null)
		{
			mLeftToolbarView = new TextToolbarView();
			mLeftToolbarView.setText(SR.back_text);
			mLeftToolbarView.setDrawable(R.drawable.ic_back_arrow);

			if (mCallBack != null)
			{
				mLeftToolbarView.setOnClickListener(v -> mCallBack.onBackClick());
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
			mRightToolbarView = new ImageToolbarView();
			mRightToolbarView.setClearBackground(true);
			mRightToolbarView.setImage(R.drawable.ic_flash_on);
			int color = App.getApplication(AbsContext.getInstance().getContext()).getColorResources().getColorInt(CR.toolbar_content_color);
			mRightToolbarView.setOverlayColor(color);

			// The callback runs first, and then the local state and icon flip, so after each tap
			// the icon matches the new state.
			mRightToolbarView.setOnClickListener(v ->
			{
				mCallBack.onFlashClick();
				updateFlashView();
			});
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
			mTitleToolbarView.setTitle(SR.qr_code_title_text);
		}

		return mTitleToolbarView;
	}

	/**
	 * Flips the state and swaps the icon: true shows ic_flash_off, false shows ic_flash_on.
	 * Example: the first tap sets mIsFlashOn to true and shows ic_flash_off, and a second tap
	 * restores ic_flash_on.
	 */
	private void updateFlashView()
	{
		mIsFlashOn = !mIsFlashOn;
		if (mRightToolbarView != null)
		{
			mRightToolbarView.setImage(mIsFlashOn? R.drawable.ic_flash_off : R.drawable.ic_flash_on);
		}
	}

	@Nullable
	@Override
	public ToolbarView getLangsSelectorView()
	{
		return null;
	}

	public interface QrToolbarModelCallback
	{
		void onBackClick();

		void onFlashClick();
	}
}
