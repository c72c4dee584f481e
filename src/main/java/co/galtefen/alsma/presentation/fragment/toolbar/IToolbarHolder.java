/*
 * Contract for a toolbar with left, center, right and language-selector slots filled from
 * ToolbarView objects, where null clears a slot and addRight appends rather than replaces.
 */
package co.galtefen.alsma.presentation.fragment.toolbar;

import android.support.annotation.Nullable;

import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;

public interface IToolbarHolder {
  void onStartUpdate();
  void onFinishUpdate();
  void setLeft(@Nullable ToolbarView pToolbarView);
  void setCenter(@Nullable ToolbarView pToolbarView);
  void setRight(@Nullable ToolbarView pToolbarView);
  void addRight(@Nullable ToolbarView pToolbarView);
  void setLangsSelector(@Nullable ToolbarView pToolbarView);
}
