/*
 * Overlays one clickable selection rectangle on the dialog for the activity's explorable container
 * and for each of its nested descendants. Clicking a rectangle opens that container's screen
 * through the parent container's router. onViewCreated first reads the status bar height and the
 * margin step, because showView uses both, and then walks the container tree depth-first. Each
 * rectangle is a plain View added to mContainer, and its margins are nudged against the margins of
 * the rectangles already added, so the order of the walk decides which rectangles move.
 */
package co.galtefen.alsma.presentation.fragment.editor;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.galtefen.R;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.ResourcesUtils;

import com.annimon.stream.Stream;

import java.util.List;

public class EditPickDialog extends DialogFragment {

    private FrameLayout mContainer;
    private int mMargins;
    private int statusBarHeight;

    /**
     * Returns the dialog with an empty argument bundle.
     */
    public static EditPickDialog newInstance(View workspace) {
        Bundle args = new Bundle();
        EditPickDialog fragment = new EditPickDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // The dialog is themed by R.style.EditViewDialog, and DialogFragment puts the view from
        // onCreateView inside it.
        return new Dialog(getContext(), R.style.EditViewDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null root, so its root layout params are not applied; this
        // FrameLayout receives every selection view, and the has*Margin checks scan it.
        mContainer = (FrameLayout) inflater.inflate(R.layout.fragment_edit_dialog, null);
        return mContainer;
    }

    /**
     * Throws ClassCastException if the hosting activity does not implement IExplorableContainer.
     */
    private IExplorableContainer getTopContainer() {
        return (IExplorableContainer) getActivity();
    }
    /**
     * Clicks are routed through the parent fragment when there is one, and otherwise through the
     * activity.
     */
    private IExplorableContainer getParentContainer() {
        Fragment parentFragment = getParentFragment();
        return parentFragment != null ?
                (IExplorableContainer) parentFragment :
                (IExplorableContainer) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusBarHeight = DeviceUtils.getSystemStatusBarHeight(getContext());
        mMargins = getResources().getDimensionPixelSize(R.dimen.dialog_edit_previous_container_margin);
        // The top container is placed first, so its margins stay at their base values and the
        // descendants step around it.
        showView(getTopContainer().getExplorableContainerData());
        showViews(getTopContainer().getNestedChildren());
    }

    /**
     * Pre-order walk: each child is shown before its own nested children, and then the next
     * sibling follows.
     */
    private void showViews(List<IExplorableContainer> children) {
        for (IExplorableContainer explorableContainer : children) {
            showView(explorableContainer.getExplorableContainerData());
            showViews(explorableContainer.getNestedChildren());
        }
    }

    private void showView(IExplorableContainerData explorableContainerData) {
        // A null entry draws nothing, but showViews still descends into that entry's nested
        // children.
        if (explorableContainerData == null) return;
        Rect bounds = explorableContainerData.getBounds();
        View mockView = new View(getContext());
        mockView.setBackgroundResource(R.drawable.edit_dialog_selection_background);

        // The padding is read from a separately loaded copy of the same background, so the
        // rectangle can be widened to make room for it.
        Drawable background = ResourcesUtils
                .getDrawableCompat(getContext(), R.drawable.edit_dialog_selection_background);
        Rect paddings = new Rect();
        background.getPadding(paddings);

        // Each margin is stepped by mMargins until it differs from the already shown selections,
        // so nested selections don't lie on top of each other.
        int marginLeft;
        int marginTop;
        int marginTopShift;
        int marginBottom = 0;
        // A left edge at 0 is replaced by one step, and then the left padding is removed; e.g.
        // left 0, step 16, padding 4 gives 12, and if a rectangle already has leftMargin 12 the
        // loop moves it to 28.
        marginLeft = bounds.left == 0 ? mMargins : bounds.left;
        marginLeft -= paddings.left;

        while (hasViewWithSideMargin(marginLeft)) {
            marginLeft += mMargins;
        }

        marginTop = bounds.top;
        // bounds.top is treated as measured from the top of the screen, while the dialog content
        // starts below the status bar.
        marginTop -= statusBarHeight;

        marginTop -= paddings.top;
        // A rectangle at or above the top edge starts one step lower.
        marginTopShift = marginTop <= 0 ? mMargins : 0;

        // The shift is also taken off the height below, so stepping the top down does not move the
        // bottom edge.
        while (hasViewWithTopMargin(marginTop + marginTopShift)) {
            marginTopShift += mMargins;
        }
        marginTop += marginTopShift;

        // The bottom margin starts at 0 and grows by one step until no rectangle already shown has
        // that bottomMargin.
        while (hasViewWithBottomMargin(marginBottom)) {
            marginBottom = marginBottom + mMargins;
        }

        // The right margin equals the left one, so the width loses both; e.g. width 1080 and
        // marginLeft 12 give 1056. Height e.g. 400 − 16 − 0 + 4 + 4 = 392.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                bounds.width() - (marginLeft * 2),
                bounds.height() - marginBottom - marginTopShift + paddings.bottom + paddings.top
        );

        params.setMargins(marginLeft, marginTop, marginLeft, marginBottom);
        mContainer.addView(mockView, params);
        // The lambda captures this entry's data, so each rectangle opens its own view type.
        mockView.setOnClickListener(v -> onViewClick(explorableContainerData.getViewType()));
    }

    /**
     * Matches on exact equality only; the cast holds for rectangles added by showView, since they
     * carry FrameLayout.LayoutParams.
     */
    private boolean hasViewWithTopMargin(int marginTop) {
        return Stream.range(0, mContainer.getChildCount())
                .map(mContainer::getChildAt)
                .anyMatch(v -> ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin == marginTop);
    }
    private boolean hasViewWithBottomMargin(int marginBottom) {
        return Stream.range(0, mContainer.getChildCount())
                .map(mContainer::getChildAt)
                .anyMatch(v -> ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).bottomMargin == marginBottom);
    }

    /**
     * Only leftMargin is compared, because showView always sets the right margin equal to the
     * left.
     */
    private boolean hasViewWithSideMargin(int marginLeft) {
        return Stream.range(0, mContainer.getChildCount())
                .map(mContainer::getChildAt)
                .anyMatch(v -> ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin == marginLeft);
    }

    private void onViewClick(IViewType viewType) {
        // The screen is opened without parameters.
        getParentContainer().getExplorableRouter().showScreen(viewType.getViewId(), Parameters.empty());
    }
}
