/*
 * Gesture listener that turns a horizontal fling starting near the trailing screen edge into a
 * call on the most recently added SwipeListener. In left-to-right layouts only right-to-left
 * flings that start within menu_swipe_area of the right edge count. In right-to-left layouts only
 * left-to-right flings that start within it of the left edge count. Flings that start within the
 * bottom bar's height of the screen bottom are ignored.
 */
package co.galtefen.alsma.presentation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import co.galtefen.R;
import co.galtefen.alsma.utils.AndroidVersionHelper;

import java.util.LinkedList;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	
	/**
	 * Used as a stack: only the last added listener gets swipes, and its return value becomes the
	 * fling result.
	 */
	private LinkedList<SwipeListener> mSwipeListeners = new LinkedList<>();
	private boolean mIsRtl;
	private DisplayMetrics mMetrics;
	private int mBottomPadding;
	private int mScreenSizeTouchArea;

	public interface SwipeListener
	{
		boolean onSwipe();
	}

	@SuppressLint("NewApi")
	public SwipeGestureListener(Context context)
	{
		// When hasJellyBeanMr1 returns false, mIsRtl stays false and the left-to-right rules
		// apply.
		if (AndroidVersionHelper.hasJellyBeanMr1())
			mIsRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

		// Get window metrics
		mMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The display size is read once here, and the edge and bottom checks use that size.
		wm.getDefaultDisplay().getMetrics(mMetrics);
		mScreenSizeTouchArea = context.getResources().getDimensionPixelSize(R.dimen.menu_swipe_area);
		mBottomPadding = context.getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
	}

	public void addSwipeListener( SwipeListener swipeListener )
	{
		mSwipeListeners.add( swipeListener );
	}

	public void removeSwipeListener( SwipeListener swipeListener )
	{
		mSwipeListeners.remove( swipeListener );
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		boolean result = false;
		try
		{
			float diffY = e2.getY() - e1.getY();
			float diffX = e2.getX() - e1.getX();
			if ( Math.abs(diffX) > Math.abs(diffY) )
			{
				// Should not capture event if it occurs bottom
				if (e1.getY() < mMetrics.heightPixels - mBottomPadding)
				{
					// Both limits are in pixels, so for example a 150 px move at 80 px per second
					// is ignored.
					if ( Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD )
					{
						if ( diffX > 0 )
						{
							// Left to right
							if ( mIsRtl )
							{
								// Detect a swipe from left side
								if (mSwipeListeners.size() > 0 && e1.getX() < mScreenSizeTouchArea)
									result = mSwipeListeners.peekLast().onSwipe();
							}
						}
						else
						{
							// Right to left
							if ( !mIsRtl )
							{
								// Detect a swipe from right side
								if (mSwipeListeners.size() > 0 && e1.getX() > mMetrics.widthPixels - mScreenSizeTouchArea)
									result = mSwipeListeners.peekLast().onSwipe();
							}
						}
					}
				}
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		return result;
	}
}
