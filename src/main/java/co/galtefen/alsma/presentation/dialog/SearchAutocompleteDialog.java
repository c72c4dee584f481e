/*
 * Shows search autocomplete suggestions in a full-width popup window whose content is a data-bound
 * RecyclerView. Callers pass a search key and a list of categories to setFiltersAutocomplete. The
 * nested adapter flattens each category's values into one run of rows, and each row prints the
 * key, a localized phrase, the colored category name and the value title. Tapping a row passes the
 * category and value to the listener given at construction. Touching the area around the list
 * dismisses the popup and hides the keyboard, while hide and isHidden only toggle content
 * visibility.
 */
package co.galtefen.alsma.presentation.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.filter.FilterAutocompleteItem;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.DividerItemDecoration;
import co.galtefen.alsma.utils.AndroidVersionHelper;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.Preconditions;
import co.galtefen.alsma.utils.ResourcesUtils;
import co.galtefen.databinding.DialogAutocompleteFiltersBinding;

import com.annimon.stream.Stream;

import java.util.List;

public class SearchAutocompleteDialog extends PopupWindow {

    private ItemsAdapter mItemsAdapter;

    private DialogAutocompleteFiltersBinding mBinding;

    /**
     * The context is later cast to Activity to hide the keyboard, so it must be an Activity or the
     * touch handlers throw ClassCastException; a null listener is rejected here rather than at the
     * first row click.
     */
    public SearchAutocompleteDialog(@NonNull Context activity, OnAutocompleteItemClickListener listener) {
        super(activity);
        mBinding = DialogAutocompleteFiltersBinding.inflate(LayoutInflater.from(activity), null);

        mItemsAdapter = new ItemsAdapter(Preconditions.checkNotNull(listener, "OnAutocompleteItemClickListener must not be null"));

        mBinding.setLayoutManager(new LinearLayoutManager(activity));
        mBinding.setAdapter(mItemsAdapter);
        mBinding.setDecoration(new DividerItemDecoration(activity));

        this.setBackgroundDrawable(null);
        this.setOutsideTouchable(true);
        // INPUT_METHOD_NEEDED lets the popup sit alongside the soft keyboard, and ADJUST_RESIZE
        // below asks the window to shrink when the keyboard opens.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // On Nougat and later the popup wraps its content; on earlier versions it fills the
        // parent.
        this.setHeight(AndroidVersionHelper.hasNougat() ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT);

        this.setContentView(mBinding.getRoot());

        // A press on the surrounding container counts as a tap outside the suggestions: the popup
        // closes and the keyboard is hidden.
        mBinding.container.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.performClick();
                dismiss();
                DeviceUtils.hideSoftKeyboard((Activity) activity);
            }
            // Returning false leaves the event unconsumed, so normal touch handling continues
            // after this check.
            return false;
        });

        // Touching the list only hides the keyboard and keeps the popup open so rows stay
        // scrollable and clickable.
        mBinding.list.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.performClick();
                DeviceUtils.hideSoftKeyboard((Activity) activity);
            }
            return false;
        });
    }

    /**
     * Reports only the content view's GONE state set by hide, not whether the popup window is
     * showing.
     */
    public boolean isHidden() {
        return mBinding.getRoot().getVisibility() == View.GONE;
    }

    public void setFiltersAutocomplete(String key, List<FilterAutocompleteItem> items) {
        mItemsAdapter.setItems(key, items);
    }

    /**
     * Passing true sets the content to GONE and false sets it to VISIBLE; the window stays
     * attached either way.
     */
    public void hide(boolean mustHide) {
        mBinding.getRoot().setVisibility(mustHide ? View.GONE : View.VISIBLE);
    }

    public interface OnAutocompleteItemClickListener {

        void onAutocompleteItemClick(FilterAutocompleteItem category, IIdentificable item);
    }

    /**
     * Presents all categories as one flat list. Position p maps to the value at the same offset
     * within the category whose cumulative count range contains p.
     */
    private static class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private OnAutocompleteItemClickListener mClickListener;
        private List<FilterAutocompleteItem> items;
        private String mSearchKey;

        public ItemsAdapter(OnAutocompleteItemClickListener listener) {
            mClickListener = listener;
        }

        /**
         * Replaces both the key and the list at once and triggers a full rebind, because every row
         * shows the key.
         */
        public void setItems(String searchKey, List<FilterAutocompleteItem> items) {
            mSearchKey = searchKey;
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TitleViewHolder.newInstance(parent, mClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Pair<FilterAutocompleteItem, StructuredListItem> item = getItem(position);

            TitleViewHolder vh = (TitleViewHolder) holder;
            vh.bind(mSearchKey, item);
        }

        /**
         * Subtracts each category's count until the position falls inside one. With counts 2 and
         * 3, position 3 gives mapped 3 for the first (3 > 1) and moves on with counter 2, then
         * mapped 1 for the second, returning its values[1].
         */
        private Pair<FilterAutocompleteItem, StructuredListItem> getItem(int position) {
            int counter = 0;
            for (int i = 0; i < items.size(); ++i) {
                FilterAutocompleteItem entity = items.get(i);

                int mappedPosition = position - counter;
                // A category with count 0 never matches here, because the mapped position is at
                // least 0 and the test needs it to be at most -1.
                if (mappedPosition <= entity.count() - 1) {
                    return new Pair<>(entity, entity.getValues().get(mappedPosition));
                }

                counter += entity.count();
            }

            // This is reached only if the position is at least the sum of all counts, meaning the
            // adapter's reported size and its list are out of step.
            throw new IllegalArgumentException("Can't find item with position " + position);
        }

        @Override
        public int getItemCount() {
            if (items != null) {
                // Sums the counts of all categories, skipping empty ones; for counts 2, 0 and 3 it
                // returns 5. A null list, before the first setItems, yields 0, so getItem is never
                // called.
                return Stream.of(items).filter(e -> e.count() > 0).map(FilterAutocompleteItem::count).reduce((acc, elem) -> acc + elem).orElse(0);
            }


            return 0;
        }
    }

    /**
     * Holds one suggestion row. The localized phrase and the color span are built once per holder
     * and reused on each bind.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameView;
        private Pair<FilterAutocompleteItem, StructuredListItem> mItem;
        private String mAddition;
        private ForegroundColorSpan mColorSpan;

        public static TitleViewHolder newInstance(ViewGroup parent, OnAutocompleteItemClickListener clickListener) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_autocomplete_title, parent, false), clickListener);
        }

        public TitleViewHolder(View itemView, OnAutocompleteItemClickListener clickListener) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(android.R.id.text1);
            // The click reads whichever pair bind stored last, so a recycled holder always reports
            // its current row.
            itemView.setOnClickListener((v) -> clickListener.onAutocompleteItemClick(mItem.first, mItem.second));
            mAddition = App.getString(itemView.getContext(), SR.was_found_in_text).toString();
            mColorSpan = new ForegroundColorSpan(ResourcesUtils.getColorCompat(itemView.getContext(), R.color.item_autocomplete_filter_name));
        }


        /**
         * Builds "key phrase name title" and colors only "phrase name". With key "ab", a
         * 5-character phrase and name "Tag", start is 3 and len is 5 + 1 + 3 = 9, so characters 3
         * to 12 are colored.
         */
        public void bind(String searchKey, Pair<FilterAutocompleteItem, StructuredListItem> item) {
            mItem = item;
            SpannableStringBuilder sb = new SpannableStringBuilder(searchKey).append(" ");

            int start = sb.length();
            String name = item.first.getName();
            // A null name counts as zero length, so the span covers just the phrase and its
            // following space.
            int nameLength = name == null ? 0 : name.length();
            int len = mAddition.length() + 1 + nameLength;

            sb.append(mAddition).append(" ").append(name).append(" ").append(item.second.getTitle());

            // SPAN_EXCLUSIVE_INCLUSIVE does not grow the span for text inserted at its start, but
            // does grow it for text inserted at its end.
            sb.setSpan(mColorSpan, start, start + len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mNameView.setText(sb);
        }

        public static int getViewType() {
            return R.layout.item_autocomplete_title;
        }
    }
}
