/*
 * Contract for a toolbar's content: one view for each of four slots, and any slot may be null to
 * leave it empty.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.model;

import android.support.annotation.Nullable;

import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;

public interface IToolbarModel
{

	@Nullable
	ToolbarView getLeftView();

	@Nullable
	ToolbarView getRightView();

	@Nullable
	ToolbarView getCenterView();

	@Nullable
	ToolbarView getLangsSelectorView();

}
