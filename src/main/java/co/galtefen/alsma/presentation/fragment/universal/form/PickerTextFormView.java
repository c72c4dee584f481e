/*
 * Shows the name of one picked entity as a form field and lets the user pick it, clear it or open
 * it. In ADD and EDIT a click on the text asks IFormDataProvider.pickSingle for one item, and the
 * result is stored both as the form entity's data and in mSavedData, which keeps the id plus a
 * list of per-language names. In other states a click may open the entity's explore screen
 * instead. Incoming entity data is merged into mSavedData by handleData, and installData picks the
 * name to show for the current language. checkVisibility then hides the remove button or the whole
 * row, and getSubmitData sends back only the saved id.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.ModelsConverter;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.EntityFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.multilangual.EntityMultiLocaleDataModel;
import co.galtefen.alsma.data.model.form.data.model.multilangual.MultiLocaleDataContainer;
import co.galtefen.alsma.data.model.form.data.model.multilangual.StringMultilocaleDataContainer;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.general.LeftLabelStyle;
import co.galtefen.alsma.data.model.form.style.general.NonClickableStyle;
import co.galtefen.alsma.presentation.fragment.form.IFormDataProvider;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.DeviceUtils;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PickerTextFormView extends FormView implements FormView.SingleView, FormView.HasSubmitData{

    /**
     * Text colour for ADD and EDIT, and for VIEW when the field cannot be clicked.
     */
    private static final int sDefaultTextColor = Color.parseColor("#333333");
    private View mView;
    private AbsTextView mText;
    private AbsTextView mTitle;
    private ImageView mTitleIcon;
    private View mTitleLayout;

    private final View mRemoveView;

    private View mMandatory;
    private View mMandatoryLeftLabel;
    private View mLeftLabelContainer;
    private ImageView mLeftLabelIcon;
    private AbsTextView mLeftLabelText;

    private View mTopSeparator;
    private View mBottomSeparator;

    /**
     * Id and per-language names of the current choice; the remove button and each pick reset it,
     * and getSubmitData reads only its id.
     */
    private EntityMultiLocaleDataModel mSavedData = new EntityMultiLocaleDataModel();
    /**
     * Set after a pick; from then on every name filter in installData accepts the first saved
     * entry whatever its language, and a pick stores just one name.
     */
    private boolean hasNewData = false;
    /**
     * Set by the remove button and cleared by the next pick; while set, the picker opens with no
     * preselected item even though the entity data still holds the old id.
     */
    private boolean isCleared = false;
    private boolean isClickable = false;

    public PickerTextFormView(FormEntity entity, ViewState state, IFormDataProvider formDataProvider,
                              IFormEventsHandler formEventsHandler) {
        super(entity, state);

        // A field can be opened from VIEW only if it has an explore view and no NonClickableStyle;
        // setState recomputes this.
        isClickable = !entity.getModel().getStyle(NonClickableStyle.class).isPresent() &&
                getModel().getExploreViewId() != null;
        // The listener only merges data into mSavedData; the shown text is refreshed later by
        // installData, for example from onFinishUpdate.
        entity.setOnDataSetListener((model) -> handleData((EntityFormDataModel) model));

        LayoutInflater inflater = (LayoutInflater) AbsContext.getInstance().getContext().
               getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.picker_form_view_text, null);
        mText = (AbsTextView) mView.findViewById(R.id.text);
        mTitle = (AbsTextView) mView.findViewById(R.id.title);
        mTitleIcon = (ImageView) mView.findViewById(R.id.image);
        mTitleLayout = mView.findViewById(R.id.title_layout);

        mRemoveView = mView.findViewById(R.id.image_remove);
        // Clears the choice locally without touching the form entity's data, then redraws so the
        // text becomes empty and checkVisibility hides this button.
        mRemoveView.setOnClickListener(v -> {
            mSavedData.setId(null);
            mSavedData.setName(null);
            isCleared = true;
            installData();
        });
        mMandatory = mView.findViewById(R.id.mandatory);
        mMandatoryLeftLabel = mView.findViewById(R.id.mandatory_left_label);
        boolean isLeftLabel = getModel().getStyle(LeftLabelStyle.class).isPresent();
        // With a left label, the marker next to that label is used instead, so at most one of the
        // two markers is visible, and neither in VIEW or for optional fields.
        mMandatory.setVisibility(isLeftLabel || getState() == ViewState.VIEW || !getModel().isMandatory() ? View.INVISIBLE : View.VISIBLE);
        mMandatoryLeftLabel.setVisibility(isLeftLabel && getState() != ViewState.VIEW && getModel().isMandatory() ? View.VISIBLE : View.INVISIBLE);

        mLeftLabelContainer = mView.findViewById(R.id.left_label_layout);
        mLeftLabelIcon = (ImageView) mView.findViewById(R.id.left_label_title_image);
        mLeftLabelText = (AbsTextView) mView.findViewById(R.id.left_label_title);
        mTopSeparator = mView.findViewById(R.id.top_separator);
        mBottomSeparator = mView.findViewById(R.id.bottom_separator);

        mTitle.setText(getModel().getName());
        mText.setHintCompat(SR.type_here);

        Glide.with(mTitleIcon.getContext())
                .load(ImageData.ofImaginable(getModel()))
                .into(mTitleIcon);

        mText.setOnClickListener(v -> {

            if (getState() == ViewState.ADD || getState() == ViewState.EDIT) {

                EntityFormDataModel data = (EntityFormDataModel)entity.getData();
                // The stored id is passed as the preselected item unless the user removed it.
                IIdentificable.Stub stub = data != null && data.getId() != null && !isCleared ?
                        new IIdentificable.Stub(data.getId()) : null;

                formDataProvider.pickSingle(getModel(), stub, null, identificable -> {
                    // A Stub result leaves the field and its flags as they are.
                    if (identificable instanceof IIdentificable.Stub) return;

                    // Cleared first so that a result that converts to null leaves the field empty.
                    mSavedData.setId(null);
                    mSavedData.setName(null);

                    EntityFormDataModel converted = ModelsConverter.toEntityDataModel(identificable);
                    getFormEntity().setData(converted);
                    if (converted != null) {
                        mSavedData.setId(converted.getId());
                        List<StringMultilocaleDataContainer> container = new ArrayList<>();
                        // The picked name is saved under the current language id, or under null if
                        // there is none.
                        container.add(new StringMultilocaleDataContainer(getCurrentLanguageId().orElse(null), converted.getName()));
                        mSavedData.setName(container);
                    }

                    isCleared = false;
                    hasNewData = true;

                    installData();
                });
            } else {
                // Outside ADD and EDIT the click opens the chosen entity in VIEW state, using the
                // id from the entity data rather than from mSavedData.
                if (isClickable && getModel().getExploreViewId() != null) {
                    formEventsHandler.showScreen(getModel(), getData().getId(),
                            getModel().getExploreViewId(), ViewState.VIEW);
                }
            }
        });

        // Entity data present at construction is merged and shown at once.
        if (entity.getData() != null) {
            handleData((EntityFormDataModel)entity.getData());
            installData();
        }
    }

    /**
     * Merges incoming data only when nothing is saved yet or the ids match: with id 5 saved, data
     * with id 7 is ignored, while id 5 again may add a name. Data without an id is ignored. The
     * language is the data's own or else the current one; if both are missing, the id is still
     * saved with an empty name list, but no name is added.
     */
    private void handleData(EntityFormDataModel data) {
        if (data == null) return;
        if (data.getId() == null) return;

        if (mSavedData.getId() == null || mSavedData.getId().equals(data.getId())) {
            mSavedData.setId(data.getId());

            if (mSavedData.getName() == null) {
                mSavedData.setName(new ArrayList<>());
            }

            Long langId = data.getLanguageId() == null ? getCurrentLanguageId().orElse(null) : data.getLanguageId();
            if (langId == null) return;

            // A name is added only when no entry for that language exists; in EDIT any existing
            // entry counts as a match, so there only the first name ever stored is kept.
            Stream.of(mSavedData.getName())
                    .filter(c -> langId.equals(c.getLangId()) || getState().equals(ViewState.EDIT))
                    .findFirst()
                    .executeIfAbsent(() -> mSavedData.getName().add(new StringMultilocaleDataContainer(langId, data.getName())));

        }
    }

    /**
     * With LeftLabelStyle the left-label block replaces the top title and gets extra top padding
     * outside VIEW; without it the left label is hidden.
     */
    private void updateLeftLabel() {
        if (getModel().getStyle(LeftLabelStyle.class).isPresent()) {
            if (!getState().equals(ViewState.VIEW)) {
                mLeftLabelContainer.setPadding(0, DeviceUtils.convertDpToPixel(20.4f, mLeftLabelText.getContext()), 0, 0);
            }
            else {
                mLeftLabelContainer.setPadding(0, 0, 0, 0);
            }
            mTitleLayout.setVisibility(View.GONE);
            mLeftLabelContainer.setVisibility(View.VISIBLE);
            mLeftLabelText.setText(getModel().getName());

            Glide.with(mLeftLabelIcon.getContext())
                 .load(ImageData.ofImaginable(getModel()))
                 .into(mLeftLabelIcon);

        } else {
            mLeftLabelContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(ViewGroup inflater) {
        return mView;
    }

    /**
     * Redraws the text after a form update, which also shows data merged earlier by the data-set
     * listener.
     */
    @Override
    public void onFinishUpdate () {
        super.onFinishUpdate();
        installData();
    }

    /**
     * Chooses the text from the mSavedData names. Outside EDIT it takes the current-language
     * entry, or the first entry if a pick was made or the language entity is mixed-language, and
     * otherwise falls back to the entity data's name. In EDIT it takes the current-language entry,
     * then the entry of the SDK's current language, then the first entry. Example in EDIT with
     * entries for languages 1 and 2, current id 3 and SDK language 2: the first pass finds nothing
     * and the second returns the value for language 2. Without a current language entity the
     * entity data's name is used.
     */
    private void installData() {

        String text = null;

        if (getCurrentLangsEntity().isPresent()) {
            // An empty current language id stays null and matches no entry by language.
            Long currentLangId = getCurrentLanguageId().orElse(null);

            List<StringMultilocaleDataContainer> container = mSavedData.getName();
            if (!getState().equals(ViewState.EDIT)) {

                text = container != null && !container.isEmpty() ?
                        Stream.of(container).filter(
                                c -> (currentLangId != null && currentLangId.equals(c.getLangId())) || hasNewData || getCurrentLangsEntity().get().isMixedLanguage()
                        ).findFirst().map(MultiLocaleDataContainer::getValue).orElse(null) : null;


                // Falls back to the name in the form entity's data.
                if (text == null && getData() != null) {
                    text = getData().getName();
                }

            } else {
                text = container != null && !container.isEmpty() ?
                        Stream.of(container).filter(
                                (c) -> (currentLangId != null && currentLangId.equals(c.getLangId())) || hasNewData
                        ).findFirst().map(MultiLocaleDataContainer::getValue).orElse(null) : null;

                if (text == null && AlsmSDK.getInstance().getCurrentLanguage().isPresent()) {
                    long defaultLangId = AlsmSDK.getInstance().getCurrentLanguage().get().getId();

                    text = container != null && !container.isEmpty() ?
                            Stream.of(container).filter(
                                    (c) -> c.getLangId() == defaultLangId || hasNewData
                            ).findFirst().map(MultiLocaleDataContainer::getValue).orElse(null) : null;
                }

                // Last resort: the first entry regardless of language.
                if (text == null) {
                    text = container != null && !container.isEmpty() ?
                            Stream.of(container).findFirst().map(MultiLocaleDataContainer::getValue).orElse(null) : null;
                }

            }
        } else if (getData() != null) {
            text = getData().getName();
        }

        // checkVisibility reads the text view, so it must run after setText.
        setText(text);
        checkVisibility();
    }

    /**
     * Only the id is submitted; after a removal it is null.
     */
    @Override
    public EntityFormDataModel getSubmitData() {
        EntityFormDataModel data = new EntityFormDataModel();
        data.setId(mSavedData.getId());
        return data;
    }

    @Override
    protected EntityFormDataModel getData() {
        return (EntityFormDataModel) super.getData();
    }

    private void setText (String text) {
        mText.setText(text);
    }

    /**
     * Restyles the row for the new state; in ADD and EDIT, fields with a left label leave their
     * separators untouched.
     */
    @Override
    public void setState(ViewState state) {
        super.setState(state);

        boolean isLeftLabel = getModel().getStyle(LeftLabelStyle.class).isPresent();
        isClickable = !getModel().getStyle(NonClickableStyle.class).isPresent() &&
                getModel().getExploreViewId() != null;

        switch (state) {
            case ADD:
            case EDIT:
                if (isLeftLabel) {
                    mMandatoryLeftLabel.setVisibility(getModel().isMandatory() ? View.VISIBLE : View.INVISIBLE);
                    mMandatory.setVisibility(View.INVISIBLE);
                } else {
                    mTopSeparator.setVisibility(View.VISIBLE);
                    mBottomSeparator.setVisibility(View.VISIBLE);
                    mMandatory.setVisibility(getModel().isMandatory() ? View.VISIBLE : View.INVISIBLE);
                }
                mTitleLayout.setBackgroundResource(R.color.form_fields_color);
                mText.setPadding(mText.getPaddingLeft(), mView.getContext().getResources().
                                getDimensionPixelSize(R.dimen.form_text_editadd_text_padding_top), mText.getPaddingRight(),
                        mView.getContext().getResources().
                                getDimensionPixelSize(R.dimen.form_text_editadd_text_padding_bottom));

                mText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_country_drop_down, 0);
                mText.setTextColor(sDefaultTextColor);
                break;
            case VIEW:
                mTopSeparator.setVisibility(View.GONE);
                mBottomSeparator.setVisibility(View.GONE);
                mTitleLayout.setBackgroundResource(R.color.white);
                mText.setPadding(mText.getPaddingLeft(), mView.getContext().getResources().getDimensionPixelSize(R.dimen.form_text_view_text_padding_top), mText.getPaddingRight(),
                        mView.getContext().getResources().getDimensionPixelSize(R.dimen.form_text_view_text_padding_bottom));
                // A clickable field in VIEW is drawn in a link colour; otherwise it uses the
                // default colour.
                int textColor = isClickable ? Color.parseColor("#2579DE") : sDefaultTextColor;
                mText.setTextColor(textColor);
                // Removes the drop-down arrow that ADD and EDIT put on the text.
                mText.setCompoundDrawables(null, null, null, null);
                break;
        }

        // Runs before updateLeftLabel, which hides the title layout again when LeftLabelStyle is
        // set.
        mTitleLayout.setVisibility(hasTitle() ? View.VISIBLE : View.GONE);
        updateLeftLabel();
    }

    /**
     * The remove button appears only for non-empty text outside VIEW. An empty field in VIEW hides
     * the whole row and skips the parent's check; otherwise the row is shown before the parent
     * applies its own rule.
     */
    @Override
    protected void checkVisibility() {
        boolean isEmpty = TextUtils.isEmpty(mText.getText());
        mRemoveView.setVisibility(isEmpty || getState() == ViewState.VIEW ? View.GONE : View.VISIBLE);
        if (getState() == ViewState.VIEW && isEmpty) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
            super.checkVisibility();
        }

    }

    private void checkStyles() {
        getModel()
                .getStyles(IFieldStyle.class)
                .forEach(style -> {
                    if (style instanceof LeftLabelStyle) {

                    }
                });
    }
}
