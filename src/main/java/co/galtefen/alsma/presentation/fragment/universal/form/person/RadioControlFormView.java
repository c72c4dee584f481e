/*
 * Shows a single-choice form field whose options are the entity's child form entities. Options
 * appear as rounded buttons three per row, or, when the survey style is enabled, as one check-mark
 * row per line. getView builds everything once: it reads the styles, adds a button per option
 * through getLastLinearLayout, and gives single-line-text options a nested layout of child form
 * views. Clicks and incoming data both end in selectRadioButtonBy, which repaints the buttons and
 * reveals only the chosen option's nested views. mCurrentSelectedFormField records the choice, and
 * getSubmitData turns it and the nested views' data into the submitted map.
 */
package co.galtefen.alsma.presentation.fragment.universal.form.person;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.galtefen.R;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.StringFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.form.style.general.ForcedEditableStyle;
import co.galtefen.alsma.data.model.form.style.general.SurveyStyle;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewProvider;
import co.galtefen.alsma.presentation.fragment.universal.form.FormView;
import co.galtefen.alsma.presentation.fragment.universal.form.IFormContainer;
import co.galtefen.alsma.presentation.fragment.universal.form.ILoadableView;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.drawable.DrawablePlaceholder;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.presentation.view.text.FontsHelper;
import co.galtefen.databinding.FormViewRadioControlBinding;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioControlFormView extends FormView implements FormView.SingleView, FormView.HasMultipleSubmitData, ILoadableView, IFormContainer
{
    /**
     * A non-null binding marks the view as built, and getView returns its root from then on.
     */
    public FormViewRadioControlBinding mBinding;
    private final FormViewProvider mFormViewProvider;
    /**
     * Nested layouts keyed by option id; only single-line-text options get an entry. Null until
     * getView runs.
     */
    HashMap<Long, LinearLayout> mItemLayouts;
    /**
     * Nested form views per option id, with the same keys as mItemLayouts; flattened by
     * getChildren and used by setState and getSubmitData.
     */
    HashMap<Long, List<FormView>> mItemForms;

    /**
     * Used as row weight sums. With weight 1 per button, each button takes 1/span of the row even
     * in a partly filled last row; two buttons in a span-3 row each take a third and leave a third
     * empty.
     */
    private static final int DEFAULT_COL_SPAN = 3;
    private static final int SURVEY_COL_SPAN = 1;
    private int mCurrentColSpan = DEFAULT_COL_SPAN;
    /**
     * The chosen option's model, set by clicks and by selectRadioButton. While null,
     * checkVisibility calls selectFirst and getSubmitData returns an empty map.
     */
    private FormFieldModel mCurrentSelectedFormField;
    private Parameters mParameters;
    private IViewType mParentViewType;
    private boolean mIsForceEditable;
    private boolean mIsSurveyStyle;
    private final ToolbarLayoutManager.ToolbarStyle mToolbarStyle;


    public RadioControlFormView(FormEntity entity, ToolbarLayoutManager.ToolbarStyle toolbarStyle, FormViewProvider formViewProvider) {
        super(entity);
        mToolbarStyle = toolbarStyle;
        mFormViewProvider = formViewProvider;
    }

    @Override
    public View getView(ViewGroup root)
    {
        // Build once. Later calls, including the getView(null) calls helpers use to reach a
        // Context, return the cached root without touching root, which is null for them.
        if (mBinding != null)
            return mBinding.getRoot();
        mItemLayouts = new HashMap<>();
        mItemForms = new HashMap<>();
        LayoutInflater inflater = (LayoutInflater)root.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // mBinding must be assigned before anything below calls getAsDp or the add methods, since
        // they call getView(null) and would otherwise dereference a null root.
        mBinding = FormViewRadioControlBinding.inflate(LayoutInflater.from(root.getContext()), root, false);


        mBinding.setHasTitle(hasTitle());
        mBinding.setToolbarStyle(mToolbarStyle);
        mBinding.setTitle(getModel().getName());
        mBinding.setTitleLeftImage(ImageData.ofImaginable(getModel()));
        mBinding.setTitleImagePlaceholder(new DrawablePlaceholder());

        // When data arrives later, styles are re-read and then the selection is synced to the new
        // value.
        getFormEntity().setOnDataSetListener(dataModel -> {
            checkStyles();
            onItemDataSet(dataModel);
        });

        // Styles must be known before the toolbar setup and the button loop below, which branch on
        // the survey flag and size rows by mCurrentColSpan.
        checkStyles();

        // Survey titles wrap to up to 10 lines, keep their case and get a 16dp end margin;
        // otherwise the title is one capitalised line with no end margin.
        if (mIsSurveyStyle) {
            mBinding.toolbar.setMaxLines(10);
            mBinding.toolbar.setAllCaps(false);

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mBinding.toolbar.getLayoutParams();
            p.setMarginEnd(getAsDp(16));
            mBinding.toolbar.setLayoutParams(p);
        } else {
            mBinding.toolbar.setMaxLines(1);
            mBinding.toolbar.setAllCaps(true);

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mBinding.toolbar.getLayoutParams();
            p.setMarginEnd(0);
            mBinding.toolbar.setLayoutParams(p);
        }

        // Each option gets its button first, then any nested layout, so nested layouts are
        // appended to the root after the buttons layout, in option order.
        for (FormEntity formEntity : getFormEntity().getChildFormEntities()) {
            if (mIsSurveyStyle) {
                addRadioButton(formEntity);
            } else {
                addControlButton(formEntity);
            }

            addChild(formEntity);
        }

        // Visibility runs last because in non-VIEW states it may select the first option, which
        // needs the buttons and nested layouts to exist.
        mBinding.executePendingBindings();
        checkVisibility();

        return mBinding.getRoot();
    }

    private void checkStyles() {
        {
            Optional styleOptional = getModel().getStyle(ForcedEditableStyle.class);
            mIsForceEditable = styleOptional.isPresent() && ((ForcedEditableStyle) styleOptional.get()).isEnabled();
        }

        {
            Optional styleOptional = getModel().getStyle(SurveyStyle.class);
            mIsSurveyStyle = styleOptional.isPresent() && ((SurveyStyle) styleOptional.get()).isEnabled();
            if (mIsSurveyStyle) {
                mCurrentColSpan = SURVEY_COL_SPAN;
            }
        }
    }

    @Override
    public void setCurrentLangsEntity(Optional<LangsEntity> langsEntity) {
        super.setCurrentLangsEntity(langsEntity);

        Stream.of(getChildren())
                .forEach(formView -> {
                    formView.setCurrentLangsEntity(langsEntity);
                });
    }

    @Override
    public @NonNull List<FormView> getChildren() {
        // Flattens the per-option lists into one list in map iteration order, not option order.
        Collection<List<FormView>> values = mItemForms.values();
        return (values.isEmpty())
                ? Collections.emptyList()
                : Stream.of(values).flatMap(Stream::of).collect(ArrayList::new, List::add);
    }

    @Override
    protected void checkVisibility() {
        if (mBinding != null) {
            // In VIEW state the buttons and title are hidden unless survey style is on. In every
            // other state they are shown, and the first option is selected if none is selected yet.
            switch (getState()) {
                case VIEW: {
                    if (mIsSurveyStyle) {
                        mBinding.controlButtonsLayout.setVisibility(View.VISIBLE);
                        mBinding.toolbar.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.controlButtonsLayout.setVisibility(View.GONE);
                        mBinding.toolbar.setVisibility(View.GONE);
                    }
                    break;
                }
                default:
                    mBinding.controlButtonsLayout.setVisibility(View.VISIBLE);
                    mBinding.toolbar.setVisibility(View.VISIBLE);
                    if (mCurrentSelectedFormField == null) {
                        selectFirst();
                    }
                    break;
            }
        }
    }

    /**
     * Selects by the first option's data name, but selectRadioButton only matches while getData()
     * is non-null. With no data it ends in selectRadioButtonBy(null, -1), which resets every
     * button, hides every nested layout and leaves mCurrentSelectedFormField null.
     */
    private void selectFirst() {
        List<FormEntity> children = getFormEntity().getChildFormEntities();
        if (children != null && !children.isEmpty()) {
            selectRadioButton(children.get(0).getModel().getDataName());
        }
    }

    @Override
    public void setState(ViewState state) {
        super.setState(state);

        // mItemForms is null until getView runs, so before that only this view's own state
        // changes; nested views built later take the state in addChild.
        if (mItemForms != null) {
            //noinspection Convert2streamapi
            for (List<FormView> list : mItemForms.values()) {
                for (FormView formView : list) {
                    formView.setState(state);
                }
            }
        }
    }

    @Override
    public void setParentParameters(@Nullable Parameters parameters, @NonNull IViewType parentModel) {
        // Only stored here. addChild passes them to nested loadable views, so they reach those
        // views only if set before getView builds them.
        mParameters = parameters;
        mParentViewType = parentModel;
    }

    private void addControlButton(FormEntity formEntity) {
        Context context = getView(null).getContext();
        AbsTextView radioButton = new AbsTextView(context);
        // getAsDp truncates: at density 2.0, 26.9dp gives 53.8 and becomes 53 pixels.
        int heightPx = getAsDp(26.9f);
        int widthPx = getAsDp(109f);
        // Zero width with weight 1 makes buttons split the row by weight rather than by text
        // length.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, heightPx, 1);
        // Plain pixel values, not converted through getAsDp.
        params.rightMargin = 8;
        params.leftMargin = 8;
        params.topMargin = 8;
        params.bottomMargin = 8;
        params.gravity = Gravity.CENTER;
        radioButton.setLayoutParams(params);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
        radioButton.setTextColor(context.getResources().getColor(R.color.login_btn_text_color));
        radioButton.setTypeface(FontsHelper.getTypeFace(context, context.getString(R.string.medium)));
        //noinspection deprecation
        radioButton.setBackground(context.getResources().getDrawable(R.drawable.form_view_radio_control_rounded_button_selector));
        radioButton.setText(formEntity.getModel().getName());
        // The tag holds the option's data name; selectRadioButton finds the button by comparing
        // tags with the data value.
        radioButton.setTag(formEntity.getModel().getDataName());
        radioButton.setOnClickListener(view -> {
            // The choice is recorded before repainting, so getSubmitData sees it at once.
            mCurrentSelectedFormField = formEntity.getModel().getRealModel();
            selectRadioButtonBy((AbsTextView) view, formEntity.getModel().getId());
        });
        LinearLayout lastLinearLayout = getLastLinearLayout();
        lastLinearLayout.addView(radioButton, params);
    }

    private void addRadioButton(FormEntity formEntity) {
        Context context = getView(null).getContext();
        AbsTextView radioButton = new AbsTextView(context);
        int heightPx = getAsDp(26.9f);
        int widthPx = getAsDp(109f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, heightPx, 1);

        // The left margin equals title padding plus title image size, so each check-mark row lines
        // up with the title text rather than its image.
        int leftForPadding = context.getResources().getDimensionPixelSize(R.dimen.forms_title_left_padding)
                + context.getResources().getDimensionPixelSize(R.dimen.form_item_title_image_size);
        int margin = getAsDp(8);

        params.rightMargin = margin;
        params.leftMargin = leftForPadding;
        params.topMargin = margin;
        params.bottomMargin = margin;
        params.gravity = Gravity.START;
        radioButton.setLayoutParams(params);
        radioButton.setGravity(Gravity.START);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        radioButton.setTextColor(context.getResources().getColor(R.color.form_fields_text_color));
        radioButton.setTypeface(FontsHelper.getTypeFace(context, context.getString(R.string.regular)));
        radioButton.setCompoundDrawablePadding(getAsDp(16));
        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_mark_selector, 0, 0, 0);
        radioButton.setText(formEntity.getModel().getName());
        radioButton.setTag(formEntity.getModel().getDataName());
        radioButton.setOnClickListener(view -> {
            // In survey style a tap changes the choice only when the forced-editable style is
            // enabled; otherwise the rows only reflect the value set through data.
            if (mIsForceEditable) {
                mCurrentSelectedFormField = formEntity.getModel().getRealModel();
                selectRadioButtonBy((AbsTextView) view, formEntity.getModel().getId());
            }
        });
        LinearLayout lastLinearLayout = getLastLinearLayout();
        lastLinearLayout.addView(radioButton, params);
    }

    private void addChild(FormEntity formEntity) {
        // Only single-line-text options get a nested layout and views. Other options have no entry
        // in mItemLayouts or mItemForms, so selecting them just hides all nested layouts.
        if (formEntity.getModel().getTypeName() == FormFieldModel.TypeName.SINGLE_LINE_TEXT) {
            for (FormEntity entity : formEntity.getChildFormEntities()) {
                // Data set on any nested entity re-runs onItemDataSet, which re-reads this view's
                // own value, not the nested one.
                entity.setOnDataSetListener(this::onItemDataSet);
            }

            LinearLayout layout = new LinearLayout(getView(null).getContext());
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            ViewGroup root = (ViewGroup) mBinding.getRoot();
            // Added visible; it stays so until a selectRadioButtonBy call hides every nested
            // layout except the chosen one.
            root.addView(layout);

            mItemLayouts.put(formEntity.getModel().getId(), layout);

            ArrayList<FormView> formViews = new ArrayList<>();
            for (FormEntity childFormEntity : formEntity.getChildFormEntities()) {
                FormView formView = mFormViewProvider.getFormView(childFormEntity);
                if (formView != null) {
                    formViews.add(formView);

                    formView.setCurrentLangsEntity(getCurrentLangsEntity());
                    if (formView instanceof ILoadableView) {
                        ((ILoadableView) formView).setParentParameters(mParameters, mParentViewType);
                    }
                    // Views that are not SingleView still go in the list, so they get state and
                    // language and can add submit data, but nothing is added to the layout for
                    // them.
                    if (formView instanceof FormView.SingleView) {
                        FormView.SingleView hasItemView = (FormView.SingleView) formView;
                        View view = hasItemView.getView(layout);
                        layout.addView(view);
                    }
                    // Nested views take this view's current state; later changes arrive through
                    // setState.
                    formView.setState(getState());
                }
            }
            mItemForms.put(formEntity.getModel().getId(), formViews);
        }
    }

    private void selectRadioButtonBy(AbsTextView radioButton, long id) {
        // Every nested layout is hidden first, so at most one, the one for id, ends up visible.
        for (LinearLayout layout : mItemLayouts.values()) {
            layout.setVisibility(View.GONE);
        }

        int linearLayoutCount = mBinding.controlButtonsLayout.getChildCount();
        for (int i = 0; i < linearLayoutCount; i++) {
            LinearLayout layout = (LinearLayout) mBinding.controlButtonsLayout.getChildAt(i);
            int childCount = layout.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View child = layout.getChildAt(j);
                // Survey rows are reset through their selected and checked flags, which the
                // check-mark selector draws. Control buttons are reset by swapping to the normal
                // background and text color, and that branch casts every row child to AbsTextView.
                if (mIsSurveyStyle) {
                    if (child instanceof AbsTextView) {
                        AbsTextView otherButton = (AbsTextView) child;
                        otherButton.setSelected(false);
                        otherButton.setChecked(false);
                    }
                } else {
                    //noinspection deprecation
                    child.setBackgroundResource(R.drawable.form_view_radio_control_rounded_button_normal);
                    ((AbsTextView) child).setTextColor(child.getResources().getColor(R.color.form_fields_text_color));
                }
            }
        }

        // A null button leaves every button in its reset look, but the nested layout for id can
        // still be shown below.
        if (radioButton != null) {
            if (mIsSurveyStyle) {
                radioButton.setSelected(true);
                radioButton.setChecked(true);
            } else {
                //noinspection deprecation
                radioButton.setBackgroundResource(R.drawable.login_rounded_button_normal);
                radioButton.setTextColor(getView(null).getResources().getColor(R.color.login_btn_text_color));
            }
        }
        // An id of -1, or the id of an option without nested views, finds no layout, so nothing is
        // shown.
        LinearLayout layout = mItemLayouts.get(id);
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);

            List<FormView> formViews = mItemForms.get(id);
            if (formViews != null) {
                //noinspection Convert2streamapi
                for (FormView formView : formViews) {
                    // onAttach runs on each reveal, including when the same option is selected
                    // again.
                    formView.onAttach();
                }
            }
        }
    }

    @Override
    public void onFinishUpdate(){
        super.onFinishUpdate();
        Stream.of(getChildren()).forEach(FormView::onFinishUpdate);
    }

    private int getAsDp(float dp) {
        // applyDimension multiplies by the display density and the cast truncates: 16dp at density
        // 3 is 48 pixels, and 8dp at density 1.5 is 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getView(null).getContext().getResources().getDisplayMetrics());
    }

    private void onItemDataSet(Object dataModel) {
        // The argument is ignored. The value always comes from this view's own data, read as a
        // StringFormDataModel holding the selected option's data name.
        if (getData() == null)
            return;

        selectRadioButton(((StringFormDataModel) getData()).getValue());
        checkVisibility();
    }

    private void selectRadioButton(String value) {
        // -1 stands for no matching option and is passed on when nothing matches.
        long formEntityId = -1;
        for (FormEntity formEntity : getFormEntity().getChildFormEntities()) {
            // If several options share the data name, the last one wins for both id and field.
            if (getData() != null && formEntity.getModel().getDataName().equals(value)) {
                formEntityId = formEntity.getModel().getId();
                mCurrentSelectedFormField = formEntity.getModel().getRealModel();
            }
        }

        int linearLayoutCount = mBinding.controlButtonsLayout.getChildCount();
        for (int i = 0; i < linearLayoutCount; i++) {
            LinearLayout layout = (LinearLayout) mBinding.controlButtonsLayout.getChildAt(i);
            int childCount = layout.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View child = layout.getChildAt(j);
                // Stops at the first button whose tag equals the value, scanning rows top to
                // bottom and left to right; a null value never matches because equals(null) is
                // false.
                if (child != null && getData() != null && child.getTag() != null && child.getTag().equals(value)) {
                    selectRadioButtonBy((AbsTextView) child, formEntityId);
                    return;
                }
            }
        }
        // No button matched, so every button is reset, while the nested layout for formEntityId,
        // if there is one, is still shown.
        selectRadioButtonBy(null, formEntityId);
    }

    private void setCurrentItem(FormEntity formEntity) {
        for (View view : mItemLayouts.values()) {
            view.setVisibility(View.GONE);
        }

        LinearLayout layout = mItemLayouts.get(formEntity.getModel().getId());

        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the last row if it has room, else appends a new one. With span 3 and five options
     * the rows fill as 3 then 2, and the outer weight sum goes 1, then 2, one per row, each row
     * having weight 1.
     */
    private LinearLayout getLastLinearLayout() {
        LinearLayout controlButtonsLayout = mBinding.controlButtonsLayout;
        int linearLayoutCount = controlButtonsLayout.getChildCount();
        Context context = mBinding.getRoot().getContext();

        LinearLayout layout;
        if (linearLayoutCount == 0) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layout.setWeightSum(mCurrentColSpan);
            controlButtonsLayout.setWeightSum(1);
            controlButtonsLayout.addView(layout, layoutParams);
        } else {
            layout = (LinearLayout) mBinding.controlButtonsLayout.getChildAt(linearLayoutCount - 1);
            int childCount = layout.getChildCount();
            // A row is full when its child count equals the span, so every row holds exactly
            // mCurrentColSpan buttons except possibly the last.
            if (childCount == mCurrentColSpan) {
                layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setWeightSum(mCurrentColSpan);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                controlButtonsLayout.setWeightSum(controlButtonsLayout.getWeightSum() + 1);
                controlButtonsLayout.addView(layout, layoutParams);
            }
        }

        return layout;
    }

    @Override
    public Map<String, IFormDataModel> getSubmitData()
    {
        // Stays empty when nothing is chosen.
        Map<String, IFormDataModel> model = new HashMap<>();
        if (mCurrentSelectedFormField != null) {
            StringFormDataModel stringFormDataModel = new StringFormDataModel();
            stringFormDataModel.setValue(mCurrentSelectedFormField.getDataName());
            // The field's own entry maps its data name to the chosen option's data name.
            model.put(getModel().getDataName(), stringFormDataModel);

            // only single line text options have nested form views
            List<FormView> views = mItemForms.get(mCurrentSelectedFormField.getId());
            if (views != null) {
                for (FormView fv : views) {
                    // A view that implements both interfaces is treated as HasSubmitData. Nested
                    // entries are put after the field's own, so a nested view with the same data
                    // name replaces it.
                    if (fv instanceof FormView.HasSubmitData) {
                        model.put(fv.getModel().getDataName(), ((FormView.HasSubmitData) fv).getSubmitData());
                    } else if (fv instanceof FormView.HasMultipleSubmitData) {
                        model.putAll(((FormView.HasMultipleSubmitData) fv).getSubmitData());
                    }
                }
            }
        }
        return model;
    }
}
