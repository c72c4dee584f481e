/*
 * Builds a save/cancel toolbar on first request and caches it, so later calls return the same
 * model with the title taken at that first call. Cancel goes back through the parent router; save
 * starts the apply step on the presenter's IApplyDelegate.
 */
package co.galtefen.alsma.presentation.controllers.delegate.toolbar;

import co.galtefen.alsma.presentation.controllers.delegate.apply.IApplyDelegate;
import co.galtefen.alsma.presentation.fragment.toolbar.model.IToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.model.SaveToolbarModel;

public class DeleteToolbarDelegate extends BaseToolbarDelegate {
    private SaveToolbarModel mSaveToolbarModel;

    @Override
    public IToolbarModel getToolbarModel() {
        if (mSaveToolbarModel == null) {
            mSaveToolbarModel = new SaveToolbarModel();
            mSaveToolbarModel.setTitle(getTitle());
            mSaveToolbarModel.setCallback(new SaveToolbarModel.SaveToolbarModelCallback() {
                @Override
                public void onCancelClick() {
                    onCloseClick();
                }

                @Override
                public void onSaveClick() {
                    // When getSingleDelegate yields no IApplyDelegate, the save click does
                    // nothing.
                    getSingleDelegate(IApplyDelegate.class).ifPresent(IApplyDelegate::onStartApply);
                }

            });
            mSaveToolbarModel.setHasSave(true);
        }
        return mSaveToolbarModel;
    }
}
