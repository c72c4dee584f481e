/*
 * Edits or displays a text value held per language. In VIEW state a read-only text view shows the
 * value for the current language. In ADD and EDIT a text input edits it, and the values are
 * buffered per language in mSavedData. The constructor inflates the layout, binds the views,
 * applies styles and builds child form views below the input. Setting model data and changing the
 * language both run invalidateView, which reapplies styles, merges incoming data into mSavedData
 * and fills the text, hint and input. setState switches the layout between display and editing.
 * onSaveData and getSubmitData write the input back into the container for the current language,
 * and validate checks length and mandatory rules.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.multilangual.MultiLocaleDataContainer;
import co.galtefen.alsma.data.model.form.data.model.multilangual.StringMultilocaleDataContainer;
import co.galtefen.alsma.data.model.form.data.model.multilangual.TextLocaleFormDataModel;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.ad.FontStyle;
import co.galtefen.alsma.data.model.form.style.ad.TextAlign;
import co.galtefen.alsma.data.model.form.style.general.ForcedEditableStyle;
import co.galtefen.alsma.data.model.form.style.general.LeftLabelStyle;
import co.galtefen.alsma.data.model.form.style.general.SurveyStyle;
import co.galtefen.alsma.data.model.form.style.text.FontSize;
import co.galtefen.alsma.data.model.form.style.text.FormTitleStyle;
import co.galtefen.alsma.data.model.form.style.text.GravityStyle;
import co.galtefen.alsma.data.model.form.style.text.HintResourceStyle;
import co.galtefen.alsma.data.model.form.style.text.TextColorStyle;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewProvider;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsEditText;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.presentation.view.text.FontsHelper;
import co.galtefen.alsma.utils.DeviceUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TextFormView extends FormView implements FormView.SingleView, FormView.HasSubmitData, IValidateFormVew, FormView.MultiLanguageView {

    /**
     * This is the longest saved value shown in full as the input hint. Anything longer is cut to
     * this many characters and "..." is appended.
     */
    private static final int MAX_HINT_SIZE = 100;

    /**
     * Provides the form views built for child entities in addChild.
     */
    @Nullable
    private FormViewProvider mFormViewProvider;

    private View mView;
    private RelativeLayout mRoot;
    private AbsTextView mText;
    private AbsEditText mEditText;
    private AbsTextView mTitle;
    private ImageView mTitleIcon;
    private View mTitleLayout;
    private View mMandatoryView;
    private View mBottomestSeparator;
    private View mTopSeparator;
    private View mBottomSeparator;
    /**
     * Created only when the model has child entities, and null otherwise. setState checks for null
     * before passing its state on to the children.
     */
    private List<FormView> mChildren;
    private boolean mIsForcedEditable;
    private boolean mIsSurveyStyle;
    /**
     * Recomputed from FormTitleStyle each time data is set. When true, the title bar is hidden in
     * VIEW state.
     */
    private boolean mIsFormTitleStyle;
    /**
     * Buffers the values edited per language. onSaveData writes into it, getSubmitData returns it,
     * and clear replaces it with an empty model.
     */
    private TextLocaleFormDataModel mSavedData = new TextLocaleFormDataModel();
    /**
     * Created lazily in invalidateView with the input's text size.
     */
    private TextPaint mTextPaint;
    /**
     * These character bounds come from the model and are read by validate; a value of zero for
     * maxCount rejects any non-empty text.
     */
    private int minCount;
    private int maxCount;

    private ImageView mLeftLabelImage;
    private AbsTextView mLeftLabelTitle;
    private View mLeftLabelContainer;
    private View mMandatoryLeftLabelView;

    public TextFormView(final FormEntity model, Context context, final FormViewProvider formViewProvider) {
        super(model);

        this.minCount = model.getModel().getMinCharLength();
        this.maxCount = model.getModel().getMaxCharLength();

        mFormViewProvider = formViewProvider;

        // The flag is reset before it is recomputed. Without the reset, new data that lacks
        // FormTitleStyle would keep an earlier true value and the title bar would stay hidden.
        model.setOnDataSetListener(data -> {
            mIsFormTitleStyle = false;
            Optional<FormTitleStyle> style = getModel().getStyle(FormTitleStyle.class);
            mIsFormTitleStyle = style.isPresent() && style.get().getValue();

            invalidateView();
        });

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. getView later returns this same view whatever parent it is
        // given.
        mView = inflater.inflate(R.layout.form_view_text, null);
        mRoot = (RelativeLayout) mView.findViewById(R.id.root_container);
        mText = (AbsTextView) mView.findViewById(R.id.text);
        mEditText = (AbsEditText) mView.findViewById(R.id.edit_text);
        mTitle = (AbsTextView) mView.findViewById(R.id.title);
        mTitleIcon = (ImageView) mView.findViewById(R.id.image);
        mTitleLayout = mView.findViewById(R.id.title_layout);
        mMandatoryView = mView.findViewById(R.id.mandatory);
        mBottomestSeparator = mView.findViewById(R.id.bottomest_separator);
        mLeftLabelImage = (ImageView) mView.findViewById(R.id.left_label_title_image);
        mLeftLabelContainer = mView.findViewById(R.id.left_label_layout);
        mLeftLabelTitle = (AbsTextView) mView.findViewById(R.id.left_label_title);
        mMandatoryLeftLabelView = mView.findViewById(R.id.mandatory_left_label);

        boolean isLeftLabelStyle = getModel().getStyle(LeftLabelStyle.class).isPresent();

        // Only one of the two mandatory markers is ever shown. For example, a mandatory field with
        // LeftLabelStyle in EDIT state shows the left-label marker and keeps the title marker
        // INVISIBLE. In VIEW state both markers are INVISIBLE. INVISIBLE rather than GONE keeps
        // their space in the layout.
        mMandatoryView.setVisibility(!isLeftLabelStyle && getState() != ViewState.VIEW && getModel().isMandatory() ? View.VISIBLE : View.INVISIBLE);
        mMandatoryLeftLabelView.setVisibility(isLeftLabelStyle && getState() != ViewState.VIEW && getModel().isMandatory() ? View.VISIBLE : View.INVISIBLE);

        mEditText.setHintCompat(SR.type_here);

        mTopSeparator = mView.findViewById(R.id.top_separator);
        mBottomSeparator = mView.findViewById(R.id.bottom_separator);

        mTitle.setText(getModel().getName());

        Glide.with(mTitleIcon.getContext())
                .load(ImageData.ofImaginable(getModel()))
                .into(mTitleIcon);

        checkStyles();
        List<FormEntity> childFormEntities = model.getChildFormEntities();
        // mChildren is created here, before any child is added, because addChild appends to it.
        if (childFormEntities != null && childFormEntities.size() > 0) {
            mChildren = new ArrayList<>(childFormEntities.size());
            Stream.of(childFormEntities)
                    .forEach(this::addChild);
        }
    }

    /**
     * The forced-editable flag, the survey flag and the default hint are reset first, so a style
     * removed from the model stops applying. Size, typeface, colour and gravity are never reset
     * here, so once set they stay for the life of the view.
     */
    private void checkStyles() {
        mIsForcedEditable = false;
        mIsSurveyStyle = false;
        mEditText.setHintCompat(SR.type_here);
        getModel().getStyles(IFieldStyle.class)
                .forEach(style -> {
                    if (style instanceof FontSize) {
                        if (((FontSize) style).getValue() == FontSize.Size.LARGE) {
                            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mView.getContext().getResources().getDimensionPixelSize(R.dimen.forms_text_field_large_text_size));
                        }
                    } else if (style instanceof FontStyle) {
                        if (((FontStyle) style).getWeight() == FontStyle.Style.BOLD) {
                            mText.setTypeface(FontsHelper.getTypeFace(mView.getContext(), mView.getContext().getString(R.string.bold)));
                        }
                    } else if (style instanceof TextColorStyle) {
                        Integer color = ((TextColorStyle) style).getValue();
                        if (color != null) {
                            mText.setTextColor(color);
                        }
                    } else if (style instanceof FormTitleStyle) {
                        // A true FormTitleStyle turns the value into a heading. The title bar and
                        // the top separator are hidden, and the text gets a transparent background
                        // and large bold type.
                        if (((FormTitleStyle) style).getValue()) {
                            mTitleLayout.setVisibility(View.GONE);
                            mText.setBackgroundColor(ContextCompat.getColor(mText.getContext(), R.color.transparent));
                            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mView.getContext().getResources().getDimensionPixelSize(R.dimen.forms_text_field_large_text_size));
                            mText.setTypeface(FontsHelper.getTypeFace(mView.getContext(), mView.getContext().getString(R.string.bold)));
                            mTopSeparator.setVisibility(View.GONE);
                        }
                    } else if (style instanceof GravityStyle) {
                        GravityStyle.Gravity gravity = ((GravityStyle) style).getValue();
                        // Only CENTER has an effect here. Any other value leaves the current
                        // gravity, which a later TextAlign style may still change.
                        if (gravity.equals(GravityStyle.Gravity.CENTER)) {
                            mText.setGravity(Gravity.CENTER_HORIZONTAL);
                        }
                    } else if (style instanceof LeftLabelStyle) {
                        // Left-label handling is repeated in setState, so the marker and padding
                        // also follow later state changes.
                        updateLeftLabel();
                    } else if (style instanceof TextAlign) {
                        mText.setGravity(((TextAlign) style).getGravity());
                    } else if (style instanceof ForcedEditableStyle) {
                        mIsForcedEditable = true;
                    } else if (style instanceof SurveyStyle) {
                        mIsSurveyStyle = true;
                    } else if (style instanceof HintResourceStyle) {
                        if (mEditText != null) {
                            // The hint text is looked up through the application's own string
                            // resources, using the key carried by the style.
                            CharSequence charSequence = App.getApplication(mEditText.getContext()).getStringResources().getString(((HintResourceStyle) style).getValue());
                            mEditText.setHint(charSequence);
                        }
                    }
                });
    }

    /**
     * With LeftLabelStyle, the title bar is replaced by a side label that shows the field's name
     * and image. In VIEW state the side marker is hidden and the top padding removed. In other
     * states a 20.4dp top padding is added and the marker follows the mandatory flag. Without the
     * style, the side label is hidden.
     */
    private void updateLeftLabel() {
        if (getModel().getStyle(LeftLabelStyle.class).isPresent()) {

            if (getState().equals(ViewState.VIEW)) {
                mMandatoryLeftLabelView.setVisibility(View.INVISIBLE);
                mLeftLabelContainer.setPadding(0, 0, 0, 0);
            } else {
                mMandatoryLeftLabelView.setVisibility(getModel().isMandatory() ? View.VISIBLE : View.INVISIBLE);
                mLeftLabelContainer.setPadding(0, DeviceUtils.convertDpToPixel(20.4f, mLeftLabelTitle.getContext()), 0, 0);
            }

            mTitleLayout.setVisibility(View.GONE);
            mLeftLabelContainer.setVisibility(View.VISIBLE);
            mLeftLabelTitle.setText(getModel().getName());

            Glide.with(mLeftLabelImage.getContext())
                    .load(ImageData.ofImaginable(getModel()))
                    .into(mLeftLabelImage);

        } else {
            mLeftLabelContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCurrentLangsEntity(Optional<LangsEntity> langs) {
        super.setCurrentLangsEntity(langs);
        // Redrawing after a language switch makes the text, hint and input show the value stored
        // for the new language.
        invalidateView();
    }

    /**
     * The child view is built by the provider with this field's language and laid out below the
     * input inside the root RelativeLayout. It is kept in mChildren so setState reaches it. The
     * child must be a SingleView whose view already carries MarginLayoutParams, or the casts
     * throw. mChildren must already exist, which the constructor ensures before calling this
     * method.
     */
    public void addChild(FormEntity child) {
        FormView formView = mFormViewProvider.getFormView(child);
        formView.setCurrentLangsEntity(getCurrentLangsEntity());

        View childView = ((SingleView) formView).getView(mRoot);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) childView.getLayoutParams());
        lp.addRule(RelativeLayout.BELOW, mEditText.getId());
        mRoot.addView(childView, lp);

        mChildren.add(formView);
    }

    private void invalidateView() {
        checkStyles();

        if (mEditText == null) {
            return;
        }

        // langId is null when no current language is known.
        Long langId = getCurrentLanguageId().orElse(null);
        Optional<TextLocaleFormDataModel> data = Optional.ofNullable(getData());

        final Context context = mText.getContext();

        Optional<List<StringMultilocaleDataContainer>> dataContainerList =
                data.map(TextLocaleFormDataModel::getValue);

        // Containers that arrive without a language are assigned the current one, which changes
        // the model's own data. A value stored before any language was known is therefore claimed
        // by whichever language is current at the first redraw.
        dataContainerList.ifPresent(savedDataContainerList ->
                Stream.of(savedDataContainerList)
                        .filter(container -> container.getLangId() == null)
                        .forEach(container -> container.setLangId(langId)));

        // In VIEW state the edit buffer is cleared and only display text is set. When langId is
        // null nothing is shown, so checkVisibility may hide the whole field.
        if (getState() == ViewState.VIEW) {
            clear();

            Optional<StringMultilocaleDataContainer> oneContainer;

            if (langId == null) {
                oneContainer = Optional.empty();
            } else {
                // A mixed-language langs entity makes the filter accept every container, so the
                // first container is shown whatever its language.
                oneContainer = dataContainerList.stream()
                        .flatMap(Stream::of)
                        .filter(container -> (container.getLangId() != null && container.getLangId().equals(langId)) || getCurrentLangsEntity().isPresent() && getCurrentLangsEntity().get().isMixedLanguage())
                        .findFirst();
            }

            String value = oneContainer.map(MultiLocaleDataContainer::getValue).orElse(null);

            mText.setText(value);

            if (mIsSurveyStyle) {
                mTitleLayout.setBackgroundColor(Color.WHITE);
            } else {
                int colorTitleBackground = ContextCompat.getColor(mTitleLayout.getContext(), R.color.form_fields_color);
                mTitleLayout.setBackgroundColor(colorTitleBackground);
            }

        } else {
            data.ifPresent(savedDataModel -> {
                mSavedData.setTid(savedDataModel.getTid());

                List<StringMultilocaleDataContainer> what = savedDataModel.getValue();
                if (what == null) {
                    return;
                }

                // If the buffer has no list, or a non-empty one, the incoming list is taken over
                // as it is. If the buffer holds an empty list, every incoming container whose
                // language is not already buffered is added. For example, an empty buffer and
                // incoming [(1,"a"),(2,"b")] gives a buffer holding both containers.
                if (mSavedData.getValue() == null || mSavedData.getValue().size() > 0) {
                    mSavedData.setValue(savedDataModel.getValue());
                } else {
                    List<StringMultilocaleDataContainer> bulk = new ArrayList<>();
                    Stream.of(what)
                            .forEach(container -> Stream.of(mSavedData.getValue())
                                    .filter(c -> c.getLangId() != null && c.getLangId().equals(container.getLangId()))
                                    .findFirst()
                                    .executeIfAbsent(() -> bulk.add(container)));

                    mSavedData.getValue().addAll(bulk);
                }
            });

            // This makes sure a list always exists, so the hint, the input and onSaveData can
            // iterate without null checks.
            if (mSavedData.getValue() == null) {
                mSavedData.setValue(new ArrayList<>());
            }

            if (mTextPaint == null) {
                mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                mTextPaint.setTextSize(mEditText.getTextSize());
            }
            // The hint shows the stored value for the current language. A 150-character value
            // becomes its first 100 characters plus "...", 103 in all. If nothing matches, the
            // SR.type_here text is used.
            CharSequence text =
                    Stream.of(mSavedData.getValue())
                            .filter(container -> container.getLangId() != null && container.getLangId().equals(langId))
                            .findFirst()
                            .map(MultiLocaleDataContainer::getValue)
                            .map(text0 -> {
                                if (text0.length() > MAX_HINT_SIZE) {
                                    text0 = text0.substring(0, MAX_HINT_SIZE);
                                    text0 += "...";
                                }
                                return text0;
                            })
                            .orElse(App.getString(context, SR.type_here).toString());

            mEditText.setHint(text);

            // Picks the container for langId, or, when langId is null, the first container that
            // has any language id. If none is found the input is emptied.
            CharSequence value = Stream.of(mSavedData.getValue())
                    .filter(container -> container.getLangId() != null && (container.getLangId().equals(langId) || langId == null))
                    .findFirst()
                    .map(MultiLocaleDataContainer::getValue)
                    .orElse(null);
            mEditText.setText(value);
        }
        // Visibility is decided after the text has been set, because checkVisibility hides a
        // VIEW-state field whose text is empty.
        checkVisibility();
    }

    @Override
    public View getView(ViewGroup parent) {
        return mView;
    }

    private void showText() {
        mText.setVisibility(View.VISIBLE);
        mEditText.setVisibility(View.GONE);
    }

    /**
     * The input is emptied each time it is shown. Switching to ADD or EDIT after invalidateView
     * therefore erases the filled text until invalidateView runs again.
     */
    private void showEditText() {
        mText.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setText(null);

        // TODO: move to xml
        if (mIsSurveyStyle) {
            // In survey style the input becomes a box at least 120dp tall with text starting at
            // the top-left. Other styles drop the minimum height.
            int minHeight = DeviceUtils.convertDpToPixel(120, mEditText.getContext());
            mEditText.setMinHeight(minHeight);
            mEditText.setGravity(Gravity.TOP | Gravity.START);
        } else {
            mEditText.setMinHeight(0);
        }
    }

    @Override
    public void setState(ViewState state) {
        super.setState(state);
        // LeftLabelStyle decides which of the two mandatory markers this state switch controls.
        boolean leftLabel = getModel().getStyle(LeftLabelStyle.class).isPresent();
        switch (state) {
            case ADD:
            case EDIT:
                showEditText();
                if (leftLabel) {
                    mMandatoryView.setVisibility(View.INVISIBLE);
                    mMandatoryLeftLabelView.setVisibility(getModel().isMandatory() ? View.VISIBLE : View.INVISIBLE);
                }else {
                    mTopSeparator.setVisibility(View.VISIBLE);
                    mBottomSeparator.setVisibility(View.VISIBLE);
                    mMandatoryView.setVisibility(getModel().isMandatory() ? View.VISIBLE : View.INVISIBLE);
                }
                // Editing states share one title background and the edit-specific top and bottom
                // padding for the text, whichever marker is used.
                mTitleLayout.setBackgroundResource(R.color.form_fields_color);
                mText.setPadding(mText.getPaddingLeft(), mView.getContext().getResources().getDimensionPixelSize(R.dimen.form_text_editadd_text_padding_top),
                        mText.getPaddingRight(), mView.getContext().getResources().getDimensionPixelSize(R.dimen.form_text_editadd_text_padding_bottom));
                break;
            case VIEW:
                // A forced-editable field keeps its input even while the form is only being
                // viewed.
                if (mIsForcedEditable) {
                    showEditText();
                } else {
                    showText();
                }
                if (mIsSurveyStyle) {
                    // The layout params are changed in place and then assigned back, so the view
                    // requests a new layout with the new height.
                    mTitleLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    int paddingPx = DeviceUtils.convertDpToPixel(10, mEditText.getContext());
                    mTitleLayout.setPadding(0, 0, 0, paddingPx);
                    mTitleLayout.setLayoutParams(mTitleLayout.getLayoutParams());
                    mTitle.setMaxLines(100);
                    mTitle.setAllCaps(false);
                } else {
                    mTitleLayout.getLayoutParams().height = mRoot.getContext().getResources().getDimensionPixelSize(R.dimen.forms_title_bar_height);
                    mTitleLayout.setPadding(0, 0, 0, 0);
                    mTitleLayout.setLayoutParams(mTitleLayout.getLayoutParams());
                    mTitle.setAllCaps(true);
                    mTitle.setMaxLines(1);
                }
                if (leftLabel) {
                    mMandatoryLeftLabelView.setVisibility(View.INVISIBLE);
                } else {
                    mMandatoryView.setVisibility(View.INVISIBLE);
                }
                mTopSeparator.setVisibility(View.GONE);
                mBottomSeparator.setVisibility(mIsSurveyStyle ? View.VISIBLE : View.GONE);
                mBottomestSeparator.setVisibility(mIsForcedEditable ? View.VISIBLE : View.GONE);

                // A field without a title gets extra top padding for its text. A titled field gets
                // none.
                mText.setPadding(
                        mText.getPaddingLeft(), hasTitle() ? 0 : mView.getContext().getResources().getDimensionPixelSize(R.dimen.form_text_view_no_title_padding_top),
                        mText.getPaddingRight(), mView.getContext().getResources().getDimensionPixelSize(R.dimen.form_text_view_text_padding_bottom));

                break;
        }

        // This runs after the switch and decides the title bar's visibility. updateLeftLabel then
        // hides it again if LeftLabelStyle is present.
        if (mIsFormTitleStyle && state.equals(ViewState.VIEW)) {
            mTitleLayout.setVisibility(View.GONE);
        } else {
            mTitleLayout.setVisibility(hasTitle() ? View.VISIBLE : View.GONE);
        }

        updateLeftLabel();
        // Each child receives the same state, so nested fields switch between viewing and editing
        // together.
        if (mChildren != null)
            Stream.of(mChildren).forEach(c -> c.setState(state));
    }

    @Override
    public TextLocaleFormDataModel getSubmitData() {
        // The input is saved first, so the returned model includes the text just typed for the
        // current language. The buffer itself is returned, not a copy.
        onSaveData();
        return mSavedData;
    }

    @Override
    protected TextLocaleFormDataModel getData() {
        return (TextLocaleFormDataModel) super.getData();
    }

    @Override
    public Optional<CharSequence> validate(boolean withMandatory) {
        int length = mEditText.getText().length();
        final Context context = mEditText.getContext();

        int min = minCount;
        // A forced-editable field with a non-zero minimum answer length uses that length instead.
        // For example, minCount 0, a minimum answer length of 5 and the input "abc" give 3 < 5, so
        // the message carries the name and 5.
        if (getModel().getStyle(ForcedEditableStyle.class).isPresent() &&
                getModel().getMinimumAnswerLength() != 0) {
            min = getModel().getMinimumAnswerLength();
        }

        if (length < min) {
            CharSequence minCharLimitText =
                    App.getString(context, SR.min_char_limit_text, getModel().getName(), min);
            return Optional.of(minCharLimitText);
        } else if (length > maxCount) {
            CharSequence maxCharLimitText =
                    App.getString(context, SR.max_char_limit_text, getModel().getName(), maxCount);
            return Optional.of(maxCharLimitText);
        }

        if (getModel().isMandatory() && length == 0 && withMandatory) {
            CharSequence mandatoryFieldText =
                    App.getString(context, SR.mandatory_field_text, getModel().getName());
            return Optional.of(mandatoryFieldText);
        }
        return Optional.empty();
    }

    @Override
    protected void checkVisibility() {
        // Survey style forces both bottom separators visible. Other styles hide only the bottom
        // separator and leave the lowest one as set in setState.
        if(mIsSurveyStyle){
            mBottomestSeparator.setVisibility(View.VISIBLE);
            mBottomSeparator.setVisibility(View.VISIBLE);
        }
        else{
            mBottomSeparator.setVisibility(View.GONE);
        }
        if (mIsFormTitleStyle && getState().equals(ViewState.VIEW)) {
            mTitleLayout.setVisibility(View.GONE);
        }
        // An empty, non-forced field in VIEW state hides its whole view and skips the base checks.
        // Otherwise the view is shown and the base class applies its own visibility rules.
        if (getState() == ViewState.VIEW && TextUtils.isEmpty(mText.getText()) && !mIsForcedEditable) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
            super.checkVisibility();
        }
    }

    @Override
    public void onSaveData() {
        // Nothing is saved when there is no current language id. Otherwise the container for that
        // language is updated, or a new one is appended, and other languages stay untouched. For
        // example, [(1,"a")] with language 2 and input "b" becomes [(1,"a"),(2,"b")].
        getCurrentLanguageId().ifPresent(langId -> {
            if (mSavedData.getValue() == null) {
                mSavedData.setValue(new ArrayList<>());
            }

            Optional<StringMultilocaleDataContainer> first = Stream.of(mSavedData.getValue())
                    .filter(container -> container.getLangId() != null && container.getLangId().equals(langId))
                    .findFirst();


            if (first.isPresent()) {
                StringMultilocaleDataContainer containerModel = first.get();
                containerModel.setValue(mEditText.text());
            } else {
                mSavedData.getValue().add(new StringMultilocaleDataContainer(langId, mEditText.text()));
            }
        });
    }

    @Override
    public void clear() {
        // Replaces the buffer with an empty model, dropping the tid and all values. invalidateView
        // calls this in VIEW state.
        mSavedData = new TextLocaleFormDataModel();
    }
}
