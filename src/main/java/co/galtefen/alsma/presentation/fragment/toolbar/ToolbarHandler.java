/*
 * Abstract toolbar handler that owns a toolbar model and a holder; updateToolbar fills the
 * holder's slots, optionally merging views from a slave handler. The protected getters expose each
 * slot's view so that another handler can read this one as its slave.
 */
package co.galtefen.alsma.presentation.fragment.toolbar;

import android.support.annotation.Nullable;

import co.galtefen.alsma.presentation.fragment.toolbar.model.IToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;

public abstract class ToolbarHandler {
  public abstract void updateToolbar(@Nullable ToolbarHandler pSlaveHandler);
  public abstract boolean hasToolbarHolder();
  public abstract void installToolbarHolder(IToolbarHolder pToolbarHolder);
  public abstract void setToolbarModel(IToolbarModel pToolbarModel);
  public abstract IToolbarModel getToolbarModel();
  protected abstract ToolbarView getLeftToolbarView();
  protected abstract ToolbarView getCenterToolbarView();
  protected abstract ToolbarView getRightToolbarView();
  protected abstract ToolbarView getLangSelectorToolbarView();
}
