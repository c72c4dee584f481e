/*
 * Keeps a select/cancel toolbar in step with how many items are picked: the subtitle shows the
 * count and the select button turns on once the count reaches the minimum. Pick counts can arrive
 * before the model exists, so they are kept in fields and applied when getToolbarModel first
 * builds it.
 */
package co.galtefen.alsma.presentation.controllers.delegate.toolbar;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.presentation.controllers.delegate.IPickDependableDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.IApplyDelegate;
import co.galtefen.alsma.presentation.fragment.toolbar.model.IToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.model.SelectToolbarModel;
import co.galtefen.alsma.presentation.resources.SR;

public class SelectToolbarDelegate extends BaseToolbarDelegate implements IPickDependableDelegate {
    /**
     * Starts false and changes only inside onPickedAmountChanged, so an unchanged count of zero
     * leaves it false whatever mMin is.
     */
    private boolean selectEnabled = false;
    private SelectToolbarModel mSelectToolbarModel;
    private final int mMin;
    private int selected = 0;

    public SelectToolbarDelegate(int min) {
        mMin = min;
    }

    @Override
    public IToolbarModel getToolbarModel() {
        if (mSelectToolbarModel == null) {
            mSelectToolbarModel = new SelectToolbarModel();
            mSelectToolbarModel.setTitle(getTitle());
            mSelectToolbarModel.setCallback(new SelectToolbarModel.SelectToolbarModelCallback() {

                @Override
                public void onCancelClick() {
                    onCloseClick();
                }

                @Override
                public void onSelectClick() {
                    getSingleDelegate(IApplyDelegate.class).ifPresent(IApplyDelegate::onStartApply);
                }

            });
            mSelectToolbarModel.setSelectEnabled(selectEnabled);
            applySelected(selected);
        }
        return mSelectToolbarModel;
    }

    private void applySelected(int selected) {
        // Zero picks shows the no-selection text; any other count is passed as a format argument
        // to the selected-users text.
        CharSequence subtitle = selected == 0
                ? App.getString(getPresenter().getContext(), SR.no_selected_text)
                : App.getString(getPresenter().getContext(), SR.users_selected_text, selected);
        mSelectToolbarModel.setSubtitle(subtitle);
    }

    @Override
    public void onPickedAmountChanged(int pickedAmount) {
        // A repeated count returns early, leaving subtitle and button as they are.
        if (selected == pickedAmount) return;

        selected = pickedAmount;
        if (mSelectToolbarModel != null) {
            applySelected(selected);
        }

        // Flips only when the threshold result differs from the current state; with mMin 2, going
        // from 1 to 2 picks enables select, 2 to 3 changes nothing, and 3 to 1 disables it.
        if (pickedAmount >= mMin != selectEnabled) {
            selectEnabled = !selectEnabled;
            if (mSelectToolbarModel != null) {
                mSelectToolbarModel.setSelectEnabled(selectEnabled);
            }
        }
    }
}
