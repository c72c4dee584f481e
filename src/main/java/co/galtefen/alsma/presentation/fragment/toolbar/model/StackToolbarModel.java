/*
 * Supplies the toolbar pieces for a stacked screen: a back button on the left, a title and
 * subtitle in the center, an optional edit icon on the right and an optional language selector.
 * Each getter builds its view on the first call and caches it. The setters store their value and
 * also push it into a view that already exists, so they work before or after the views are built.
 * Clicks go to one StackToolbarModelCallBack. The listener lambdas read the callback field at
 * click time, but a listener is attached only if a callback was present when its view was built.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.model;

import android.view.View;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ImageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.LanguageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TextToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TitleToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;

public class StackToolbarModel implements IToolbarModel {

    public interface StackToolbarModelCallBack {
        void onEditClick();

        void onBackClick();

        void onLangsSelectorClick(View view);
    }

    private StackToolbarModelCallBack mCallBack;
    private TextToolbarView mLeftToolbarView;
    private ToolbarView mRightToolbarView;
    private TitleToolbarView mTitleToolbarView;
    private LanguageToolbarView mLanguageToolbarView;
    private String title, subTitle;
    private LangsEntity mCurrentLangsEntity;
    /**
     * hasEdit controls getRightView and hasLangsSelector controls getLangsSelectorView; both start
     * as false.
     */
    private boolean hasEdit = false, hasLangsSelector;

    public boolean hasEdit() {
        return hasEdit;
    }

    /**
     * Only the left view is rewired here. The edit and language views get a listener only if they
     * are built after a callback is set, so set the callback before asking for them.
     */
    public void setCallBack(StackToolbarModelCallBack callBack) {
        mCallBack = callBack;
        if (mLeftToolbarView != null) {
            mLeftToolbarView.setOnClickListener(view -> mCallBack.onBackClick());
        }
    }

    /**
     * Turning edit off drops the cached icon, so getRightView returns null; turning it back on
     * makes the next call build a fresh icon.
     */
    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
        if (!hasEdit && mRightToolbarView != null) {
            mRightToolbarView = null;
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (mTitleToolbarView != null) {
            mTitleToolbarView.setTitle(title);
        }
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        if (mTitleToolbarView != null) {
            mTitleToolbarView.setSubTitle(subTitle);
        }
    }

    /**
     * Works like setHasEdit: false drops the cached selector, and getLangsSelectorView then
     * returns null until the flag is set again.
     */
    public void setHasLangsSelector(boolean hasLangsSelector) {
        this.hasLangsSelector = hasLangsSelector;
        if (!hasLangsSelector && mLanguageToolbarView != null) {
            mLanguageToolbarView = null;
        }
    }

    public void setCurrentLangsEntity(LangsEntity currentLangsEntity) {
        mCurrentLangsEntity = currentLangsEntity;
        if (mLanguageToolbarView != null) {
            mLanguageToolbarView.setCurrentValue(currentLangsEntity);
        }
    }

    @Override
    public ToolbarView getLeftView() {
        if (mLeftToolbarView == null) {
            TextToolbarView view = new TextToolbarView();
            view.setText(SR.back_text);
            view.setDrawableTint(CR.toolbar_content_color);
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
        // The icon color is resolved to an int from the app's color resources here, while the left
        // view passes the resource id to setDrawableTint.
        if (hasEdit) {
            if (mRightToolbarView == null) {
                ImageToolbarView imageToolbarView = new ImageToolbarView();
                imageToolbarView.setImage(R.drawable.ic_edit);
                int color = App.getApplication(AbsContext.getInstance().getContext()).getColorResources().getColorInt(CR.toolbar_content_color);
                imageToolbarView.setOverlayColor(color);
                imageToolbarView.setClearBackground(true);
                if (mCallBack != null) {
                    imageToolbarView.setOnClickListener(view -> mCallBack.onEditClick());
                }
                mRightToolbarView = imageToolbarView;
            }
            return mRightToolbarView;
        }
        return null;

    }

    @Override
    public ToolbarView getCenterView() {
        if (mTitleToolbarView == null) {
            // The stored title and subtitle are copied in at creation, which covers setters called
            // before this view existed.
            mTitleToolbarView = new TitleToolbarView();
            mTitleToolbarView.setTitle(title);
            mTitleToolbarView.setSubTitle(subTitle);
        }
        return mTitleToolbarView;
    }

    @Override
    public ToolbarView getLangsSelectorView() {
        // The selector is built only while the flag is on; otherwise this returns the cached view,
        // or null once the flag has cleared it.
        if (mLanguageToolbarView == null && hasLangsSelector) {
            mLanguageToolbarView = new LanguageToolbarView();
            mLanguageToolbarView.setCurrentValue(mCurrentLangsEntity);
            if (mCallBack != null) {
                mLanguageToolbarView.setClickListener(view -> mCallBack.onLangsSelectorClick(view));
            }
        }
        return mLanguageToolbarView;
    }
}
