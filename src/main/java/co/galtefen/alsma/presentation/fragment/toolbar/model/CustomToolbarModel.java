/*
 * Holds four caller-chosen toolbar views, one for each slot, and returns them unchanged; a slot
 * that is never set stays null. Views can be assigned one at a time through the setters, or
 * collected in the nested Builder and handed to the model in one step by build(). The model
 * creates no views and attaches no listeners, so every view must be fully configured before it is
 * handed in.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;

public class CustomToolbarModel implements IToolbarModel
{
	@Nullable
	private ToolbarView mLeftToolbarView;
	@Nullable
	private ToolbarView mRightToolbarView;
	@Nullable
	private ToolbarView mCenterToolbarView;
	@Nullable
	private ToolbarView mLangsSelectorView;

	public CustomToolbarModel()
	{

	}

	/**
	 * Each builder slot goes through the matching setter, so a slot the builder never received
	 * leaves the model's slot null.
	 */
	protected CustomToolbarModel(Builder builder)
	{
		setLeftToolbarView(builder.mLeftToolbarView);
		setRightToolbarView(builder.mRightToolbarView);
		setCenterToolbarView(builder.mCenterToolbarView);
		setLangsSelectorView(builder.mLangsSelectorView);
	}

	public void setLeftToolbarView(@NonNull ToolbarView leftToolbarView)
	{
		mLeftToolbarView = leftToolbarView;
	}

	public void setRightToolbarView(@NonNull ToolbarView rightToolbarView)
	{
		mRightToolbarView = rightToolbarView;
	}

	public void setCenterToolbarView(@NonNull ToolbarView centerToolbarView)
	{
		mCenterToolbarView = centerToolbarView;
	}

	public void setLangsSelectorView(@NonNull ToolbarView langsSelectorView)
	{
		mLangsSelectorView = langsSelectorView;
	}

	//region Overridden Methods
	@Nullable
	@Override
	public ToolbarView getLeftView()
	{
		return mLeftToolbarView;
	}

	@Nullable
	@Override
	public ToolbarView getRightView()
	{
		return mRightToolbarView;
	}

	@Nullable
	@Override
	public ToolbarView getCenterView()
	{
		return mCenterToolbarView;
	}

	@Nullable
	@Override
	public ToolbarView getLangsSelectorView()
	{
		return mLangsSelectorView;
	}
	//endregion

	public static final class Builder
	{
		/**
		 * Package-private so the model's constructor can read it directly; calling the same slot
		 * method twice keeps the last view.
		 */
		@Nullable
		ToolbarView mLeftToolbarView;
		@Nullable
		ToolbarView mRightToolbarView;
		@Nullable
		ToolbarView mCenterToolbarView;
		@Nullable
		ToolbarView mLangsSelectorView;

		public Builder() {
		}

		public Builder leftToolbarView(@NonNull ToolbarView leftToolbarView) {
			mLeftToolbarView = leftToolbarView;
			return this;
		}

		public Builder rightToolbarView(@NonNull ToolbarView rightToolbarView) {
			mRightToolbarView = rightToolbarView;
			return this;
		}

		public Builder centerToolbarView(@NonNull ToolbarView centerToolbarView) {
			mCenterToolbarView = centerToolbarView;
			return this;
		}

		public Builder setLangsSelectorView(@NonNull ToolbarView langsSelectorView) {
			mLangsSelectorView = langsSelectorView;
			return this;
		}

		/**
		 * Each call creates a new model from the builder's current slots, so the builder can be
		 * changed and reused afterwards.
		 */
		public CustomToolbarModel build() {
			return new CustomToolbarModel(this);
		}
	}

}
