/*
 * Supplies a fixed toolbar for a web page screen: a back button on the left, the constructor's
 * title in the center, an open-in-browser icon on the right and no language selector. Each view is
 * built once on its first request and then cached, and clicks go to the callback passed to
 * setCallBack.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.model;

import android.view.View;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ImageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TextToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TitleToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;

public class WebActivityToolbarModel implements IToolbarModel {

    public interface WebActivityToolbarModelCallback {
        void onBackClick();
        void onExternalBrowserButtonClick();
    }

    private WebActivityToolbarModelCallback mCallBack;
    private TextToolbarView mLeftToolbarView;
    private ImageToolbarView mRightToolbarView;
    private TitleToolbarView mTitleToolbarView;
    private String mTitle;

    public WebActivityToolbarModel(String title) {
        mTitle = title;
    }

    public void setCallBack(WebActivityToolbarModelCallback callBack) {
        // Nothing is rewired here, so the back button gets a listener only if the callback is set
        // before getLeftView first runs.
        mCallBack = callBack;
    }

    @Override
    public ToolbarView getLeftView() {
        if (mLeftToolbarView == null) {
            TextToolbarView view = new TextToolbarView();
            view.setText(SR.back_text);
            view.setDrawable(R.drawable.ic_back_arrow);
            if (mCallBack != null) {
                view.setOnClickListener(view1 -> mCallBack.onBackClick());
            }
            mLeftToolbarView = view;
        }
        return mLeftToolbarView;
    }

    @Override
    public ToolbarView getRightView() {
        if (mRightToolbarView == null) {
            mRightToolbarView = new ImageToolbarView();
            mRightToolbarView.setClearBackground(true);
            mRightToolbarView.setImage(R.drawable.ic_open_in_browser);
            // The overlay color is looked up once, when the icon is built, from the toolbar
            // content color in the app's color resources.
            int color = App.getApplication(AbsContext.getInstance().getContext()).getColorResources().getColorInt(CR.toolbar_content_color);
            mRightToolbarView.setOverlayColor(color);
            mRightToolbarView.setOnClickListener(view -> mCallBack.onExternalBrowserButtonClick());


        }

        return mRightToolbarView;
    }

    @Override
    public ToolbarView getCenterView() {
        if (mTitleToolbarView == null) {
            // Built only on the first call, so the title from the constructor is the only one this
            // view ever shows.
            TitleToolbarView titleToolbarView = new TitleToolbarView();
            titleToolbarView.setTitle(mTitle);
            mTitleToolbarView = titleToolbarView;
        }
        return mTitleToolbarView;
    }

    @Override
    public ToolbarView getLangsSelectorView() {
        // This screen offers no language selector, so callers get null.
        return null;
    }
}
