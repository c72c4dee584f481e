/*
 * Modal dropdown popup that lists content types and marks the currently chosen one as checked. Its
 * adapter binds each type to a row and compares it with current by reference. The popup width is
 * fixed from a dimension resource, and no click listener is set here.
 */
package co.galtefen.alsma.presentation.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.galtefen.R;
import co.galtefen.alsma.presentation.controllers.delegate.content.ContentTypeDelegate;
import co.galtefen.databinding.ItemDropdownMenuBinding;

import java.util.List;

public class ContentTypeDialog extends ListPopupWindow {

    public ContentTypeDialog(@NonNull Context context, final List<ContentTypeDelegate.ContentType> types, ContentTypeDelegate.ContentType current){
        super(context);
        setModal(true);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                // The position itself serves as the row id.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ItemDropdownMenuBinding binding;
                if (convertView == null) {
                    binding = ItemDropdownMenuBinding.inflate(LayoutInflater.from(parent.getContext()),parent, false);
                    // The binding is kept as the row's tag so recycled rows reuse it instead of
                    // inflating again.
                    binding.getRoot().setTag(binding);
                } else {
                    binding = (ItemDropdownMenuBinding) convertView.getTag();
                }
                binding.setItem(types.get(position));
                // Uses == so only the very instance passed as current is checked; an equal but
                // distinct object is shown unchecked.
                binding.setChecked(binding.getItem() == current);
                binding.executePendingBindings();
                return binding.getRoot();
            }
        });
        // The width comes from a fixed dimension, so it does not adapt to the longest label.
        setContentWidth(context.getResources().getDimensionPixelSize(R.dimen.dialog_content_type_width));
    }
}
