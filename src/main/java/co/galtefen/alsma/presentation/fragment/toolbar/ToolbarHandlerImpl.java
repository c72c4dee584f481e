/*
 * Default handler that reads slot views from its toolbar model and writes them into the installed
 * holder, merging in an optional slave handler. Left, center and language-selector slots use this
 * handler's view and fall back to the slave's, while the right slot does the reverse and prefers
 * the slave. Until a holder is installed, updates do nothing.
 */
package co.galtefen.alsma.presentation.fragment.toolbar;

import android.support.annotation.Nullable;

import co.galtefen.alsma.presentation.fragment.toolbar.model.IToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;

public class ToolbarHandlerImpl extends ToolbarHandler {

  private IToolbarModel mToolbarModel;
  private IToolbarHolder mToolbarHolder;

  public void setToolbarModel(IToolbarModel pToolbarModel) {
    mToolbarModel = pToolbarModel;
  }

  public IToolbarModel getToolbarModel() {
    return mToolbarModel;
  }

  public void installToolbarHolder(IToolbarHolder pToolbarHolder) {
    mToolbarHolder = pToolbarHolder;
  }

  public IToolbarHolder getToolbarHolder() {
    return mToolbarHolder;
  }

  public boolean hasToolbarHolder() {
    return mToolbarHolder != null;
  }

  @Override
  public void updateToolbar(@Nullable ToolbarHandler pSlaveHandler) {
    // With no holder installed the call returns at once, so an update made before
    // installToolbarHolder is dropped, not queued.
    if (hasToolbarHolder()) {

      mToolbarHolder.onStartUpdate();

      updateLeftView(mToolbarHolder, pSlaveHandler);

      // Center is written before the language selector so that ToolbarHolder places the selector
      // after the center view in their shared container.
      updateCenterView(mToolbarHolder, pSlaveHandler);

      updateRightView(mToolbarHolder, pSlaveHandler);

      updateLangsSelectorView(mToolbarHolder, pSlaveHandler);

      mToolbarHolder.onFinishUpdate();
    }
  }

  protected void updateLeftView(IToolbarHolder pToolbarHolder, @Nullable ToolbarHandler pSlaveHandler) {
    ToolbarView leftView = getLeftToolbarView();
    if (leftView == null && pSlaveHandler != null) {
      leftView = pSlaveHandler.getLeftToolbarView();
    }
    pToolbarHolder.setLeft(leftView);
  }

  protected void updateRightView(IToolbarHolder pToolbarHolder, @Nullable ToolbarHandler pSlaveHandler) {
    // Example: slave right view R with own view O gives R; a slave with no right view, or no slave
    // at all, gives O; if both are null the slot is cleared.
    ToolbarView rightView = null;
    if (pSlaveHandler != null){
      rightView = pSlaveHandler.getRightToolbarView();
    }
    if (rightView == null){
      rightView = getRightToolbarView();
    }
    pToolbarHolder.setRight(rightView);
  }

  protected void updateCenterView(IToolbarHolder pToolbarHolder, @Nullable ToolbarHandler pSlaveHandler) {
    ToolbarView centerView = getCenterToolbarView();

    if (centerView == null && pSlaveHandler != null){
      centerView = pSlaveHandler.getCenterToolbarView();
    }
    pToolbarHolder.setCenter(centerView);
  }


  protected void updateLangsSelectorView(IToolbarHolder pToolbarHolder, @Nullable ToolbarHandler pSlaveHandler) {
    ToolbarView langsSelectorView = getLangSelectorToolbarView();

    if (langsSelectorView == null && pSlaveHandler != null){
      langsSelectorView = pSlaveHandler.getLangSelectorToolbarView();
    }
    pToolbarHolder.setLangsSelector(langsSelectorView);
  }
  @Override
  protected ToolbarView getLeftToolbarView() {
    // A null model yields null for every slot, letting the slave's view or nothing fill each one.
    return mToolbarModel == null ? null : mToolbarModel.getLeftView();
  }

  @Override
  protected ToolbarView getCenterToolbarView() {
    return mToolbarModel == null ? null : mToolbarModel.getCenterView();
  }

  @Override
  protected ToolbarView getRightToolbarView() {
    return mToolbarModel == null ? null : mToolbarModel.getRightView();
  }

  @Override
  protected ToolbarView getLangSelectorToolbarView() {
    return mToolbarModel == null ? null : mToolbarModel.getLangsSelectorView();
  }

}
