/*
 * RelativeLayout that lays out the toolbar: a left view pinned to the start edge, a full-size
 * horizontal container shared by the center view and the language selector, and a right container
 * pinned to the right edge. Each setter removes the slot's previous view, asks the ToolbarView for
 * a view against the parent it will join, detaches it from any old parent, gives it a fresh id and
 * adds it. After each change invalidateChildrenRelations re-anchors the center container.
 * onMeasure narrows a wide center view so each side keeps a minimum width.
 */
package co.galtefen.alsma.presentation.fragment.toolbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ImageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;
import co.galtefen.alsma.utils.AndroidVersionHelper;
import co.galtefen.alsma.utils.Utils;

public class ToolbarHolder extends RelativeLayout implements IToolbarHolder{
  /**
   * Only the left view and the two containers are direct children; center and language views sit
   * inside mCenterViewsContainer, right views inside mRightViewContainer.
   */
  private View mLeftView;
  private View mCenterView;
  private LinearLayout mCenterViewsContainer;
  private LinearLayout mRightViewContainer;
  private View mLangsSelectorView;

  /**
   * Minimum width kept free on each side of the center view; read from resources on the first
   * measure pass.
   */
  private Integer mSideItemsMinWidth;

  public ToolbarHolder(Context pContext) {
    this(pContext, null);
  }

  public ToolbarHolder(Context pContext, AttributeSet pAttributeSet)
  {
    this(pContext, pAttributeSet, 0);
  }

  public ToolbarHolder(Context pContext, AttributeSet pAttributeSet, int pLayout)
  {
    super(pContext, pAttributeSet, pLayout);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (mSideItemsMinWidth == null) {
      mSideItemsMinWidth = getResources().getDimensionPixelSize(R.dimen.toolbar_min_side_items_width);
    }
    if (mCenterView != null) {
      int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
      // The center view is measured with the full width as an upper bound. Example: a 360px
      // parent, a 72px side minimum and a 260px center leave 100px, below 144px, so the center
      // width is forced to 216px for this pass.
      mCenterView.measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
      int expectedWidth = parentWidth - mCenterView.getMeasuredWidth();
      if (expectedWidth < mSideItemsMinWidth * 2) {
        mCenterView.getLayoutParams().width = parentWidth - mSideItemsMinWidth * 2;
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // The forced width holds for this pass only; resetting it to wrap content lets the next pass
    // start from the center view's natural width.
    if (mCenterView != null) {
      mCenterView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
    }

  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

  }

  @Override
  public void setLeft(@Nullable ToolbarView pToolbarView) {
    // The old left view is removed even when the new one is null, so passing null clears the slot.
    if (mLeftView != null) {
      removeView(mLeftView);
      mLeftView = null;
    }
    if (pToolbarView != null){
      // getView may return null, in which case the slot stays empty.
      View v = pToolbarView.getView(this);
      if (v != null){
        detachFromOldParent(v);
        // A fresh id is needed because the center container's relative rules refer to the left
        // view by id.
        v.setId(Utils.generateViewId());
        ((LayoutParams)v.getLayoutParams()).addRule(AndroidVersionHelper.hasJellyBeanMr1() ? ALIGN_PARENT_START : ALIGN_PARENT_LEFT);
        if (pToolbarView instanceof ImageToolbarView){
          ((ImageToolbarView)pToolbarView).setImageScaleType();
        }
        addView(v);
        mLeftView = v;
      }
    }
    invalidateChildrenRelations();
  }

  @Override
  public void setCenter(@Nullable ToolbarView pToolbarView) {
    // Only the center view is removed; a language selector in the same container stays.
    if (mCenterViewsContainer != null && mCenterView != null){
      mCenterViewsContainer.removeView(mCenterView);
      mCenterView = null;
    }

    if (pToolbarView != null){
      installCenterContainer();
      // The right container is created here as well, even when no right view has been set yet.
      installRightContainer();
      
      View v = pToolbarView.getView(mCenterViewsContainer);
      if (v != null){
        detachFromOldParent(v);
        v.setId(Utils.generateViewId());
        v.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        // Index 0 keeps the center view ahead of the language selector in the shared container.
        mCenterViewsContainer.addView(v, 0);
        mCenterView = v;

        // The full-size center container may have been added after the side views and would then
        // draw over them, so the side views are raised again.
        bringSideChildrenToFront();
      }


    }
    invalidateChildrenRelations();
  }

  @Override
  public void setRight(@Nullable ToolbarView pToolbarView) {
    setRight(pToolbarView, false);
  }

  private void setRight(@Nullable ToolbarView pToolbarView, boolean add){
    // Replacing clears every view in the right container, including ones appended by addRight;
    // appending keeps them.
    if (mRightViewContainer != null && !add) {
      mRightViewContainer.removeAllViews();
    }
    if (pToolbarView != null){
      installRightContainer();
      View v = pToolbarView.getView(mRightViewContainer);
      if (v != null){
        detachFromOldParent(v);
        v.setId(Utils.generateViewId());
        v.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        // Index 0 puts each new view first, so an appended view appears to the left of the earlier
        // ones.
        mRightViewContainer.addView(v, 0);
      }
    }
    invalidateChildrenRelations();
  }

  @Override
  public void addRight(@Nullable ToolbarView pToolbarView) {
    setRight(pToolbarView, true);
  }

  @Override
  public void setLangsSelector(@Nullable ToolbarView pToolbarView) {
    if (mCenterViewsContainer != null && mLangsSelectorView != null) {
      mCenterViewsContainer.removeView(mLangsSelectorView);
      mLangsSelectorView = null;
    }

    if (pToolbarView != null){
      installCenterContainer();

      View v = pToolbarView.getView(mCenterViewsContainer);
      if (v != null){
        detachFromOldParent(v);
        v.setId(Utils.generateViewId());
        v.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        // Goes at index 1, after the center view, when the container already holds one, or at
        // index 0 when it is empty.
        mCenterViewsContainer.addView(v, mCenterViewsContainer.getChildCount() == 0 ? 0 : 1);

        mLangsSelectorView = v;

        bringSideChildrenToFront();
      }


    }
    invalidateChildrenRelations();

  }

  private void installCenterContainer() {
    if (mCenterViewsContainer == null){
      mCenterViewsContainer = new LinearLayout(getContext()) ;
      mCenterViewsContainer.setGravity(Gravity.CENTER_HORIZONTAL);
      mCenterViewsContainer.setId(Utils.generateViewId());
      // Matching the parent on both axes lets its gravity center the children across the whole
      // toolbar unless invalidateChildrenRelations anchors it between the side views.
      LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      mCenterViewsContainer.setLayoutParams(lp);
      addView(mCenterViewsContainer);
    }
  }

  private void installRightContainer() {
    if (mRightViewContainer == null) {
      mRightViewContainer = new LinearLayout(getContext());
      // The minimum width from resources makes the right side take up space even when it holds few
      // or narrow views.
      mRightViewContainer.setMinimumWidth(getContext().getResources().getDimensionPixelSize(R.dimen.min_right_width));
      mRightViewContainer.setId(Utils.generateViewId());
      LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
      // Pinned to the right edge in every layout direction, while the left view uses start
      // alignment on newer API levels.
      lp.addRule(ALIGN_PARENT_RIGHT);
      mRightViewContainer.setLayoutParams(lp);
      mRightViewContainer.setOrientation(LinearLayout.HORIZONTAL);
      mRightViewContainer.setGravity(Gravity.END);
      addView(mRightViewContainer);
    }
  }

  /**
   * Only when the language selector stands alone without a center view is the center container
   * anchored between the right container and the left view, so the selector centers in the gap.
   * Each anchor is added only if that side view exists. In every other case both anchors are
   * removed and the container spans the full toolbar again.
   */
  private void invalidateChildrenRelations(){
    if (mCenterViewsContainer != null){
      LayoutParams lp = (LayoutParams) mCenterViewsContainer.getLayoutParams();

      if (mCenterView == null && mLangsSelectorView != null) {

        if (mRightViewContainer != null) {
          lp.addRule(AndroidVersionHelper.hasJellyBeanMr1() ? START_OF : LEFT_OF, mCenterViewsContainer == null ? -1 : mRightViewContainer.getId());
        }

        if (mLeftView != null) {
          lp.addRule(AndroidVersionHelper.hasJellyBeanMr1() ? END_OF : RIGHT_OF, mCenterViewsContainer != null ? mLeftView.getId() : -1);
        }
      } else {
        lp.removeRule(AndroidVersionHelper.hasJellyBeanMr1() ? START_OF : LEFT_OF);
        lp.removeRule(AndroidVersionHelper.hasJellyBeanMr1() ? END_OF : RIGHT_OF);
        mCenterViewsContainer.requestLayout();
      }
    }
  }

  private void bringSideChildrenToFront() {
    if (mRightViewContainer != null){
      // Raising a view moves it to the end of the child order, so the right container and then the
      // left view end up drawn above the center container.
      mRightViewContainer.bringToFront();
    }
    if (mLeftView != null){
      mLeftView.bringToFront();
    }
    requestLayout();
    invalidate();

  }

  private void detachFromOldParent(View view) {
    // A view reused across updates may still belong to its earlier container, and adding a view
    // that already has a parent throws.
    if (view.getParent() != null){
      ((ViewGroup)view.getParent()).removeView(view);
    }
  }

  @Override
  public void onStartUpdate() {

  }

  @Override
  public void onFinishUpdate() {

  }

}
