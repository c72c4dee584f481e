/*
 * Describes how a screen treats the status bar: a colour resource to paint it with, and an
 * optional handler that receives the status bar height so it can offset a view below the bar.
 * apply does nothing below KitKat. From KitKat on it passes the height to the handler, and from
 * Lollipop on it also sets the bar colour.
 */
package co.galtefen.alsma.presentation.fragment.base.appearance.navigation;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.Window;

import co.galtefen.alsma.utils.AndroidVersionHelper;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.ResourcesUtils;

public class WindowNavigationBehaviour {
    /**
     * This is a colour resource id, and it is resolved against the context only when apply runs.
     */
    final int colorRes;
    final StatusBarHeightHandler mStatusBarHeightHandler;

    private WindowNavigationBehaviour(@ColorRes int color, StatusBarHeightHandler statusBarHeightHandler) {
        colorRes = color;
        mStatusBarHeightHandler = statusBarHeightHandler;
    }

    public static WindowNavigationBehaviour colored(@ColorRes int color, StatusBarHeightHandler statusBarHeightHandler) {
        return new WindowNavigationBehaviour(color, statusBarHeightHandler);
    }

    public static WindowNavigationBehaviour transparent(StatusBarHeightHandler statusBarHeightHandler) {
        return new WindowNavigationBehaviour(android.R.color.transparent, statusBarHeightHandler);
    }

    public static WindowNavigationBehaviour transparent() {
        // The bar becomes transparent, but with no handler no view is moved for the bar's height.
        return transparent(null);
    }

    public void apply(Context ctx, Window window) {
        if (AndroidVersionHelper.hasKitKat()) {
            if (mStatusBarHeightHandler != null) {
                mStatusBarHeightHandler.onHandleStatusBarHeight(DeviceUtils.getSystemStatusBarHeight(ctx));
            }

            if (AndroidVersionHelper.hasLollipop()) {
                int color = ResourcesUtils.getColorCompat(ctx, colorRes);
                // The colour is written only when it differs from the current status bar colour.
                if (window.getStatusBarColor() != color) {
                    window.setStatusBarColor(color);
                }
            }
        }
    }
}
