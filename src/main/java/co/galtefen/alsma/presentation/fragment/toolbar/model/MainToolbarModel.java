/*
 * Builds the main screen's toolbar: a logo image on the left, a menu image on the right and a
 * placeholder in the centre, with no language selector. The left logo is created once and cached,
 * while the right and centre views are built anew on every call. Both images take part of their
 * look from the current instance preferences and fall back to bundled resources when those
 * preferences or fields are missing. Clicks are forwarded to the callback, which must be set
 * before a view is built for that view to get a listener.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.model;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.InstanceManager;
import co.galtefen.alsma.data.response.InstancePreferences;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ImageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ProbablyPlaceholderView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.CR;

public class MainToolbarModel implements IToolbarModel
{
	private MainToolbarModelCallBack mCallBack;

	@Nullable
	private ImageToolbarView mLeft;

	@Nullable
	private ImageData mImageData;

	/**
	 * Picks which of the two menu icons the right view shows.
	 */
	private boolean isSocialNetworkStyle;

	public MainToolbarModel(boolean isSocialNetworkStyle)
	{
		this.isSocialNetworkStyle = isSocialNetworkStyle;
	}

	public void setCallBack(MainToolbarModelCallBack callBack)
	{
		mCallBack = callBack;
	}

	@Nullable
	@Override
	public ToolbarView getLeftView()
	{
		if (mLeft == null)
		{
			mLeft = new ImageToolbarView();

			final InstancePreferences currentInstancePreferences = InstanceManager.getCurrentInstancePreferences();
			// Uses the instance's title logo when one is configured, and otherwise the app's
			// bundled logo.
			if (currentInstancePreferences != null && currentInstancePreferences.getTitleLogo() != null)
			{
				mLeft.setImage(currentInstancePreferences.getTitleLogo());
			}
			else
			{
				mLeft.setImage(R.drawable.logo_app_action_bar_main);
			}

			mLeft.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			mLeft.setOverlayColorResource(R.color.app_logo_overlay_color);
			if (mCallBack != null)
			{
				mLeft.setOnClickListener(v -> mCallBack.onAppNameClick());
			}
		}

		return mLeft;
	}

	@Nullable
	@Override
	public ToolbarView getRightView()
	{
		final InstancePreferences currentInstancePreferences = InstanceManager.getCurrentInstancePreferences();

		ImageToolbarView view = new ImageToolbarView();
		view.setImage(isSocialNetworkStyle ? R.drawable.ic_social_network_hamburger : R.drawable.ic_main_menu);
		// The theme's toolbar content colour is applied first; a configured hamburger colour, if
		// present, overrides it below.
		view.setOverlayColor(App.getApplication(AbsContext.getInstance().getContext()).getColorResources().getColorInt(CR.toolbar_content_color));
		view.setClearBackground(true);

		if (currentInstancePreferences != null && currentInstancePreferences.getSideMenuHamburgerNormalColor() != null)
		{
			final String sideMenuHamburgerNormalColor = currentInstancePreferences.getSideMenuHamburgerNormalColor();
			// Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
			// for text it cannot parse.
			view.setOverlayColor(Color.parseColor(sideMenuHamburgerNormalColor));
		}

		if (mCallBack != null)
		{
			view.setOnClickListener(v -> mCallBack.onMenuClick(v));
		}

		return view;
	}

	@Nullable
	@Override
	public ToolbarView getCenterView()
	{
		return new ProbablyPlaceholderView();
	}

	@Nullable
	@Override
	public ToolbarView getLangsSelectorView()
	{
		return null;
	}

	public interface MainToolbarModelCallBack
	{
		void onAppNameClick();

		void onLogoClick(View view);

		void onMenuClick(View view);

		void onAppModeClick();
	}
}
