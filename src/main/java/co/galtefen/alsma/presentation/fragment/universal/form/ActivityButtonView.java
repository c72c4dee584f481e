/*
 * Shows a form entity as a tappable button. Its label, optional image, background and text styling
 * come from the entity's model and its style objects. A click does nothing while the entity's
 * GrayedStyle is enabled. Otherwise it may first go through a confirmation dialog when a
 * PopupWarning style exists. handleClick then sends it to IFormEventsHandler or
 * IActivityButtonEvents, whichever the constructor received. The data-set listener refreshes the
 * greyed flag, and the flag sets the root's enabled state only in VIEW state.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.app.AlertDialog;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.style.PopupWarning;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnBgColor;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnBorderColor;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnBorderSize;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnFontSize;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnFontStyle;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnFontWeight;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnTextColor;
import co.galtefen.alsma.data.model.form.style.ad.button.IAdButtonStyle;
import co.galtefen.alsma.data.model.form.style.general.GrayedStyle;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.drawable.DrawablePlaceholder;
import co.galtefen.alsma.utils.ColorUtils;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.StateListDrawableUtils;
import co.galtefen.databinding.LayoutActivityButtonFormViewBinding;

import com.annimon.stream.Optional;

public class ActivityButtonView extends FormView implements FormView.SingleView {

    /**
     * Only one of the two handlers is non-null, depending on the constructor used, and handleClick
     * branches on whether mEventsHandler is null.
     */
    final IFormEventsHandler mEventsHandler;
    private final IActivityButtonEvents mEvents;

    private LayoutActivityButtonFormViewBinding mBinding;
    /**
     * True when the model carries an enabled GrayedStyle. It is set only in the data-set listener
     * registered by init, so it stays false until data arrives.
     */
    private boolean mIsGreyed;

    public ActivityButtonView(FormEntity model, IFormEventsHandler eventsHandler) {
        super(model);
        mEventsHandler = eventsHandler;
        mEvents = null;
        // Registers the data listener that keeps mIsGreyed and visibility up to date.
        init(model);
    }

    public ActivityButtonView(FormEntity model, IActivityButtonEvents events) {
        super(model);
        mEventsHandler = null;
        mEvents = events;
    }

    private void init(FormEntity entity) {
        // Runs whenever data is set on the entity. It recomputes the greyed flag, pushes the flag
        // to an already inflated view in VIEW state, then rechecks visibility. If the binding does
        // not exist yet, only the flag is stored and getView applies it later.
        entity.setOnDataSetListener(model -> {
            Optional<GrayedStyle> style = getModel().getStyle(GrayedStyle.class);
            mIsGreyed = style.isPresent() && style.get().isEnabled();
            if (mBinding != null && getState().equals(ViewState.VIEW)) {
                mBinding.getRoot().setEnabled(!mIsGreyed);
            }
            checkVisibility();
        });
    }

    @Override
    public View getView(ViewGroup container) {
        // Inflation and listener setup happen once. Later calls reuse the binding but re-apply
        // styles each time, so style changes on the model take effect on the next getView.
        if (mBinding == null) {
            mBinding = LayoutActivityButtonFormViewBinding.inflate(
                    LayoutInflater.from(container.getContext()),
                    container,
                    false);

            if (mBinding != null && getState().equals(ViewState.VIEW)) {
                mBinding.getRoot().setEnabled(!mIsGreyed);
            }

            mBinding.setText(getModel().getName());
            mBinding.setImagePlaceholder(new DrawablePlaceholder());

            // The image is shown only for a non-null URL, which is resolved as relative. Without
            // one, the image visibility binding keeps its default.
            if (getModel().getImageUrl() != null) {
                mBinding.setImage(ImageData.ofRelativeUrl(getModel().getImageUrl(), false));
                mBinding.setIsImageVisible(true);
            }

            mBinding.setClickListener(v -> {
                // Greyed buttons ignore clicks even outside VIEW state, where setState leaves the
                // root enabled.
                if (mIsGreyed) return;

                Optional<PopupWarning> warning = getModel().getStyle(PopupWarning.class);
                if (warning.isPresent()) {
                    // With a PopupWarning style the action runs only after the dialog's positive
                    // callback; without mEventsHandler a platform dialog is shown instead.
                    if (mEventsHandler == null) {
                        new AlertDialog.Builder(v.getContext())
                                .setMessage(App.getApplication(v.getContext()).getStringResources().getString(warning.get().getValue()))
                                .setPositiveButton(App.getString(v.getContext(), SR.ok_btn_text), (di, i) -> {
                                    handleClick();
                                    di.dismiss();
                                })
                                .setNegativeButton(App.getString(v.getContext(), SR.cancel_text), null)
                                .show();
                    } else {
                        // The warning value is passed as a text resource id, and the dialog is
                        // dismissed only after handleClick has run.
                        mEventsHandler.showDialogWithTextResourceId(warning.get().getValue(), (di, i) -> {
                            handleClick();
                            di.dismiss();
                        });
                    }
                } else {
                    handleClick();
                }
            });
        }
        applyStyles();
        return mBinding.getRoot();
    }

    private void handleClick() {
        // The "enter_network" data name takes precedence, but only when a form handler exists. The
        // entity id is passed in string form, so id 42 becomes "42".
        if ("enter_network".equals(getModel().getDataName()) && mEventsHandler != null) {
            mEventsHandler.enterNetwork(String.valueOf(getModel().getId()));
            return;
        }
        // Without a form handler the click goes to mEvents. With one, a model without a selection
        // view id is submitted, while a model with an id opens that screen in ADD state.
        if (mEventsHandler == null) {
            mEvents.onClick(getFormEntity());
        } else if (getModel().getSelectionViewId() == null) {
            mEventsHandler.submitActivityAndShowView(getModel());
        } else {
            mEventsHandler.showScreen(getModel(), getModel().getSelectionViewId(), ViewState.ADD);
        }
    }

    private void applyStyles() {

        // The background is built in one of three ways: with a border when both border colour and
        // size are present, from the background colour only, or from the colour resource defaults.
        Optional<BtnBorderColor> borderColorStyle = getModel().getStyle(BtnBorderColor.class);
        Optional<BtnBorderSize> borderSizeStyle = getModel().getStyle(BtnBorderSize.class);
        Optional<BtnBgColor> bgColorStyle = getModel().getStyle(BtnBgColor.class);

        // A fixed 2 dp, converted to pixels for the device, is passed as the last argument in
        // every branch, separately from any BtnBorderSize value.
        final int border = 2;
        final int defBordSize = DeviceUtils.convertDpToPixel(border, mBinding.getRoot().getContext());
        int defPressedBgColor;
        int defBgColor;
        int defDisabledBgColor;
        StateListDrawable drawable;
        IColorResources color = App.getApplication(mBinding.root.getContext()).getColorResources();
        defPressedBgColor = color.getColorInt(CR.color_button_main_bg_pressed);
        defBgColor = color.getColorInt(CR.color_button_main_bg);
        defDisabledBgColor = color.getColorInt(CR.color_button_bg_disabled);

        // A border needs both colour and size; with only one of them no border is drawn and the
        // next branch decides by background colour alone. A custom background colour also replaces
        // the pressed colour with a darkened version of that colour.
        if (borderColorStyle.isPresent() && borderSizeStyle.isPresent()) {
            int defBordColor = borderColorStyle.get().getValue();
            int defSize = borderSizeStyle.get().getValue();
            if(bgColorStyle.isPresent()){
                defBgColor = bgColorStyle.get().getValue();
                defPressedBgColor = ColorUtils.darken(defBgColor);
            }
            drawable = StateListDrawableUtils.generateButtonBackground(defBordColor, defSize, defPressedBgColor, defBgColor, defDisabledBgColor, defBordSize);
        } else if(bgColorStyle.isPresent()){
            defBgColor = bgColorStyle.get().getValue();
            defPressedBgColor = ColorUtils.darken(defBgColor);
            // Zero colour and zero width mean no border, here and in the default branch.
            drawable = StateListDrawableUtils.generateButtonBackground(0, 0, defPressedBgColor, defBgColor, defDisabledBgColor, defBordSize);
        } else {
            drawable = StateListDrawableUtils.generateButtonBackground(0, 0, defPressedBgColor, defBgColor, defDisabledBgColor, defBordSize);
        }

        mBinding.root.setBackground(drawable);

        Optional<BtnFontStyle> fontStyle = getModel().getStyle(BtnFontStyle.class);
        Optional<BtnFontWeight> fontWeight = getModel().getStyle(BtnFontWeight.class);

        // Only whether the font styles are present matters, not their values. Both give bold
        // italic, one alone gives italic or bold, and neither leaves the text view's font as it
        // is.
        if (fontStyle.isPresent() && fontWeight.isPresent()) {
            mBinding.textView.setFontStyle(R.string.bold_italic);
        } else if (fontStyle.isPresent()) {
            mBinding.textView.setFontStyle(R.string.italic);
        } else if (fontWeight.isPresent()) {
            mBinding.textView.setFontStyle(R.string.bold);
        }

        // The styles handled above are filtered out. Of the rest, only text colour and text size
        // (in sp) are applied, and any other IAdButtonStyle is ignored.
        getModel().getStyles(IAdButtonStyle.class)
                .filterNot(style -> style instanceof BtnBorderSize)
                .filterNot(style -> style instanceof BtnBorderColor)
                .filterNot(style -> style instanceof BtnFontWeight)
                .filterNot(style -> style instanceof BtnFontStyle)
                .filterNot(style -> style instanceof BtnBgColor)
                .forEach(style -> {
                    if (style instanceof BtnTextColor) {
                        mBinding.textView.setTextColor(((BtnTextColor) style).getValue());
                    } else if (style instanceof BtnFontSize) {
                        mBinding.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((BtnFontSize) style).getValue());
                    }
                });
    }

    @Override
    public void setState(ViewState state) {
        super.setState(state);
        // In VIEW state the enabled flag follows the greyed flag, and any other state, such as
        // ADD, forces the button enabled. Before inflation only the base state is stored.
        switch (state) {
            case VIEW:
                if (mBinding != null)
                    mBinding.getRoot().setEnabled(!mIsGreyed);
                break;
            default:
                if (mBinding != null)
                    mBinding.getRoot().setEnabled(true);
        }
    }
}
