/*
 * Inflates a RelativeLayout root in initView and lets callers stack views above and below a
 * content container inside it. addTop chains each new view below the previous top view, and
 * addBottom chains each new view above the previous bottom view. Both then re-anchor the content
 * container, created on first use, between the innermost top and bottom views. The background
 * defaults to white and is applied whenever the root exists, and the attached flag follows
 * onAttached and onDetach. The root-dependent methods throw until initView has run.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.fragment.base.appearance.navigation.StatusBarHeightHandler;
import co.galtefen.alsma.utils.ResourcesUtils;
import co.galtefen.alsma.utils.Utils;

/**
 * <p>Manager which manages views inflating.</p>
 * <p>It inflates base structure, which contains container for content.</p>
 * <p>After that you can add other {@link View}'s above and/or below the content.</p>
 */
public class ContainerLayoutManager implements LayoutManager {

    private ViewGroup mContentContainer;
    private RelativeLayout mRoot;
    private WindowBehavior mWindowBehavior;
    private StatusBarHeightHandler mStatusBarHeightHandler;
    private boolean mAttached = false;
    /**
     * Never null: the constructor and setBackground put a white drawable in place of null.
     */
    private Drawable background;


    public boolean isAttached() {
        return mAttached;
    }

    public ContainerLayoutManager() {
        background = defaultDrawable();
    }

    public void setWindowBehavior(WindowBehavior windowBehavior) {
        mWindowBehavior = windowBehavior;
    }

    private Drawable defaultDrawable() {
        return new ColorDrawable(Color.WHITE);
    }

    public void setBackground(@Nullable Drawable background) {
        // Passing the drawable that is already set does nothing.
        if (this.background != null && this.background == background) {
            return;
        }
        this.background = background == null ? defaultDrawable() : background;
        // Before initView the drawable is only stored; initView applies it.
        if (mRoot != null) {
            ResourcesUtils.setBackgroundCompat(mRoot, this.background);
        }
    }

    @Override
    public WindowBehavior getWindowBehavior() {
        return mWindowBehavior;
    }

    public ViewGroup getContentViewGroup() {
        // Falls back to the root until a content container has been created.
        return mContentContainer == null ? (ViewGroup) getRoot() : mContentContainer;
    }

    public boolean isContainerHeightWrap() {
        // Reads the height of whichever group getContentViewGroup returns.
        return getContentViewGroup().getLayoutParams().height == RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * This should add {@link View} view above the content.
     */
    public void addTop(View view) {
        checkRoot();

        // The view must carry RelativeLayout params once this hook returns, since they are cast
        // and given rules below.
        prepareLayoutParamsForParent(mRoot, view);

        View anchor = null;
        for (int i = 0; i < mRoot.getChildCount(); ++i) {
            View cur = mRoot.getChildAt(i);
            // The content container is skipped. RelativeLayout stores a verb rule such as
            // ALIGN_PARENT_TOP as -1 and a BELOW rule as the anchor's id, so the last child that
            // is top-aligned or below something becomes the anchor.
            if (mContentContainer == null || cur != mContentContainer) {
                int[] rules = ((RelativeLayout.LayoutParams) cur.getLayoutParams()).getRules();
                if (rules[RelativeLayout.ALIGN_PARENT_TOP] == -1 || rules[RelativeLayout.BELOW] != 0) {
                    anchor = cur;
                }
            }
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Ids are generated where missing because the relative rules refer to views by id.
        if (view.getId() == View.NO_ID) {
            view.setId(Utils.generateViewId());
        }

        // Example: addTop(A) aligns A to the parent top; a later addTop(B) finds A and places B
        // below it, and the content then moves below B.
        if (anchor == null) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            if (anchor.getId() == View.NO_ID) {
                anchor.setId(Utils.generateViewId());
            }
            params.addRule(RelativeLayout.BELOW, anchor.getId());
        }

        if (mContentContainer == null) {
            mContentContainer = generateContentContainer();
            mRoot.addView(mContentContainer);
        }

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) mContentContainer.getLayoutParams();
        // addRule replaces any earlier BELOW rule on the container, so the content sits under the
        // newest top view.
        contentParams.addRule(RelativeLayout.BELOW, view.getId());

        mRoot.addView(view);
    }

    protected ViewGroup createContainer(ViewGroup root) {
        // Subclasses can supply another container type; FrameLayout is the default.
        return new FrameLayout(root.getContext());
    }

    private ViewGroup generateContentContainer() {
        checkRoot();
        ViewGroup.LayoutParams rootLayoutParams = mRoot.getLayoutParams();
        // Width matches the parent unless the root has params with a width other than match;
        // height matches only when the root has params with a match height. So a root without
        // params gives a full-width, wrap-height container.
        int width = (rootLayoutParams == null || rootLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) ?
                    ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = (rootLayoutParams != null && rootLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) ?
                     ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup contentContainer =  createContainer(mRoot);
        // A fixed id lets the container be found by id.
        contentContainer.setId(R.id.container_layout_manager_content_container_id);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

        contentContainer.setLayoutParams(params);
        return contentContainer;
    }

    protected void installContentContainer() {
        mRoot.addView(generateContentContainer());
    }

    /**
     * This should add {@link View} view below the content.
     */
    public void addBottom(View view) {
        checkRoot();

        prepareLayoutParamsForParent(mRoot, view);

        View anchor = null;
        for (int i = 0; i < mRoot.getChildCount(); ++i) {
            View cur = mRoot.getChildAt(i);
            if (mContentContainer == null || cur != mContentContainer) {
                int[] rules = ((RelativeLayout.LayoutParams) cur.getLayoutParams()).getRules();
                // Mirrors addTop: the last non-content child aligned to the parent bottom or
                // placed above another view becomes the anchor, so bottom views stack upward.
                if (rules[RelativeLayout.ALIGN_PARENT_BOTTOM] == -1 || rules[RelativeLayout.ABOVE] != 0) {
                    anchor = cur;
                }
            }
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (view.getId() == View.NO_ID) {
            view.setId(Utils.generateViewId());
        }
        if (anchor == null) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            if (anchor.getId() == View.NO_ID) {
                anchor.setId(Utils.generateViewId());
            }
            params.addRule(RelativeLayout.ABOVE, anchor.getId());
        }

        if (mContentContainer == null) {
            mContentContainer = generateContentContainer();
            mRoot.addView(mContentContainer);
        }

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) mContentContainer.getLayoutParams();
        // Keeps the content above the newest bottom view, between the top and bottom stacks.
        contentParams.addRule(RelativeLayout.ABOVE, view.getId());

        mRoot.addView(view);
    }

    /**
     * Method, which provides possibility to manage view layout params before inserting to parent.
     */
    public void prepareLayoutParamsForParent(ViewGroup parent, View view) {

    }

    /**
     * Inflate layout and handle view groups.
     * Layout manager can have information about content container's parent ViewGroup.
     */
    @Override
    @CallSuper
    public void initView(Context context, @Nullable ViewGroup root) {
        // The old container belonged to the previous root, so it is reset and recreated on the
        // next addTop or addBottom.
        mContentContainer = null;
        // The parent is passed only to get layout params; the root is not attached to it.
        mRoot = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_container_layout_manager, root, false);
        // A wrap-height parent makes the root wrap too, overriding the layout's own height.
        if (root != null && root.getLayoutParams() != null && root.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mRoot.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        ResourcesUtils.setBackgroundCompat(mRoot, background);
    }

    /**
     * Returns root of the inflated view
     */
    @Override
    public View getRoot() {
        checkRoot();
        return mRoot;
    }

    private void checkRoot() {
        // Guards every root access: calling addTop, addBottom or getRoot before initView throws
        // IllegalStateException.
        if (mRoot == null) {
            throw new IllegalStateException("ContainerLayoutManager. View wasn't initialized!. Call initView() first");
        }
    }

    @Override
    @CallSuper
    public void onAttached(Bundle savedState) {
        // Only sets the flag; subclasses overriding this must call through, as CallSuper requires.
        mAttached = true;

    }

    @Override
    @CallSuper
    public void onDetach() {
        mAttached = false;
    }

    @Override
    @CallSuper
    public void onPaused() {

    }

    @Override
    @CallSuper
    public void onResumed() {

    }
}
