/*
 * Shows a full-width popup with a RecyclerView of data languages and marks the entry passed in as
 * current. A tap goes from the view holder's click listener to the adapter's listener, which is
 * onItemSelected. That method moves the check mark, then after a short delay dismisses the popup
 * and passes the chosen entry to the caller's OnLocaleSelectListener. Each row shows the language
 * name in the device's default locale, followed by its US-English name in brackets.
 */
package co.galtefen.alsma.presentation.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.utils.ResourcesUtils;
import co.galtefen.databinding.DialogSelectDataLanguageBinding;
import co.galtefen.databinding.ItemDataLanguageBinding;

import java.util.List;
import java.util.Locale;

public class DataLanguageSelectDialog extends PopupWindow {

	private DialogSelectDataLanguageBinding mBinding;
	private final ItemsAdapter mItemsAdapter;
	private final OnLocaleSelectListener mSelectListener;

	public DataLanguageSelectDialog(Context context, LangsEntity current, List<LangsEntity> langs, OnLocaleSelectListener selectListener) {
		super(context);
		mBinding = DialogSelectDataLanguageBinding.inflate(LayoutInflater.from(context), null);
		mSelectListener = selectListener;
		// The adapter gets onItemSelected rather than the caller's listener, so every tap first
		// updates the check mark and then runs the delayed dismissal.
		mItemsAdapter = new ItemsAdapter(current, langs, this::onItemSelected, App.getApplication(context).getStringResources());
		mBinding.setAdapter(mItemsAdapter);
		mBinding.setLayoutManager(new LinearLayoutManager(context));

		int color = App.getApplication(context).getColorResources().getColorInt(CR.colorPrimary);
		setBackgroundDrawable(new ColorDrawable(color));
		// Because the popup is focusable, has a background and can be touched outside, an outside
		// tap or the back key dismisses it without a choice; the caller's listener is then never
		// called.
		setFocusable(true);
		setOutsideTouchable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(mBinding.getRoot());
		// Pushes the adapter and layout manager into the RecyclerView now instead of on the next
		// frame, so the list is set up before the popup is shown.
		mBinding.executePendingBindings();
	}

	private void onItemSelected(LangsEntity item) {
		mItemsAdapter.setCurrent(item);
		// The adapter is refreshed first and the dismissal and callback wait 100 ms, so the new
		// check mark can be drawn while the popup is still visible.
		mBinding.getRoot().postDelayed(() -> {
			dismiss();
			mSelectListener.onLocaleSelect(item);
		}, 100);
	}

	public interface OnLocaleSelectListener {
		void onLocaleSelect(LangsEntity locale);
	}

	private static class ItemsAdapter extends RecyclerView.Adapter<ItemViewHolder> {
		private final List<LangsEntity> mLangsEntities;
		private final OnLocaleSelectListener mSelectListener;
		private final IStringResources mStringResources;
		private LangsEntity mCurrent;

		public ItemsAdapter(LangsEntity current, List<LangsEntity> langsEntities, OnLocaleSelectListener selectListener, IStringResources stringResources) {
			mCurrent = current;
			mLangsEntities = langsEntities;
			mSelectListener = selectListener;
			mStringResources = stringResources;
		}

		/**
		 * Rebinds every row because the previously checked row and the newly checked row can be at
		 * any positions.
		 */
		public void setCurrent(LangsEntity current) {
			mCurrent = current;
			notifyDataSetChanged();
		}

		@Override
		public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return ItemViewHolder.newInstance(parent, mSelectListener, mStringResources);
		}

		@Override
		public void onBindViewHolder(ItemViewHolder holder, int position) {
			holder.bind(mLangsEntities.get(position), mCurrent);
		}

		@Override
		public int getItemCount() {
			// A null list is shown as empty instead of throwing.
			return mLangsEntities == null ? 0 : mLangsEntities.size();
		}
	}

	private static class ItemViewHolder extends RecyclerView.ViewHolder {
		private final ItemDataLanguageBinding mBinding;
		/**
		 * Set on each bind and read by the click listener only at click time, so a recycled holder
		 * reports the entry it currently shows.
		 */
		private LangsEntity mItem;
		/**
		 * Both colours are resolved once per holder in the constructor and reused on every bind.
		 */
		private int mLocalNameColor;
		private int mNameColor;
		private final IStringResources mStringResources;

		public static ItemViewHolder newInstance(ViewGroup parent, OnLocaleSelectListener selectListener, IStringResources stringResources) {
			return new ItemViewHolder(ItemDataLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), selectListener, stringResources);
		}

		public ItemViewHolder(ItemDataLanguageBinding binding, OnLocaleSelectListener selectListener, IStringResources stringResources) {
			super(binding.getRoot());
			mStringResources = stringResources;
			mBinding = binding;
			mBinding.setClickListener((v) -> selectListener.onLocaleSelect(mItem));

			Context context = binding.getRoot().getContext();

			mLocalNameColor = App.getApplication(context).getColorResources().getColorInt(CR.toolbar_content_color);
			mNameColor = ResourcesUtils.getColorCompat(context, R.color.data_language_lang_name_text_color);
		}

		public void bind(LangsEntity item, LangsEntity current) {
			mItem = item;
			Locale locale = item.getLocale();
			String localName;
			// Mixed-language entries use the localized "mixed" text, whether or not they have a
			// locale.
			if (item.isMixedLanguage()) {
				localName = mStringResources.getString(SR.mixed_text).toString();
			} else {
				localName = (locale == null) ? "<none>" : locale.getDisplayName();
			}
			SpannableStringBuilder name = new SpannableStringBuilder(localName);
			name.setSpan(new ForegroundColorSpan(mLocalNameColor), 0, localName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			// The suffix gets its own colour span starting at the old length; with a German device
			// and locale de, "Deutsch" (7 chars) becomes "Deutsch ( German )" and the second span
			// covers 7 to 18.
			if ((locale != null) || item.isMixedLanguage()) {
				int start = name.length();
				name.append(" ( ");
				name.append(item.isMixedLanguage() ? mStringResources.getString(SR.mixed_en_text) : locale.getDisplayName(Locale.US));
				name.append(" )");

				name.setSpan(new ForegroundColorSpan(mNameColor), start, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			mBinding.setName(name);
			// This is a reference comparison, so current must be the same instance as the one held
			// in the list for its row to appear checked.
			mBinding.setChecked(item == current);
			mBinding.executePendingBindings();
		}

	}

}
