/*
 * Shows a participation button for a calendar activity carried in the form entity's data, with a
 * popup for switching between the activity's statuses. The data-set listener stores the activity
 * and picks which status to display. A CalendarActivityButtonViewModel derives the icon, text and
 * background from that status, and the data binding reads them. Clicks report status changes to
 * the IFormEventsHandler and change the status objects' active flags in place. The view model and
 * the binding can be created in either order, and whichever comes second attaches the other.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.presentation.dialog.MenuOverflowPopup;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.databinding.FormViewCalendarActivityButtonBinding;

import com.annimon.stream.Stream;

public class CalendarActivityButtonView extends FormView implements FormView.SingleView {
    private static final String GOING = "participation_status_going";
    private static final String MAYBE = "participation_status_maybe";
    private static final String NOT_GOING = "participation_status_dontgo";
    private CalendarActivityButtonViewModel mViewModel;
    private FormViewCalendarActivityButtonBinding mBinding;
    private AlsmaActivity mActivity;
    private IFormEventsHandler mFormEventsHandler;

    public CalendarActivityButtonView(FormEntity formEntity, ViewState state, IFormEventsHandler handler) {
        super(formEntity, state);
        mFormEventsHandler = handler;

        // Only AlsmaActivity data is handled. The first active status is shown; if none is active,
        // the GOING status is shown instead. If there is no such status, or no statuses at all,
        // the view model is left unchanged.
        formEntity.setOnDataSetListener(baseDataModel -> {
            if (baseDataModel instanceof AlsmaActivity) {
                mActivity = (AlsmaActivity) baseDataModel;
                mActivity.getParams().getStatuses().executeIfPresent(statuses ->
                        Stream.of(statuses)
                                .filter(AlsmaActivityParams.ParamStatus::isActive)
                                .findFirst()
                                .ifPresentOrElse(this::updateViewModel, () -> Stream.of(statuses)
                                        .filter(paramStatus -> paramStatus.getSymbolicName().equals(GOING))
                                        .findFirst()
                                        .ifPresent(this::updateViewModel)));
                // the button shows once it has an activity
                checkVisibility();
            }
        });
    }

    /**
     * Creates the view model once and afterwards only swaps its status, so the binding keeps the
     * same observable object. If the layout is not inflated yet, getView attaches the view model
     * later.
     */
    private void updateViewModel(AlsmaActivityParams.ParamStatus paramStatus) {
        if (mViewModel != null) {
            mViewModel.setStatus(paramStatus);
        } else {
            mViewModel = new CalendarActivityButtonViewModel(paramStatus);
            if (mBinding != null) {
                mBinding.setViewModel(mViewModel);
            }
        }
    }

    @Override
    public View getView(ViewGroup container) {
        if (mBinding == null) {
            mBinding = FormViewCalendarActivityButtonBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
            if (mViewModel != null) {
                mBinding.setViewModel(mViewModel);
            }

            // Fixed sizes, each converted to pixels: 32 dp horizontal padding, 16 dp vertical
            // padding and a 35 dp tall clickable area.
            int horizontalPadding = DeviceUtils.convertDpToPixel(32, container.getContext());
            int verticalPadding = DeviceUtils.convertDpToPixel(16, container.getContext());
            int buttonAreaHeight = DeviceUtils.convertDpToPixel(35, container.getContext());

            mBinding.clickableArea.getLayoutParams().height = buttonAreaHeight;
            mBinding.getRoot().requestLayout();
            mBinding.rootLayout.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            mBinding.clickableArea.setOnClickListener(view -> {
                // Clicks before any status is known are ignored.
                if (mViewModel == null) return;
                // An inactive status means no choice has been made yet. One tap reports the
                // displayed status and marks that same object active, which switches the view
                // model to the active look and the drop-down.
                if (!mViewModel.getStatus().isActive()) {
                    mFormEventsHandler.handleActivity(mViewModel.getStatus(), mActivity);
                    AlsmaActivityParams.ParamStatus statusUpdated = mViewModel.getStatus();
                    statusUpdated.setActive(true);
                    mViewModel.setStatus(statusUpdated);
                } else {
                    // With an active status, a tap opens a popup listing all statuses. Picking the
                    // status already shown does nothing, while picking another reports it and
                    // moves the active flag from the old status to the new one.
                    MenuOverflowPopup.show(mBinding.clickableArea,
                            mActivity.getParams().getStatuses().get(),
                            paramStatus -> {
                                if (!paramStatus.getSymbolicName().equals(mViewModel.getStatus().getSymbolicName())) {
                                    mFormEventsHandler.handleActivity(paramStatus, mActivity);
                                    mViewModel.getStatus().setActive(false);
                                    paramStatus.setActive(true);
                                    mViewModel.setStatus(paramStatus);
                                }
                            });
                }
            });
        }
        return mBinding.getRoot();
    }

    @Override
    protected void checkVisibility() {
        super.checkVisibility();
        if (mBinding != null) {
            mBinding.rootLayout.setVisibility(mActivity == null ? View.GONE : View.VISIBLE);
        }
    }

    public static class CalendarActivityButtonViewModel extends BaseObservable {
        public static final String NOT_GOING = "participation_status_dontgo";
        public static final String GOING = "participation_status_going";
        public static final String MAYBE = "participation_status_maybe";
        private AlsmaActivityParams.ParamStatus mStatus;
        private Drawable mIcon;
        private String mText;
        private Drawable mBackground;
        private boolean isDropDown;
        private boolean isBorderless;

        public CalendarActivityButtonViewModel(AlsmaActivityParams.ParamStatus status) {
            mStatus = status;
            mText = mStatus.getName();
            updateDrawables();
        }

        /**
         * An inactive status gets the default icon, a greyed background and no drop-down. An
         * active status gets the normal background and an icon chosen by symbolic name; a name
         * other than the three constants leaves the previous icon in place. Borderless mode
         * removes the background in both cases.
         */
        private void updateDrawables() {
            // Drawables are loaded through the global context, so no view is needed.
            Context context = AbsContext.getInstance().getContext();
            isDropDown = mStatus.isActive();
            if (!mStatus.isActive()) {
                mIcon = context.getDrawable(R.drawable.ic_going_default);
                mBackground = isBorderless ? null :
                        context.getDrawable(R.drawable.bg_calendar_action_grayed);
                return;
            }
            mBackground = isBorderless ? null : context.getDrawable(R.drawable.bg_calendar_action);
            if (mStatus.getSymbolicName().equals(NOT_GOING)) {
                mIcon = context.getDrawable(R.drawable.participation_status_dontgo);
            } else if (mStatus.getSymbolicName().equals(GOING)) {
                mIcon = context.getDrawable(R.drawable.participation_status_going);
            } else if (mStatus.getSymbolicName().equals(MAYBE)) {
                mIcon = context.getDrawable(R.drawable.participation_status_maybe);
            }
        }

        /**
         * notifyChange refreshes every bindable property at once, because icon, text, background
         * and drop-down state can all change together.
         */
        public void setStatus(AlsmaActivityParams.ParamStatus status) {
            mStatus = status;
            mText = mStatus.getName();
            updateDrawables();
            notifyChange();
        }

        /**
         * Drawables are recomputed because the background depends on this flag.
         */
        public void setBorderless(boolean b) {
            isBorderless = b;
            updateDrawables();
            notifyChange();
        }

        public AlsmaActivityParams.ParamStatus getStatus() {
            return mStatus;
        }

        @Bindable
        public Drawable getIcon() {
            return mIcon;
        }

        @Bindable
        public String getNameText() {
            return mText;
        }

        @Bindable
        public Drawable getBackground() {
            return mBackground;
        }

        @Bindable
        public boolean isDropDown() {
            return isDropDown;
        }
    }
}
