/*
 * Toolbar handler whose right slot prefers the slave handler's right view but falls back to its
 * own, remembering which one the last update used. If the slave offers a ProbablyPlaceholderView
 * and the last update used the own view, the own view is kept. When the slave's model is a stack
 * model with edit, the chosen view is appended, not set.
 */
package co.galtefen.alsma.presentation.fragment.toolbar;

import android.support.annotation.Nullable;

import co.galtefen.alsma.presentation.fragment.toolbar.model.StackToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ProbablyPlaceholderView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;

public class ProbablyToolbarHandler extends ToolbarHandlerImpl{
  /**
   * True when the previous right-slot update chose this handler's own view; starting false means a
   * placeholder from the slave is shown on the first update.
   */
  private boolean mLastWasOwn = false;

  @Override
  protected void updateRightView(IToolbarHolder pToolbarHolder, @Nullable ToolbarHandler pSlaveHandler) {
    ToolbarView rightView = null;
    if (pSlaveHandler != null){
      rightView = pSlaveHandler.getRightToolbarView();
    }

    if (rightView == null || (rightView instanceof ProbablyPlaceholderView && mLastWasOwn)){
      rightView = getRightToolbarView();
      mLastWasOwn = true;
    } else {
      mLastWasOwn = false;
    }

    if (pSlaveHandler != null && pSlaveHandler.getToolbarModel() instanceof StackToolbarModel
        && ((StackToolbarModel)pSlaveHandler.getToolbarModel()).hasEdit()){
      pToolbarHolder.addRight(rightView);
    } else {
      pToolbarHolder.setRight(rightView);
    }
  }
}
