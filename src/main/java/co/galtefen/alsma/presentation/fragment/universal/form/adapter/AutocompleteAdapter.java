/*
 * Feeds a dropdown with autocomplete suggestions, showing for each item the name of one location
 * entry with the typed search text in bold and a subline below it. Callers configure the adapter
 * through its setters, and getView reads the item list, language, search string and data name
 * again for every row, so later changes show on the next redraw. setItems must run before the list
 * asks for a count, because the list has no default. The data name picks which location entry of
 * each item's fields is displayed.
 */
package co.galtefen.alsma.presentation.fragment.universal.form.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.galtefen.alsma.data.model.AutocompleteListItem;
import co.galtefen.alsma.data.model.ExploreItemField;
import co.galtefen.databinding.AutocompleteListItemBinding;

import java.util.List;

public class AutocompleteAdapter extends BaseAdapter {
    private String mSearchString;
    /**
     * Boxed so that null can mean no language chosen; getView then uses the entry's name without a
     * language argument.
     */
    private Long mCurrentLanguage;
    private List<AutocompleteListItem> mItems;
    private String mRequiredDataName;

    public void setItems(List<AutocompleteListItem> mItems) {
        this.mItems = mItems;
    }

    public void setCurrentLanguage(long currentLanguage) {
        this.mCurrentLanguage = currentLanguage;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public AutocompleteListItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutocompleteListItemBinding binding;
        // A new row stores its binding in the root view's tag, so a recycled convertView hands the
        // same binding back without another inflate.
        if (convertView == null){
            binding = AutocompleteListItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
            binding.getRoot().setTag(binding);
        }else {
            binding = (AutocompleteListItemBinding) convertView.getTag();
        }

        AutocompleteListItem autocompleteListItem = getItem(position);
        binding.setItem(autocompleteListItem);

        ExploreItemField field = autocompleteListItem.getFields();
        ExploreItemField.LocationEntry entry = field.getLocationEntryByDataName(mRequiredDataName);

        // When the item has no entry for the data name, only the item binding is set and the text
        // and subline views are not touched here.
        if (entry != null){
            String textValue;
            if (mCurrentLanguage == null){
                textValue = entry.getName();
            }else {
                textValue = entry.getName(mCurrentLanguage);
            }

            SpannableString spannableString = new SpannableString(textValue);
            if (!TextUtils.isEmpty(mSearchString)){
                // Case-sensitive search that bolds only the first match, e.g. text "Berlin" with
                // search "erl" gives start 1 and end 4, so "erl" is bold; no match leaves the text
                // plain.
                int start = textValue.indexOf(mSearchString);
                if (start != -1) {
                    StyleSpan BSSspan = new StyleSpan(Typeface.BOLD);
                    int end = start + mSearchString.length();
                    spannableString.setSpan(BSSspan, start, end, 0);
                }
            }
            binding.text.setText(spannableString);
            // The subline lookup receives the language even when it is null, unlike the name
            // lookup above.
            binding.subline.setText(field.getSublineByDataName(mRequiredDataName,mCurrentLanguage));
        }

        // Applies the bound item at once rather than on the next frame, so the returned row
        // already shows its new data.
        binding.executePendingBindings();

        return binding.getRoot();
    }

    public void setSearchString(String searchString){
        this.mSearchString = searchString;
    }

    public void setRequiredDataName(String requiredDataName){
        this.mRequiredDataName = requiredDataName;
    }

    public String getSearchString() {
        return mSearchString;
    }
}
