package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.data.model.ExploreItemField;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.EntityFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.multilangual.EntityMultiLocaleDataModel;
import co.galtefen.alsma.data.model.form.data.model.multilangual.LocaleEntityDataModel;
import co.galtefen.alsma.data.model.form.data.model.multilangual.MultiLocaleDataContainer;
import co.galtefen.alsma.data.model.form.data.model.multilangual.StringMultilocaleDataContainer;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsEditText;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Form field for an entity that can be typed: typing asks the container for suggestions, a chosen
 * suggestion sets the entity, and typed text that matches no entity is submitted as a name alone.
 * A locked field cannot be typed in; tapping it asks the container to open a picker. The field can
 * be typed in only once every field it depends on was filled.
 */
public class TypablePickerTextFormView extends FormView implements FormView.SingleView, FormView.HasSubmitData,
        FormView.FillFormView {

    /**
     * Shown only in VIEW state; it gets the same text as mEditText, so either state shows the
     * current value.
     */
    private final View mView;
    private final AbsTextView mText;
    private final AbsEditText mEditText;
    private final View mTitleLayout;
    private final View mMandatoryView;
    private final View mTopSeparator;
    private final View mBottomSeparator;
    private final View mBottomestSeparator;

    /**
     * The chosen entity: its id and its name in each language it was given in.
     */
    private final EntityMultiLocaleDataModel mSavedData = new EntityMultiLocaleDataModel();
    /**
     * Ids of the depends_on fields that are now filled. Typing is enabled only when every
     * depends_on id is in this set.
     */
    private final Set<Long> mUnlockedDependencies = new HashSet<>();
    private OnFillFormViewListener mOnFillFormViewListener;
    /**
     * Once set, nothing here clears it. Typing is ignored and a tap opens the picker instead.
     */
    private boolean mEditLocked = false;
    private boolean mLast = false;
    /**
     * Set while the text is put in by code, so the change is not taken as typing.
     */
    private boolean mSettingText = false;

    public TypablePickerTextFormView(FormEntity entity) {
        super(entity);
        final Context context = AbsContext.getInstance().getContext();
        // Inflated without a parent. getView returns this same view whatever parent it is given.
        mView = LayoutInflater.from(context).inflate(R.layout.form_view_text, null);
        mText = (AbsTextView) mView.findViewById(R.id.text);
        mEditText = (AbsEditText) mView.findViewById(R.id.edit_text);
        final AbsTextView title = (AbsTextView) mView.findViewById(R.id.title);
        final ImageView titleIcon = (ImageView) mView.findViewById(R.id.image);
        mTitleLayout = mView.findViewById(R.id.title_layout);
        mMandatoryView = mView.findViewById(R.id.mandatory);
        mTopSeparator = mView.findViewById(R.id.top_separator);
        mBottomSeparator = mView.findViewById(R.id.bottom_separator);
        mBottomestSeparator = mView.findViewById(R.id.bottomest_separator);

        title.setText(getModel().getName());
        mEditText.setHintCompat(SR.type_here);
        Glide.with(titleIcon.getContext())
                .load(ImageData.ofImaginable(getModel()))
                .into(titleIcon);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText on mEditText also fires this watcher. Without this check, showing a
                // saved value would run onTyped, which drops the saved id and asks for suggestions
                // again.
                if (mSettingText) {
                    return;
                }
                onTyped(s.toString());
            }
        });
        mEditText.setOnClickListener(v -> {
            // The picker opens only for a locked field outside VIEW state, and only once a
            // listener is set.
            if (mEditLocked && getState() != ViewState.VIEW && mOnFillFormViewListener != null) {
                mOnFillFormViewListener.onActionClick(TypablePickerTextFormView.this);
            }
        });

        // Values set later, such as explore data, are shown and reported like the first one.
        entity.setOnDataSetListener(data -> {
            handleData((EntityFormDataModel) data);
            installData();
            notifyFilled();
        });
        // The listener is never set during construction, so notifyFilled would do nothing here. It
        // is called only for values set later.
        if (entity.getData() != null) {
            handleData((EntityFormDataModel) entity.getData());
            installData();
        }
    }

    @Override
    protected EntityFormDataModel getData() {
        return (EntityFormDataModel) super.getData();
    }

    @Override
    public void setOnFillFormViewListener(OnFillFormViewListener onFillFormViewListener) {
        mOnFillFormViewListener = onFillFormViewListener;
    }

    /**
     * Typed text names no entity any more: the chosen one is dropped, the fields that depend on
     * this one are told, and suggestions are asked for.
     */
    private void onTyped(String text) {
        // This return keeps the saved entity when the text changes in VIEW state or in a locked
        // field.
        if (getState() == ViewState.VIEW || mEditLocked) {
            return;
        }
        // The typed text may no longer match the chosen entity, so its id is dropped. Only the
        // name is submitted until a suggestion is picked again.
        mSavedData.setId(null);
        final List<StringMultilocaleDataContainer> names = new ArrayList<>();
        // The typed text is stored under the current language. If there is none, it is stored
        // under a null language.
        names.add(new StringMultilocaleDataContainer(getCurrentLanguageId().orElse(null), text));
        mSavedData.setName(names);
        getFormEntity().setDataFromExplore(false);
        getFormEntity().setDataFromAutocomlete(false);
        notifyFilled();
        if (mOnFillFormViewListener != null) {
            mOnFillFormViewListener.invokeAutocomplete(text, this);
        }
    }

    /**
     * Tells the container, when this field affects others, that its value changed.
     */
    private void notifyFilled() {
        final long[] affectOn = getModel().getAffect_on();
        // Only fields with a non-empty affect_on list report changes. A null or empty list sends
        // nothing.
        if (mOnFillFormViewListener != null && affectOn != null && affectOn.length > 0) {
            mOnFillFormViewListener.onFill(this);
        }
    }

    private void handleData(EntityFormDataModel data) {
        if (data == null) {
            return;
        }
        mSavedData.setId(data.getId());
        final List<StringMultilocaleDataContainer> names = new ArrayList<>();
        // A value without a language is taken to be in the current one.
        final Long langId = data.getLanguageId() == null ? getCurrentLanguageId().orElse(null) : data.getLanguageId();
        names.add(new StringMultilocaleDataContainer(langId, data.getName()));
        mSavedData.setName(names);
    }

    /**
     * Shows the chosen entity's name in the current language, else its first name.
     */
    private void installData() {
        final Long langId = getCurrentLanguageId().orElse(null);
        final List<StringMultilocaleDataContainer> names = mSavedData.getName();
        String text = null;
        // With null or no names, the text is set to null and the field is cleared.
        if (names != null && !names.isEmpty()) {
            // When the current language is null or has no name, the first name is used. For
            // example, with current language 2 and names {1:"A", 3:"B"}, "A" is shown.
            text = Stream.of(names)
                    .filter(c -> langId != null && langId.equals(c.getLangId()))
                    .findFirst()
                    .map(MultiLocaleDataContainer::getValue)
                    .orElse(names.get(0).getValue());
        }
        setText(text);
        checkVisibility();
    }

    private void setText(String text) {
        // The flag is set before both views change and reset after, so neither change counts as
        // typing.
        mSettingText = true;
        mText.setText(text);
        mEditText.setText(text);
        mSettingText = false;
    }

    /**
     * Takes the entity of a chosen suggestion, in every language it is given in.
     */
    public void setAutocompleteData(ExploreItemField.LocationEntry entry) {
        mSavedData.setId(entry.getId());
        final List<StringMultilocaleDataContainer> names = new ArrayList<>();
        if (entry.getNames() != null) {
            for (ExploreItemField.MultiLanguageLocationEntry name : entry.getNames()) {
                names.add(new StringMultilocaleDataContainer(name.getLanguageId(), name.getName()));
            }
        }
        // An entry without per-language names is stored as one name in the current language.
        if (names.isEmpty()) {
            names.add(new StringMultilocaleDataContainer(getCurrentLanguageId().orElse(null), entry.getName()));
        }
        mSavedData.setName(names);
        // This is the only place that marks the value as coming from autocomplete. onTyped and
        // clear reset the mark.
        getFormEntity().setDataFromAutocomlete(true);
        installData();
        notifyFilled();
    }

    /**
     * Clears the value and the text. Unlike the other setters, it does not tell dependent fields.
     */
    public void clear() {
        mSavedData.setId(null);
        mSavedData.setName(null);
        getFormEntity().setDataFromAutocomlete(false);
        installData();
    }

    public LocaleEntityDataModel getLocaleEntityDataModel() {
        return mSavedData;
    }

    /**
     * The suggestions list is shown under the typing box.
     */
    public View getAnchorForAutocomplete() {
        return mEditText;
    }

    /**
     * The field can no longer be typed in; a tap opens a picker instead.
     */
    public void lockEditMode() {
        mEditLocked = true;
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);
        // The drop-down icon marks the field as a picker, not a text box.
        mEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_country_drop_down, 0);
        // Locking does not bypass the dependency rule. The box is still disabled until its
        // dependencies are filled.
        updateEnabled();
    }

    /**
     * The last field of a group closes the group with the bottom separator.
     */
    public void setLast(boolean last) {
        mLast = last;
        // setState repeats this rule, so the order of setLast and setState does not matter.
        mBottomestSeparator.setVisibility(mLast && getState() != ViewState.VIEW ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUnlockDependency(long unlockId, boolean unlock) {
        // Adding an id twice or removing an absent one leaves the set as it was.
        if (unlock) {
            mUnlockedDependencies.add(unlockId);
        } else {
            mUnlockedDependencies.remove(unlockId);
        }
        updateEnabled();
    }

    private void updateEnabled() {
        // A field with no depends_on is always enabled. For example, with depends_on {3, 7} and
        // unlocked {3}, the field stays disabled.
        boolean dependenciesFilled = true;
        final long[] dependsOn = getModel().getDepends_on();
        if (dependsOn != null) {
            for (long id : dependsOn) {
                dependenciesFilled &= mUnlockedDependencies.contains(id);
            }
        }
        mEditText.setEnabled(dependenciesFilled);
    }

    @Override
    public EntityFormDataModel getSubmitData() {
        final EntityFormDataModel data = new EntityFormDataModel();
        data.setId(mSavedData.getId());
        // Typed text without a chosen entity is sent as the name.
        final String text = mEditText.text();
        data.setName(TextUtils.isEmpty(text) ? null : text);
        // The language is always the current one, even when the saved name came in another.
        data.setLanguageId(getCurrentLanguageId().orElse(null));
        return data;
    }

    @Override
    public void setCurrentLangsEntity(Optional<LangsEntity> currentLangsEntity) {
        super.setCurrentLangsEntity(currentLangsEntity);
        // Shows the saved name again in the newly chosen language.
        installData();
    }

    @Override
    public View getView(ViewGroup parent) {
        return mView;
    }

    @Override
    public void setState(ViewState state) {
        super.setState(state);
        // Every state other than VIEW counts as editing.
        final boolean editing = state != ViewState.VIEW;
        mText.setVisibility(editing ? View.GONE : View.VISIBLE);
        mEditText.setVisibility(editing ? View.VISIBLE : View.GONE);
        mTopSeparator.setVisibility(editing ? View.VISIBLE : View.GONE);
        mBottomSeparator.setVisibility(editing ? View.VISIBLE : View.GONE);
        mBottomestSeparator.setVisibility(mLast && editing ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        mMandatoryView.setVisibility(editing && getModel().isMandatory() ? View.VISIBLE : View.INVISIBLE);
        mTitleLayout.setBackgroundResource(editing ? R.color.form_fields_color : R.color.white);
        mTitleLayout.setVisibility(hasTitle() ? View.VISIBLE : View.GONE);
        // The enabled state is applied again after the visibility changes.
        updateEnabled();
    }

    @Override
    protected void checkVisibility() {
        // An empty field shows nothing in VIEW state.
        if (getState() == ViewState.VIEW && TextUtils.isEmpty(mText.getText())) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
            // The super check runs only for a field that is shown.
            super.checkVisibility();
        }
    }
}
