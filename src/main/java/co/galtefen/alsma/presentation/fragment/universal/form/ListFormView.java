/*
 * Keeps the field's rows in mItems, a list that installData rebuilds from the entity's data and
 * hands to the adapter, which holds the same list object. addItem and removeItem change mItems in
 * place and then pass it to the adapter again to redraw. Editable rows write into the items
 * themselves, so getSubmitData reads the latest typed values straight from mItems. applyState runs
 * from the constructor and from setState. It switches the adapter between read-only rows, which
 * open their value through the form events handler, and editable rows with remove buttons.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.LabeledFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.UrlFormDataModelItem;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.ILabeledFormDataModelItem;
import co.galtefen.alsma.data.model.form.data.model.multilangual.ILocaleLabeledFormDataItem;
import co.galtefen.alsma.data.model.form.data.model.multilangual.MultiLocaleDataContainer;
import co.galtefen.alsma.data.model.form.data.model.multilangual.UrlLocaledFormDataModelItem;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.form.style.general.LeftLabelStyle;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.DividerItemDecoration;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.databinding.FormViewListItemBinding;
import co.galtefen.databinding.FormViewListItemEditableBinding;
import co.galtefen.databinding.FormViewListTypeBinding;

import com.annimon.stream.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * Form field holding a list of labeled values: phone numbers, e-mail addresses or links. In VIEW
 * state a tap opens the value (dial, mail or browser); otherwise rows can be edited, added and
 * removed. Labels are kept per language.
 */
public class ListFormView extends FormView implements FormView.SingleView, FormView.HasSubmitData,
        FormView.MultiLanguageView {

    /**
     * Inflated without a parent; getView returns its root for any parent.
     */
    private final FormViewListTypeBinding mBinding;
    /**
     * May be null; then tapping a row does nothing.
     */
    private final IFormEventsHandler mFormEventsHandler;
    private final ItemsAdapter mAdapter;
    /**
     * The adapter holds this same object after each setItems, so changes made here are what the
     * adapter shows.
     */
    private List<ILocaleLabeledFormDataItem> mItems = new ArrayList<>();

    public ListFormView(FormEntity entity, ViewState state, ToolbarLayoutManager.ToolbarStyle toolbarStyle,
                        IFormEventsHandler formEventsHandler) {
        super(entity, state);
        mFormEventsHandler = formEventsHandler;
        final Context context = AbsContext.getInstance().getContext();
        mBinding = FormViewListTypeBinding.inflate(LayoutInflater.from(context), null, false);
        // Method references send the adapter's row taps and remove taps back to this view.
        mAdapter = new ItemsAdapter(this::openItem, this::removeItem);

        mBinding.valuesList.setLayoutManager(new LinearLayoutManager(context));
        mBinding.setAdapter(mAdapter);
        mBinding.setItemDecoration(new DividerItemDecoration(context));
        mBinding.setTitle(getModel().getName());
        mBinding.setTitleLeftImage(ImageData.ofImaginable(getModel()));
        // The left label shows only when the model carries a LeftLabelStyle.
        mBinding.setHasLeftLabel(getModel().getStyle(LeftLabelStyle.class).isPresent());
        mBinding.setToolbarStyle(toolbarStyle);
        mBinding.setAddClickListener(v -> addItem());

        // Each new value replaces the rows, so unsaved edits of a former value are dropped.
        entity.setOnDataSetListener(data -> installData(data));
        // Installs the value already present when the view is built.
        installData(entity.getData());
        applyState();
    }

    private void installData(IFormDataModel data) {
        final List<ILocaleLabeledFormDataItem> items = new ArrayList<>();
        // Any other data type, or null, leaves the list empty.
        if (data instanceof LabeledFormDataModel) {
            // Labels arrive in the current language; 0 stands for none, as in applyLocale.
            final Long langId = getCurrentLanguageId().orElse(0L);
            for (ILabeledFormDataModelItem item : (LabeledFormDataModel) data) {
                final List<MultiLocaleDataContainer<String>> labels = new ArrayList<>();
                // Each row starts with one label container under the id found above; for example,
                // with no current language a label "Work" is stored under id 0.
                labels.add(new MultiLocaleDataContainer<>(langId, item.getLabel()));
                items.add(new UrlLocaledFormDataModelItem(item.getId(), item.getValue(), labels));
            }
        }
        mItems = items;
        // Runs before the adapter binds, so each row's locale already points at the label just
        // stored.
        applyLocale();
        mAdapter.setItems(mItems);
        // Visibility is checked again because VIEW state hides an empty list.
        checkVisibility();
    }

    /**
     * Labels show and take the text of the current language.
     */
    private void applyLocale() {
        // With no current language both ids are 0, the same id installData stores labels under.
        final long langId = getCurrentLanguageId().orElse(0L);
        for (ILocaleLabeledFormDataItem item : mItems) {
            item.setCurrentLocale(langId, langId);
        }
    }

    private void addItem() {
        final UrlLocaledFormDataModelItem item = new UrlLocaledFormDataModelItem();
        // The id comes from the row count before the add: with three rows, the new row gets 4.
        item.setTempId(mItems.size() + 1);
        final long langId = getCurrentLanguageId().orElse(0L);
        item.setCurrentLocale(langId, langId);
        // The new row has no value yet, so getSubmitData skips it until a value is typed.
        mItems.add(item);
        mAdapter.setItems(mItems);
    }

    private void removeItem(ILocaleLabeledFormDataItem item) {
        // remove(Object) uses equals and drops only the first matching item.
        mItems.remove(item);
        mAdapter.setItems(mItems);
    }

    /**
     * Opens the value the way its kind is opened on the device.
     */
    private void openItem(ILocaleLabeledFormDataItem item) {
        // Does nothing for a null item, an empty value or a missing events handler.
        if (item == null || TextUtils.isEmpty(item.getValue()) || mFormEventsHandler == null) {
            return;
        }
        final FormFieldModel.TypeName type = getModel().getTypeName();
        final Intent intent;
        if (type == FormFieldModel.TypeName.PHONE) {
            // ACTION_DIAL opens the dialer with the number filled in, for example tel:12345; it
            // does not place the call.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getValue()));
        } else if (type == FormFieldModel.TypeName.EMAIL) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + item.getValue()));
        } else {
            String url = item.getValue();
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // Starting the screen is left to the form events handler.
        mFormEventsHandler.startScreen(intent);
    }

    private void applyState() {
        // Every state other than VIEW counts as editing.
        final boolean editing = getState() != ViewState.VIEW;
        mBinding.setHasAdd(editing);
        // The mandatory mark shows only while editing a mandatory field.
        mBinding.setIsMandatory(editing && getModel().isMandatory());
        mBinding.setHasTitle(hasTitle());
        // setEditable rebinds every row, so all rows switch kind together.
        mAdapter.setEditable(editing);
    }

    @Override
    public void setState(ViewState state) {
        // The base state is set first, so applyState and hasTitle read the new state.
        super.setState(state);
        applyState();
    }

    @Override
    public void setCurrentLangsEntity(Optional<LangsEntity> currentLangsEntity) {
        super.setCurrentLangsEntity(currentLangsEntity);
        applyLocale();
        // Rebinds the rows so their labels show the new language.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup parent) {
        return mBinding.getRoot();
    }

    @Override
    public LabeledFormDataModel getSubmitData() {
        // A new model is built on each call. For example, rows ("Home", "123") and ("Work", "")
        // give one item.
        final LabeledFormDataModel data = new LabeledFormDataModel();
        for (ILocaleLabeledFormDataItem item : mItems) {
            // Rows left without a value are not sent.
            if (TextUtils.isEmpty(item.getValue())) {
                continue;
            }
            final UrlFormDataModelItem submitItem = new UrlFormDataModelItem();
            submitItem.setId(item.getId());
            submitItem.setValue(item.getValue());
            submitItem.setLabel(item.getLabel());
            data.add(submitItem);
        }
        return data;
    }

    /**
     * The rows write their edits into the items as they are typed, so there is nothing more to
     * keep when the language changes.
     */
    @Override
    public void onSaveData() {
    }

    @Override
    public void clear() {
        // Rebuilds the rows from the entity's stored data, so rows added, removed or edited here
        // since then are dropped.
        installData(getData());
    }

    @Override
    protected void checkVisibility() {
        // An empty list shows nothing in VIEW state.
        if (getState() == ViewState.VIEW && mItems.isEmpty()) {
            mBinding.getRoot().setVisibility(View.GONE);
        } else {
            mBinding.getRoot().setVisibility(View.VISIBLE);
            // The base class's visibility check is reached only when the list is shown.
            super.checkVisibility();
        }
    }

    /**
     * Rows of the list: plain rows that open their value, or editable rows with a remove button.
     */
    public static class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_VIEW = 0;
        private static final int TYPE_EDIT = 1;

        private final OnItemClickListener mClickListener;
        private final EditableListItemViewHolder.RemoveClickListener mRemoveListener;
        /**
         * Starts empty, so getItemCount returns 0 before the first setItems.
         */
        private List<ILocaleLabeledFormDataItem> mItems = new ArrayList<>();
        private boolean mEditable;

        ItemsAdapter(OnItemClickListener clickListener, EditableListItemViewHolder.RemoveClickListener removeListener) {
            mClickListener = clickListener;
            mRemoveListener = removeListener;
        }

        void setItems(List<ILocaleLabeledFormDataItem> items) {
            // Keeps the list passed in rather than a copy, so later changes to it show after the
            // next notify.
            mItems = items;
            notifyDataSetChanged();
        }

        void setEditable(boolean editable) {
            mEditable = editable;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on mEditable, so every row has the same kind at any one time.
            return mEditable ? TYPE_EDIT : TYPE_VIEW;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_EDIT) {
                // Editable rows get the remove listener; read-only rows get the click listener.
                return new EditableListItemViewHolder(FormViewListItemEditableBinding.inflate(inflater, parent, false), mRemoveListener);
            }
            return new ListItemViewHolder(FormViewListItemBinding.inflate(inflater, parent, false), mClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ILocaleLabeledFormDataItem item = mItems.get(position);
            // The holder's class matches the view type it was created for, so the cast follows
            // from getItemViewType.
            if (holder instanceof EditableListItemViewHolder) {
                ((EditableListItemViewHolder) holder).bind(item);
            } else {
                ((ListItemViewHolder) holder).bind(item);
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public interface OnItemClickListener {
            void onItemClick(ILocaleLabeledFormDataItem item);
        }
    }

    /**
     * Read-only row: the label above the value.
     */
    public static class ListItemViewHolder extends RecyclerView.ViewHolder {
        private final FormViewListItemBinding mBinding;

        ListItemViewHolder(FormViewListItemBinding binding, ItemsAdapter.OnItemClickListener clickListener) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.setClickListener(clickListener);
        }

        void bind(ILocaleLabeledFormDataItem item) {
            mBinding.setItem(item);
            // Applies the new item at once, so a recycled row does not show its former item for a
            // frame.
            mBinding.executePendingBindings();
        }

        /**
         * An empty label leaves the text empty.
         */
        @BindingAdapter("labeledText")
        public static void setLabeledText(AbsTextView textView, String label) {
            textView.setText(TextUtils.isEmpty(label) ? "" : label);
        }
    }

    /**
     * Editable row: label and value edits go straight into the item.
     */
    public static class EditableListItemViewHolder extends RecyclerView.ViewHolder {
        private final FormViewListItemEditableBinding mBinding;

        EditableListItemViewHolder(FormViewListItemEditableBinding binding, RemoveClickListener removeListener) {
            super(binding.getRoot());
            mBinding = binding;
            // The remove listener goes into the binding, which hands it the row's item when
            // tapped.
            mBinding.setRemoveListener(removeListener);
        }

        void bind(ILocaleLabeledFormDataItem item) {
            mBinding.setItem(item);
            // Binding right away keeps the value boxes of recycled rows from showing their former
            // item.
            mBinding.executePendingBindings();
        }

        public interface RemoveClickListener {
            void onRemoveClick(ILocaleLabeledFormDataItem item);
        }
    }
}
